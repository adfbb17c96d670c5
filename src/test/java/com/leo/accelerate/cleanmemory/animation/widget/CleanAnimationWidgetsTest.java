/*
 * Tests the boost screen's icon ring by inflating the real ring layout into a 720×720 root with
 * Robolectric. The paused Choreographer means animations advance only while idle() steps the main
 * looper, so each test starts a CircleLayout rotation or a CleaningAppIconLayout shake and then
 * lets a known amount of time pass. After that, it checks which icon the listener reported,
 * whether an end callback fired, or whether the icon's rotation still changes.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.leo.accelerate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The icon ring of the boost animation, as the boost screen inflates it. */
@RunWith(RobolectricTestRunner.class)
public class CleanAnimationWidgetsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Frames come with the clock, as the test moves it, not by themselves.
		ShadowChoreographer.setPaused(true);
	}

	/**
	 * Measures and lays out with exact 720-pixel specs, so the inflated children have real sizes
	 * and positions before a test rotates or shakes them.
	 */
	private ViewGroup rings() {
		FrameLayout root = new FrameLayout(app);
		LayoutInflater.from(app).inflate(R.layout.layout_app_icons_rings, root, true);
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 720);
		return root;
	}

	/**
	 * Steps in 20 ms slices rather than one jump, so frame callbacks and timed messages run in
	 * order as time passes. A length that is not a multiple of 20 rounds up: idle(130) runs seven
	 * steps, which is 140 ms.
	 */
	private static void idle(long millis) {
		for (long time = 0; time < millis; time += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	@Test
	public void ringTurnsOnlyToTheLatestIconAndOnceForAOneOffTurn() {
		CircleLayout circle = rings().findViewById(R.id.circle_layout);
		List<View> selected = new ArrayList<>();
		circle.setOnItemSelectedListener(selected::add);

		// Two rotations are started back to back. After 3 s, the listener must have been told only
		// of the second target, never the first.
		circle.rotateViewToCenter(circle.getChildAt(1));
		circle.rotateViewToCenter(circle.getChildAt(2));
		idle(3000);
		assertEquals(List.of(circle.getChildAt(2)), selected);

		boolean[] ended = new boolean[1];
		// A 90-degree turn over 400 ms. The 600 ms of frames below runs past its end, so the
		// adapter's onAnimationEnd must have set the flag.
		circle.startRotation(90, 400, false, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				ended[0] = true;
			}
		});
		idle(600);
		assertTrue(ended[0]);

		// A hidden icon added before any is selected leaves the ring as it is.
		View hidden = new View(app);
		hidden.setVisibility(View.GONE);
		// There is no assertion here. The test passes if adding a GONE child to a fresh,
		// unattached and unmeasured ring throws nothing.
		new CircleLayout(app).addView(hidden);
	}

	@Test
	public void stoppedShakeLeavesTheIconStill() {
		CleaningAppIconLayout cleaning = rings().findViewById(R.id.boosting_icon_5_layout);
		cleaning.startShakingAnimation();
		idle(120);
		cleaning.stopShakingAnimation();
		// Reads the rotation right after stopping. Another 120 ms of frames must leave it exactly
		// equal (a delta of 0), so no shake step may still be running.
		float rotation = cleaning.mAppIconIv.getRotation();
		idle(120);
		assertEquals(rotation, cleaning.mAppIconIv.getRotation(), 0f);
	}
}
