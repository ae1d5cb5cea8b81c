// Stand-in for the antistatic.spinnerwheel library, which no registry here serves: only what this app calls.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/** A wheel that shows its current item and turns one item for each item height dragged up or down. */
public class WheelVerticalView extends AbstractWheel {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                context.getResources().getDisplayMetrics()));
    }

    private float getItemHeight() {
        return paint.getTextSize() * 1.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 1.5f), widthMeasureSpec),
                resolveSize((int) (getItemHeight() * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0x99000000);
        if (getViewAdapter() != null) {
            float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f;
            // Only the current item is drawn; the library's wheel also shows the items around it.
            canvas.drawText(getViewAdapter().getItemText(getCurrentItem()).toString(), getWidth() / 2f, y, paint);
        }
    }

    /** Dragging up turns to the following items, dragging down to the ones before. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            startScrolling();
            return true;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            // Turns only by the dragged distance; the library's wheel also flings on after
            // release, which this stub never does.
            turnTo((int) ((downY - event.getY()) / getItemHeight()));
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                finishScrolling();
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            finishScrolling();
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }
}
