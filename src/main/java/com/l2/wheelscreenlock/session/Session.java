/*
 * Keeps one holder for the process, made on the first getInstance, for the position of the picked
 * theme. It is only held in memory and reads 0 until something sets it.
 */
package com.l2.wheelscreenlock.session;

/**
 * Holds the picked theme position for the life of the process.
 */
public class Session {

	private static Session session;

	private int imagePosition;

	public static Session getInstance() {
		if (session == null) {
			session = new Session();
		}
		return session;
	}

	public void setImagePosition(int imagePosition) {
		this.imagePosition = imagePosition;
	}

	public int getImagePosition() {
		return imagePosition;
	}
}
