/*
 * Lets the user pick a location on a map and returns it to the calling activity. onCreate reads an
 * API key from the app's manifest meta-data to set up Places, stores the incoming
 * latitude/longitude extras, and starts loading the map asynchronously. Once the map is ready, the
 * camera jumps to the user's first known location, and a place picked in the search dialog moves
 * the camera there. On confirm, the camera's current center and the searched place's name (or an
 * empty string) are sent back with RESULT_OK. The map field stays null until the async callback
 * runs, and both the search-location and confirm actions check it first.
 */
package com.dravitro.futplayersapp.ui.activityV2.match;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.google.PlaceResult;
import com.dravitro.futplayersapp.ui.dialogv2.DialogSearchPlaceV2;

public class AJMatchMapV2 extends FragmentActivity {

    private TextView etPlace;
    /**
     * Null until the getMapAsync callback in loadMap assigns it.
     */
    private GoogleMap map;
    /**
     * Last place chosen in the search dialog, or null if none was chosen; only its name is
     * returned on confirm.
     */
    private PlaceResult place;
    private LatLng position;
    /**
     * Becomes true after the first location fix, so later fixes stop pulling the camera back while
     * the user pans.
     */
    private boolean isRefreshMap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_ajmatch_map_v2);

        ApplicationInfo ai = null;
        // Asks for GET_META_DATA so that ai.metaData holds the manifest's meta-data entries,
        // including the key read below.
        try {
            ai = getApplicationContext().getPackageManager()
                    .getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String apiKeyAutocomplete = ai.metaData.getString("keyGoogleMapAutocomplete");
        // Places is set up once per process; an activity created again skips initialize and only
        // creates a client.
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKeyAutocomplete);
        }
        Places.createClient(this);

        // Bundle.getDouble returns 0.0 for a missing key, so absent extras give the point (0, 0).
        position = new LatLng(getIntent().getExtras().getDouble("latitude"),
                getIntent().getExtras().getDouble("longitude"));

        loadMap();

        etPlace = findViewById(R.id.etPlace);
        // Tapping the place field opens the search dialog instead of taking typed input.
        etPlace.setOnClickListener((view) -> {
            DialogSearchPlaceV2 dialogSearchPlace = new DialogSearchPlaceV2(this, new DialogSearchPlaceV2.OnFinish() {
                @Override
                public void onFinish(PlaceResult result) {
                    // A null result means the dialog closed without a choice, so place, the field
                    // text and the camera are left as they were.
                    if (result != null) {
                        place = result;
                        etPlace.setText(place.getName());
                        LatLng placePosition = new LatLng(place.getGeometry().getLocation().getLat(),
                                place.getGeometry().getLocation().getLng());
                        // Zoom 16 is closer than the zoom 12 used for the first location fix,
                        // since a searched place is a specific spot.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(placePosition, 16));
                    }
                }
            });
            dialogSearchPlace.show(getSupportFragmentManager(), "dialogSearchPlace");
        });
    }

    private void loadMap(){
        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.clienteMapa);
        mapFragment.getMapAsync((googleMap) -> {
            map = googleMap;
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            // The my-location layer is enabled only with fine location permission; with coarse
            // only or none it stays off and no location fixes arrive.
            map.setMyLocationEnabled(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            // The built-in button is hidden; search_location does the same centering, at zoom 16.
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);

            // Center on the user's location only the first time it is known
            map.setOnMyLocationChangeListener((location) -> {
                if (location == null) {
                    return;
                }
                if (isRefreshMap) {
                    return;
                }
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()), 12));
                isRefreshMap = true;
            });
        });
    }

    /**
     * Centers on the current location fix at zoom 16, shows the GPS message when there is no fix
     * yet, and does nothing before the map has loaded.
     */
    public void search_location(View view){
        GoogleMap googleMap = this.map;
        if (googleMap != null) {
            if (googleMap.getMyLocation() != null) {
                LatLng myPosition = new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude());
                CameraPosition cameraPosition = (new CameraPosition.Builder()).target(myPosition).zoom(16).build();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                map.moveCamera(cameraUpdate);
            } else {
                Toast.makeText(this, getString(R.string.message_gps), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onClickConfirmNewUbication(View view){
        dialogConfirmUbication();
    }

    public void onClickCancel(View view){
        finish();
    }

    /**
     * Returns the camera center rather than a marker, so the chosen point is wherever the map was
     * left, whether by panning, a search or the first fix.
     */
    private void dialogConfirmUbication(){
        if (map == null) {
            return;
        }
        LatLng target = new LatLng(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
        Intent intent = new Intent();
        intent.putExtra("latitude", target.latitude);
        intent.putExtra("longitude", target.longitude);
        PlaceResult selectedPlace = this.place;
        // An empty string signals that no place was searched; AJMatchUpdateV2 then keeps its old
        // place name.
        intent.putExtra("namePlace", selectedPlace == null ? "" : selectedPlace.getName());
        setResult(RESULT_OK, intent);
        finish();
    }
}
