/*
 * Drives the press and release animation of the boost buttons: down shrinks the view, up restores
 * it and then starts the boost, and cancel restores it without boosting.
 */
package com.leo.accelerate.activity;

import android.view.MotionEvent;
import android.view.View;

class BoostTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    BoostTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.pressDownAnimation(v);
                break;
            case MotionEvent.ACTION_UP:
                activity.releaseAnimation(v, new BoostAnimationListener(this));
                break;
            case MotionEvent.ACTION_CANCEL:
                activity.releaseAnimation(v, null);
                break;
        }
        // Consuming every event keeps the later events of the gesture, including ACTION_UP, coming
        // to this listener.
        return true;
    }
}
