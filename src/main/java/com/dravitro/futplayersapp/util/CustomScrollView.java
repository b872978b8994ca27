/*
 * A ScrollView that stops intercepting touches landing inside a registered MapView, so gestures
 * there reach the map instead of scrolling the page. Outside the map, or while no map is set,
 * scrolling works as usual.
 */
package com.dravitro.futplayersapp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.google.android.gms.maps.MapView;

public class CustomScrollView extends ScrollView {
    private MapView mapView;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Verificar si el evento táctil ocurrió dentro del MapView
        if (mapView != null && checkIfTouchIsInside(ev, mapView)) {
            return false; // Permitir que el MapView maneje el evento táctil
        }
        return super.onInterceptTouchEvent(ev); // Permitir que ScrollView maneje la interceptación
    }

    /**
     * getLocationOnScreen and getRawX/getRawY are both in screen pixels, so no offset conversion
     * is needed. Edges are excluded: with the view at (100, 200) sized 300 by 150, a touch at
     * (250, 260) is inside and one at x 100 is not.
     */
    private boolean checkIfTouchIsInside(MotionEvent ev, android.view.View view) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewX = viewLocation[0];
        int viewY = viewLocation[1];
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        float touchX = ev.getRawX();
        float touchY = ev.getRawY();

        return touchX > viewX && touchX < viewX + viewWidth && touchY > viewY && touchY < viewY + viewHeight;
    }

    /**
     * Until this is called, mapView stays null and every touch follows the normal ScrollView path.
     */
    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }
}
