/*
 * Plain bean for one place result: its name, formatted address and PlaceGeometry. The snake_case
 * field names match JSON keys, so a reflective mapper such as Gson can fill the fields by name.
 */
package com.dravitro.futplayersapp.entity.google;

public class PlaceResult {

    public String getFormatted_address() {
        return formatted_address;
    }

    public PlaceGeometry getGeometry() {
        return geometry;
    }

    public String getName() {
        return name;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public void setGeometry(PlaceGeometry geometry) {
        this.geometry = geometry;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    private String formatted_address;
    private PlaceGeometry geometry;
}
