package com.leo.accelerate.cleanmemory;

import android.support.v7.app.AppCompatActivity;

import com.leo.accelerate.cleanmemory.animation.CleanAnimationController;

/**
 * The boost screen.
 */
public class BoostAnimationActivity extends AppCompatActivity {

    CleanAnimationController animationController;
}
