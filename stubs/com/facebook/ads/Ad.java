// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project's build and tests.
package com.facebook.ads;

/** Any Facebook ad, as handed to an AdListener. */
public interface Ad {
}
