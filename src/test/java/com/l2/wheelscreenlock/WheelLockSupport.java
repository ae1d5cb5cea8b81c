/*
 * Gives every test the same start and a finger for the wheels. Tests call setUpApp in @Before, and
 * turnWheel once per digit to set a wheel.
 */
package com.l2.wheelscreenlock;

import android.view.MotionEvent;
import android.view.View;

import com.l2.wheelscreenlock.preference.ApplicationPrefs;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import antistatic.spinnerwheel.AbstractWheel;

/** Host set-up shared by the tests, and a finger that turns a wheel. */
public final class WheelLockSupport {

	private WheelLockSupport() {
	}

	/**
	 * Settings of this test's application (ApplicationPrefs keeps the first Context it is given for
	 * the life of the process) and an unlock sound that Robolectric's MediaPlayer can play.
	 */
	public static ApplicationPrefs setUpApp() throws Exception {
		// Nulling the static field by reflection is what makes the getInstance below bind afresh
		// instead of reusing an earlier test's settings.
		Field prefs = ApplicationPrefs.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		prefs.set(null, null);
		// Every data source reports a 300 ms duration and no preparation delay, so any sound the
		// app sets can prepare and play at once.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
		return ApplicationPrefs.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Drags the wheel up a few pixels at a time until it shows the digit, then lifts the finger. */
	public static void turnWheel(View wheel, int digit) {
		// Starts low and drags up 4 px per move, stopping on the first move that shows the digit
		// or after 1000 moves. Turning passw_4 from 5 down to 4, as the tests do, works only on a
		// wheel that wraps past its last item.
		float y = 2000;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int moves = 0; moves < 1000 && ((AbstractWheel) wheel).getCurrentItem() != digit; moves++) {
			y -= 4;
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		// Lifting at the last y ends the scroll, so scroll listeners hear it finish.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
	}
}
