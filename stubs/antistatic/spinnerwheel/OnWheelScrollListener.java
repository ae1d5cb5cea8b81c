// Stand-in for the antistatic.spinnerwheel library, which no registry here serves: only what this app calls.
package antistatic.spinnerwheel;

/** Told when a drag or a scroll() of the wheel starts and when it ends. */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
