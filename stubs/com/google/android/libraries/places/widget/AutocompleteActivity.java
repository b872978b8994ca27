// Stand-in for Places' autocomplete screen: a search field over the city table (stubs.CityTable)
// and the list of the cities whose "name, country" contains the typed text, accents and case
// aside. Picking one finishes with RESULT_OK and the Place (with the fields asked for); a table
// that can't be read finishes with RESULT_ERROR and a Status.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubs.CityTable;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
    private static final int INTERNAL_ERROR = 8;

    private final List<CityTable.City> shown = new ArrayList<>();
    private List<CityTable.City> cities;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            cities = CityTable.all();
        } catch (IOException e) {
            setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, new Status(INTERNAL_ERROR, e.getMessage())));
            finish();
            return;
        }
        EditText query = new EditText(this);
        query.setHint(android.R.string.search_go);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, toPlace(shown.get(position))));
            finish();
        });
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString());
            }
        });
        show("");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query);
        layout.addView(list);
        setContentView(layout);
    }

    private void show(String text) {
        shown.clear();
        adapter.clear();
        for (CityTable.City city : cities) {
            if (fold(city.name + ", " + city.country).contains(fold(text.trim()))) {
                shown.add(city);
                adapter.add(city.name + ", " + city.country);
            }
        }
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    @SuppressWarnings("unchecked")
    private Place toPlace(CityTable.City city) {
        List<Place.Field> fields = (List<Place.Field>) getIntent().getSerializableExtra(Autocomplete.EXTRA_FIELDS);
        // ADDRESS stays null even when it is asked for, and the id is the city table's number as
        // text, whereas the real screen fills the address and gives a Places place ID.
        return new Place(fields.contains(Place.Field.ID) ? String.valueOf(city.id) : null,
                fields.contains(Place.Field.NAME) ? city.name : null,
                fields.contains(Place.Field.LAT_LNG) ? new LatLng(city.lat, city.lng) : null,
                fields.contains(Place.Field.ADDRESS_COMPONENTS) ? new AddressComponents(Arrays.asList(
                        new AddressComponent(city.name, Arrays.asList("locality", "political")),
                        new AddressComponent(city.country, Arrays.asList("country", "political")))) : null);
    }
}
