// Stand-in for Places' Place: a place with the fields that were asked for (null for the rest).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * Serializable with a public constructor here, while the real Place is an abstract Parcelable
 * class.
 */
public final class Place implements Serializable {
    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG, ADDRESS_COMPONENTS
    }

    private final String id;
    private final String name;
    private final double[] latLng;
    private final AddressComponents addressComponents;

    public Place(String id, String name, LatLng latLng, AddressComponents addressComponents) {
        this.id = id;
        this.name = name;
        this.latLng = latLng == null ? null : new double[]{latLng.latitude, latLng.longitude};
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng == null ? null : new LatLng(latLng[0], latLng[1]);
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
