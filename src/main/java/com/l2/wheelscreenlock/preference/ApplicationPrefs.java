/*
 * Keeps the lock screen's settings in one private SharedPreferences file named by PREF_NAME,
 * reached through a single shared instance from getInstance. Each setter opens a fresh editor and
 * commits synchronously, so the value is written before the call returns. Each getter reads the
 * file again and returns a fixed default when the key is absent. Four integer slots, the lock
 * type, image, flags and an image resource id all live in that same file, and setBoolean and get
 * work on any key in it.
 */
package com.l2.wheelscreenlock.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.l2.wheelscreenlock.R;

public class ApplicationPrefs {
    private static final String NO1 = "no1";
    private static final String NO2 = "no2";
    private static final String NO3 = "no3";
    private static final String NO4 = "no4";
    private static final String IMAGE = "image";
    private static final String SOUND = "sound";
    private static final String GALLERY = "gallery";
    private static final String VIBRATE = "vibrate";
    private static final String CHECK = "Check";
    public static final String PREF_NAME = "Screen Lock";
    private static final String PREF_LOCK_TYPE = "Lock Type";
    /**
     * Public and not final, so other code can reassign it; setImageRes and getImageRes then use
     * whatever key it holds at the time of the call.
     */
    public static String KEY_IMAGE_RES = "img_res";

    private ApplicationPrefs(Context context) {
        this.context = context;
    }

    protected Context context;

    private static ApplicationPrefs prefs;

    /**
     * The first caller's context is kept for the life of the process, and the context passed on
     * later calls is ignored.
     */
    public static ApplicationPrefs getInstance(Context context) {
        if (prefs == null){
            prefs = new ApplicationPrefs(context);
        }
        return prefs;
    }

    public void setNo1(int no1) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt(NO1, no1);
        editor.commit();
    }

    /**
     * Returns 0 when nothing was stored, so an unset slot and a stored 0 read the same.
     */
    public int getNo1() {
        return getPrefs().getInt(NO1, 0);
    }

    public void SetPreLockType(String locktype) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putString(PREF_LOCK_TYPE, locktype);
        editor.commit();
    }

    public String getPrefLockType() {
        return getPrefs().getString(PREF_LOCK_TYPE, "");
    }

    public void setNo2(int no2) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt(NO2, no2);
        editor.commit();
    }

    public int getNo2() {
        return getPrefs().getInt(NO2, 0);
    }

    public void setNo3(int no3) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt(NO3, no3);
        editor.commit();
    }

    public int getNo3() {
        return getPrefs().getInt(NO3, 0);
    }

    public void setNo4(int no4) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putInt(NO4, no4);
        editor.commit();
    }

    public int getNo4() {
        return getPrefs().getInt(NO4, 0);
    }

    public void setImage(String state) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putString(IMAGE, state);
        editor.commit();
    }

    public String getImage() {
        return getPrefs().getString(IMAGE, "");
    }

    public void setSound(boolean state) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putBoolean(SOUND, state);
        editor.commit();
    }

    public boolean getSound() {
        return getPrefs().getBoolean(SOUND, false);
    }

    public void setGallery(boolean state) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putBoolean(GALLERY, state);
        editor.commit();
    }

    /**
     * Unlike the other flags here, this one defaults to true until something is stored.
     */
    public boolean getGallery() {
        return getPrefs().getBoolean(GALLERY, true);
    }

    public void setVibrate(boolean state) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putBoolean(VIBRATE, state);
        editor.commit();
    }

    public boolean getVibrate() {
        return getPrefs().getBoolean(VIBRATE, false);
    }

    public void setCheck(boolean state) {
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putBoolean(CHECK, state);
        editor.commit();
    }

    public boolean getCheck() {
        return getPrefs().getBoolean(CHECK, false);
    }

    /**
     * Looks the file up on every call instead of caching it, and MODE_PRIVATE limits it to this
     * app.
     */
    protected SharedPreferences getPrefs(){
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor getPrefsEditor(){
        return getPrefs().edit();
    }

    /**
     * Always writes the fixed key "ISLOCK", which get("ISLOCK") reads back as false until set.
     */
    public void setBoolean(boolean b) {
        SharedPreferences.Editor edit = getPrefsEditor();
        edit.putBoolean("ISLOCK", b);
        edit.commit();

    }
    public boolean get(String key){
        return getPrefs().getBoolean(key, false);
    }

	public void setImageRes(int i){
		getPrefsEditor().putInt(KEY_IMAGE_RES, i).commit();
	}
	public int getImageRes(){
		// Until a value is stored, this falls back to the id of the bg_1 drawable.
		return getPrefs().getInt(KEY_IMAGE_RES, R.drawable.bg_1);
	}
    /**
     * The key is free, so it can overwrite entries the named setters use; for example
     * setBoolean("sound", true) has the same effect as setSound(true).
     */
    public void setBoolean(String key, boolean val) {
        SharedPreferences.Editor edit = getPrefsEditor();
        edit.putBoolean(key, val);
        edit.commit();
    }
}
