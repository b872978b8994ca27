/*
 * Shows the signed-in player's photo, name and positions, a map of nearby matches and pichangas,
 * pending and recent lists with ad banners mixed in, and a win/lose/draw tally with an average
 * rating. onCreateView binds views, starts the map and location updates and wires the filter
 * dialogs; onResume restores the saved filter, starts a remote-config fetch, then runs loadUser,
 * loadDashboard and updateGetHistory. The dashboard callback fills six lists that loadDataInMap
 * and the four list builders render, and marker clicks resolve through mapMatch and mapPichanga.
 * latLng comes from the location listener, and isMatchSelected, set by the tab listener, picks
 * which statistics and empty state show.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DPlayerPosition;
import com.dravitro.futplayersapp.entity.Ads;
import com.dravitro.futplayersapp.entity.BannerAds;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.entity.Dashboard;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.MatchPlayer;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.PichangaPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.PlayerPosition;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.entity.WsHistoryUnified;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.history.TaskGetHistoryUnified;
import com.dravitro.futplayersapp.task.main.TaskGetWallInformation;
import com.dravitro.futplayersapp.task.match.TaskGetMatch;
import com.dravitro.futplayersapp.task.match.TaskGetMatchs;
import com.dravitro.futplayersapp.task.match.TaskPutMatchCancel;
import com.dravitro.futplayersapp.task.pichanga.TaskGetPichanga;
import com.dravitro.futplayersapp.task.pichanga.TaskPutPichangaCancel;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseFragment;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogFriendlyList;
import com.dravitro.futplayersapp.ui.dialogv2.DialogGenderV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogMatchList;
import com.dravitro.futplayersapp.ui.dialogv2.DialogSearchFriendlyV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogSearchMatchV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare;
import com.dravitro.futplayersapp.ui.dialogv2.DialogTypeGameV2;
import com.dravitro.futplayersapp.util.Config;
import com.dravitro.futplayersapp.util.CustomScrollView;
import com.dravitro.futplayersapp.util.JFunctions;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * showProgressDialog and hideProgressDialog come from BaseFragment. Here they bracket the marker
 * detail fetches, the map search and the cancel requests, while loadDashboard shows the inline
 * loading bar instead.
 */
public class ProfileV2 extends BaseFragment {

    /**
     * A MapView hosted in a fragment does not follow the fragment lifecycle on its own, so
     * onCreateView, onResume, onPause, onDestroy and onLowMemory each forward the matching call to
     * it.
     */
    private MapView mMapView;
    /**
     * Stays null until onMapReady runs. loadDataInMap, the location listener and initLocation each
     * check it first, because permission results and location fixes can arrive before the map is
     * ready.
     */
    private GoogleMap googleMap;
    /**
     * The two filter fields show the chosen classifier's name and keep the classifier itself as
     * the view tag. The gender and gametype fields below hold the same choice, and their ids are
     * sent by loadDashboard and updateMatchs.
     */
    private EditText etGender;
    private EditText etGameType;
    private Classifier gender;
    private Classifier gametype;
    private CircleImageView image;
    private TextView name;
    private TextView position;
    private TextView tvPendientes;
    private TextView tvRecientes;
    private TextView tvPendientesPichanga;
    private TextView tvRecientesPichanga;
    private TextView gameResult;
    private TextView ranking;
    /**
     * Last position reported by locationListener. It stays null until the first fix; loadDashboard
     * then substitutes (0, 0) before sending it.
     */
    private LatLng latLng;
    private LinearLayout lytEmpty;
    private LinearLayout lytMatch;
    private LinearLayout lytPichanga;
    private LinearLayout lytPendientes;
    private LinearLayout lytPendientesPichanga;
    private LinearLayout lytRecientes;
    private LinearLayout lytRecientesPichanga;
    private ImageButton ibSearch;

    /**
     * lstBannerAds holds every banner set parsed from remote config. lstAds holds the banners of
     * the set for the player's city, already sorted or shuffled, and is what the list builders
     * index into.
     */
    private List<BannerAds> lstBannerAds = new ArrayList<>();
    private List<Ads> lstAds = new ArrayList<>();
    private RadioGroup rbMatch;
    private Player player;
    private SharedPreferences preferences;
    /**
     * The Map lists feed the map markers, the Pending lists feed the upcoming rows and the History
     * lists feed the recent rows. All six are replaced wholesale by loadDashboard, and
     * updateMatchs replaces only the two Map lists.
     */
    private List<Match> lstMatchMap = new ArrayList<>();
    private List<Match> lstMatchPending = new ArrayList<>();
    private List<Match> lstMatchHistory = new ArrayList<>();
    private List<Pichanga> lstPichangaMap = new ArrayList<>();
    private List<Pichanga> lstPichangaPending = new ArrayList<>();
    private List<Pichanga> lstPichangaHistory = new ArrayList<>();
    /**
     * History returned by updateGetHistory, kept so that switching tabs can recompute the tally
     * and rating without another request.
     */
    private List<Match> lstMatchStadistics = new ArrayList<>();
    private List<Pichanga> lstPichangaStadistics = new ArrayList<>();
    /**
     * Marker-to-item lookups used by the marker click listener. loadDataInMap adds an entry for
     * every marker it draws.
     */
    private Map<Marker, Match> mapMatch = new HashMap<>();
    private Map<Marker, Pichanga> mapPichanga = new HashMap<>();
    private CustomScrollView customScrollView;
    /**
     * False until the first location fix has zoomed the camera in; after that, fixes only pan the
     * camera so the user's own zoom level is kept.
     */
    private boolean isCentrade = false;
    private ProgressBar loading;
    /**
     * Both start from App defaults and are overwritten by remote config when the fetch succeeds.
     * daysCloseMatch is in days and distanceDefaultCity in kilometres, as the ×1000 comparison in
     * locationListener shows.
     */
    private Long daysCloseMatch = App.getDaysCloseMatch();
    private Long distanceDefaultCity = App.getDistanceDefaultCity();
    /**
     * Banner set whose city matches the player's, or null. When it is null, the list builders
     * insert no ads at all, whatever lstAds holds.
     */
    private BannerAds bannerAds;
    /**
     * True while the match tab is selected. onCheckChange sets it, and the dashboard and history
     * callbacks read it to choose which lists drive the empty view and the statistics.
     */
    private boolean isMatchSelected = true;
    /**
     * Index of the next ad to insert. Pending and recent lists of the same kind share one counter,
     * so an ad is not repeated between them; loadDashboard resets both to 0 before rebuilding.
     */
    private int indexAdsMatch = 0;
    private int indexAdsPichanga = 0;

    /**
     * Kept in fields because each dialog's own selection listener dismisses it, and the listener
     * is created before the constructor returns.
     */
    private DialogSearchMatchV2 dialogMatch;
    private DialogSearchFriendlyV2 dialogFriendly;

    private LocationManager locationManager;
    /**
     * Passed to requestLocationUpdates as the minimum interval in milliseconds and the minimum
     * distance in metres between updates. A fix is delivered only after at least 400 ms and 1000
     * m.
     */
    private static final long MIN_TIME = 400;
    private static final float MIN_DISTANCE = 1000;
    /**
     * Inflates the layout and binds every view. It starts the map asynchronously, then loads the
     * player header, requests location permission and wires the filter dialogs. Data requests
     * start later, in onResume, which runs after this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_v2, container, false);

        // The "filter" preferences, opened with mode 0 (private), store the ids under
        // idGenderMatch and idGameTypeMatch that initDialogs writes and onResume reads back.
        preferences = getActivity().getSharedPreferences("filter", 0);
        player = new DPlayer(getActivity()).get();

        mMapView = (MapView) rootView.findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state. onResume is called at once so
        // the map starts rendering without waiting for the fragment's own onResume.
        mMapView.onCreate(savedInstanceState);

        mMapView.onResume();
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onMapReady can run before or after the dashboard callback. Both call loadDataInMap, so
        // markers are drawn by whichever finishes last.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.getUiSettings().setZoomControlsEnabled(true);

                // For showing a move to my location button
                if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }

                // A tap looks up the marker in mapMatch first and then in mapPichanga. It gathers
                // every item in the current map list with exactly the same latitude and longitude,
                // because markers at one venue sit on top of each other.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (mapMatch.get(marker) != null) {
                            Match match = mapMatch.get(marker);

                            List<Match> listMatch = new ArrayList<>();
                            for (Match m : lstMatchMap) {
                                if (match.getLatitude() == m.getLatitude() && match.getLongitude() == m.getLongitude()) {
                                    listMatch.add(m);
                                }
                            }

                            // Two or more items at the same spot open a picker. For example, three
                            // matches at one field list three entries, and choosing one goes to
                            // loadDialogMatch. A single item, or none found, opens the tapped
                            // marker's match directly.
                            if (!listMatch.isEmpty() && listMatch.size() != 1) {
                                new DialogMatchList(getActivity(), listMatch, new DialogMatchList.OnSelectMatch() {
                                    @Override
                                    public void onSelectMatch(Match mSelect) {
                                        loadDialogMatch(mSelect);
                                    }
                                }).show();
                            } else {
                                loadDialogMatch(match);
                            }
                        } else if (mapPichanga.get(marker) != null) {
                            Pichanga pichanga = mapPichanga.get(marker);

                            List<Pichanga> listPichanga = new ArrayList<>();
                            for (Pichanga p : lstPichangaMap) {
                                if (pichanga.getLatitude() == p.getLatitude() && pichanga.getLongitude() == p.getLongitude()) {
                                    listPichanga.add(p);
                                }
                            }

                            if (!listPichanga.isEmpty() && listPichanga.size() != 1) {
                                new DialogFriendlyList(getActivity(), listPichanga, new DialogFriendlyList.OnSelectMatch() {
                                    @Override
                                    public void onSelectMatch(Pichanga pSelect) {
                                        loadDialogPichanga(pSelect);
                                    }
                                }).show();
                            } else {
                                loadDialogPichanga(pichanga);
                            }
                        }
                        // Returning false lets the map also run its default marker handling, which
                        // moves the camera to the marker and shows its info window.
                        return false;
                    }
                });

                loadDataInMap();
            }
        });

        customScrollView = (CustomScrollView) rootView.findViewById(R.id.customScrollView);
        customScrollView.setMapView(mMapView);

        lytEmpty = (LinearLayout) rootView.findViewById(R.id.lytEmpty);
        lytMatch = (LinearLayout) rootView.findViewById(R.id.lytMatch);
        lytPichanga = (LinearLayout) rootView.findViewById(R.id.lytPichanga);
        lytPendientes = (LinearLayout) rootView.findViewById(R.id.lytPendientes);
        lytPendientesPichanga = (LinearLayout) rootView.findViewById(R.id.lytPendientesPichanga);
        lytRecientes = (LinearLayout) rootView.findViewById(R.id.lytRecientes);
        lytRecientesPichanga = (LinearLayout) rootView.findViewById(R.id.lytRecientesPichanga);
        tvPendientes = (TextView) rootView.findViewById(R.id.tvPendientes);
        tvRecientes = (TextView) rootView.findViewById(R.id.tvRecientes);
        tvPendientesPichanga = (TextView) rootView.findViewById(R.id.tvPendientesPichanga);
        tvRecientesPichanga = (TextView) rootView.findViewById(R.id.tvRecientesPichanga);
        etGameType = (EditText) rootView.findViewById(R.id.gameType);
        etGender = (EditText) rootView.findViewById(R.id.gender);
        image = (CircleImageView) rootView.findViewById(R.id.playerImage);
        name = (TextView) rootView.findViewById(R.id.name);
        position = (TextView) rootView.findViewById(R.id.position);
        gameResult = (TextView) rootView.findViewById(R.id.gameResult);
        ranking = (TextView) rootView.findViewById(R.id.ranking);
        // Opens the player's own profile read-only. It rebuilds the Player from local storage and
        // attaches the stored positions as classifiers, because the header only shows them as
        // text.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Player p = new DPlayer(getActivity()).get();
                p.setCollectionPosition(new DPlayerPosition(getActivity()).list().stream().map(t -> t.getClassifier()).collect(Collectors.toList()));
                Intent i = new Intent(getActivity(), JPlayerActivityV2.class);
                i.putExtra("isAdmin", false);
                i.putExtra("player", p);
                i.putExtra("isFromMatch", false);
                startActivity(i);
            }
        });
        rbMatch = (RadioGroup) rootView.findViewById(R.id.rbMatch);
        // onCheckChange is a field initialised when the fragment is constructed, so it is already
        // set when this runs.
        rbMatch.setOnCheckedChangeListener(onCheckChange);

        ibSearch = (ImageButton) rootView.findViewById(R.id.ibSearch);
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateMatchs();
            }
        });
        loading = (ProgressBar) rootView.findViewById(R.id.loading);
        // Starts each filter with the first classifier of its type. onResume replaces them with
        // the saved choices when both ids are stored. The edit texts stay blank until then.
        gender = new DClassifier(getActivity()).getListByType(1).get(0);
        gametype = new DClassifier(getActivity()).getListByType(2).get(0);

        // loadUser needs the views bound above. initLocation triggers the permission flow that
        // eventually starts location updates. initDialogs attaches the filter pickers to the two
        // edit texts.
        loadUser();
        initLocation();
        initDialogs();

        return rootView;
    }

    /**
     * Fetches the full match by id, then shows it in DialogSearchMatchV2 built from the fetched
     * object, not the marker's copy. Choosing the match opens its dashboard as an invitation
     * (isEdit false, isInvited true), unless the player is already in it, which shows an alert
     * instead. SERIAL_EXECUTOR queues it behind any other serial request, such as updateMatchs.
     */
    private void loadDialogMatch(Match match) {
        showProgressDialog(getString(R.string.loading_history));
        new TaskGetMatch(getActivity(), match.getId(), new TaskGetMatch.OnGetMatch() {
            @Override
            public void onGetMatch(WsResponse response, Match match) {
                hideProgressDialog();
                dialogMatch = new DialogSearchMatchV2(getActivity(), match, new DialogSearchMatchV2.OnSelectMatch() {
                    @Override
                    public void onSelectMatch(Match match) {
                        dialogMatch.dismiss();

                        if (match.inMatch(player.getId())) {
                            new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.your_players_in_match)).show();
                        } else {
                            Intent i = new Intent(getActivity(), AJMatchDashboardV2.class);
                            i.putExtra("match", match);
                            i.putExtra("isEdit", false);
                            i.putExtra("isInvited", true);
                            startActivity(i);
                        }
                    }
                });
                dialogMatch.show();
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Pichanga counterpart of loadDialogMatch. It fetches by id, shows DialogSearchFriendlyV2, and
     * opens AJFriendlyDashboardV2 as an invitation unless the player is already in it.
     */
    private void loadDialogPichanga(Pichanga pichanga) {
        showProgressDialog(getString(R.string.loading_history));
        new TaskGetPichanga(getActivity(), pichanga.getId(), new TaskGetPichanga.OnGetPichanga() {
            @Override
            public void onGetPichanga(WsResponse response, Pichanga pichanga) {
                hideProgressDialog();
                dialogFriendly = new DialogSearchFriendlyV2(getActivity(), pichanga, new DialogSearchFriendlyV2.OnSelectMatch() {
                    @Override
                    public void onSelectMatch(Pichanga p) {
                        dialogFriendly.dismiss();

                        if (p.inMatch(player.getId())) {
                            new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.your_players_in_match)).show();
                        } else {
                            Intent i = new Intent(getActivity(), AJFriendlyDashboardV2.class);
                            i.putExtra("pichanga", p);
                            i.putExtra("isEdit", false);
                            i.putExtra("isInvited", true);
                            startActivity(i);
                        }
                    }
                });
                dialogFriendly.show();
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Runs on every return to the screen. It restores the filter, starts the remote-config fetch,
     * and reloads the header, dashboard and history, so edits made in other screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        // A stored value of 0 is the getLong default and means not yet chosen. Both ids must be
        // stored before either is restored; with only one saved, the onCreateView defaults stay in
        // place.
        long gameTypeId=preferences.getLong("idGameTypeMatch", 0);
        long genderId=preferences.getLong("idGenderMatch", 0);

        if(gameTypeId!=0&&genderId!=0) {
            gametype = new DClassifier(getActivity()).get(gameTypeId);
            gender = new DClassifier(getActivity()).get(genderId);
            etGameType.setText(gametype.name);
            etGameType.setTag(gametype);
            etGender.setText(gender.name);
            etGender.setTag(gender);
        }

        // The fetch interval is limited to one every 60 seconds. Results arrive asynchronously, so
        // list builders that run first may use the banner set from an earlier fetch, or none on
        // the first visit.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Gson gson = new Gson();
                // These keys override the App defaults used by the overdue-match alert and the
                // city-change alert.
                daysCloseMatch = mFirebaseRemoteConfig.getLong("dias_cierre_partido");
                distanceDefaultCity = mFirebaseRemoteConfig.getLong("distancia_km_cambio_ciudad");

                try {
                    lstBannerAds = Objects.requireNonNull(gson.fromJson(mFirebaseRemoteConfig.getString("banner_ads"), new TypeToken<List<BannerAds>>() {
                    }.getType()));
                } catch (Exception e) {
                    // If the banner JSON is malformed or empty, there are no ads rather than a
                    // crash. The empty list is immutable, but it is only streamed here, never
                    // modified.
                    lstBannerAds = Collections.emptyList();
                }

                // Takes the first banner set whose city equals the player's cityGoogleId. A sorted
                // set is ordered by ascending order value (orders 3, 1, 2 become 1, 2, 3); an
                // unsorted one is shuffled, so ad order changes between fetches. With no match,
                // bannerAds is null and lstAds is left as it was.
                bannerAds = lstBannerAds.stream().filter(x -> player.getCityGoogleId().equals(x.getCity())).findFirst().orElse(null);
                if (bannerAds != null && bannerAds.getSort()) {
                    bannerAds.getBanners().sort(Comparator.comparingInt(Ads::getOrder));
                    lstAds = bannerAds.getBanners();
                } else if (bannerAds != null && !bannerAds.getSort()) {
                    Collections.shuffle(bannerAds.getBanners());
                    lstAds = bannerAds.getBanners();
                }
            }
        });

        // loadUser comes first so the header reflects any profile change. loadDashboard and
        // updateGetHistory then run as independent requests whose callbacks may finish in either
        // order.
        loadUser();
        loadDashboard();
        updateGetHistory();
    }

    /**
     * Pauses map rendering along with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Location updates are removed only when both the manager and the listener exist. The manager
     * is set only after permission is granted, so without permission there is nothing to remove.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Lets the map release its caches when the system is short of memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    /**
     * Asks for fine and coarse location together through Dexter. When both are granted, it
     * registers locationListener on the network provider and turns on the map's my-location layer.
     * If either is refused, a dialog is shown whose only button closes the host activity.
     */
    private void initLocation() {
        Dexter.withContext(getActivity()).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {

                    locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    // Repeats the platform permission check right before requestLocationUpdates,
                    // which needs it in scope. It returns early only when neither fine nor coarse
                    // is granted.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, locationListener);

                    // onMapReady enables the my-location layer only if permission was already
                    // granted. This covers the case where the map became ready before the user
                    // granted it.
                    if (googleMap != null) {
                        googleMap.setMyLocationEnabled(true);
                    }
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle(R.string.dialog_permission_title);
                    alertDialog.setMessage(R.string.dialog_permission_gps_description);
                    alertDialog.setNeutralButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Goes straight to the system permission prompt with no custom rationale screen.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }
    /**
     * Receives network-provider fixes, at most one per 400 ms and per 1000 m moved. Each fix
     * updates latLng, moves the camera, and checks whether the player is far from their registered
     * city.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Fixes that arrive before the map is ready are dropped, and latLng is not updated for
            // them either.
            if (googleMap == null || locationManager == null) {
                return;
            }

            latLng = new LatLng(location.getLatitude(), location.getLongitude());

            // The first fix centres at zoom level 13 and sets isCentrade. Later fixes keep the
            // current zoom and only pan.
            if (isCentrade) {
                CameraUpdate location1 = CameraUpdateFactory.newLatLng(latLng);
                googleMap.animateCamera(location1);
            } else {
                CameraUpdate location1 = CameraUpdateFactory.newLatLngZoom(latLng, 13);
                googleMap.animateCamera(location1);
                isCentrade = true;
            }

            // The player is re-read so a city changed elsewhere is used. The distance in metres is
            // compared with distanceDefaultCity × 1000; with a setting of 15 the limit is 15000 m,
            // and a fix 20 km away shows the alert. The check repeats on every qualifying fix, so
            // the alert can appear more than once.
            player = new DPlayer(getActivity()).get();
            if (JFunctions.distanceInMeters(latLng.latitude, latLng.longitude, player.getLatitudeCity(), player.getLongitudeCity()) > distanceDefaultCity * 1000) {
                new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.city_changed)).show();
            }
        }

        // The remaining LocationListener callbacks are declared because the interface requires
        // them; provider changes need no handling here.
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };
    /**
     * Public and guarded by isAdded, because it may run when the fragment is not attached. It
     * fills the header from local storage: "Name (NickName)", the positions joined with ", ", and
     * the photo loaded by Glide with an avatar placeholder.
     */
    public void loadUser() {
        if (!isAdded()) {
            return;
        }
        player = new DPlayer(getActivity()).get();
        List<PlayerPosition> lstPosition = new DPlayerPosition(getActivity()).list();

        name.setText(player.getName() + " (" + player.getNickName() + ")");

        // A null position list leaves the previous text in place, while an empty list shows "-".
        // For example, two positions give "Forward, Defender".
        if(lstPosition!=null) {
            String positions = "";
            String sep = "";
            for (PlayerPosition pp : lstPosition) {
                positions += sep + pp.getClassifier().name;
                sep = ", ";
            }

            if (positions.isEmpty()) {
                positions = "-";
            }

            position.setText(positions);
        }

        Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/players/" + player.getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(image);
    }

    /**
     * Each picker stores the chosen classifier in the edit text, in its field, and in the "filter"
     * preferences. commit writes synchronously, so the next onResume reads the new id. Nothing is
     * reloaded here; the new filter takes effect on the next dashboard load or search.
     */
    private void initDialogs() {
        etGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogGenderV2(getActivity(), new DialogGenderV2.OnGender() {
                    @Override
                    public void onGender(Classifier classifier) {
                        etGender.setText(classifier.getName());
                        etGender.setTag(classifier);
                        gender = classifier;
                        SharedPreferences.Editor edit=preferences.edit();
                        edit.putLong("idGenderMatch", gender.getId());
                        edit.commit();
                    }
                }).show();
            }
        });
        etGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogTypeGameV2(getActivity(), new DialogTypeGameV2.OnTypeGame() {
                    @Override
                    public void onTypeGame(Classifier classifier) {
                        etGameType.setText(classifier.getName());
                        etGameType.setTag(classifier);
                        gametype = classifier;
                        SharedPreferences.Editor edit=preferences.edit();
                        edit.putLong("idGameTypeMatch", gametype.getId());
                        edit.commit();
                    }
                }).show();
            }
        });
    }

    /**
     * Requires both filters, otherwise it shows an alert and stops. It clears all four row
     * containers, resets the ad indices, and requests the wall data for the player, filters and
     * position on the thread pool. On success it replaces the six lists and redraws the map and
     * every list.
     */
    private void loadDashboard() {
        if (gametype == null || gender == null) {
            new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.error_need_gender_game)).show();
            return;
        }

        loading.setVisibility(View.VISIBLE);
        lytPendientes.removeAllViews();
        lytRecientes.removeAllViews();
        lytPendientesPichanga.removeAllViews();
        lytRecientesPichanga.removeAllViews();
        // The reset makes the ads start again from the first banner on every rebuild. Without it,
        // each reload would go on from where the previous one stopped and run out of ads.
        indexAdsMatch = 0;
        indexAdsPichanga = 0;

        // With no fix yet, the request is sent with (0, 0). latLng keeps that value until the
        // listener delivers a real position.
        if (latLng == null) {
            latLng = new LatLng(0, 0);
        }

        new TaskGetWallInformation(getActivity(), player.getId(), gametype.getId(), gender.getId(), latLng.latitude, latLng.longitude, new TaskGetWallInformation.OnGetMatch() {
            @Override
            public void onGetMatch(WsResponse response, Dashboard dashboard) {
                // The loading bar is hidden even on failure. A failed response leaves the
                // containers empty because they were cleared before the request.
                loading.setVisibility(View.GONE);
                if (response != WsResponse.Ok) {
                    return;
                }
                lstMatchMap = dashboard.getColMathInMap();
                lstMatchPending = dashboard.getColNextMatchs();
                lstMatchHistory = dashboard.getColHistoryMatchs();

                lstPichangaMap = dashboard.getColPichangaInMap();
                lstPichangaPending = dashboard.getColNextPichangas();
                lstPichangaHistory = dashboard.getColHistoryPichangas();

                // Pending lists are built before recent ones, so they take ads first. With 3 ads
                // and displayEvery 2, four pending matches use ads 0 and 1, and the recent list
                // gets only ad 2 at its second row.
                loadDataInMap();
                loadMatchesPendientes();
                loadPichangasPendientes();
                loadMatchesRecientes();
                loadPichangasRecientes();

                // The lists of the selected tab decide this. onCheckChange
                // recomputes it when the tab changes.
                if (isMatchSelected ? (lstMatchHistory.isEmpty() && lstMatchPending.isEmpty()) : (lstPichangaHistory.isEmpty() && lstPichangaPending.isEmpty())) {
                    lytEmpty.setVisibility(View.VISIBLE);
                } else {
                    lytEmpty.setVisibility(View.GONE);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clears the map and adds one marker per match and per pichanga in the current map lists,
     * recording each marker in mapMatch or mapPichanga. Then it animates the camera to fit them
     * all. A match whose local and rival team ids are both non-zero gets the matched icon; every
     * other marker, pichangas included, gets the unmatched one.
     */
    private void loadDataInMap() {
        if (googleMap == null) {
            return;
        }

        googleMap.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Match m : lstMatchMap) {
            int img=R.drawable.ic_marker_unmatch;
            if(m.getLocalTeamId()!=0&&m.getRivalTeamId()!=0){
                img=R.drawable.ic_marker_match;
            }
            Marker mark = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(img)).position(new LatLng(m.getLatitude(), m.getLongitude())));
            builder.include(mark.getPosition());
            mapMatch.put(mark, m);
        }

        for (Pichanga p : lstPichangaMap) {
            int img=R.drawable.ic_marker_unmatch;
            Marker mark = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(img)).position(new LatLng(p.getLatitude(), p.getLongitude())));
            builder.include(mark.getPosition());
            mapPichanga.put(mark, p);
        }

        // LatLngBounds.Builder.build throws when no point has been included, so the camera move is
        // skipped when both lists are empty.
        if ((lstMatchMap == null || lstMatchMap.isEmpty()) && (lstPichangaMap == null || lstPichangaMap.isEmpty())) {
            return;
        }

        LatLngBounds bounds = builder.build();
        int padding = (int) (mMapView.getWidth() * 0.10); // offset from edges of the map 10% of screen
        // This overload takes the view's width and height directly, so it works even if the map
        // has not finished layout. With a 1080 px wide map the padding is 108 px.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, mMapView.getWidth(), mMapView.getHeight(), padding);
        googleMap.animateCamera(cu);
    }

    /**
     * Builds one row per pending match, with an ad inserted before every displayEvery-th row while
     * ads last. Each row has share, map, open, confirm and cancel actions. Afterwards it checks
     * for a past match that is overdue for closing.
     */
    private void loadMatchesPendientes() {
        lytPendientes.removeAllViews();
        if (lstMatchPending == null || lstMatchPending.isEmpty()) {
            tvPendientes.setVisibility(View.GONE);
            return;
        }
        tvPendientes.setVisibility(View.VISIBLE);

        int i = 0;
        for (Match o : lstMatchPending) {
            // Stops building rows if the fragment is detached while the loop runs, since
            // getActivity and getString need an attached fragment.
            if (!isAdded()) {
                return;
            }

            i++;

            // i counts rows from 1. With displayEvery 3, ads go before the 3rd, 6th and 9th rows,
            // and stop once indexAdsMatch reaches the size of lstAds.
            if (bannerAds != null && i % bannerAds.getDisplayEvery() == 0) {
                if (indexAdsMatch < lstAds.size()) {
                    Ads ads = lstAds.get(indexAdsMatch);
                    LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_ads_v2, lytPendientes, false);
                    Glide.with(getActivity()).load(ads.getImgUrl()).into((ImageView) linearLayout.findViewById(R.id.ads));
                    // The click handler reads the Ads object back from the view tag set just
                    // below, and opens its action URL with ACTION_VIEW.
                    linearLayout.setOnClickListener(p -> {
                        Ads adsB = (Ads) p.getTag();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adsB.getActionUrl()));
                        startActivity(intent);
                    });
                    linearLayout.setTag(ads);
                    lytPendientes.addView(linearLayout);
                    indexAdsMatch ++;
                }
            }

            LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_match_v2, lytPendientes, false);
            TextView hour = linearLayout.findViewById(R.id.hour);
            TextView location = linearLayout.findViewById(R.id.location);
            TextView localName = linearLayout.findViewById(R.id.localName);
            CircleImageView localImage = linearLayout.findViewById(R.id.localImage);
            TextView rivalName = linearLayout.findViewById(R.id.rivalName);
            CircleImageView rivalImage = linearLayout.findViewById(R.id.rivalImage);
            ImageButton share = linearLayout.findViewById(R.id.share);
            ImageButton ibMap = linearLayout.findViewById(R.id.map);
            Button confirm = linearLayout.findViewById(R.id.confirm);
            Button cancel = linearLayout.findViewById(R.id.cancel);
            // Time is always formatted as 24-hour HH:mm in Locale.US, whatever language is chosen.
            hour.setText(new SimpleDateFormat("HH:mm", Locale.US).format(o.matchDate));
            // The place name and " - " come first only when the place name is non-empty; otherwise
            // the date stands alone.
            String place = o.getPlaceName() != null && !o.getPlaceName().isEmpty() ? o.getPlaceName() + " - " : "";
            // With "en" selected, month and day names use Locale.US; otherwise they use the device
            // default locale, whose pattern has the quoted 'de' literal.
            if(getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang","").equalsIgnoreCase("en")) {
                location.setText(place + new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US).format(o.matchDate));
            }else{
                location.setText(place + new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(o.matchDate));
            }

            localName.setText(o.localTeam.name);
            rivalName.setText(o.rivalTeam.name);

            Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/teams/" + o.localTeam.getImage()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(localImage);
            Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/teams/" + o.rivalTeam.getImage()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(rivalImage);

            // Shares a screenshot of this row, saved as a PNG named after the current time in
            // milliseconds, together with share_my_match text. That text is filled with the team
            // names, the long date in the chosen language, the time, and a maps link built from
            // the match coordinates.
            share.setOnClickListener(v -> {
                Bitmap image = JFunctions.getScreenShot(linearLayout);
                File file = JFunctions.store(getActivity(), image, (new Date()).getTime() + ".png");

                String link = "http://maps.google.com/maps?q=" + o.getLatitude() + "," + o.getLongitude();
                String dialog;
                if(getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang","").equalsIgnoreCase("en")) {
                    dialog = new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US).format(o.matchDate);
                }else{
                    dialog = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(o.matchDate);
                }

                new DialogShare(getActivity(), file, String.format(getString(R.string.share_my_match), o.getLocalTeam().getName(), o.getRivalTeam().getName(), dialog, new SimpleDateFormat("HH:mm", Locale.US).format(o.matchDate), link), getString(R.string.match_next_match), getString(R.string.menu_matches)).show();
            });

            // Opens the match location as a maps query link, built from its latitude and
            // longitude, through ACTION_VIEW.
            ibMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = "http://maps.google.com/maps?q=" + o.getLatitude() + "," + o.getLongitude();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    getActivity().startActivity(intent);
                }
            });

            // Tapping the row and pressing confirm do the same thing: both open the match
            // dashboard in edit mode.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), AJMatchDashboardV2.class);
                    i.putExtra("match", o);
                    i.putExtra("isEdit", true);
                    getActivity().startActivity(i);
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), AJMatchDashboardV2.class);
                    i.putExtra("match", o);
                    i.putExtra("isEdit", true);
                    getActivity().startActivity(i);
                }
            });

            // After confirmation, cancelling is allowed only when the current player has a
            // MatchPlayer entry in this match that isAdmin reports as admin of the local or rival
            // team. Any other player gets the admin-only alert. A successful cancel reloads the
            // whole dashboard so the row disappears.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogConfirmationV2 dialog = new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM, getString(R.string.match_msg_cancel_match));
                    dialog.setOnClickPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            boolean isOfPlayer = false;
                            Player player = new DPlayer(getActivity()).get();
                            for (MatchPlayer mp : (o.collectionMatchPlayer)) {
                                if ((mp.getPlayerId() == player.getId() && mp.isAdmin(player, o.localTeam)) || (mp.getPlayerId() == player.getId() && mp.isAdmin(player, o.rivalTeam))) {
                                    isOfPlayer = true;
                                    break;
                                }
                            }

                            if (isOfPlayer) {
                                // The status is set on o before the request because the task sends
                                // this object. It is changed back if the call fails.
                                long previousStatus = o.getStatusIdc();
                                o.setStatusIdc(Config.MatchStatus.matchCancel);
                                showProgressDialog(getString(R.string.loading_cancel));
                                new TaskPutMatchCancel(getActivity(), o, new TaskPutMatchCancel.OnPutMatch() {
                                    @Override
                                    public void onPutMatch(WsResponse response) {
                                        hideProgressDialog();
                                        if (response == WsResponse.Ok) {
                                            loadDashboard();
                                        } else {
                                            o.setStatusIdc(previousStatus);
                                            new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.error_cancel_match)).show();
                                        }
                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.match_msg_admin_delete)).show();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            linearLayout.setTag(o);
            lytPendientes.addView(linearLayout);
        }

        // compareTo below 1 means the match date is now or earlier. For each such match, the value
        // from getDifferenceDateInLong is compared with daysCloseMatch. The first one over the
        // limit raises a single alert naming both teams, and break keeps it to one alert per load.
        for (Match m : lstMatchPending) {
            Calendar c = Calendar.getInstance();
            if (m.getMatchDate().compareTo(c.getTime()) < 1) {
                long days = JFunctions.getDifferenceDateInLong(getActivity(), m.getMatchDate(), daysCloseMatch);
                if (days > daysCloseMatch) {
                    new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.need_finalice_match) + m.getLocalTeam().getName() + " VS " + m.getRivalTeam().getName()).show();
                    break;
                }
            }
        }
    }

    /**
     * Builds the pending pichanga rows in the same way as loadMatchesPendientes, with ads from
     * indexAdsPichanga. Each row shows the pichanga's team label, and the side names and images
     * come from the pichanga's A/B helpers instead of two teams. The overdue check is not repeated
     * for pichangas.
     */
    private void loadPichangasPendientes() {
        lytPendientesPichanga.removeAllViews();

        if (lstPichangaPending == null || lstPichangaPending.isEmpty()) {
            tvPendientesPichanga.setVisibility(View.GONE);
            return;
        }
        tvPendientesPichanga.setVisibility(View.VISIBLE);

        int i = 0;
        for (Pichanga o : lstPichangaPending) {
            if (!isAdded()) {
                return;
            }

            i++;

            if (bannerAds != null && i % bannerAds.getDisplayEvery() == 0) {
                if (indexAdsPichanga < lstAds.size()) {
                    Ads ads = lstAds.get(indexAdsPichanga);
                    LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_ads_v2, lytPendientesPichanga, false);
                    Glide.with(getActivity()).load(ads.getImgUrl()).into((ImageView) linearLayout.findViewById(R.id.ads));
                    linearLayout.setOnClickListener(p -> {
                        Ads adsA = (Ads) p.getTag();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adsA.getActionUrl()));
                        startActivity(intent);
                    });
                    linearLayout.setTag(ads);
                    lytPendientesPichanga.addView(linearLayout);
                    indexAdsPichanga ++;
                }
            }

            // With attachToRoot false, the parent argument only supplies layout parameters. The
            // row is attached to lytPendientesPichanga further down.
            LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_match_v2, lytPendientes, false);
            TextView teamPichanga = linearLayout.findViewById(R.id.teamPichanga);
            teamPichanga.setVisibility(View.VISIBLE);
            teamPichanga.setText(getString(R.string.pichanga_lb) + ": " + o.team.name);
            TextView hour = linearLayout.findViewById(R.id.hour);
            TextView location = linearLayout.findViewById(R.id.location);
            TextView localName = linearLayout.findViewById(R.id.localName);
            CircleImageView localImage = linearLayout.findViewById(R.id.localImage);
            TextView rivalName = linearLayout.findViewById(R.id.rivalName);
            CircleImageView rivalImage = linearLayout.findViewById(R.id.rivalImage);
            ImageButton share = linearLayout.findViewById(R.id.share);
            ImageButton ibMap = linearLayout.findViewById(R.id.map);
            Button confirm = linearLayout.findViewById(R.id.confirm);
            Button cancel = linearLayout.findViewById(R.id.cancel);
            hour.setText(new SimpleDateFormat("HH:mm", Locale.US).format(o.getMatchDate()));
            String place = o.getPlaceName() != null && !o.getPlaceName().isEmpty() ? o.getPlaceName() + " - " : "";
            if(getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang","").equalsIgnoreCase("en")) {
                location.setText(place + new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US).format(o.getMatchDate()));
            }else{
                location.setText(place + new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(o.getMatchDate()));
            }

            localName.setText(o.getNameTeamA(getActivity()));
            rivalName.setText(o.getNameTeamB(getActivity()));

            // loadImageA and loadImageB fill the two side images from the pichanga itself, in
            // place of the team crest URLs used for matches.
            o.loadImageA(getActivity(), localImage);
            o.loadImageB(getActivity(), rivalImage);

            // Same as the match share, but with the pichanga's side names and the pichanga title
            // and label strings.
            share.setOnClickListener(v -> {
                Bitmap image = JFunctions.getScreenShot(linearLayout);
                File file = JFunctions.store(getActivity(), image, (new Date()).getTime() + ".png");

                String link = "http://maps.google.com/maps?q=" + o.getLatitude() + "," + o.getLongitude();
                String dialog;
                if(getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang","").equalsIgnoreCase("en")) {
                    dialog = new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US).format(o.getMatchDate());
                }else {
                    dialog = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(o.getMatchDate());
                }

                new DialogShare(getActivity(), file, String.format(getString(R.string.share_my_match), o.getNameTeamA(getActivity()), o.getNameTeamB(getActivity()), dialog, new SimpleDateFormat("HH:mm", Locale.US).format(o.getMatchDate()), link), getString(R.string.pichanga_next_pichanga), getString(R.string.pichanga_lb)).show();
            });

            ibMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = "http://maps.google.com/maps?q=" + o.getLatitude() + "," + o.getLongitude();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    getActivity().startActivity(intent);
                }
            });

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), AJFriendlyDashboardV2.class);
                    i.putExtra("pichanga", o);
                    i.putExtra("isEdit", true);
                    getActivity().startActivity(i);
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), AJFriendlyDashboardV2.class);
                    i.putExtra("pichanga", o);
                    i.putExtra("isEdit", true);
                    getActivity().startActivity(i);
                }
            });

            // After confirmation, cancelling is allowed only when the player has a PichangaPlayer
            // entry that isAdmin reports as admin of the pichanga's team. It then sends
            // TaskPutPichangaCancel, and it restores the previous status if the call fails.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogConfirmationV2 dialog = new DialogConfirmationV2(getActivity(), DialogConfirmationV2.CONFIRM, getString(R.string.match_msg_cancel_match));
                    dialog.setOnClickPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            boolean isOfPlayer = false;
                            Player player = new DPlayer(getActivity()).get();
                            for (PichangaPlayer lp : (o.getCollectionPichangaPlayer())) {
                                if ((lp.getPlayerId() == player.getId() && lp.isAdmin(player, o.team)) || (lp.getPlayerId() == player.getId() && lp.isAdmin(player, o.team))) {
                                    isOfPlayer = true;
                                    break;
                                }
                            }

                            if (isOfPlayer) {
                                long previousStatus = o.getStatusIdc();
                                o.setStatusIdc(Config.MatchStatus.matchCancel);
                                showProgressDialog(getString(R.string.loading_cancel));
                                new TaskPutPichangaCancel(getActivity(), o, new TaskPutPichangaCancel.OnPutPichanga() {
                                    @Override
                                    public void onPutPichanga(WsResponse response) {
                                        hideProgressDialog();
                                        if (response == WsResponse.Ok) {
                                            loadDashboard();
                                        } else {
                                            o.setStatusIdc(previousStatus);
                                            new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.error_cancel_match)).show();
                                        }
                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.match_msg_admin_delete)).show();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            linearLayout.setTag(o);
            lytPendientesPichanga.addView(linearLayout);
        }
    }

    /**
     * Builds one finished-match card per history match, with ads continuing from indexAdsMatch.
     * Each card shows place and date, crests, score, scorers per side, a result label, the best
     * player and a share action. The loop stops if the fragment loses its activity.
     */
    private void loadMatchesRecientes() {
        lytRecientes.removeAllViews();
        if (lstMatchHistory == null || lstMatchHistory.isEmpty()) {
            tvRecientes.setVisibility(View.GONE);
            return;
        }
        tvRecientes.setVisibility(View.VISIBLE);

        int i = 0;
        for (Match o : lstMatchHistory) {
            if (getActivity() == null) {
                return;
            }

            i++;

            if (bannerAds != null && i % bannerAds.getDisplayEvery() == 0) {
                if (indexAdsMatch < lstAds.size()) {
                    Ads ads = lstAds.get(indexAdsMatch);
                    LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_ads_v2, lytRecientes, false);
                    Glide.with(getActivity()).load(ads.getImgUrl()).into((ImageView) linearLayout.findViewById(R.id.ads));
                    linearLayout.setOnClickListener(p -> {
                        Ads adsC = (Ads) p.getTag();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adsC.getActionUrl()));
                        startActivity(intent);
                    });
                    linearLayout.setTag(ads);
                    lytRecientes.addView(linearLayout);
                    indexAdsMatch ++;
                }
            }

            LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_match_finalized_v2, lytRecientes, false);

            // A missing place becomes " - ", and the text is "place/date" with date in "dd MMMM
            // yyyy". The English setting uses Locale.US month names; any other setting uses the
            // device default.
            String place = o.getPlaceName() != null && !o.getPlaceName().isEmpty() ? o.getPlaceName() : " - ";
            String dialog;
            if(getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang","").equalsIgnoreCase("en")) {
                dialog = new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(o.matchDate);
            }else{
                dialog = new SimpleDateFormat("dd MMMM yyyy").format(o.matchDate);
            }

            ((TextView) linearLayout.findViewById(R.id.locationDate)).setText(place + "/" + dialog);

            CircleImageView localImage = linearLayout.findViewById(R.id.localImage);
            CircleImageView rivalImage = linearLayout.findViewById(R.id.rivalImage);

            Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/teams/" + o.localTeam.getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(localImage);
            Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/teams/" + o.rivalTeam.getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(rivalImage);
            ((TextView) linearLayout.findViewById(R.id.localName)).setText(o.localTeam.name);
            ((TextView) linearLayout.findViewById(R.id.rivalName)).setText(o.rivalTeam.name);
            ((TextView) linearLayout.findViewById(R.id.goal)).setText(o.getLocalScore() + " - " + o.getRivalScore());


            LinearLayout lytLocalGoal = linearLayout.findViewById(R.id.lytLocalGoal);
            LinearLayout lytRivalGoal = linearLayout.findViewById(R.id.lytRivalGoal);

            lytLocalGoal.removeAllViews();
            lytRivalGoal.removeAllViews();

            // Only players who scored are listed. A player whose teamId equals localTeamId goes
            // under the local side; anyone else goes under the rival side.
            for (MatchPlayer p : o.collectionMatchPlayer) {
                if (p.getGoals() == 0) {
                    continue;
                }
                if (p.getTeamId() == o.getLocalTeamId()) {
                    LinearLayout goal = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, lytLocalGoal, false);
                    ((TextView) goal.findViewById(R.id.namePlayer)).setText(p.player.nickName);
                    ((TextView) goal.findViewById(R.id.goal)).setText(p.getGoals() + " " + getActivity().getString(R.string.goal));
                    lytLocalGoal.addView(goal);
                } else {
                    LinearLayout goal = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, lytRivalGoal, false);
                    ((TextView) goal.findViewById(R.id.namePlayer)).setText(p.player.nickName);
                    ((TextView) goal.findViewById(R.id.goal)).setText(p.getGoals() + " " + getActivity().getString(R.string.goal));
                    lytRivalGoal.addView(goal);
                }
            }

            TextView tvState = linearLayout.findViewById(R.id.state);
            // A match still being checked shows the in-revision label. Otherwise the label is the
            // result for the local team: for example, a score of 2 - 1 shows the win text, and 1 -
            // 1 the draw text.
            if (o.getStatusIdc() == Config.MatchStatus.matchPendingChecking.longValue()) {
                tvState.setText(getActivity().getString(R.string.in_revision));
            } else if (o.getLocalScore() == o.getRivalScore()) {
                tvState.setText(getActivity().getString(R.string.msg_draw));
            } else if (o.getLocalScore() > o.getRivalScore()) {
                tvState.setText(getActivity().getString(R.string.msg_win));
            } else if (o.getLocalScore() < o.getRivalScore()) {
                tvState.setText(getActivity().getString(R.string.msg_lose));
            }

            TextView bestPlayerName = linearLayout.findViewById(R.id.bestPlayerName);
            TextView bestPlayerGol = linearLayout.findViewById(R.id.bestPlayerGol);
            CircleImageView bestPlayerTeamImage = linearLayout.findViewById(R.id.bestPlayerTeamImage);
            CircleImageView bestPlayerImage = linearLayout.findViewById(R.id.bestPlayerImage);
            ImageView bestPlayerGolIcon = linearLayout.findViewById(R.id.bestPlayerGolIcon);

            // With no best player chosen, the name shows the in-revision text and the four
            // best-player views are hidden. Otherwise the name and photo are set, and the
            // MatchPlayer with the same id supplies the goal count and team crest. If no entry
            // matches, those two views keep their layout defaults.
            if (o.getSelectBestPlayer() == null) {
                bestPlayerName.setText(getString(R.string.in_revision));
                bestPlayerGol.setVisibility(View.GONE);
                bestPlayerTeamImage.setVisibility(View.GONE);
                bestPlayerImage.setVisibility(View.GONE);
                bestPlayerGolIcon.setVisibility(View.GONE);
            } else {
                bestPlayerName.setText(o.getSelectBestPlayer().getNickName());
                Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/players/" + o.getSelectBestPlayer().getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(bestPlayerImage);
                if (o != null && o.getCollectionMatchPlayer() != null) {
                    o.getCollectionMatchPlayer().forEach((MatchPlayer mp) -> {
                        if (mp.getPlayerId() == o.getSelectBestPlayer().getId()) {
                            bestPlayerGol.setText(mp.getGoals() + " " + getActivity().getString(R.string.gol));
                            Team team = mp.getTeamId() == o.getLocalTeamId() ? o.getLocalTeam() : o.getRivalTeam();
                            Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/teams/" + team.getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(bestPlayerTeamImage);
                        }
                    });
                }
            }

            // The match is stored on the share button's tag and read back in the handler. The text
            // uses share_history and the recent-match strings instead of the upcoming-match ones.
            linearLayout.findViewById(R.id.share).setVisibility(View.VISIBLE);
            linearLayout.findViewById(R.id.share).setTag(o);
            linearLayout.findViewById(R.id.share).setOnClickListener((View v) -> {
                Match mat = (Match) v.getTag();
                Bitmap image = JFunctions.getScreenShot(linearLayout);
                File file = JFunctions.store(getActivity(), image, (new Date()).getTime() + ".png");

                String link = "http://maps.google.com/maps?q=" + mat.getLatitude() + "," + mat.getLongitude();
                String dial;
                if(getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang","").equalsIgnoreCase("en")) {
                    dial = new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US).format(mat.matchDate);
                }else{
                    dial = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(mat.matchDate);
                }

                new DialogShare(getActivity(), file, String.format(getString(R.string.share_history), mat.getLocalTeam().getName(), mat.getRivalTeam().getName(), dial, new SimpleDateFormat("HH:mm", Locale.US).format(mat.matchDate), link), getString(R.string.match_recent), getString(R.string.match_recent)).show();
            });

            linearLayout.setTag(o);
            // Opens the match dashboard read-only (isEdit false), since the match is already
            // played.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), AJMatchDashboardV2.class);
                    i.putExtra("match", o);
                    i.putExtra("isEdit", false);
                    getActivity().startActivity(i);
                }
            });
            lytRecientes.addView(linearLayout);
        }
    }

    /**
     * Pichanga version of loadMatchesRecientes, with ads from indexAdsPichanga. Side names, images
     * and scorer grouping follow the A/B team type in place of team ids.
     */
    private void loadPichangasRecientes() {
        lytRecientesPichanga.removeAllViews();
        if (lstPichangaHistory == null || lstPichangaHistory.isEmpty()) {
            tvRecientesPichanga.setVisibility(View.GONE);
            return;
        }
        tvRecientesPichanga.setVisibility(View.VISIBLE);

        int i = 0;
        for (Pichanga o : lstPichangaHistory) {
            if (getActivity() == null) {
                return;
            }

            i++;

            if (bannerAds != null && i % bannerAds.getDisplayEvery() == 0) {
                if (indexAdsPichanga < lstAds.size()) {
                    Ads ads = lstAds.get(indexAdsPichanga);
                    LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_ads_v2, lytRecientesPichanga, false);
                    Glide.with(getActivity()).load(ads.getImgUrl()).into((ImageView) linearLayout.findViewById(R.id.ads));
                    linearLayout.setOnClickListener(p -> {
                        Ads adsE = (Ads) p.getTag();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adsE.getActionUrl()));
                        startActivity(intent);
                    });
                    linearLayout.setTag(ads);
                    lytRecientesPichanga.addView(linearLayout);
                    indexAdsPichanga ++;
                }
            }

            // As in the pending builder, the parent passed to inflate only supplies layout
            // parameters; the card is added to lytRecientesPichanga.
            LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_match_finalized_v2, lytRecientes, false);

            String place = o.getPlaceName() != null && !o.getPlaceName().isEmpty() ? o.getPlaceName() : " - ";
            String dialog;
            if(getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang","").equalsIgnoreCase("en")) {
                dialog = new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(o.getMatchDate());
            }else{
                dialog = new SimpleDateFormat("dd MMMM yyyy").format(o.getMatchDate());
            }
            TextView teamPichanga = linearLayout.findViewById(R.id.teamPichanga);
            teamPichanga.setVisibility(View.VISIBLE);
            teamPichanga.setText(getString(R.string.pichanga_lb)+": "+o.team.name);
            ((TextView) linearLayout.findViewById(R.id.locationDate)).setText(place + "/" + dialog);

            CircleImageView localImage = linearLayout.findViewById(R.id.localImage);
            CircleImageView rivalImage = linearLayout.findViewById(R.id.rivalImage);

            o.loadImageA(getActivity(), localImage);
            o.loadImageB(getActivity(), rivalImage);

            ((TextView) linearLayout.findViewById(R.id.localName)).setText(o.getNameTeamA(getActivity()));
            ((TextView) linearLayout.findViewById(R.id.rivalName)).setText(o.getNameTeamB(getActivity()));
            ((TextView) linearLayout.findViewById(R.id.goal)).setText(o.getLocalScore() + " - " + o.getRivalScore());


            LinearLayout lytLocalGoal = linearLayout.findViewById(R.id.lytLocalGoal);
            LinearLayout lytRivalGoal = linearLayout.findViewById(R.id.lytRivalGoal);

            lytLocalGoal.removeAllViews();
            lytRivalGoal.removeAllViews();

            // A scorer whose team type is "A", in any letter case, is listed on the left side;
            // every other type goes on the right.
            for (PichangaPlayer p : o.getCollectionPichangaPlayer()) {
                if (p.getGoals() == 0) {
                    continue;
                }
                if (p.getTypeTeam().equalsIgnoreCase("A")) {
                    LinearLayout goal = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, lytLocalGoal, false);
                    ((TextView) goal.findViewById(R.id.namePlayer)).setText(p.player.nickName);
                    ((TextView) goal.findViewById(R.id.goal)).setText(p.getGoals() + " " + getActivity().getString(R.string.goal));
                    lytLocalGoal.addView(goal);
                } else {
                    LinearLayout goal = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, lytRivalGoal, false);
                    ((TextView) goal.findViewById(R.id.namePlayer)).setText(p.player.nickName);
                    ((TextView) goal.findViewById(R.id.goal)).setText(p.getGoals() + " " + getActivity().getString(R.string.goal));
                    lytRivalGoal.addView(goal);
                }
            }

            // Only the in-revision state sets a label here. Finished pichangas keep the layout's
            // default text, because no win, draw or lose label is chosen for them.
            TextView tvState = linearLayout.findViewById(R.id.state);
            if (o.getStatusIdc() == Config.MatchStatus.matchPendingChecking.longValue()) {
                tvState.setText(getActivity().getString(R.string.in_revision));
            }


            TextView bestPlayerName = linearLayout.findViewById(R.id.bestPlayerName);
            TextView bestPlayerGol = linearLayout.findViewById(R.id.bestPlayerGol);
            CircleImageView bestPlayerTeamImage = linearLayout.findViewById(R.id.bestPlayerTeamImage);
            CircleImageView bestPlayerImage = linearLayout.findViewById(R.id.bestPlayerImage);
            ImageView bestPlayerGolIcon = linearLayout.findViewById(R.id.bestPlayerGolIcon);

            if (o.getSelectBestPlayer() == null) {
                bestPlayerName.setText(getString(R.string.in_revision));
                bestPlayerGol.setVisibility(View.GONE);
                bestPlayerTeamImage.setVisibility(View.GONE);
                bestPlayerImage.setVisibility(View.GONE);
                bestPlayerGolIcon.setVisibility(View.GONE);
            } else {
                bestPlayerName.setText(o.getSelectBestPlayer().getNickName());
                Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/players/" + o.getSelectBestPlayer().getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(bestPlayerImage);
                if (o != null && o.getCollectionPichangaPlayer() != null) {
                    o.getCollectionPichangaPlayer().forEach((PichangaPlayer lp) -> {
                        // The best player's team image comes from loadImageA or loadImageB,
                        // depending on whether their team type is "A".
                        if (lp.getPlayerId() == o.getSelectBestPlayer().getId()) {
                            bestPlayerGol.setText(lp.getGoals() + " " + getActivity().getString(R.string.gol));
                            if (lp.getTypeTeam().equalsIgnoreCase("A")) {
                                o.loadImageA(getActivity(), bestPlayerTeamImage);
                            } else {
                                o.loadImageB(getActivity(), bestPlayerTeamImage);
                            }
                        }
                    });
                }
            }

            linearLayout.findViewById(R.id.share).setVisibility(View.VISIBLE);
            linearLayout.findViewById(R.id.share).setTag(o);
            // The pichanga is stored on the share button's tag; the share text uses share_history
            // with the recent-pichanga title.
            linearLayout.findViewById(R.id.share).setOnClickListener((View v) -> {
                Pichanga p = (Pichanga) v.getTag();
                Bitmap image = JFunctions.getScreenShot(linearLayout);
                File file = JFunctions.store(getActivity(), image, (new Date()).getTime() + ".png");

                String link = "http://maps.google.com/maps?q=" + p.getLatitude() + "," + p.getLongitude();
                String dial;
                if(getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang","").equalsIgnoreCase("en")) {
                    dial = new SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US).format(p.getMatchDate());
                }else{
                    dial = new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(p.getMatchDate());
                }

                new DialogShare(getActivity(), file, String.format(getString(R.string.share_history), p.getNameTeamA(getActivity()), p.getNameTeamB(getActivity()), dial, new SimpleDateFormat("HH:mm", Locale.US).format(p.getMatchDate()), link), getString(R.string.pichanga_recent), getString(R.string.pichanga_recent)).show();
            });

            linearLayout.setTag(o);
            // Opens the pichanga dashboard read-only.
            linearLayout.setOnClickListener(q -> {
                Intent intent = new Intent(getActivity(), AJFriendlyDashboardV2.class);
                intent.putExtra("pichanga", o);
                intent.putExtra("isEdit", false);
                getActivity().startActivity(intent);
            });
            lytRecientesPichanga.addView(linearLayout);
        }
    }

    /**
     * Searches matches and pichangas for the player's city, using the current filters and
     * position, on the serial executor. Only the two map lists are replaced and redrawn; the
     * pending and recent rows stay as they are. When both results are empty it also shows the
     * no-matches-in-zone alert before clearing the map.
     */
    private void updateMatchs() {
        if (gametype == null || gender == null) {
            new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.error_need_gender_game)).show();
            return;
        }

        showProgressDialog(getString(R.string.loading_search_match));
        new TaskGetMatchs(getActivity(), player.getCityGoogleId(), gametype.getId(), gender.getId(), latLng.latitude, latLng.longitude, new TaskGetMatchs.OnSearchMatchs() {
            @Override
            public void onSearchMatchs(WsResponse response, WsHistoryUnified unified) {
                hideProgressDialog();
                if (response != WsResponse.Ok || !isAdded()) {
                    return;
                }
                lstMatchMap = unified.getColHistoryMatch();
                lstPichangaMap = unified.getColHistoryPichanga();

                if (lstMatchMap.isEmpty() && lstPichangaMap.isEmpty()) {
                    new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.not_have_match_in_zone)).show();
                }

                loadDataInMap();
            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Requests the player's full history by user id on the thread pool and caches both lists for
     * onCheckChange. It then computes the statistics for whichever tab is selected when the
     * response arrives.
     */
    private void updateGetHistory() {
        new TaskGetHistoryUnified(getActivity(), player.getUserId(), new TaskGetHistoryUnified.OnHistory() {
            @Override
            public void onHistory(WsResponse response, WsHistoryUnified unified) {
                if (response != WsResponse.Ok || !isAdded()) {
                    return;
                }
                lstMatchStadistics = unified.getColHistoryMatch();
                lstPichangaStadistics = unified.getColHistoryPichanga();

                if (isMatchSelected) {
                    calculateMatchResult(unified.getColHistoryMatch());
                } else {
                    calculatePichangaResult(unified.getColHistoryPichanga());
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Switches between the match and pichanga sections. It recomputes the empty view from that
     * tab's pending and history lists and recalculates statistics from the cached history, all
     * without a network request. Checked ids other than the two tabs are ignored.
     */
    private RadioGroup.OnCheckedChangeListener onCheckChange = (radioGroup, i) -> {
        if (i == R.id.match) {
            isMatchSelected = true;
            lytMatch.setVisibility(View.VISIBLE);
            lytPichanga.setVisibility(View.GONE);
            if (lstMatchHistory.isEmpty() && lstMatchPending.isEmpty()) {
                lytEmpty.setVisibility(View.VISIBLE);
            } else {
                lytEmpty.setVisibility(View.GONE);
            }
            calculateMatchResult(lstMatchStadistics);
        } else if (i == R.id.pichanga) {
            isMatchSelected = false;
            lytMatch.setVisibility(View.GONE);
            lytPichanga.setVisibility(View.VISIBLE);
            if (lstPichangaHistory.isEmpty() && lstPichangaPending.isEmpty()) {
                lytEmpty.setVisibility(View.VISIBLE);
            } else {
                lytEmpty.setVisibility(View.GONE);
            }
            calculatePichangaResult(lstPichangaStadistics);
        }
    };

    /**
     * The first pass counts wins, draws and losses over finished matches, from the side of the
     * team whose roster contains the player. The second pass averages the player's ranking divided
     * by 10 over every finished match. The tally goes to gameResult, and the average, rounded to
     * one decimal, goes to ranking with a colour band.
     */
    private void calculateMatchResult(List<Match> match) {
        int should = 0;
        int win = 0;
        int draw = 0;
        int lose = 0;
        for (Match m : match) {
            // Returns before any text is set if the fragment is detached, so the previous tally
            // stays on screen.
            if (!isAdded()) {
                return;
            }
            if (m.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                Player player = new DPlayer(getActivity()).get();
                Team playerTeam = null;
                // The local roster is checked first, and the rival roster only if the player was
                // not found there. A player on neither roster is counted from the local team's
                // side.
                for (TeamPlayer lt : m.localTeam.getCollectionTeamPlayer()) {
                    if (player.getId() == lt.getPlayerId()) {
                        playerTeam = m.localTeam;
                    }
                }
                if (playerTeam == null) {
                    for (TeamPlayer lt : m.rivalTeam.getCollectionTeamPlayer()) {
                        if (player.getId() == lt.getPlayerId()) {
                            playerTeam = m.rivalTeam;
                        }
                    }
                }
                if (playerTeam == null) {
                    if (m.getLocalScore() == m.getRivalScore()) {
                        draw++;
                    } else if (m.getLocalScore() > m.getRivalScore()) {
                        win++;
                    } else {
                        lose++;
                    }
                } else if (playerTeam.getId() == m.getLocalTeamId()) {
                    if (m.getLocalScore() == m.getRivalScore()) {
                        draw++;
                    } else if (m.getLocalScore() > m.getRivalScore()) {
                        win++;
                    } else {
                        lose++;
                    }
                } else {
                    // For the rival side, equal scores have already been handled, so the >= test
                    // is met only when the rival scored more. For example, a 2 - 3 result counts
                    // as a win for a player on the rival team.
                    if (m.getLocalScore() == m.getRivalScore()) {
                        draw++;
                    } else if (m.getRivalScore() >= m.getLocalScore()) {
                        win++;
                    } else {
                        lose++;
                    }
                }
            } else if (m.getStatusIdc() == Config.MatchStatus.matchPendingChecking.longValue()) {

            }
        }
        // The divisor counts every finished match, including ones where the player has no entry.
        // For example, rankings of 80 and 60 in two finished matches give (8.0 + 6.0) / 2 = 7.0;
        // with a third finished match missing the player, the result is 14.0 / 3 ≈ 4.7.
        double gen = 0;
        for (Match m : match) {
            if (m.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                should++;
                for (MatchPlayer mp : m.collectionMatchPlayer) {
                    if (mp.getPlayerId() == player.getId()) {
                        int goals = mp.getGoals();
                        gen += (double) mp.getRanking() / 10;
                    }
                }
            }
        }
        gameResult.setText(win + " " + getString(R.string.win) + " / " + lose + " " + getString(R.string.lost) + " / " + draw + " " + getString(R.string.draw));
        gen = should != 0 ? gen / should : 0;
        ranking.setText(JFunctions.round(gen, 1) + "");
        // The band is chosen from the unrounded average: 0–5 gives star5, 5.1–6.0 star4, 6.1–7.0
        // star3, 7.1–8.0 star2, and 8.1 or more star1. For example, 7.0 is tinted star3 and 7.5
        // star2.
        if (gen >= 0 && gen <= 5) {
            setTextViewDrawableColor(ranking, R.color.star5);
        } else if (gen >= 5.1 && gen <= 6.0) {
            setTextViewDrawableColor(ranking, R.color.star4);
        } else if (gen >= 6.1 && gen <= 7.0) {
            setTextViewDrawableColor(ranking, R.color.star3);
        } else if (gen >= 7.1 && gen <= 8.0) {
            setTextViewDrawableColor(ranking, R.color.star2);
        } else if (gen >= 8.1) {
            setTextViewDrawableColor(ranking, R.color.star1);
        }
    }

    /**
     * Pichanga version of calculateMatchResult. The player's side is "A" when any of their
     * PichangaPlayer entries has team type "A"; otherwise the result is counted from side B, even
     * when the player has no entry at all. The rating averages ranking / 10 over every finished
     * pichanga and uses the same colour bands.
     */
    private void calculatePichangaResult(List<Pichanga> pichanga) {
        int should = 0;
        int win = 0;
        int draw = 0;
        int lose = 0;
        for (Pichanga p : pichanga) {
            if (p.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                Player player = new DPlayer(getActivity()).get();
                boolean isLocal = false;
                for (PichangaPlayer lt : p.getCollectionPichangaPlayer()) {
                    if (player.getId() == lt.getPlayerId() && lt.getTypeTeam().equalsIgnoreCase("A")) {
                        isLocal = true;
                    }
                }
                if (isLocal) {
                    if (p.getLocalScore() == p.getRivalScore()) {
                        draw++;
                    } else if (p.getLocalScore() > p.getRivalScore()) {
                        win++;
                    } else {
                        lose++;
                    }
                } else {
                    if (p.getLocalScore() == p.getRivalScore()) {
                        draw++;
                    } else if (p.getRivalScore() >= p.getLocalScore()) {
                        win++;
                    } else {
                        lose++;
                    }
                }
            } else if (p.getStatusIdc() == Config.MatchStatus.matchPendingChecking.longValue()) {

            }
        }
        double gen = 0;
        for (Pichanga p : pichanga) {
            if (p.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                should++;
                for (PichangaPlayer lp : p.getCollectionPichangaPlayer()) {
                    if (lp.getPlayerId() == player.getId()) {
                        int goals = lp.getGoals();
                        gen += (double) lp.getRanking() / 10;
                    }
                }
            }
        }
        gameResult.setText(win + " " + getString(R.string.win) + " / " + lose + " " + getString(R.string.lose) + " / " + draw + " " + getString(R.string.draw));
        // When nothing is finished, should stays 0 and the average shows as 0, which falls in the
        // lowest band.
        gen = should != 0 ? gen / should : 0;
        ranking.setText(JFunctions.round(gen, 1) + "");
        if (gen >= 0 && gen <= 5) {
            setTextViewDrawableColor(ranking, R.color.star5);
        } else if (gen >= 5.1 && gen <= 6.0) {
            setTextViewDrawableColor(ranking, R.color.star4);
        } else if (gen >= 6.1 && gen <= 7.0) {
            setTextViewDrawableColor(ranking, R.color.star3);
        } else if (gen >= 7.1 && gen <= 8.0) {
            setTextViewDrawableColor(ranking, R.color.star2);
        } else if (gen >= 8.1) {
            setTextViewDrawableColor(ranking, R.color.star1);
        }
    }

    /**
     * Tints every non-null compound drawable of the view (start, top, end, bottom) with SRC_IN.
     * The drawable keeps its shape and takes the resolved colour.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(
                        new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Public, for the host to start the three-step spotlight tour over the profile photo, the
     * search button and the match tab. It needs the layout to be measured, because
     * getLocationOnScreen reports zeros before that, and getView must be non-null for the third
     * target.
     */
    public void loadTutorial() {
        int location[]=new int[2];
        image.getLocationOnScreen(location);
        // The first target is placed at the photo's on-screen position moved 120 px right and 100
        // px up, instead of being centred on the view like the other two targets.
        int x = (int) (location[0]+120f);
        int y = (int) (location[1]-100f);
        SimpleTarget t1 = new SimpleTarget.Builder(getActivity())
                .setPoint(x, y)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_profile1))
                .build();

        SimpleTarget t2 = new SimpleTarget.Builder(getActivity())
                .setPoint(ibSearch)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_profile2))
                .build();

        SimpleTarget t3 = new SimpleTarget.Builder(getActivity())
                .setPoint(getView().findViewById(R.id.match))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_profile3))
                .build();
        // The targets are shown in the order given, each with a 130 px radius, using a 500 ms
        // animation eased by a decelerate factor of 2.
        Spotlight.with(getActivity())
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(t1,t2,t3)
                .start();
    }

}
