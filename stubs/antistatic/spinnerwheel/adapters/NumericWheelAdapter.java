// Stand-in for the antistatic.spinnerwheel library, which no registry here serves: only what this app calls.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

/** The numbers from min to max, one item each. */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        // Any index gives a number here; the library returns null outside its range.
        return String.valueOf(minValue + index);
    }
}
