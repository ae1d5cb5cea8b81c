/*
 * Drives the launcher activity PicItem. Tapping a grid theme opens a dialog with a wheel picture,
 * a pin picture, a marker for each and an Apply button. Each test starts from fresh settings
 * through WheelLockSupport.setUpApp and opens the real launch intent. The tests then check what
 * the grid shows, which lock type the dialog marks and what Apply stores, starts and opens.
 */
package com.l2.wheelscreenlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.l2.wheelscreenlock.preference.ApplicationPrefs;
import com.l2.wheelscreenlock.service.LockscreenViewService;
import com.l2.wheelscreenlock.session.Session;

import java.io.File;

import module.constants.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PicItemTest {

	private ApplicationPrefs prefs;
	private Application app;
	private PicItem activity;

	@Before
	public void setUp() throws Exception {
		prefs = WheelLockSupport.setUpApp();
		app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails at once if the manifest's launcher is not PicItem, so no later check runs against
		// another activity.
		assertEquals(PicItem.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(PicItem.class, launch).setup().get();
	}

	/**
	 * performItemClick with a null view runs the grid's item click listener as a tap would. The
	 * dialog that listener shows is then read back as the latest dialog.
	 */
	private Dialog openTheme(int position) {
		((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, position, position);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Gives the drawable resource id an ImageView was filled from, as Robolectric records it.
	 */
	private static int shownResource(Dialog dialog, int imageId) {
		return shadowOf(((ImageView) dialog.findViewById(imageId)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * txt1 marks the wheel picture (image1) and txt2 the pin picture (image2). The arguments are
	 * View visibility constants.
	 */
	private static void assertMarkers(Dialog dialog, int wheelMarker, int pinMarker) {
		assertEquals(wheelMarker, dialog.findViewById(R.id.txt1).getVisibility());
		assertEquals(pinMarker, dialog.findViewById(R.id.txt2).getVisibility());
	}

	@Test
	public void launcherShowsTheTwentyThemesAndMakesTheCacheFolder() {
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// Twenty themes, with position 19 shown as bg_20, so each drawable number is the position
		// plus one.
		assertEquals(20, grid.getAdapter().getCount());
		ImageView last = (ImageView) grid.getAdapter().getView(19, null, grid).findViewById(R.id.picture);
		assertEquals(R.drawable.bg_20, shadowOf(last.getDrawable()).getCreatedFromResId());
		// Start-up alone, with no tap, has made the Cache folder under FrameImages on external
		// storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "FrameImages/Cache").isDirectory());
	}

	@Test
	public void themeDialogMarksTheStoredLockTypeAndATapMovesTheMarkWithoutSaving() {
		// With no lock type stored yet, the pin marker is the one shown.
		assertMarkers(openTheme(3), View.GONE, View.VISIBLE);

		prefs.SetPreLockType("wheel");
		Dialog dialog = openTheme(3);
		assertEquals(R.drawable.theme_wheel4, shownResource(dialog, R.id.image1));
		assertEquals(R.drawable.theme_pin4, shownResource(dialog, R.id.image2));
		assertMarkers(dialog, View.VISIBLE, View.GONE);
		// A tap on the pin picture only moves the mark; the stored type stays wheel until Apply.
		dialog.findViewById(R.id.image2).performClick();
		assertMarkers(dialog, View.GONE, View.VISIBLE);
		assertEquals("wheel", prefs.getPrefLockType());
	}

	@Test
	public void applyStoresTheThemeStartsTheLockAndOpensTheLockScreen() {
		Dialog dialog = openTheme(4);
		dialog.findViewById(R.id.image1).performClick();
		dialog.findViewById(R.id.btnApply).performClick();

		// Apply closes the dialog and stores position 4's drawable (bg_5), the tapped picture's
		// lock type and the position in Session. It then starts LockscreenViewService and opens
		// ProgrammaticSwitchingActivity with every theme in the IMAGE extra.
		assertFalse(dialog.isShowing());
		assertEquals(R.drawable.bg_5, prefs.getImageRes());
		assertEquals("wheel", prefs.getPrefLockType());
		assertEquals(4, Session.getInstance().getImagePosition());
		assertEquals(LockscreenViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Intent lockScreen = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProgrammaticSwitchingActivity.class.getName(), lockScreen.getComponent().getClassName());
		assertArrayEquals(AppConstants.themes, lockScreen.getIntArrayExtra("IMAGE"));

		// A second Apply on the same theme, with the pin picture tapped, overwrites the stored
		// type.
		dialog = openTheme(4);
		dialog.findViewById(R.id.image2).performClick();
		dialog.findViewById(R.id.btnApply).performClick();
		assertEquals("pin", prefs.getPrefLockType());
	}
}
