/*
 * Wraps one location; getLocation returns null until the field is assigned.
 */
package com.dravitro.futplayersapp.entity.google;

public class PlaceGeometry {

    public PlaceLocation getLocation() {
        return location;
    }

    private PlaceLocation location;
}
