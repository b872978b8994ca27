package com.dravitro.futplayersapp.entity.google;

import java.util.List;

/**
 * The answer of the Places text search; Gson fills it from the JSON "results" array.
 */
public class PlaceGoogle {

    public List<PlaceResult> getResults() {
        return results;
    }

    private List<PlaceResult> results;
}
