// Stand-in for the Max ad SDK (com.leo.maxsdk), written for this project's build and tests.
package com.leo.maxsdk.ad;

/** The loader MaxAdFactory makes for native ads (type 5); it behaves as MaxAdLoader. */
public class MaxPreloadAdLoader extends MaxAdLoader {

    MaxPreloadAdLoader() {
    }
}
