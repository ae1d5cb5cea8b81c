/*
 * Starts LockscreenViewService the way the app does, through Lockscreen, with the lock on and a
 * stored code of 1 2 3 4, and checks the window the service adds to the WindowManager. For the
 * wheel type it checks the window type, the keyguard flags and that only the stored digits remove
 * the window, play the sound and stop the service. For the pin type it checks keypad entry,
 * masking, vibration, a wrong code and erase. It also checks that nothing shows with the lock off,
 * and the window type while the keyguard is locked.
 */
package com.l2.wheelscreenlock.service;

import static com.l2.wheelscreenlock.WheelLockSupport.turnWheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Vibrator;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.l2.wheelscreenlock.R;
import com.l2.wheelscreenlock.WheelLockSupport;
import com.l2.wheelscreenlock.lockutils.Lockscreen;
import com.l2.wheelscreenlock.preference.ApplicationPrefs;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LockscreenViewServiceTest {

	private ApplicationPrefs prefs;
	private Application app;

	@Before
	public void setUp() throws Exception {
		prefs = WheelLockSupport.setUpApp();
		app = RuntimeEnvironment.getApplication();
		// setBoolean(true) switches the lock on; withTheLockOffNothingIsShown sets it false to see
		// nothing shown.
		prefs.setBoolean(true);
		prefs.setNo1(1);
		prefs.setNo2(2);
		prefs.setNo3(3);
		prefs.setNo4(4);
	}

	private ServiceController<LockscreenViewService> start() {
		// Robolectric only records the intent Lockscreen sends, so that intent is taken back and
		// the service's create and first start command are run by hand.
		Lockscreen.getInstance(app).startLockscreenService();
		return Robolectric.buildService(LockscreenViewService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1);
	}

	private List<View> windows() {
		// The views now added to the app's WindowManager as Robolectric records them, one per lock
		// window.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private static int windowType(View window) {
		return ((WindowManager.LayoutParams) window.getLayoutParams()).type;
	}

	private static void press(View window, int... digits) {
		for (int digit : digits) {
			// Keypad keys are found by the resource name "button" plus the digit in the app's
			// package.
			window.findViewById(window.getResources().getIdentifier("button" + digit, "id", "com.l2.wheelscreenlock")).performClick();
		}
	}

	private static String field(View window, int id) {
		return ((EditText) window.findViewById(id)).getText().toString();
	}

	private long vibration() {
		// Milliseconds of the last vibrate call, as Robolectric records it.
		return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void storedDigitsOnTheWheelsRemoveTheOneWindowAndStopTheService() {
		prefs.SetPreLockType("wheel");
		ServiceController<LockscreenViewService> service = start();
		// A second start command must not add a second window.
		service.startCommand(0, 2);
		assertEquals(1, windows().size());
		View window = windows().get(0);
		assertEquals(WindowManager.LayoutParams.TYPE_PHONE, windowType(window));
		// Only these three flags are compared; the window may carry others.
		int keyguardFlags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		assertEquals(keyguardFlags, ((WindowManager.LayoutParams) window.getLayoutParams()).flags & keyguardFlags);

		turnWheel(window.findViewById(R.id.passw_4), 5);
		turnWheel(window.findViewById(R.id.passw_1), 1);
		turnWheel(window.findViewById(R.id.passw_2), 2);
		turnWheel(window.findViewById(R.id.passw_3), 3);
		// Three right wheels and a wrong fourth leave the window in place.
		assertEquals(1, windows().size());
		turnWheel(window.findViewById(R.id.passw_4), 4);

		assertTrue(windows().isEmpty());
		assertTrue(service.get().mp.isPlaying());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void withTheLockOffNothingIsShown() {
		prefs.setBoolean(false);
		start();
		assertTrue(windows().isEmpty());
	}

	@Test
	public void whileTheKeyguardShowsTheWheelWindowIsASystemOverlay() {
		// With the keyguard locked, the window becomes a system overlay but still holds the
		// wheels.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
		start();
		View window = windows().get(0);
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, windowType(window));
		assertTrue(window.findViewById(R.id.passw_1) != null);
	}

	@Test
	public void theStoredPinOnTheKeypadUnlocks() {
		prefs.SetPreLockType("pin");
		LockscreenViewService service = start().get();
		View window = windows().get(0);

		press(window, 1, 2, 3);
		assertEquals("1", field(window, R.id.pincode_1));
		// Each field masks its digit. After three presses, with setVibrate never called, a 100 ms
		// vibration is on record.
		assertTrue(((EditText) window.findViewById(R.id.pincode_1)).getTransformationMethod() instanceof PasswordTransformationMethod);
		assertEquals(100, vibration());
		press(window, 4);

		assertTrue(windows().isEmpty());
		assertTrue(service.mp.isPlaying());
	}

	@Test
	public void aWrongPinIsRefusedAndEntryStartsOver() {
		prefs.SetPreLockType("pin");
		prefs.setVibrate(true);
		start();
		View window = windows().get(0);

		// A wrong fourth digit shows a toast, empties all four fields, puts focus back on the
		// first and keeps the window. With setVibrate(true), no vibration is recorded.
		press(window, 1, 2, 3, 5);

		assertEquals("Password Incorrect", ShadowToast.getTextOfLatestToast());
		assertEquals("", field(window, R.id.pincode_1) + field(window, R.id.pincode_2)
				+ field(window, R.id.pincode_3) + field(window, R.id.pincode_4));
		assertTrue(window.findViewById(R.id.pincode_1).isFocused());
		assertEquals(1, windows().size());
		assertEquals(0, vibration());

		// Focus on the last field plus a 4 alone must not unlock, which shows the earlier digits
		// were really discarded.
		window.findViewById(R.id.pincode_4).requestFocus();
		press(window, 4);
		assertEquals(1, windows().size());
	}

	@Test
	public void eraseStepsBackOneFieldAndAFieldTakesOneDigitOnly() {
		prefs.SetPreLockType("pin");
		start();
		View window = windows().get(0);

		press(window, 1, 2);
		// After 1 and 2, erase empties the second field and focuses it, leaving the first field as
		// it was.
		window.findViewById(R.id.button_erase).performClick();
		assertTrue(window.findViewById(R.id.pincode_2).isFocused());
		assertEquals("", field(window, R.id.pincode_2));
		assertEquals("1", field(window, R.id.pincode_1));

		EditText first = (EditText) window.findViewById(R.id.pincode_1);
		// Text set directly goes through the field's filter, which drops a letter and keeps a
		// digit.
		first.setText("a");
		assertEquals("", first.getText().toString());
		first.setText("7");
		assertEquals("7", first.getText().toString());
	}
}
