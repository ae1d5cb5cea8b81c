// Stand-in for the antistatic.spinnerwheel library, which no registry here serves: only what this app calls.
package antistatic.spinnerwheel;

/** Told once for every item the wheel moves. */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
