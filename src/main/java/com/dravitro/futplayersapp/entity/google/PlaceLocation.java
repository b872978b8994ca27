/*
 * Latitude and longitude pair; both read 0.0 until the fields are assigned.
 */
package com.dravitro.futplayersapp.entity.google;

public class PlaceLocation {

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    private double lat;
    private double lng;
}
