// Stand-in for Google Maps' Marker: a marker on a GoogleMap, made from its MarkerOptions.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }
}
