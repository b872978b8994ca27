// Stand-in for travijuu's NumberPicker: "-", the value and "+" in a row; the buttons step the value
// by one, kept between android:min and android:max (0 and 999 when unset).
package com.travijuu.numberpicker.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every value passed to setValue, button steps included, is clamped into min..max, and the picker
 * starts at min. If min is above max, the value always stays at min.
 */
public class NumberPicker extends LinearLayout {
    // Ascending attribute ids, as obtainStyledAttributes needs them.
    private static final int[] ATTRS = {android.R.attr.max, android.R.attr.min};
    private final int min, max;
    private final TextView display;
    private int value;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        max = a.getInt(0, 999);
        min = a.getInt(1, 0);
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(button(context, "-", -1));
        display = new TextView(context);
        display.setGravity(Gravity.CENTER);
        display.setMinEms(2);
        addView(display);
        addView(button(context, "+", 1));
        setValue(min);
    }

    private Button button(Context context, String label, int step) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(v -> setValue(value + step));
        return button;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(min, Math.min(max, value));
        display.setText(String.valueOf(this.value));
    }
}
