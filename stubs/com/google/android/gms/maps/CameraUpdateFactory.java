// Stand-in for Google Maps' CameraUpdateFactory: builds camera moves to a point, a zoom, a
// position, or bounds fitted into a view of the given size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(camera -> new CameraPosition.Builder().target(latLng).zoom(camera.zoom).build());
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoom).build());
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(camera -> position);
    }

    /**
     * Centres the bounds at the largest zoom (up to 21) at which they fit in width x height less
     * the padding on each side; at zoom z the Web Mercator world is 256 * 2^z pixels across. A
     * view with no room left keeps the current zoom.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(camera -> {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            double lngFraction = (ne.longitude - sw.longitude) / 360;
            double latFraction = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
            double zoom = Math.min(log2((width - 2.0 * padding) / 256 / lngFraction),
                    log2((height - 2.0 * padding) / 256 / latFraction));
            LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            boolean room = width > 2 * padding && height > 2 * padding;
            return new CameraPosition.Builder().target(center)
                    .zoom(room ? (float) Math.max(0, Math.min(21, zoom)) : camera.zoom).build();
        });
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
