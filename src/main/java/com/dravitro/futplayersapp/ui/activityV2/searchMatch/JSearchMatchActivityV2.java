/*
 * Shows a map search for matches and friendly games (pichangas) around a chosen city. The user
 * picks a city through Places autocomplete and a gender and game type through dialogs; the search
 * button sends these with an origin point to TaskGetMatchs. Each returned match and pichanga
 * becomes a marker, and two maps link each marker back to its entity. Tapping a marker fetches the
 * full record and shows a detail dialog, and on join the code checks membership and age before
 * opening the matching dashboard. Location permission, requested through Dexter, drives a one-time
 * camera centering from LocationManager and enables the map's location layer, which supplies the
 * search origin.
 */
package com.dravitro.futplayersapp.ui.activityV2.searchMatch;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.entity.Country;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.WsHistoryUnified;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.match.TaskGetMatch;
import com.dravitro.futplayersapp.task.match.TaskGetMatchs;
import com.dravitro.futplayersapp.task.pichanga.TaskGetPichanga;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogFriendlyList;
import com.dravitro.futplayersapp.ui.dialogv2.DialogGenderV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogMatchList;
import com.dravitro.futplayersapp.ui.dialogv2.DialogSearchFriendlyV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogSearchMatchV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogTypeGameV2;
import com.dravitro.futplayersapp.util.JFunctions;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the search criteria, the latest results and the marker lookups, all filled by asynchronous
 * callbacks (map ready, dialogs, tasks, location) that can arrive in any order.
 */
public class JSearchMatchActivityV2 extends BaseActivity {

    private LocationManager locationManager;
    /**
     * Passed to requestLocationUpdates as milliseconds and meters; they only matter until the
     * first fix, because the listener removes itself then.
     */
    private static final long MIN_TIME = 400;
    private static final float MIN_DISTANCE = 1000;

    private EditText etCity;
    private EditText etGender;
    private EditText etGameType;
    private Player player;
    /**
     * Last position reported by the map's location layer; while it is still null, updateMatchs
     * falls back to the player's city coordinates.
     */
    private LatLng latLng;

    /**
     * Google place id of the selected city; an empty string means no city is chosen and
     * updateMatchs refuses to search. It starts from the stored player and is replaced by a
     * successful autocomplete pick.
     */
    private String cityId = "";
    /**
     * Set only by the picker dialog callbacks; while either of these is null, the search is
     * blocked.
     */
    private Classifier gender;
    private Classifier gametype;
    /**
     * Replaced as a whole on each successful search; the marker click handler scans these lists
     * for entries that share the tapped marker's coordinates.
     */
    private List<Match> lstMatches = new ArrayList<>();
    private List<Pichanga> lstPichangas = new ArrayList<>();
    private GoogleMap map;
    private MapFragment mapView;
    /**
     * Links each marker added in loadMatches to its entity, so the click handler can tell which
     * kind of marker was tapped.
     */
    private Map<Marker, Match> mapMatch = new HashMap<>();
    private Map<Marker, Pichanga> mapPichanga = new HashMap<>();
    private Country country;
    /**
     * Kept as fields so the join callback can dismiss the same dialog that invoked it.
     */
    private DialogSearchMatchV2 dialogMatch;
    private DialogSearchFriendlyV2 dialogFriendly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_match_v2);
        // Reads the Places API key from the application's manifest meta-data.
        ApplicationInfo appInfo = null;
        try {
            appInfo = getApplicationContext().getPackageManager()
                    .getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String apiKey = appInfo.metaData.getString("keyGoogleMapAutocomplete");
        // The guard keeps Places from being initialized twice in the same process; initialization
        // must happen before the autocomplete intent is built.
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKey);

        }
        // initDialogs must run before the last line of onCreate, because it is what assigns
        // etCity.
        initToolbar();
        initMap();
        initDialogs();
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMatchs();
            }
        });
        // The permission check is asynchronous, so the location manager and the location layer are
        // set up later, in its callback.
        initLocation();
        // The player loaded from local storage supplies the default city and the fallback search
        // origin.
        player = new DPlayer(this).get();
        cityId = player.getCityGoogleId();
        etCity.setText(player.getNameCityGoogle());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, the task is also removed from the recent-apps list.
        finishAndRemoveTask();
    }

    @Override
    protected void onDestroy() {
        // locationManager is assigned only after the permissions were granted, hence the null
        // check; removing the listener stops it from outliving the activity.
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    private void showAutocomplete() {
        // ADDRESS_COMPONENTS is requested so the country name can be read from the result; the
        // REGIONS type filter limits suggestions to region-type places such as cities. Request
        // code 100 is matched in onActivityResult.
        List<Place.Field> fields = Arrays.asList(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.ADDRESS,
                Place.Field.LAT_LNG,
                Place.Field.ADDRESS_COMPONENTS);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .setTypeFilter(TypeFilter.REGIONS)
                .build(this);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the current selection unchanged.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                String nCountry = "";
                // Every component is scanned and the last one typed "country" wins; for example, a
                // place named "Lima" with a country component "Peru" gives the text "Lima, Peru".
                // With no country component, only the place name is shown.
                for (AddressComponent component : place.getAddressComponents().asList()) {
                    if (component.getTypes().contains("country")) {
                        nCountry = ", " + component.getName();
                    }
                }
                etCity.setText(place.getName() + nCountry);
                // cityId is replaced only on success, so the displayed text and the id stay in
                // step.
                cityId = place.getId();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // On an autocomplete error, the status message is shown as a toast and the
                // selection is kept.
                Status status = Autocomplete.getStatusFromIntent(data);
                Toast.makeText(this, "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds the three criteria fields; clicking any of them opens a picker rather than letting the
     * user type.
     */
    private void initDialogs() {
        etCity = findViewById(R.id.city);
        etCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAutocomplete();
            }
        });
        etGender = findViewById(R.id.gender);
        etGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogGenderV2(JSearchMatchActivityV2.this, new DialogGenderV2.OnGender() {
                    @Override
                    public void onGender(Classifier gender) {
                        etGender.setText(gender.getName());
                        // The chosen Classifier is stored both as the view tag and in the field;
                        // updateMatchs reads only the field.
                        etGender.setTag(gender);
                        JSearchMatchActivityV2.this.gender = gender;
                    }
                }).show();
            }
        });
        etGameType = findViewById(R.id.gameType);
        etGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogTypeGameV2(JSearchMatchActivityV2.this, new DialogTypeGameV2.OnTypeGame() {
                    @Override
                    public void onTypeGame(Classifier typeGame) {
                        etGameType.setText(typeGame.getName());
                        etGameType.setTag(typeGame);
                        JSearchMatchActivityV2.this.gametype = typeGame;
                    }
                }).show();
            }
        });
    }

    private void initMap() {
        // The platform map fragment delivers the map asynchronously, so map stays null until
        // onMapReady runs; loadMatches and the location listener rely on it being set.
        mapView = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap mMap) {
                map = mMap;

                // The location layer is enabled here only if a location permission is already
                // held when the map becomes ready; otherwise initLocation enables it once granted.
                if (ActivityCompat.checkSelfPermission(JSearchMatchActivityV2.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(JSearchMatchActivityV2.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // initLocation enables the same layer after permission is granted, so
                    // whichever of the two callbacks finishes last turns it on.
                    map.setMyLocationEnabled(true);
                }
                // Each fix overwrites latLng, so the search origin follows the device for as long
                // as the layer runs.
                map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                    @Override
                    public void onMyLocationChange(Location location) {
                        if (location == null)
                            return;
                        latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    }
                });

                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // The match map is checked first and then the pichanga map; a marker found
                        // in neither only gets the default marker behaviour.
                        if (mapMatch.get(marker) != null) {
                            Match item = mapMatch.get(marker);
                            List<Match> lst = new ArrayList<>();
                            // Coordinates are compared with exact double equality, so only entries
                            // at identical positions are grouped. For example, two matches at the
                            // same venue coordinates give a list of size 2 and open the list
                            // dialog, while a match even slightly apart stays on its own.
                            for (Match it : lstMatches) {
                                if(item.getLatitude() == it.getLatitude() && item.getLongitude() == it.getLongitude())
                                    lst.add(it);
                            }
                            // With zero or one entry at that spot, the tapped item's detail opens
                            // directly.
                            if (lst.isEmpty() || lst.size() == 1)
                                loadDialogMatch(item);
                            else {
                                new DialogMatchList(JSearchMatchActivityV2.this, lst, new DialogMatchList.OnSelectMatch() {
                                    @Override
                                    public void onSelectMatch(Match match) {
                                        loadDialogMatch(match);
                                    }
                                }).show();
                            }
                        } else if (mapPichanga.get(marker) != null) {
                            Pichanga item = mapPichanga.get(marker);
                            List<Pichanga> lst = new ArrayList<>();
                            for (Pichanga it : lstPichangas) {
                                if (item.getLatitude() == it.getLatitude() && item.getLongitude() == it.getLongitude())
                                    lst.add(it);
                            }

                            if (lst.isEmpty() || lst.size() == 1)
                                loadDialogPichanga(item);
                            else {
                                new DialogFriendlyList(JSearchMatchActivityV2.this, lst, new DialogFriendlyList.OnSelectMatch() {
                                    @Override
                                    public void onSelectMatch(Pichanga pichanga) {
                                        loadDialogPichanga(pichanga);
                                    }
                                }).show();
                            }
                        }

                        // Returning false lets the map also apply its default marker behaviour,
                        // moving the camera to the marker and showing any info window.
                        return false;
                    }
                });

            }
        });
    }

    /**
     * The marker's entity comes from the search results, so the full match is fetched by id before
     * the detail dialog is shown; the progress dialog is hidden in the callback just before that.
     */
    private void loadDialogMatch(Match item) {
        showProgressDialog("Cargando partido...");
        // SERIAL_EXECUTOR runs this task one at a time, after any tasks queued earlier on the same
        // executor.
        new TaskGetMatch(JSearchMatchActivityV2.this, item.getId(), new TaskGetMatch.OnGetMatch() {
            @Override
            public void onGetMatch(WsResponse response, Match match) {
                hideProgressDialog();
                // The join callback rereads the stored player, so it applies the current player's
                // id and birthday.
                dialogMatch = new DialogSearchMatchV2(JSearchMatchActivityV2.this, match, (match2) -> {
                    dialogMatch.dismiss();

                    Player player = new DPlayer(JSearchMatchActivityV2.this).get();
                    // A player who is already in the match only gets an alert.
                    if (match2.inMatch(player.getId())) {
                        String msg = getString(R.string.player_in_team);
                        new DialogConfirmationV2(JSearchMatchActivityV2.this, DialogConfirmationV2.ALERT, msg).show();
                        return;
                    }
                    // Age is computed from the stored birthday; for example, a 17-year-old gets
                    // the year_18_alert message and the dashboard is not opened.
                    int age = JFunctions.getAge(player.getBirdthday());
                    if (age < 18) {
                        String msg = getString(R.string.year_18_alert);
                        new DialogConfirmationV2(JSearchMatchActivityV2.this, DialogConfirmationV2.ALERT, msg).show();
                        return;
                    }
                    // The dashboard receives the match under the "match" key and opens in invited,
                    // non-edit mode.
                    Intent intent = new Intent(JSearchMatchActivityV2.this, AJMatchDashboardV2.class);
                    intent.putExtra("match", match2);
                    intent.putExtra("isEdit", false);
                    intent.putExtra("isInvited", true);
                    startActivity(intent);
                });
                dialogMatch.show();
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Follows the same flow as loadDialogMatch for pichangas, using the friendly detail dialog,
     * the "pichanga" extra key and the friendly dashboard.
     */
    private void loadDialogPichanga(Pichanga item) {
        showProgressDialog("Cargando partido...");
        new TaskGetPichanga(JSearchMatchActivityV2.this, item.getId(), new TaskGetPichanga.OnGetPichanga() {
            @Override
            public void onGetPichanga(WsResponse response, Pichanga pichanga) {
                hideProgressDialog();
                dialogFriendly = new DialogSearchFriendlyV2(JSearchMatchActivityV2.this, pichanga, (pichanga2) -> {
                    dialogFriendly.dismiss();
                    Player player = new DPlayer(JSearchMatchActivityV2.this).get();
                    if (pichanga2.inMatch(player.getId())) {
                        String msg = getString(R.string.player_in_team);
                        new DialogConfirmationV2(JSearchMatchActivityV2.this, DialogConfirmationV2.ALERT, msg).show();
                        return;
                    }
                    int age = JFunctions.getAge(player.getBirdthday());
                    if (age < 18) {
                        String msg = getString(R.string.year_18_alert);
                        new DialogConfirmationV2(JSearchMatchActivityV2.this, DialogConfirmationV2.ALERT, msg).show();
                        return;
                    }
                    Intent intent = new Intent(JSearchMatchActivityV2.this, AJFriendlyDashboardV2.class);
                    intent.putExtra("pichanga", pichanga2);
                    intent.putExtra("isEdit", false);
                    intent.putExtra("isInvited", true);
                    startActivity(intent);
                });
                dialogFriendly.show();
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * The toolbar back icon only finishes the activity, unlike the system back button, which also
     * removes the task.
     */
    private void initToolbar() {
        findViewById(R.id.iconBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iconTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTutorial();
            }
        });
    }

    /**
     * Disables the criteria inputs and shows the progress dialog while a search runs; releaseUI
     * undoes both.
     */
    private void blockUI() {
        findViewById(R.id.name).setEnabled(false);
        findViewById(R.id.gender).setEnabled(false);
        findViewById(R.id.gameType).setEnabled(false);
        findViewById(R.id.city).setEnabled(false);
        showProgressDialog(getString(R.string.loading));
    }

    private void releaseUI() {
        findViewById(R.id.name).setEnabled(true);
        findViewById(R.id.gender).setEnabled(true);
        findViewById(R.id.gameType).setEnabled(true);
        findViewById(R.id.city).setEnabled(true);
        hideProgressDialog();
    }

    /**
     * All three criteria are required; if any one is missing, a single alert asks for all three
     * and no request is sent.
     */
    private void updateMatchs() {
        if (cityId.isEmpty() || gametype == null || gender == null) {
            new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.error_need_city_gender_game)).show();
            return;
        }
        // The search origin comes from the map's location layer; until it has a fix, the
        // player's city is used.
        LatLng origin = latLng != null ? latLng : new LatLng(player.getLatitudeCity(), player.getLongitudeCity());
        blockUI();
        // The classifier ids and the origin coordinates go to the server along with the place id.
        new TaskGetMatchs(this, cityId, gametype.getId(), gender.getId(), origin.latitude, origin.longitude, new TaskGetMatchs.OnSearchMatchs() {
            @Override
            public void onSearchMatchs(WsResponse response, WsHistoryUnified unified) {
                // The UI is released before the response is checked, so a failed search leaves the
                // inputs usable and the previous markers in place.
                releaseUI();
                if (response != WsResponse.Ok)
                    return;
                // Both lists are replaced together, and the map is rebuilt only when the response
                // is Ok.
                JSearchMatchActivityV2.this.lstMatches = unified.getColHistoryMatch();
                JSearchMatchActivityV2.this.lstPichangas = unified.getColHistoryPichanga();
                loadMatches();
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Clears every marker, then adds one per match and one per pichanga while widening a bounds
     * builder around them.
     */
    private void loadMatches() {
        map.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Match match : lstMatches) {
            int drawableId = R.drawable.ic_marker_unmatch;
            // A match is drawn with the paired icon only when both its local and rival team ids
            // are nonzero; every pichanga uses the unpaired icon.
            if (match.getLocalTeamId() != 0 && match.getRivalTeamId() != 0)
                drawableId = R.drawable.ic_marker_match;
            Marker marker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(drawableId))
                    .position(new LatLng(match.getLatitude(), match.getLongitude())));
            mapMatch.put(marker, match);
            builder.include(marker.getPosition());
        }

        for (Pichanga pichanga : lstPichangas) {
            int drawableId = R.drawable.ic_marker_unmatch;
            Marker marker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(drawableId))
                    .position(new LatLng(pichanga.getLatitude(), pichanga.getLongitude())));
            mapPichanga.put(marker, pichanga);
            builder.include(marker.getPosition());
        }

        // The camera moves only when at least one entry was added, because
        // LatLngBounds.Builder.build throws if no point was included.
        if (lstMatches != null && !lstMatches.isEmpty() || lstPichangas != null && !lstPichangas.isEmpty()) {
            LatLngBounds bounds = builder.build();
            // Padding is 40% of the map width on each side; for example, a 1080 px wide map gets
            // 432 px of padding, leaving a 216 px wide band for the bounds.
            int padding = (int) (mapView.getView().getWidth() * 0.4);
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, mapView.getView().getWidth(), mapView.getView().getHeight(), padding);
            map.animateCamera(cu);
        }
    }

    private void initLocation() {
        // Asks for both fine and coarse location; areAllPermissionsGranted is true only when both
        // are granted.
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // The check is repeated right before requestLocationUpdates, which needs a
                    // held location permission; if neither permission is held, no updates are
                    // requested.
                    if (ActivityCompat.checkSelfPermission(JSearchMatchActivityV2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(JSearchMatchActivityV2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // The network provider supplies the fix used for the one-time camera
                    // centering.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, locationListener);
                    // If the map is already ready, the location layer is enabled here; otherwise
                    // onMapReady does it.
                    if (map != null)
                        map.setMyLocationEnabled(true);
                } else {
                    // Explain to the user why our app requires this permission
                    AlertDialog.Builder builder = new AlertDialog.Builder(JSearchMatchActivityV2.this);
                    builder.setTitle(R.string.dialog_permission_title);
                    builder.setMessage(R.string.dialog_permission_gps_description);
                    // The dialog's only button finishes the activity, so the screen cannot be used
                    // without both permissions.
                    builder.setNeutralButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continues straight to the system prompt without showing a custom rationale
                // first.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Centers the camera once: the first fix animates to zoom level 16 and then unregisters, so
     * later fixes never move a map the user has panned. Fixes that arrive before the map is ready
     * are ignored, and the listener stays registered until one arrives after it.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (map == null || locationManager == null)
                return;
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16);
            map.animateCamera(cu);
            locationManager.removeUpdates(this);
        }

        // The remaining callbacks are required by the interface and do nothing.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Runs a one-step Spotlight tutorial that circles the search button with a 130-unit radius and
     * shows its description, using a 500 ms decelerating animation.
     */
    private void loadTutorial() {
        SimpleTarget now = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.search))// position of the spotlight
                .setRadius(130f)// radius of the spotlight
                .setTitle("")
                .setDescription(getString(R.string.tutorial_search_match1))
                .build();
        Spotlight.with(this)
                .setDuration(500)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(now)
                .start();
    }
}
