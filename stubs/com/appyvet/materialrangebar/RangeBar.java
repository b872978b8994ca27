// Stand-in for material-range-bar's RangeBar: ticks from android:min to android:max in steps of
// android:stepSize (0 to 10 by 1 when unset), a left pin on the first tick and a right pin on the
// last, each drawn with its value. Dragging moves the nearer pin to the nearest tick (never past
// the other) and reports both pins' indices and values to the listener.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

public class RangeBar extends View {
    public interface OnRangeBarChangeListener {
        void onTouchStarted(RangeBar rangeBar);

        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue,
                                   String rightPinValue);

        void onTouchEnded(RangeBar rangeBar);
    }

    // Ascending attribute ids, as obtainStyledAttributes needs them.
    private static final int[] ATTRS = {android.R.attr.max, android.R.attr.stepSize, android.R.attr.min};
    private final float tickStart, tickEnd, tickInterval, density;
    private final int tickCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int leftIndex, rightIndex;
    private boolean movingLeft;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range comes from the framework attributes android:max, android:stepSize and
        // android:min, read by their position in ATTRS; the library's own RangeBar reads its own
        // tick start, end and interval attributes instead, so a layout that sets only those gets
        // the 0 to 10 default here.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        tickEnd = a.getFloat(0, 10);
        tickInterval = a.getFloat(1, 1);
        tickStart = a.getFloat(2, 0);
        a.recycle();
        tickCount = (int) Math.floor((tickEnd - tickStart) / tickInterval + 1e-4) + 1;
        rightIndex = tickCount - 1;
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    private String value(int index) {
        return new BigDecimal(Float.toString(tickInterval)).multiply(BigDecimal.valueOf(index))
                .add(new BigDecimal(Float.toString(tickStart))).stripTrailingZeros().toPlainString();
    }

    private float margin() {
        return 16 * density;
    }

    private float tickX(int index) {
        return margin() + (tickCount < 2 ? 0 : index * (getWidth() - 2 * margin()) / (tickCount - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 0.7f;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(tickX(0), y, tickX(tickCount - 1), y, paint);
        paint.setColor(0xFF009688);
        canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, paint);
        for (int index : new int[]{leftIndex, rightIndex}) {
            canvas.drawCircle(tickX(index), y, 8 * density, paint);
            canvas.drawText(value(index), tickX(index), y - 14 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float step = tickCount < 2 ? 1 : (getWidth() - 2 * margin()) / (tickCount - 1);
        int index = Math.max(0, Math.min(tickCount - 1, Math.round((event.getX() - margin()) / step)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                movingLeft = index < leftIndex || Math.abs(index - leftIndex) < Math.abs(index - rightIndex);
                if (listener != null) listener.onTouchStarted(this);
                // and the pin moves at once, as on a drag
            case MotionEvent.ACTION_MOVE:
                int left = movingLeft ? Math.min(index, rightIndex) : leftIndex;
                int right = movingLeft ? rightIndex : Math.max(index, leftIndex);
                if (left != leftIndex || right != rightIndex) {
                    leftIndex = left;
                    rightIndex = right;
                    invalidate();
                    if (listener != null) listener.onRangeChangeListener(this, left, right, value(left), value(right));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onTouchEnded(this);
                return true;
        }
        return true;
    }
}
