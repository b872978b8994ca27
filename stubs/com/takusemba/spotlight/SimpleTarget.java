// Stand-in for the Spotlight library's SimpleTarget: a point on the screen (a view's centre, taken
// when its turn comes, or screen coordinates), the spot's radius, and a title and description.
package com.takusemba.spotlight;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;

public class SimpleTarget {
    final View view;
    final PointF point;
    final float radius;
    final CharSequence title, description;

    private SimpleTarget(Builder builder) {
        view = builder.view;
        point = builder.point;
        radius = builder.radius;
        title = builder.title;
        description = builder.description;
    }

    /** The spot's centre in screen coordinates. */
    PointF point() {
        if (view == null) return point;
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new PointF(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    public static class Builder {
        private View view;
        private PointF point = new PointF();
        private float radius = 100f;
        private CharSequence title, description;

        public Builder(Activity activity) {
        }

        public Builder setPoint(View view) {
            this.view = view;
            return this;
        }

        public Builder setPoint(float x, float y) {
            view = null;
            point = new PointF(x, y);
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public SimpleTarget build() {
            return new SimpleTarget(this);
        }
    }
}
