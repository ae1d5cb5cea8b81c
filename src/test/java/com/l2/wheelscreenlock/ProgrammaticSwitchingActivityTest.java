/*
 * Drives the lock activity ProgrammaticSwitchingActivity, opened with every theme in its IMAGE
 * extra, against a stored code of 1 2 3 4. It checks that only the right digit on all four wheels
 * finishes it and starts the unlock sound, and that Back does not. It also checks that phone calls
 * move it back or finish it, that after destroy it stops hearing calls and frees its player, and
 * where its background image comes from.
 */
package com.l2.wheelscreenlock;

import static com.l2.wheelscreenlock.WheelLockSupport.turnWheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.l2.wheelscreenlock.preference.ApplicationPrefs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import module.constants.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ProgrammaticSwitchingActivityTest {

	private ApplicationPrefs prefs;

	@Before
	public void setUp() throws Exception {
		prefs = WheelLockSupport.setUpApp();
		// The code is read per wheel: passw_1 must show 1 and so on up to passw_4.
		prefs.setNo1(1);
		prefs.setNo2(2);
		prefs.setNo3(3);
		prefs.setNo4(4);
	}

	private ActivityController<ProgrammaticSwitchingActivity> open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgrammaticSwitchingActivity.class)
				.putExtra("IMAGE", AppConstants.themes);
		return Robolectric.buildActivity(ProgrammaticSwitchingActivity.class, intent).setup();
	}

	@Test
	public void wheelsTurnedToTheStoredDigitsUnlockAndBackDoesNot() {
		ActivityController<ProgrammaticSwitchingActivity> lock = open();
		ProgrammaticSwitchingActivity activity = lock.get();

		// The fourth wheel goes to a wrong digit first, so three right wheels must not be enough;
		// only turning passw_4 on to 4 unlocks.
		turnWheel(activity.findViewById(R.id.passw_4), 5);
		turnWheel(activity.findViewById(R.id.passw_1), 1);
		turnWheel(activity.findViewById(R.id.passw_2), 2);
		turnWheel(activity.findViewById(R.id.passw_3), 3);
		// Back must not get past the lock.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		turnWheel(activity.findViewById(R.id.passw_4), 4);
		assertTrue(activity.isFinishing());
		assertTrue(activity.mediaPlayer.isPlaying());

		// The 300 ms sound from setUpApp keeps playing through destroy. Only after the main looper
		// has run a second of posted work is the player in END, Robolectric's state after
		// release().
		lock.destroy();
		assertTrue(activity.mediaPlayer.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
	}

	@Test
	public void aRingingCallSendsTheLockBackAndGoingOffHookFinishesIt() {
		ProgrammaticSwitchingActivity activity = open().get();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		// A ringing call moves the task back without finishing it; going off hook then finishes
		// it.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertFalse(activity.isFinishing());
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aClosedLockNoLongerHearsCallsAndFreesItsPlayer() {
		ActivityController<ProgrammaticSwitchingActivity> lock = open();
		ProgrammaticSwitchingActivity activity = lock.get();
		// After destroy, a ringing call must not move the task back, so the call listener is gone.
		lock.destroy();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(shadowOf(activity).isTaskMovedToBack());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
	}

	@Test
	public void withTheGalleryFlagOffTheBackgroundIsTheStoredImage() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 7 by 5 PNG stored as Base64, so the background can be told by its size from any theme
		// drawable.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
		prefs.setGallery(false);
		prefs.setImage(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));

		Bitmap background = ((BitmapDrawable) open().get().passwordBackground.getDrawable()).getBitmap();
		assertEquals(7, background.getWidth());
		assertEquals(5, background.getHeight());
	}
}
