/*
 * Shows a full-screen PIN lock above the keyguard, made of four cyclic digit wheels that each
 * start at a random digit. When a wheel settles, updateStatus compares all four wheels with the
 * PIN digits stored in ApplicationPrefs. On a match it plays the unlock sound, moves the task back
 * and finishes. The background is blurred before display. It is either a Base64 image from
 * preferences or the theme resource chosen through Session and the "IMAGE" extra. Call-state
 * changes also act on the lock: ringing hides it, going off-hook closes it, and returning to idle
 * re-runs the PIN check.
 */
package com.l2.wheelscreenlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.l2.wheelscreenlock.preference.ApplicationPrefs;
import com.l2.wheelscreenlock.session.Session;

import module.constants.AppConstants;

public class ProgrammaticSwitchingActivity extends Activity
{
	ImageView passwordBackground;
	MediaPlayer mediaPlayer;
	/**
	 * True while a user scroll gesture is in progress. changedListener skips checks while it is
	 * set, so intermediate digits passing by do not trigger the PIN test; the test runs once when
	 * scrolling finishes.
	 */
	private boolean wheelScrolled = false;
	Session session;
	ApplicationPrefs applicationPrefs;
    private int[] resId;
    
    /**
     * Int extras "t", "u", "v" and "w" from the launching intent, each 0 when absent.
     */
    Integer extraT;
    Integer extraU;
    Integer extraV;
    Integer extraW;

	@Override
	public void onAttachedToWindow()
	{
		// Show the lock window above the keyguard
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		super.onAttachedToWindow();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// Lets the window show over the lock screen, hide the status bar and keep the display on
		// while the PIN is entered.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				);

		setContentView(R.layout.password);

		passwordBackground = (ImageView) findViewById(R.id.passwordBG);

		mediaPlayer = MediaPlayer.create(ProgrammaticSwitchingActivity.this, R.raw.unlock);

		// initWheel attaches the listeners only after setting the random start digit. This keeps
		// status checks from running before applicationPrefs is assigned below, since updateStatus
		// reads it.
		initWheel(R.id.passw_1);
		initWheel(R.id.passw_2);
		initWheel(R.id.passw_3);
		initWheel(R.id.passw_4);

		session = Session.getInstance();
		applicationPrefs = ApplicationPrefs.getInstance(getApplicationContext());
		
		Intent inn = getIntent();
		extraT = inn.getIntExtra("t", 0);
		extraU = inn.getIntExtra("u", 0);
		extraV = inn.getIntExtra("v", 0);
		extraW = inn.getIntExtra("w", 0);
		
		
		
		TelephonyManager mgr = (TelephonyManager) this .getSystemService(Context.TELEPHONY_SERVICE);

		if (mgr != null) {

			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		}

		Bundle extras = getIntent().getExtras();

		// With no extras at all, the full AppConstants.themes array is used as the resource list.
		if (extras == null)
		{

			resId = AppConstants.themes;
		}
		else
		{
			resId = extras.getIntArray("IMAGE");
		}

		// getGallery false uses the stored Base64 image, and true uses the bundled theme at the
		// Session position.
		if (applicationPrefs.getGallery() == false) {
			Bitmap bp = decodeBase64(applicationPrefs.getImage());
			Bitmap final_Bitmap = BlurImage(bp);
			passwordBackground.setImageBitmap(final_Bitmap);
		} else if (applicationPrefs.getGallery() == true) {

			Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId[session.getImagePosition()]);
			// Tall images are capped at 1200 pixels high with the aspect ratio kept. For example,
			// a 1080x1920 bitmap becomes (1080*1200)/1920 = 675 wide by 1200 high.
			if (bmp.getHeight() > 1200) {
				bmp = Bitmap.createScaledBitmap(bmp, (bmp.getWidth() * 1200) / bmp.getHeight(), 1200, false);
			}

			Bitmap final_Bitmap = BlurImage(bmp);
			passwordBackground.setImageBitmap(final_Bitmap);

		}

		// Checks once at start in case the four random start digits already equal the PIN, a 1 in
		// 10,000 chance.
		updateStatus();

	}

	@Override
	protected void onDestroy()
	{
		// Stops the call-state callbacks, and frees the player now or after the unlock sound if it is still playing.
		TelephonyManager mgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		mediaPlayer.setOnCompletionListener(MediaPlayer::release);
		if (!mediaPlayer.isPlaying()) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * Blurs on a RenderScript context with radius 21 into a new ARGB_8888 bitmap of the same size.
	 * Any exception returns the input unblurred. The finally block destroys the context on both
	 * paths.
	 */
	@SuppressLint("NewApi")
	Bitmap BlurImage(Bitmap input)
	{
		RenderScript rsScript = null;
		try
		{
			rsScript = RenderScript.create(getApplicationContext());
			Allocation alloc = Allocation.createFromBitmap(rsScript, input);

			ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));
			blur.setRadius(21);
			blur.setInput(alloc);

			Bitmap result = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
			Allocation outAlloc = Allocation.createFromBitmap(rsScript, result);

			blur.forEach(outAlloc);
			outAlloc.copyTo(result);

			return result;
		}
		catch (Exception e)
		{
			return input;
		}
		finally
		{
			if (rsScript != null)
			{
				rsScript.destroy();
			}
		}
	}

	public static Bitmap decodeBase64(String input)
	{
		// decodeByteArray returns null for bytes that are not an image.
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}

	/**
	 * The end of a scroll gesture is where the PIN is checked after a user drag.
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(AbstractWheel wheel)
		{
			wheelScrolled = true;
		}

		public void onScrollingFinished(AbstractWheel wheel)
		{
			wheelScrolled = false;
			updateStatus();
		}
	};

	/**
	 * Changes that happen outside a scroll gesture are checked at once.
	 */
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
		{
			if (!wheelScrolled)
			{
				updateStatus();
			}
		}
	};

	/**
	 * An empty body keeps the back key from closing the lock.
	 */
	@Override
	public void onBackPressed()
	{

	}

	PhoneStateListener phoneStateListener = new PhoneStateListener()
	{

		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{

			// Ringing only sends the lock to the back so the call can be answered. Off-hook also
			// finishes it, so the lock is gone once a call is taken.
			if (state == TelephonyManager.CALL_STATE_RINGING) {

				ProgrammaticSwitchingActivity.this.moveTaskToBack(true);

			} else if (state == TelephonyManager.CALL_STATE_IDLE) {

				updateStatus();
			} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

				ProgrammaticSwitchingActivity.this.moveTaskToBack(true);
				ProgrammaticSwitchingActivity.this.finish();
			}

			super.onCallStateChanged(state, incomingNumber);

		}

	};

	// Unlocks once all four wheels match the stored PIN
	private void updateStatus()
	{
		// NumericWheelAdapter starts at 0, so a wheel's item index equals the digit it shows and
		// can be compared directly with the stored digits.
		if (testPin(applicationPrefs.getNo1(), applicationPrefs.getNo2(), applicationPrefs.getNo3(), applicationPrefs.getNo4()))
		{
			mediaPlayer.start();
			ProgrammaticSwitchingActivity.this.moveTaskToBack(true);
			ProgrammaticSwitchingActivity.this.finish();
		}
	}

	private void initWheel(int id)
	{
		AbstractWheel wheel = getWheel(id);
		wheel.setViewAdapter(new NumericWheelAdapter(this, 0, 9));
		// Math.random() is below 1.0, so this yields 0 to 9. For example, 0.73 gives 7.
		wheel.setCurrentItem((int) (Math.random() * 10));
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		// Cyclic wheels wrap, so scrolling past 9 returns to 0.
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());

	}

	private AbstractWheel getWheel(int id)
	{
		return (AbstractWheel) findViewById(id);
	}

	private boolean testPin(int value1, int value2, int value3, int value4)
	{
		// && stops at the first wheel that does not match, so later wheels are not read.
		return testWheelValue(R.id.passw_1, value1) && testWheelValue(R.id.passw_2, value2) && testWheelValue(R.id.passw_3, value3)
				&& testWheelValue(R.id.passw_4, value4);
	}

	private boolean testWheelValue(int id, int value)
	{
		return getWheel(id).getCurrentItem() == value;
	}

	private void mixWheel(int id)
	{
		AbstractWheel wheel = getWheel(id);
		// (int)(50 * random) is 0 to 49, so the offset ranges from -25 to 24 items, animated over
		// 2000 ms.
		wheel.scroll((int) (50 * Math.random()) - 25, 2000);
	}
}
