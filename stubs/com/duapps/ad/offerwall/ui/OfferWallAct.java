// Stand-in for the DuAd (DU Ad Platform) SDK (com.duapps.ad.offerwall.ui), written for this project's build and tests.
package com.duapps.ad.offerwall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The offer wall: here a screen with one line of text saying what it is. */
public class OfferWallAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Offer wall (DuAd SDK stand-in)");
        setContentView(text);
    }
}
