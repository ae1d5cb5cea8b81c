/*
 * Shows a full-screen overlay window over the device keyguard and removes it once the user matches
 * a stored four-digit code, either by turning four numeric wheels or by tapping a keypad.
 * onStartCommand checks the "ISLOCK" preference and, when it is set, drops any earlier overlay. It
 * then builds window parameters in initState, inflates a layout in initView, and adds it in
 * attachLockScreenView, where settingLockView wires the wheels or the keypad according to the
 * stored lock type. Every successful path plays the unlock sound in mp and ends in
 * dettachLockScreenView, which removes the overlay and stops the service for the recorded start
 * id.
 */
package com.l2.wheelscreenlock.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.l2.wheelscreenlock.R;
import com.l2.wheelscreenlock.lockutils.LockscreenUtil;
import com.l2.wheelscreenlock.preference.ApplicationPrefs;
import com.l2.wheelscreenlock.session.Session;

import module.constants.AppConstants;

public class LockscreenViewService extends Service {

	/**
	 * Image view in the wheel layout that receives the blurred background bitmap.
	 */
	ImageView passwordBackground;
	/**
	 * Unlock sound player, created anew by each screenLockType method, started just before the
	 * overlay is removed, and released when the view is replaced or the service is destroyed.
	 */
	MediaPlayer mp;

	private Context mContext = null;
	private WindowManager mWindowManager = null;
	private WindowManager.LayoutParams mParams = null;
	private LayoutInflater mInflater = null;
	private View mLockscreenView = null;

	/**
	 * Set by initState from LockscreenUtil's keyguard check; selects the window type and flags
	 * used for the overlay.
	 */
	private boolean mIsLockEnable = false;
	/**
	 * Not assigned anywhere in this class, so it stays false and the Lollipop branch in initState
	 * always adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
	 */
	private boolean mIsSoftkeyEnable = false;

	/**
	 * Latest start id; stopSelf(int) only stops the service when this is still the most recent
	 * start, so a newer start keeps it running.
	 */
	private int mServiceStartId = 0;

	private SendMassgeHandler mMainHandler = null;

	protected EditText pinCodeField1 = null;
	protected EditText pinCodeField2 = null;
	protected EditText pinCodeField3 = null;
	protected EditText pinCodeField4 = null;
	/**
	 * Shared by all four PIN fields: a one-character length limit followed by the digit-only
	 * filter. It must be built before setupPinItem runs.
	 */
	protected InputFilter[] filters = null;
	protected TextView topMessage = null;

	ApplicationPrefs applicationPrefs;

	Vibrator vibe;

	/**
	 * Digits entered so far on the keypad, compared with the stored digits once the fourth field
	 * is filled; the wheel path seeds them from preferences.
	 */
	Integer pinValue1;
	Integer pinValue2;
	Integer pinValue3;
	Integer pinValue4;

	Session session;

	Button btn10;

	ImageView firstmain;

	private int[] resId;

	/**
	 * Re-runs the unlock check whenever the call state returns to idle.
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_IDLE) {
				updateStatus();
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mContext = this;

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mServiceStartId = startId;

		// A fresh handler is created on every start command.
		mMainHandler = new SendMassgeHandler();

		applicationPrefs = ApplicationPrefs.getInstance(getApplicationContext());

		Log.d("tag","isLockScreenAble==>"+ isLockScreenAble());
		// The overlay is only built when the "ISLOCK" preference is true; otherwise the start does
		// nothing beyond reading preferences.
		if (isLockScreenAble()) {

			// A repeated start removes the previous overlay and releases its player before new
			// ones are built, so two overlays never stack.
			if (mWindowManager != null) {
				if (mLockscreenView != null) {
					Log.d("tag","Remove view called");
					mWindowManager.removeView(mLockscreenView);
					mp.release();
				}

				mWindowManager = null;
				mParams = null;
				mInflater = null;
				mLockscreenView = null;

			}

			initState();
			initView();
			attachLockScreenView();
		}
		// With START_NOT_STICKY the system does not recreate the service after killing it unless
		// new start intents are pending.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		dettachLockScreenView();
		// Frees the player now, or after the unlock sound if it is still playing.
		if (mp != null) {
			mp.setOnCompletionListener(MediaPlayer::release);
			if (!mp.isPlaying()) {
				mp.release();
			}
		}
	}

	private void initState() {
		
		// Chooses between two window setups depending on whether the standard keyguard is active.
		mIsLockEnable = LockscreenUtil.getInstance(mContext).isStandardKeyguardState();
		Log.d("tag","isLockEnable===>"+ mIsLockEnable);

		if (mIsLockEnable) {

			// Keyguard active: a system overlay that takes no focus and lets touches outside it
			// pass through, drawn transparent.
			mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
					WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);

		} else {

			// No keyguard: a phone-type window that is shown over the lock screen and asks the
			// system to dismiss the keyguard.
			mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
							| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
		}

		// From Lollipop on, the window draws its own system bar backgrounds unless both lock and
		// soft-key flags are set; older versions get a translucent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (mIsLockEnable && mIsSoftkeyEnable) {
				mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			} else {
				mParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
			}
		} else {
			mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}

		// Lays content out behind the system bars and hides both bars in sticky immersive mode, so
		// a swipe only shows them briefly.
		mParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

		if (mWindowManager == null) {
			mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		}
	}

	private void initView() {
		if (mInflater == null) {
			mInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (mLockscreenView == null) {
			Log.d("tag","on lockscreenviewservice get lock type ::"+ applicationPrefs.getPrefLockType()+"");

			// An empty lock type and "wheel" both inflate the wheel layout; any other value
			// inflates the keypad. settingLockView and updateStatus branch the same way and must
			// stay in step with this.
			if (applicationPrefs.getPrefLockType().equalsIgnoreCase("")) {
				mLockscreenView = mInflater.inflate(R.layout.password, null);
			} else if (applicationPrefs.getPrefLockType().equalsIgnoreCase("wheel")) {
				mLockscreenView = mInflater.inflate(R.layout.password, null);
			} else {
				mLockscreenView = mInflater.inflate(R.layout.first_passcode_keyboard, null);
			}
		}
	}

	/**
	 * Reads the boolean "ISLOCK" preference that gates onStartCommand.
	 */
	private boolean isLockScreenAble() {
		return applicationPrefs.get("ISLOCK");
	}

	private void attachLockScreenView() {
		if (mWindowManager != null && mLockscreenView != null && mParams != null) {
			// Returning false leaves every touch unconsumed, so the wheels and buttons inside
			// still receive it.
			mLockscreenView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			Log.d("tag","Add view called");
			mWindowManager.addView(mLockscreenView, mParams);
			// Wiring runs only after the view is added, and only when all three window objects
			// exist.
			settingLockView();
		}
	}

	/**
	 * Returns true only when it actually removed the overlay; nulling the view and window manager
	 * makes later calls return false, so repeated unlock callbacks do not remove twice.
	 */
	private boolean dettachLockScreenView() {
		if (mWindowManager != null && mLockscreenView != null) {

			mWindowManager.removeView(mLockscreenView);

			mLockscreenView = null;
			mWindowManager = null;
			stopSelf(mServiceStartId);
			return true;
		}
		return false;
	}

	private void settingLockView() {

		// Same branching as initView: empty or "wheel" wires the wheels, anything else wires the
		// keypad.
		if (applicationPrefs.getPrefLockType().equalsIgnoreCase("")) {
			screenLockTypeWheel();
		} else if (applicationPrefs.getPrefLockType().equalsIgnoreCase("wheel")) {
			screenLockTypeWheel();
		} else {
			screenLockTypePin();
		}
	}

	@SuppressLint("NewApi")
	Bitmap BlurImage(Bitmap input) {
		RenderScript rsScript = null;
		try {
			rsScript = RenderScript.create(getApplicationContext());
			Allocation alloc = Allocation.createFromBitmap(rsScript, input);

			ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));
			// 21 lies inside the intrinsic blur's accepted radius range of above 0 up to 25.
			blur.setRadius(21);
			blur.setInput(alloc);

			Bitmap result = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
			Allocation outAlloc = Allocation.createFromBitmap(rsScript, result);

			blur.forEach(outAlloc);
			outAlloc.copyTo(result);

			return result;
		} catch (Exception e) {
			return input;

		} finally {
			if (rsScript != null) {
				rsScript.destroy();
			}
		}

	}

	public static Bitmap decodeBase64(String input) {
		// decodeByteArray returns null when the bytes are not a decodable image.
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}

	/**
	 * For an empty or "wheel" lock type this unlocks only when all four wheel positions equal the
	 * stored digits; for any other lock type it plays the sound and removes the overlay without
	 * checking.
	 */
	private void updateStatus() {
		if (applicationPrefs.getPrefLockType().equalsIgnoreCase("")) {
			if (testPin(applicationPrefs.getNo1(), applicationPrefs.getNo2(), applicationPrefs.getNo3(),
					applicationPrefs.getNo4())) {
				mp.start();

				dettachLockScreenView();
			}
		} else if (applicationPrefs.getPrefLockType().equalsIgnoreCase("wheel")) {
			if (testPin(applicationPrefs.getNo1(), applicationPrefs.getNo2(), applicationPrefs.getNo3(),
					applicationPrefs.getNo4())) {
				mp.start();
				dettachLockScreenView();
			}
		} else {
			mp.start();
			dettachLockScreenView();
		}
	}

	/**
	 * Each wheel shows the digits 0 to 9, wraps from 9 back to 0, and starts at a random digit;
	 * for example Math.random() of 0.73 gives 7.3, truncated to 7. Both listeners are added after
	 * setCurrentItem, so that first position does not trigger a check.
	 */
	private void initWheel(int id) {
		AbstractWheel wheel = getWheel(id);
		wheel.setViewAdapter(new NumericWheelAdapter(this, 0, 9));
		wheel.setCurrentItem((int) (Math.random() * 10));
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());

	}

	private AbstractWheel getWheel(int id) {
		// Valid only while mLockscreenView holds the wheel layout; the ids come from that layout.
		return (AbstractWheel) mLockscreenView.findViewById(id);
	}

	private boolean testPin(int no1, int no2, int no3, int no4) {
		// Short-circuits at the first wheel that does not match, checking wheels 1 to 4 in order.
		return testWheelValue(R.id.passw_1, no1) && testWheelValue(R.id.passw_2, no2)
				&& testWheelValue(R.id.passw_3, no3) && testWheelValue(R.id.passw_4, no4);
	}

	private boolean testWheelValue(int id, int value) {
		return getWheel(id).getCurrentItem() == value;
	}

	private void mixWheel(int id) {
		AbstractWheel wheel = getWheel(id);
		// The offset is (int)(50 * r) - 25, a whole number from -25 to 24 items, animated over
		// 2000 ms; for example r = 0.1 gives 5 - 25 = -20.
		wheel.scroll((int) (50 * Math.random()) - 25, 2000);
	}

	// Wheels
	private boolean wheelScrolled = false;

	/**
	 * Sets the scrolling flag while a wheel moves, so changedListener stays quiet, and runs the
	 * match check once when the scroll ends.
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(AbstractWheel wheel) {
			wheelScrolled = true;
		}

		public void onScrollingFinished(AbstractWheel wheel) {
			wheelScrolled = false;
			updateStatus();

		}
	};

	/**
	 * Checks the code on each position change, but only while no scroll is in progress.
	 */
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				updateStatus();
			}
		}
	};

	private void screenLockTypeWheel() {
		
		passwordBackground = (ImageView) mLockscreenView.findViewById(R.id.passwordBG);
		// The unlock sound is created before the wheels are set up, because updateStatus can start
		// it from the end of this method.
		mp = MediaPlayer.create(this, R.raw.unlock);

		initWheel(R.id.passw_1);
		initWheel(R.id.passw_2);
		initWheel(R.id.passw_3);
		initWheel(R.id.passw_4);

		session = Session.getInstance();
		applicationPrefs = ApplicationPrefs.getInstance(getApplicationContext());

		pinValue1 = applicationPrefs.getNo1();
		pinValue2 = applicationPrefs.getNo2();
		pinValue3 = applicationPrefs.getNo3();
		pinValue4 = applicationPrefs.getNo4();

		mLockscreenView.setBackgroundColor(Color.WHITE);
		
		// When the gallery preference is false the background comes from a Base64 image string;
		// when true it comes from a drawable resource id. Either way it is blurred before display.
		if (applicationPrefs.getGallery() == false) {

			Bitmap bp = decodeBase64(applicationPrefs.getImage());

			Bitmap final_Bitmap = BlurImage(bp);

			passwordBackground.setImageBitmap(final_Bitmap);
			

		} else if (applicationPrefs.getGallery() == true) {

			Bitmap bmp = BitmapFactory.decodeResource(getResources(), applicationPrefs.getImageRes());

			// Images taller than 1200 px are scaled to 1200 px high with the aspect ratio kept;
			// for example 1080x2400 gives w = 1080 * 1200 / 2400 = 540, so 540x1200. Integer
			// division truncates the width, and shorter images are left unscaled.
			int h = 1200;
			int w = (bmp.getWidth() * h) / bmp.getHeight();

			if (bmp.getHeight() > h) {
				bmp = Bitmap.createScaledBitmap(bmp, w, h, false);

			}
			Bitmap final_Bitmap = BlurImage(bmp);

			passwordBackground.setImageBitmap(final_Bitmap);

		}

		// Runs the match check once against the wheels' starting positions.
		updateStatus();
	}

	@SuppressWarnings("deprecation")
	private void screenLockTypePin() {

		applicationPrefs = ApplicationPrefs.getInstance(getApplicationContext());

		topMessage = (TextView) mLockscreenView.findViewById(R.id.top_message);
		firstmain = (ImageView) mLockscreenView.findViewById(R.id.firstmain);
		session = Session.getInstance();
		resId = AppConstants.themes;

		Log.d("tag","First pass code keyboard activity");
		// The keypad screen shows the same two background sources as the wheel screen, but
		// unblurred.
		if (applicationPrefs.getGallery() == false) {

			Bitmap bp = decodeBase64(applicationPrefs.getImage());

			firstmain.setImageBitmap(bp);
		} else if (applicationPrefs.getGallery() == true) {

			Bitmap gallery = BitmapFactory.decodeResource(getResources(), applicationPrefs.getImageRes());

			int h = 1200;
			int w =(gallery.getWidth() * h) / gallery.getHeight();

			if (gallery.getHeight() > h) {
				gallery = Bitmap.createScaledBitmap(gallery, w, h, false);

			}

			firstmain.setImageBitmap(gallery);

		}

		vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		filters = new InputFilter[2];
		filters[0] = new InputFilter.LengthFilter(1);
		// The length filter runs first, then the digit filter.
		filters[1] = onlyNumber;

		pinCodeField1 = (EditText) mLockscreenView.findViewById(R.id.pincode_1);
		setupPinItem(pinCodeField1);
		pinCodeField2 = (EditText) mLockscreenView.findViewById(R.id.pincode_2);
		setupPinItem(pinCodeField2);

		pinCodeField3 = (EditText) mLockscreenView.findViewById(R.id.pincode_3);
		setupPinItem(pinCodeField3);
		mp = MediaPlayer.create(this, R.raw.unlock);

		pinCodeField4 = (EditText) mLockscreenView.findViewById(R.id.pincode_4);
		setupPinItem(pinCodeField4);

		mLockscreenView.findViewById(R.id.button0).setOnClickListener(defaultButtonListener);
		mLockscreenView.findViewById(R.id.button1).setOnClickListener(defaultButtonListener);
		mLockscreenView.findViewById(R.id.button2).setOnClickListener(defaultButtonListener);
		mLockscreenView.findViewById(R.id.button3).setOnClickListener(defaultButtonListener);
		mLockscreenView.findViewById(R.id.button4).setOnClickListener(defaultButtonListener);
		mLockscreenView.findViewById(R.id.button5).setOnClickListener(defaultButtonListener);
		mLockscreenView.findViewById(R.id.button6).setOnClickListener(defaultButtonListener);
		mLockscreenView.findViewById(R.id.button7).setOnClickListener(defaultButtonListener);
		mLockscreenView.findViewById(R.id.button8).setOnClickListener(defaultButtonListener);
		mLockscreenView.findViewById(R.id.button9).setOnClickListener(defaultButtonListener);

		// Erase steps focus back one field and clears that field; with the first field focused it
		// does nothing.
		mLockscreenView.findViewById(R.id.button_erase).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pinCodeField1.isFocused()) {

				} else if (pinCodeField2.isFocused()) {
					pinCodeField1.requestFocus();
					pinCodeField1.setText("");

				} else if (pinCodeField3.isFocused()) {
					pinCodeField2.requestFocus();
					pinCodeField2.setText("");

				} else if (pinCodeField4.isFocused()) {
					pinCodeField3.requestFocus();
					pinCodeField3.setText("");
				}
			}
		});

	}

	/**
	 * Empty hook, called on a correct code just before the overlay is removed.
	 */
	protected void onPinLockInserted() {
	}

	protected void setupPinItem(EditText item) {
		// Plain text input plus the digit filter and password masking; each touch clears the
		// touched field through otl.
		item.setInputType(InputType.TYPE_CLASS_TEXT);
		item.setFilters(filters);
		item.setOnTouchListener(otl);
		item.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	private InputFilter onlyNumber = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			String filtered = null;

			if (source.length() > 1) { // simultaneous key deny
				filtered = "";
			} else if (source.length() == 0) // backspace accept
				filtered = null;
			else
				try {
					int input = Integer.parseInt(source.toString());
					if (input < 0 || 9 < input) {
						filtered = "";
					} else {
						filtered = String.valueOf(input);
					}
				} catch (NumberFormatException e) {
					filtered = ""; // deny non-digits
				}

			return filtered;
		}
	};

	// Input call
	private View.OnTouchListener otl = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Clears the touched field; returning false still lets the EditText handle the touch
			// and take focus.
			if (v instanceof EditText) {
				((EditText) v).setText("");
			}

			return false;
		}
	};

	private View.OnClickListener defaultButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only button0 to button9 use this listener, so one of the cases always replaces -1.
			int i = -1;
			switch (v.getId()) {
			case R.id.button0:
				Vibrate();
				i = 0;
				break;
			case R.id.button1:
				Vibrate();
				i = 1;
				break;
			case R.id.button2:
				Vibrate();
				i = 2;
				break;
			case R.id.button3:
				Vibrate();
				i = 3;
				break;
			case R.id.button4:
				Vibrate();
				i = 4;
				break;
			case R.id.button5:
				Vibrate();
				i = 5;
				break;
			case R.id.button6:
				Vibrate();
				i = 6;
				break;
			case R.id.button7:
				Vibrate();
				i = 7;
				break;
			case R.id.button8:
				Vibrate();
				i = 8;
				break;
			case R.id.button9:
				Vibrate();
				i = 9;
				break;
			}

			String text = String.valueOf(i);

			if (pinCodeField1.isFocused()) {
				pinCodeField1.setText(text);
				pinValue1 = Integer.valueOf(text);
				pinCodeField2.requestFocus();
				pinCodeField2.setText("");

			} else if (pinCodeField2.isFocused()) {
				pinCodeField2.setText(text);
				pinValue2 = Integer.valueOf(text);
				pinCodeField3.requestFocus();
				pinCodeField3.setText("");

			} else if (pinCodeField3.isFocused()) {
				pinCodeField3.setText(text);
				pinValue3 = Integer.valueOf(text);
				pinCodeField4.requestFocus();
				pinCodeField4.setText("");

			} else if (pinCodeField4.isFocused()) {
				pinCodeField4.setText(text);
				pinValue4 = Integer.valueOf(text);

				// Compares as Integer objects with equals, which gives false for any digit that is
				// still null.
				if (Integer.valueOf(applicationPrefs.getNo1()).equals(pinValue1)
						&& Integer.valueOf(applicationPrefs.getNo2()).equals(pinValue2)
						&& Integer.valueOf(applicationPrefs.getNo3()).equals(pinValue3)
						&& Integer.valueOf(applicationPrefs.getNo4()).equals(pinValue4)) {

					mp.start();
					onPinLockInserted();
					dettachLockScreenView();

				} else {
					// On a mismatch all four fields and their digits are cleared and entry restarts
					// at the first field.
					pinValue1 = pinValue2 = pinValue3 = null;
					pinCodeField1.requestFocus();
					pinCodeField1.setText("");
					pinCodeField2.setText("");
					pinCodeField3.setText("");
					pinCodeField4.setText("");

					Toast.makeText(getApplicationContext(), "Password Incorrect", Toast.LENGTH_SHORT).show();

				}

			}

			if (pinCodeField4.getText().toString().length() > 0 && pinCodeField3.getText().toString().length() > 0
					&& pinCodeField2.getText().toString().length() > 0
					&& pinCodeField1.getText().toString().length() > 0) {

			}

		}

	};

	/**
	 * Only delegates to Handler.handleMessage, adding no handling of its own.
	 */
	private class SendMassgeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * Vibrates for 100 ms only when the vibrate preference is false; when it is true no vibration
	 * happens.
	 */
	public void Vibrate() {
		if (applicationPrefs.getVibrate() == true) {

		} else {
			vibe.vibrate(100);

		}
	}
}
