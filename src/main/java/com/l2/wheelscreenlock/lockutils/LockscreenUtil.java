/*
 * Answers whether the system keyguard is locked by asking KeyguardManager through the Context
 * given to getInstance, which makes a new wrapper on every call.
 */
package com.l2.wheelscreenlock.lockutils;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Tells the state of the system keyguard.
 */
public class LockscreenUtil {

	private final Context context;

	private LockscreenUtil(Context context) {
		this.context = context;
	}

	public static LockscreenUtil getInstance(Context context) {
		return new LockscreenUtil(context);
	}

	/**
	 * True while the system keyguard is showing.
	 */
	public boolean isStandardKeyguardState() {
		// The manager is looked up on each call, so no service handle is kept between calls.
		return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
	}
}
