// Stand-in for Motion's ParallaxImageView: an ImageView that, while registered, follows the
// device's tilt from the rotation-vector sensor, shifting up to 5% of its size (scaled up 10% so
// no edge shows). Without that sensor, as here, it stays still.
package com.nvanbenschoten.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ParallaxImageView extends ImageView implements SensorEventListener {
    private static final float SHIFT = 0.05f;

    public ParallaxImageView(Context context) {
        super(context);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SensorManager sensors() {
        return (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerSensorManager() {
        Sensor sensor = sensors() == null ? null : sensors().getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) sensors().registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void unregisterSensorManager() {
        if (sensors() != null) sensors().unregisterListener(this);
        setScaleX(1);
        setScaleY(1);
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9], orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // A quarter turn of roll or pitch moves the picture the whole SHIFT.
        float quarter = (float) (Math.PI / 2);
        setScaleX(1 + 2 * SHIFT);
        setScaleY(1 + 2 * SHIFT);
        setTranslationX(Math.max(-1, Math.min(1, orientation[2] / quarter)) * SHIFT * getWidth());
        setTranslationY(Math.max(-1, Math.min(1, orientation[1] / quarter)) * SHIFT * getHeight());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
