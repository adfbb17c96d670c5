// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project's build and tests.
package com.facebook.ads;

/** An error code and message. */
public class AdError {

    /** The error a load gets when no ad has been handed to the stand-in. */
    static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
