// Stand-in for the DuAd (DU Ad Platform) SDK (com.duapps.ad), written for this project's build and tests.
package com.duapps.ad;

public class AdError {

    /** The error a load gets when no ad has been handed to the stand-in. */
    static final AdError NO_FILL = new AdError("no fill");

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
