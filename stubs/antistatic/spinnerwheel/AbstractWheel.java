// Stand-in for the antistatic.spinnerwheel library, which no registry here serves: only what this app calls.
package antistatic.spinnerwheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

/**
 * A wheel of items that turns by whole items, item by item, telling its listeners of each change
 * and of the start and end of each scroll.
 */
public abstract class AbstractWheel extends View {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private NumericWheelAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private Interpolator interpolator = new LinearInterpolator();
    private ValueAnimator animator;
    /** Items turned since the current scroll started. */
    private int turned;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidate();
    }

    protected NumericWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Past either end a cyclic wheel wraps round; any other stops at the end. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // A non-cyclic wheel here clamps an index past either end to that end; the antistatic
        // library leaves the current item unchanged for such an index.
        index = cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidate();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Turns the wheel by itemsToScroll items over time milliseconds, eased by the interpolator. */
    public void scroll(final int itemsToScroll, int time) {
        if (animator != null) {
            animator.end();
        }
        startScrolling();
        animator = ValueAnimator.ofFloat(0, itemsToScroll);
        animator.setDuration(time);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                turnTo(Math.round((Float) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                turnTo(itemsToScroll);
                finishScrolling();
            }
        });
        animator.start();
    }

    protected void startScrolling() {
        turned = 0;
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    /** Steps one item at a time until target items are turned since the scroll started. */
    protected void turnTo(int target) {
        while (turned != target) {
            int step = turned < target ? 1 : -1;
            turned += step;
            setCurrentItem(currentItem + step);
        }
    }

    protected void finishScrolling() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }
}
