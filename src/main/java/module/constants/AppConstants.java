/*
 * Holds fixed lookup tables of drawable resource ids for selectable themes, plus two string
 * identifiers. Each array is public, static and final, but final only fixes the array reference,
 * so any caller can still overwrite individual elements.
 */
package module.constants;

import com.l2.wheelscreenlock.R;

public class AppConstants {
    /**
     * Twenty background drawables, ordered so that bg_1 sits at index 0. Theme number n therefore
     * maps to index n-1, and any index outside 0 to 19 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] themes = {
            R.drawable.bg_1, R.drawable.bg_2,
            R.drawable.bg_3, R.drawable.bg_4,
            R.drawable.bg_5, R.drawable.bg_6,
            R.drawable.bg_7, R.drawable.bg_8,
            R.drawable.bg_9, R.drawable.bg_10,
            R.drawable.bg_11, R.drawable.bg_12,
            R.drawable.bg_13, R.drawable.bg_14,
            R.drawable.bg_15, R.drawable.bg_16,
            R.drawable.bg_17, R.drawable.bg_18,
            R.drawable.bg_19, R.drawable.bg_20,
    };

    /**
     * Twenty wheel drawables, the same length as themes, so any index valid for one array is also
     * valid for the other.
     */
    public static final int[] themes_wheel = {
            R.drawable.theme_wheel1,
            R.drawable.theme_wheel2,
            R.drawable.theme_wheel3,
            R.drawable.theme_wheel4,
            R.drawable.theme_wheel5,
            R.drawable.theme_wheel6,
            R.drawable.theme_wheel7,
            R.drawable.theme_wheel8,
            R.drawable.theme_wheel9,
            R.drawable.theme_wheel10,
            R.drawable.theme_wheel11,
            R.drawable.theme_wheel12,
            R.drawable.theme_wheel13,
            R.drawable.theme_wheel14,
            R.drawable.theme_wheel15,
            R.drawable.theme_wheel16,
            R.drawable.theme_wheel17,
            R.drawable.theme_wheel18,
            R.drawable.theme_wheel19,
            R.drawable.theme_wheel20,
    };

    /**
     * Twenty pin drawables with theme_pin1 at index 0, following the same ordering as the other
     * two arrays.
     */
    public static final int[] themes_pin = {
            R.drawable.theme_pin1,
            R.drawable.theme_pin2,
            R.drawable.theme_pin3,
            R.drawable.theme_pin4,
            R.drawable.theme_pin5,
            R.drawable.theme_pin6,
            R.drawable.theme_pin7,
            R.drawable.theme_pin8,
            R.drawable.theme_pin9,
            R.drawable.theme_pin10,
            R.drawable.theme_pin11,
            R.drawable.theme_pin12,
            R.drawable.theme_pin13,
            R.drawable.theme_pin14,
            R.drawable.theme_pin15,
            R.drawable.theme_pin16,
            R.drawable.theme_pin17,
            R.drawable.theme_pin18,
            R.drawable.theme_pin19,
            R.drawable.theme_pin20,
    };
    /**
     * Two String constants declared in one statement, both public static final.
     */
    public static final String APP_ID="YOUR_APP_ID", DEVELOPER_ID="YOUR_DEVELOPER_ID";
}
