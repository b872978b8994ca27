/*
 * Lets the user pick a country and then one of its cities from two linked spinners. initComponent
 * loads every country through DCountry and sets a listener that reloads the city spinner through
 * DCity whenever a different country is chosen. cityCountryId records which country the current
 * lstCity belongs to, and that avoids needless reloads. The second constructor also preselects a
 * given city through loadComponent. Accept passes the selected Country and City to the callback
 * and closes the dialog.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DCity;
import com.dravitro.futplayersapp.data.DCountry;
import com.dravitro.futplayersapp.entity.City;
import com.dravitro.futplayersapp.entity.Country;
import com.dravitro.futplayersapp.util.GenericSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogCity extends Dialog {

    private OnCountryAndCity onCountryAndCity;
    private Context context;
    private Spinner spCountry, spCity;
    private List<Country> lstCountry = new ArrayList<>();
    private List<City> lstCity = new ArrayList<>();
    /**
     * Positions to select. Both stay 0, the first entry, when no match is found.
     */
    private int countryIndex = 0, cityIndex = 0;
    /**
     * Id of the country whose cities are in lstCity. It starts null, so the first selection event
     * always loads a city list.
     */
    private Long cityCountryId;

    public DialogCity(Context context, OnCountryAndCity onCountryAndCity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_city);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.onCountryAndCity = onCountryAndCity;
        initComponent();
    }

    public DialogCity(Context context, City city, OnCountryAndCity onCountryAndCity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_city);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.onCountryAndCity = onCountryAndCity;
        initComponent();
        loadComponent(city);
    }

    /**
     * Finds the city's country by id and loads that country's cities directly. Example: country
     * ids [3, 7, 9] and a city with countryId 7 give countryIndex 1, and lstCity holds country 7's
     * cities. If no id matches, the index stays 0 and the listener loads the first country's
     * cities instead.
     */
    private void loadComponent(final City city) {
        countryIndex = 0;
        cityIndex = 0;
        for (int i = 0; i < lstCountry.size(); i++) {
            // Compares as long values, so two equal ids held in different Long objects still
            // match.
            if (lstCountry.get(i).getId().longValue() == city.getCountryId()) {
                countryIndex = i;
                lstCity = new DCity(context).getListByCountry(lstCountry.get(i).getId());
                // Setting this before setSelection is what lets the listener recognise the country
                // as already loaded.
                cityCountryId = lstCountry.get(i).getId();
                spCity.setAdapter(new GenericSpinnerAdapter(context, R.layout.item_spinner,
                        R.layout.item_spinner_dropdown, lstCity));
                break;
            }
        }
        // Selecting the country fires the listener below, which skips the reload when lstCity
        // already belongs to that country, so the city selected below is not reset.
        spCountry.setSelection(countryIndex);
        // Select the city once the city adapter has been populated
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Looks up the city by id in the list as it is when the delay ends. With no match,
                // cityIndex stays 0 and the first city is selected.
                for (int j = 0; j < lstCity.size(); j++) {
                    if (lstCity.get(j).getId().longValue() == city.getId().longValue()) {
                        cityIndex = j;
                        break;
                    }
                }
                spCity.setSelection(cityIndex);
            }
        }, 100);
    }

    /**
     * Country data is loaded before the adapter is created, so the spinner starts with the full
     * country list.
     */
    private void initComponent() {
        final DCity dCity = new DCity(context);
        lstCountry = new DCountry(context).getList();
        spCountry = findViewById(R.id.cityCountry);
        spCity = findViewById(R.id.cityPlace);
        spCountry.setAdapter(new GenericSpinnerAdapter(context, R.layout.item_spinner, R.layout.item_spinner_dropdown, lstCountry));
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                // Takes the Country from the selected row view's tag, not from the adapter
                // position.
                Country country = (Country) view.getTag();
                // When cityCountryId is still null, equals returns false, so the first event goes
                // on and loads cities.
                if (country.getId().equals(cityCountryId)) {
                    return;
                }
                cityCountryId = country.getId();
                lstCity = dCity.getListByCountry(country.getId());
                // A new adapter replaces the old one, so the city selection moves back to the
                // start of the new list.
                spCity.setAdapter(new GenericSpinnerAdapter(context, R.layout.item_spinner, R.layout.item_spinner_dropdown, lstCity));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        DialogCity.this.findViewById(R.id.alertAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItem gives null for an empty spinner. A country with no cities
                // therefore reaches the callback with a null city.
                Country country = (Country) spCountry.getSelectedItem();
                City city = (City) spCity.getSelectedItem();
                onCountryAndCity.onCountryAndCity(country, city);
                DialogCity.this.dismiss();
            }
        });
    }

    /**
     * Receives the chosen country and city when Accept is pressed.
     */
    public interface OnCountryAndCity {
        void onCountryAndCity(Country country, City city);
    }

}
