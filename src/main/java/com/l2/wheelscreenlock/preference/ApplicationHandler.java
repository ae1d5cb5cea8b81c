/*
 * Makes folders named after the IMAGES values under a caller's parent path, through one instance
 * made on the first getInstance and kept for the process.
 */
package com.l2.wheelscreenlock.preference;

import java.io.File;

/**
 * Makes the app's folders on storage.
 */
public class ApplicationHandler {

	public enum IMAGES {
		FrameImages, Cache
	}

	private static ApplicationHandler handler;

	public static ApplicationHandler getInstance() {
		if (handler == null) {
			handler = new ApplicationHandler();
		}
		return handler;
	}

	/**
	 * The folder named after the enum value under parentPath, made with any missing parents when
	 * it does not exist yet.
	 */
	public File getOrCreateFolder(String parentPath, IMAGES folder) {
		// The enum name is the folder name, so parentPath /a with Cache gives /a/Cache.
		File file = new File(parentPath, folder.name());
		// mkdirs runs only when no folder is there yet and makes any missing parents too.
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		return file;
	}
}
