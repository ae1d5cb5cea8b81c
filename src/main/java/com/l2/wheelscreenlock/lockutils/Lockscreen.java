/*
 * Wraps a Context only to send an explicit start Intent for LockscreenViewService; getInstance
 * makes a new wrapper on every call, so callers share nothing.
 */
package com.l2.wheelscreenlock.lockutils;

import android.content.Context;
import android.content.Intent;

import com.l2.wheelscreenlock.service.LockscreenViewService;

/**
 * Starts the lock window service.
 */
public class Lockscreen {

	private final Context context;

	private Lockscreen(Context context) {
		this.context = context;
	}

	public static Lockscreen getInstance(Context context) {
		return new Lockscreen(context);
	}

	public void startLockscreenService() {
		// If the service is already running, a further call delivers another start command to it.
		context.startService(new Intent(context, LockscreenViewService.class));
	}
}
