// Stand-in for the Spotlight tutorial library: start() lays an overlay over the activity's decor
// view that dims the screen around each target in turn, its spot opening over the set duration
// with the set interpolator, and shows the target's title and description beside it. A tap moves
// to the next target; after the last the overlay removes itself and the ended listener is called.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Spotlight {
    public interface OnSpotlightStartedListener {
        void onStarted();
    }

    public interface OnSpotlightEndedListener {
        void onEnded();
    }

    private final Activity activity;
    private long duration = 1000L;
    private TimeInterpolator animation = new LinearInterpolator();
    private SimpleTarget[] targets = {};
    private OnSpotlightStartedListener startedListener;
    private OnSpotlightEndedListener endedListener;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(SimpleTarget... targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setOnSpotlightStartedListener(OnSpotlightStartedListener listener) {
        startedListener = listener;
        return this;
    }

    public Spotlight setOnSpotlightEndedListener(OnSpotlightEndedListener listener) {
        endedListener = listener;
        return this;
    }

    public void start() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Overlay overlay = new Overlay(activity);
        decor.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (startedListener != null) startedListener.onStarted();
        show(decor, overlay, 0);
    }

    private void show(ViewGroup decor, Overlay overlay, int index) {
        if (index == targets.length) {
            decor.removeView(overlay);
            if (endedListener != null) endedListener.onEnded();
            return;
        }
        overlay.show(decor, targets[index]);
        // A tap moves straight on to the next target, or removes the overlay after the last one,
        // with no closing animation. The Spotlight library instead first shrinks the current spot
        // over the set duration and only then moves on.
        overlay.setOnClickListener(v -> show(decor, overlay, index + 1));
    }

    private class Overlay extends FrameLayout {
        private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final LinearLayout texts;
        private final TextView title, description;
        private float x, y, radius;

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            dim.setColor(0xCC000000);
            path.setFillType(Path.FillType.EVEN_ODD);
            texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            texts.setPadding(padding, padding, padding, padding);
            title = text(context, 22);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            description = text(context, 16);
            addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        private TextView text(Context context, float size) {
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setTextSize(size);
            texts.addView(text);
            return text;
        }

        void show(ViewGroup decor, SimpleTarget target) {
            int[] origin = new int[2];
            decor.getLocationOnScreen(origin);
            PointF point = target.point();
            x = point.x - origin[0];
            y = point.y - origin[1];
            title.setText(target.title);
            description.setText(target.description);
            // The text goes below the spot in the upper half of the screen and above it in the lower.
            boolean below = decor.getHeight() == 0 || y < decor.getHeight() / 2f;
            LayoutParams params = (LayoutParams) texts.getLayoutParams();
            params.gravity = below ? Gravity.TOP : Gravity.BOTTOM;
            params.topMargin = below ? (int) (y + target.radius) : 0;
            params.bottomMargin = below ? 0 : (int) (decor.getHeight() - y + target.radius);
            texts.setLayoutParams(params);
            ValueAnimator open = ValueAnimator.ofFloat(0f, target.radius).setDuration(duration);
            open.setInterpolator(animation);
            open.addUpdateListener(a -> {
                radius = (float) a.getAnimatedValue();
                invalidate();
            });
            open.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addCircle(x, y, radius, Path.Direction.CW);
            canvas.drawPath(path, dim);
        }
    }
}
