package com.l2.wheelscreenlock.session;

/**
 * Holds the picked theme position for the life of the process.
 */
public class Session {

	private static Session session;

	private int imageResId;

	public static Session getInstance() {
		if (session == null) {
			session = new Session();
		}
		return session;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}

	public int getImageResId() {
		return imageResId;
	}
}
