/*
 * Drives a two-step match creation flow. On the first step the user picks a local team from the
 * teams the stored user administers, and a rival team either from a search by city, game type and
 * gender or from a QR code read from a picked image; each team row opens a popup that performs the
 * choice. onClickNext checks the chosen pair and swaps the visible layouts, tracked by the screen
 * field, and onBackPressed reverses that swap. On the second step the date, hour and place are
 * gathered into calendarDay and latLngGame. saveMatch then posts a Match, fetches it again by the
 * returned id and opens the match dashboard.
 */
package com.dravitro.futplayersapp.ui.activityV2.match;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.match.TaskGetMatch;
import com.dravitro.futplayersapp.task.match.TaskPostMatch;
import com.dravitro.futplayersapp.task.team.TaskGetAdminTeams;
import com.dravitro.futplayersapp.task.team.TaskGetNewTeams;
import com.dravitro.futplayersapp.task.team.TaskGetTeam;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.activityV2.stadistics.JStadisticsActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogGenderV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogTypeGameV2;
import com.dravitro.futplayersapp.util.ImagePickers;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

/**
 * Activity state lives in fields that persist across callbacks: team choices, search filters, the
 * picked date and the picked place all stay set until saveMatch reads them, and moving back a step
 * clears none of them.
 */
public class AJMatchCreateV2 extends BaseActivity {

    /**
     * Tracks which step is visible. 1 shows toolbar1 and include1 for choosing teams, and 2 shows
     * toolbar2 and include2 for date and place. onClickNext only increments from 1 and
     * onBackPressed only decrements from 2, so the value never leaves 1..2.
     */
    private int screen = 1;

    //dashboard
    private Team teamLocal, teamRival;

    //parameters for search
    private Classifier gender, gametype;
    /**
     * Filter inputs for the rival search. etCity shows the name of the place picked in the
     * autocomplete. etGender and etGameType also keep the chosen Classifier as their view tag.
     */
    private EditText etCity, etGameType, etGender;

    /**
     * Rows of the lytMyTeam container. updateMyTeam replaces the whole list, and selectTeam flags
     * one entry and makes it teamLocal.
     */
    private List<Team> lstMyTeams = new ArrayList<>();
    /**
     * Rows of the lytRecentTeam container. A search replaces this list; a QR lookup clears it and
     * adds at most one team. The entry flagged by selectTeam becomes teamRival.
     */
    private List<Team> lstRecentTeams = new ArrayList<>();

    /**
     * Loaded once in onCreate. Its id filters the local team list and is recorded as the match
     * creator.
     */
    private User user;

    //map
    private GoogleMap map;

    /**
     * Set from the map picker result under request 999, together with latLngGame, latitude and
     * longitude.
     */
    private String namePlace;
    /**
     * While this stays null, onClickNext refuses to save on step 2.
     */
    private LatLng latLngGame;
    /**
     * Both start at 0. They are sent back to the map picker on every onClickMap, so the picker
     * reopens at the last chosen point.
     */
    private double latitude, longitude;

    private Player player;
    /**
     * Place id used as the city filter for the rival search. It starts empty, is filled from the
     * stored player in onCreate and is replaced by an autocomplete pick. An empty value makes
     * updateRivalTeams refuse to search.
     */
    private String cityId = "";
    private GoogleMap mapConfirm;

    //creation
    private long idTypeGame;
    /**
     * Holds both the chosen day and the chosen hour. onClickDate and onClickHour each change only
     * their own fields on this one instance, so either can be picked first. Null means no date yet
     * and blocks saving.
     */
    private Calendar calendarDay;
    private String detailMatch;

    public String fileName;

    static final int CAMERA = 0;

    /**
     * Setup order matters here. The Places SDK is initialized before etCity can open the
     * autocomplete. initDialogs assigns etCity before the player's city is written into it. user
     * is loaded before updateMyTeam reads its id. A team passed in the intent becomes teamLocal
     * and is marked in the list once the admin teams arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ajcreate_match_v2);

        //initialize places
        ApplicationInfo ai = null;
        try {
            // The autocomplete key comes from the meta-data entries in the application manifest.
            ai = getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String apiKey = ai.metaData.getString("keyGoogleMapAutocomplete");

        // The guard keeps the SDK from being initialized a second time when this screen opens
        // again in the same process.
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKey);
        }
        user = new DUser(this).get();

        //received parameters
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getSerializable("teamLocal") != null) {
            // Only the field is set here. The matching row is flagged later in updateMyTeam by
            // comparing ids, not references.
            teamLocal = (Team) getIntent().getExtras().getSerializable("teamLocal");
        }

        initToolbar();
        initDialogs();
        initMap();
        updateMyTeam();

        player = new DPlayer(this).get();
        // Prefilling the city from the stored player lets a search run without opening the
        // autocomplete first.
        etCity.setText(player.getNameCityGoogle());
        cityId = this.player.getCityGoogleId();

    }

    /**
     * Both back icons, one per toolbar, go through onBackPressed so the step logic there applies
     * to them.
     */
    private void initToolbar() {
        findViewById(R.id.iconBack).setVisibility(View.VISIBLE);
        findViewById(R.id.iconBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iconBack2).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.qr).setVisibility(View.GONE);
        findViewById(R.id.qr).setOnClickListener(v -> {

            //for camera
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            startActivityForResult(ImagePickers.getPickImageIntent(this, false), 123);
        });

        // Each step has its own tutorial icon, and each icon spotlights the controls of that step.
        findViewById(R.id.iconTutorial1).setOnClickListener(v -> loadTutorial1());
        findViewById(R.id.iconTutorial2).setOnClickListener(v -> loadTutorial2());

    }

    /**
     * On step 1 the activity closes. On step 2 the team views come back and the step counter goes
     * down, while the chosen teams, date, hour and place are kept for the next forward move.
     */
    @Override
    public void onBackPressed() {
        if (screen == 1) {
            finish();

        } else if (screen == 2) {
            findViewById(R.id.toolbar1).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar2).setVisibility(View.GONE);

            findViewById(R.id.include1).setVisibility(View.VISIBLE);
            findViewById(R.id.include2).setVisibility(View.GONE);
            screen--;
        }
    }

    /**
     * On step 1 the checks run in order and stop at the first failure: both teams chosen, equal
     * game types when both teams have one, distinct ids, equal city ids, and differing sets of
     * captains. Only when every check passes are the names and images copied into step 2 and the
     * step advanced. On step 2 a date and a place are required before saveMatch runs.
     */
    public void onClickNext(View v) {

        if (screen == 1) {

            if (teamLocal == null || teamRival == null) {
                new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_select_team)).show();

            } else if (teamLocal.getGameType() != null && teamRival.getGameType() != null && teamLocal.getGameTypeIdc() != teamRival.getGameTypeIdc()) {
                new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, String.format(this.getString(R.string.match_need_equal_type), teamLocal.gameType.name, teamRival.gameType.name)).show();

            } else if (teamLocal.getId().longValue() == teamRival.getId().longValue()) {
                new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_team_distinct)).show();

            } else if (teamLocal.getCityId() != teamRival.getCityId()) {
                new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_equal_city)).show();

            } else {
                //Lista todos los capitanes del equipo local y lo recorremos para treaer el ID
                List<TeamPlayer> localCaptains = teamLocal.getCollectionTeamPlayer().stream()
                        .filter(teamPlayer -> teamPlayer.isTeamAdmin()).collect(Collectors.toList());
                //Lista todos los capitanes del equipo rival y lo recorremos para treaer el ID
                List<TeamPlayer> rivalCaptains = teamRival.getCollectionTeamPlayer().stream()
                        .filter(teamPlayer -> teamPlayer.isTeamAdmin()).collect(Collectors.toList());

                //Pasamos la lista a un simple Array de los ID's
                Long[] localCaptainIds = localCaptains.stream().map(TeamPlayer::getPlayerId).toArray(Long[]::new);
                //Pasamos la lista a un simple Array de los ID's
                Long[] rivalCaptainIds = rivalCaptains.stream().map(TeamPlayer::getPlayerId).toArray(Long[]::new);

                //Ordenamos los ID's
                Arrays.sort(localCaptainIds, Comparator.nullsFirst(Comparator.naturalOrder()));
                Arrays.sort(rivalCaptainIds, Comparator.nullsFirst(Comparator.naturalOrder()));

                // Captain ids are sorted with nulls first, so the same admins listed in a
                // different order still compare equal. For example, local [7, 3] and rival [3, 7]
                // both sort to [3, 7] and the pair is rejected. Two empty arrays also count as
                // equal, so two teams without any admin are rejected as well.
                if (localCaptainIds.length == rivalCaptainIds.length && LongStream.range(0, localCaptainIds.length).allMatch(index -> Arrays.equals(localCaptainIds, rivalCaptainIds))) {
                    new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.local_rival_teams_captains_diferent)).show();

                } else {

                    //load information about teams
                    ((TextView) findViewById(R.id.localName)).setText(teamLocal.getName());
                    ((TextView) findViewById(R.id.rivalName)).setText(teamRival.getName());

                    CircleImageView localImage = findViewById(R.id.localImage);
                    CircleImageView rivalImage = findViewById(R.id.rivalImage);

                    // Team images are loaded from the server's team upload folder using the team's
                    // image name. They are cropped to a circle, with the launcher icon as
                    // placeholder.
                    Glide.with(this)
                            .load(App.getServer() + "/FutImages/upload/teams/" + teamLocal.getImage())
                            .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(localImage);

                    Glide.with(this)
                            .load(App.getServer() + "/FutImages/upload/teams/" + teamRival.getImage())
                            .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(rivalImage);

                    findViewById(R.id.toolbar1).setVisibility(View.GONE);
                    findViewById(R.id.toolbar2).setVisibility(View.VISIBLE);

                    findViewById(R.id.include1).setVisibility(View.GONE);
                    findViewById(R.id.include2).setVisibility(View.VISIBLE);
                    screen++;
                }
            }
        } else if (screen == 2) {

            if (calendarDay == null) {
                new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_hour)).show();

            } else if (latLngGame == null) {
                new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_place)).show();

            } else {
                // The type id and the detail text are read only at save time. Changes made after
                // an earlier failed save are therefore picked up on the next try.
                idTypeGame = ((RadioButton) findViewById(R.id.rbAmistoso)).isChecked() ? 14l : 15l;
                detailMatch = ((EditText) findViewById(R.id.detail)).getText().toString();

                saveMatch();
            }

        }

    }

    /**
     * Opens the full-screen Places autocomplete, limited to regions, asking for id, name, address,
     * coordinates and address components. The pick returns under request 100, where its id becomes
     * cityId.
     */
    private void showAutocomplete() {
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS);

        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setTypeFilter(TypeFilter.REGIONS).build(this);
        startActivityForResult(intent, 100);
    }

    /**
     * Wires the three filter fields. The city field opens the autocomplete. The gender and game
     * type fields open their dialogs, whose callbacks write the chosen Classifier into the field
     * text, the field tag and the member that updateRivalTeams reads.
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
                DialogGenderV2 dialogGender = new DialogGenderV2(AJMatchCreateV2.this, new DialogGenderV2.OnGender() {
                    @Override
                    public void onGender(Classifier genderSelected) {
                        etGender.setText(genderSelected.getName());
                        etGender.setTag(genderSelected);
                        gender = genderSelected;

                    }
                });
                dialogGender.show();
            }
        });


        etGameType = findViewById(R.id.gameType);
        etGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTypeGameV2 dialogGameType = new DialogTypeGameV2(AJMatchCreateV2.this, new DialogTypeGameV2.OnTypeGame() {
                    @Override
                    public void onTypeGame(Classifier typeGameSelected) {
                        etGameType.setText(typeGameSelected.getName());
                        etGameType.setTag(typeGameSelected);
                        gametype = typeGameSelected;
                    }
                });

                dialogGameType.show();

            }
        });
    }

    /**
     * Click handler for the search control. It runs the rival search with whatever filters are set
     * now.
     */
    public void onClickSearch(View v) {
        updateRivalTeams();
    }

    /**
     * Rebuilds the container from scratch on every call, inflating one row per team. Each row
     * shows the check icon according to the team's selected flag. Each row carries its Team as tag
     * and opens showPopup with the container id, which later tells selectTeam which list and role
     * to update.
     */
    private void loadTeams(List<Team> lstTeams, int idContainer) {
        LinearLayout lytTeams = findViewById(idContainer);
        lytTeams.removeAllViews();

        for (Team team : lstTeams) {

            final LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_match_team_v2, lytTeams, false);

            CircleImageView imagenView = linearLayout.findViewById(R.id.imagen);

            // Stops adding rows once the activity is destroyed, since Glide cannot start a load
            // for a destroyed activity. Rows already added stay in the container.
            if (isDestroyed()) return;
            Glide.with(this).load(App.getServer() + "/FutImages/upload/teams/" + team.getImage())
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imagenView);

            ((TextView) linearLayout.findViewById(R.id.name)).setText(team.getName());

            ImageView check = linearLayout.findViewById(R.id.check);
            check.setVisibility(team.isSelectedTeam() ? View.VISIBLE : View.GONE);

            linearLayout.setTag(team);
            linearLayout.setOnClickListener(v -> {
                Team teamTag = (Team) v.getTag();
                showPopup(v, teamTag, idContainer);

            });

            lytTeams.addView(linearLayout);
        }
    }

    /**
     * Shows a dropdown under the tapped row with two actions. One calls selectTeam and then closes
     * the popup. The other opens the statistics screen with the Team as the "team" extra.
     */
    public void showPopup(View v, Team team, int idContainer) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup_match, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Setting a background drawable lets the outside-touch setting close the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(() -> {
        });

        popupView.findViewById(R.id.tvSelectTeam).setOnClickListener(v1 -> {
            selectTeam(team, idContainer);
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.tvStadistics).setOnClickListener(v1 -> {
            Intent intent = new Intent(this, JStadisticsActivityV2.class);
            intent.putExtra("team", team);
            startActivity(intent);
            popupWindow.dismiss();

        });

        popupWindow.showAsDropDown(v);
    }

    /**
     * The container id decides the role: lytMyTeam sets teamLocal, and any other container sets
     * teamRival. Only the matching list is walked. The entry with the same id is flagged and every
     * other entry is cleared, so at most one team per list carries the flag. That list is then
     * redrawn.
     */
    private void selectTeam(Team team, int idContainer) {

        if (idContainer == R.id.lytMyTeam) {

            for (Team teamAux : lstMyTeams) {

                if (teamAux.getId().longValue() == team.getId().longValue()) {
                    teamAux.setSelectedTeam(true);
                    teamLocal = teamAux;

                } else {
                    teamAux.setSelectedTeam(false);
                }
            }

            loadTeams(lstMyTeams, R.id.lytMyTeam);

        } else {
            for (Team teamAux : lstRecentTeams) {

                if (teamAux.getId().longValue() == team.getId().longValue()) {
                    teamAux.setSelectedTeam(true);
                    teamRival = teamAux;
                } else {
                    teamAux.setSelectedTeam(false);
                }
            }

            loadTeams(lstRecentTeams, R.id.lytRecentTeam);

        }

    }

    /**
     * Loads the teams the user administers on the thread pool, with a progress indicator. On a
     * failed response only the progress is hidden, and the previous list and rows stay. On success
     * the list is replaced, and a team whose id equals teamLocal's is flagged before drawing,
     * which keeps an earlier choice visible.
     */
    private void updateMyTeam() {
        findViewById(R.id.progressTeam).setVisibility(View.VISIBLE);

        TaskGetAdminTeams taskGetAdminTeams = new TaskGetAdminTeams(this, user.getId(), new TaskGetAdminTeams.OnGetTeams() {

            @Override
            public void onFinish(WsResponse response, List<Team> lstAdminTeams) {

                findViewById(R.id.progressTeam).setVisibility(View.GONE);
                if (response != WsResponse.Ok) return;

                findViewById(R.id.lytEmptyTeam).setVisibility(lstAdminTeams.isEmpty() ? View.VISIBLE : View.GONE);

                lstMyTeams = lstAdminTeams;

                //select team if exists before
                if (teamLocal != null) {
                    for (Team team : lstMyTeams) {
                        if (team.getId().longValue() == teamLocal.getId().longValue()) {
                            team.setSelectedTeam(true);
                        }
                    }
                }

                loadTeams(lstMyTeams, R.id.lytMyTeam);

            }
        });

        taskGetAdminTeams.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requires a city id, a game type and a gender; if any is missing, an alert is shown and
     * nothing is requested. The trimmed name is sent together with the filter ids and the player
     * id. A successful result replaces lstRecentTeams and redraws its container, and any earlier
     * rival flag is lost with the old list.
     */
    private void updateRivalTeams() {
        if (cityId.isEmpty() || gametype == null || gender == null) {
            new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_search_param)).show();
            return;

        }

        EditText etName = findViewById(R.id.name);
        // A blank name is sent as "*"; WebService encodes the name for the path.
        String name = !etName.getText().toString().trim().isEmpty() ? etName.getText().toString().trim() : "*";

        findViewById(R.id.progressRecentTeam).setVisibility(View.VISIBLE);
        findViewById(R.id.lytEmptyRecent).setVisibility(View.GONE);

        TaskGetNewTeams taskGetTournamentTeams = new TaskGetNewTeams(this, cityId, name, gametype.getId(), gender.getId(), player.getId(), (response, lstNewTeams) -> {

            findViewById(R.id.progressRecentTeam).setVisibility(View.GONE);
            if (response != WsResponse.Ok) return;

            findViewById(R.id.lytEmptyRecent).setVisibility(lstNewTeams.isEmpty() ? View.VISIBLE : View.GONE);

            lstRecentTeams = lstNewTeams;

            // An empty result also replaces the empty-state text with the no-results message.
            if (lstRecentTeams.isEmpty()) {
                findViewById(R.id.lytEmptyRecent).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvEmpty)).setText(R.string.match_need_not_search);
            }

            loadTeams(lstRecentTeams, R.id.lytRecentTeam);

        });
        taskGetTournamentTeams.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * map is assigned only once the fragment reports it ready, and the request 999 result handler
     * draws on it. Zoom controls, compass, tilt and the my-location button are turned off. The
     * location dot appears only when fine location is already granted, because
     * setMyLocationEnabled requires that permission.
     */
    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;

                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setCompassEnabled(false);

                boolean permissionAllowed = (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

                map.setMyLocationEnabled(permissionAllowed);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setTiltGesturesEnabled(false);
            }
        });
    }


    /**
     * Formats the chosen day as day, Spanish month name and four-digit year, using explicit month
     * names. The picker opens on today. If no date exists yet, calendarDay is first created at
     * midnight today, which gives an hour picked later a base day.
     */
    public void onClickDate(View view) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(new Locale("es", "ar"));
        String[] monthStrings = new String[]{"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
        symbols.setMonths(monthStrings);

        String[] shortMonths = new String[]{"Ene", "Feb", "Mar", "May", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};
        symbols.setShortMonths(shortMonths);

        String pattern = "dd 'de' MMMM 'del' yyyy";
        SimpleDateFormat format = new SimpleDateFormat(pattern, symbols);

        if (calendarDay == null) {
            calendarDay = Calendar.getInstance();
            calendarDay.set(Calendar.HOUR_OF_DAY, 0);
            calendarDay.set(Calendar.MINUTE, 0);
            calendarDay.set(Calendar.SECOND, 0);
            calendarDay.set(Calendar.MILLISECOND, 0);
        }

        // The picker always starts at today, not at an earlier pick.
        final Calendar currentDay = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DatePickerTheme, (v, year, month, dayOfMonth) -> {

            Calendar aux = Calendar.getInstance();
            aux.set(year, month, dayOfMonth, 23, 59, 59);
            aux.set(Calendar.MILLISECOND, 999);

            // The end of the picked day is compared with the current time, so today and later
            // days are accepted whatever hour was set first. A rejection clears calendarDay, so
            // onClickNext asks for the date again.
            if (aux.compareTo(Calendar.getInstance()) < 0) {
                new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_date_minor)).show();
                calendarDay = null;
            } else {
                // Only the date fields change, so an hour chosen before the date still applies to
                // calendarDay.
                calendarDay.set(year, month, dayOfMonth);

                ((TextView) findViewById(R.id.dateMatch)).setText(format.format(calendarDay.getTime()));
            }

        }, currentDay.get(Calendar.YEAR), currentDay.get(Calendar.MONTH), currentDay.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

    }

    /**
     * Opens a 24-hour picker that starts from calendarDay's hour and minute. If no date was
     * picked, calendarDay is first created from the current moment. Only the hour and minute
     * change, so the chosen day and the label shown for it stay as they were.
     */
    public void onClickHour(View view) {

        if (calendarDay == null) calendarDay = Calendar.getInstance();

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.DatePickerTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                calendarDay.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarDay.set(Calendar.MINUTE, minute);

                ((TextView) findViewById(R.id.hourMatch)).setText(new SimpleDateFormat("HH:mm").format(calendarDay.getTime()));
            }
        }, calendarDay.get(Calendar.HOUR_OF_DAY), calendarDay.get(Calendar.MINUTE), true);

        timePickerDialog.show();
    }

    /**
     * Opens the map picker at the last chosen coordinates, which are 0 and 0 before any pick. Its
     * answer comes back under request 999.
     */
    public void onClickMap(View view) {
        Intent intent = new Intent(this, AJMatchMapV2.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);

        startActivityForResult(intent, 999);
    }

    /**
     * Dispatches on the request code. 123 decodes a QR code from a picked image and looks up that
     * team. 999 takes the place chosen on the map. 100 takes the city chosen in the autocomplete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123) {

            Bitmap bitmap = null;

            // For a camera shot the first image is used. For a gallery pick the loop leaves the
            // last image's bitmap in place.
            if (ImagePickers.isCamera(data)) {

                List<ImagePickers> cameraImages = ImagePickers.getImageFromResult(this, requestCode, resultCode, data);
                if (cameraImages == null || cameraImages.isEmpty()) return;

                bitmap = cameraImages.get(0).getBitmap();

            } else {
                List<ImagePickers> imageList = ImagePickers.getImageFromResult(this, requestCode, resultCode, data);
                for (ImagePickers image : imageList) {
                    bitmap = image.getBitmap();
                }
            }

            if (bitmap != null) {

                // The ARGB pixels are copied row by row into one array for ZXing's luminance
                // source. For example, a 1000 by 800 image needs 800000 ints.
                int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

                RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
                BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(source));

                Reader reader = new MultiFormatReader();
                Result result = null;
                try {
                    // decode throws when no code is found or the code is damaged. In that case
                    // result stays null and the toast below reports that nothing was read.
                    result = reader.decode(bBitmap);
                    String teamID = result.getText();

                    try {
                        // The decoded text must be a whole number within int range. Anything else
                        // shows the invalid QR toast, and no lookup runs.
                        long teamId = Integer.parseInt(teamID);

                        findViewById(R.id.progressRecentTeam).setVisibility(View.VISIBLE);
                        findViewById(R.id.lytEmptyRecent).setVisibility(View.GONE);

                        TaskGetTeam taskGetTeam = new TaskGetTeam(this, teamId, new TaskGetTeam.OnGetTeams() {
                            @Override
                            public void onFinish(WsResponse response, Team teamRes) {
                                findViewById(R.id.progressRecentTeam).setVisibility(View.GONE);
                                if (response != WsResponse.Ok) return;

                                findViewById(R.id.lytEmptyRecent).setVisibility(teamRes == null ? View.VISIBLE : View.GONE);

                                // The QR lookup replaces the rival list with at most one team, the
                                // one returned by the server.
                                lstRecentTeams.clear();
                                if (teamRes != null) lstRecentTeams.add(teamRes);

                                if (lstRecentTeams.isEmpty()) {
                                    findViewById(R.id.lytEmptyRecent).setVisibility(View.VISIBLE);
                                    ((TextView) findViewById(R.id.tvEmpty)).setText(getString(R.string.match_need_not_search));
                                }

                                loadTeams(lstRecentTeams, R.id.lytRecentTeam);

                            }
                        });
                        taskGetTeam.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } catch (NumberFormatException e) {
                        Toast.makeText(this, R.string.match_need_valid_qr, Toast.LENGTH_SHORT).show();
                    }

                } catch (NotFoundException e) {
                    e.printStackTrace();
                } catch (ChecksumException e) {
                    e.printStackTrace();
                } catch (FormatException e) {
                    e.printStackTrace();
                }

                if (result == null) {
                    Toast.makeText(this, R.string.match_qr_not_readed, Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == 999) {

            // Only a successful result updates the place. A cancelled picker leaves the earlier
            // point, name and marker in place.
            if (resultCode == RESULT_OK) {
                latitude = data.getDoubleExtra("latitude", 0);
                longitude = data.getDoubleExtra("longitude", 0);
                namePlace = data.getStringExtra("namePlace");
                latLngGame = new LatLng(latitude, longitude);

                // Clearing first means only one match marker is ever shown. The camera is then
                // centered on the point at zoom 16.
                map.clear();

                // A missing or empty name leaves the place field as it was.
                if (namePlace != null && !namePlace.isEmpty()) ((EditText) findViewById(R.id.place)).setText(namePlace);

                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLngGame).zoom(16).build());
                map.moveCamera(cameraUpdate);
                map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_match)).position(latLngGame));
            }
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {

                Place place = Autocomplete.getPlaceFromIntent(data);

                String countryName = "";
                // The country component, if present, is appended after a comma, giving text like
                // "place name, country name". If several components carry the country type, the
                // last one wins.
                List<AddressComponent> addressComponents = place.getAddressComponents().asList();

                for (AddressComponent component : addressComponents) {
                    String[] type = component.getTypes().toArray(new String[0]);
                    if (Arrays.asList(type).contains("country"))
                        countryName = ", " + component.getName();
                }

                etCity.setText(place.getName() + countryName);
                // The place id, not the visible text, is what updateRivalTeams sends as the city.
                cityId = place.getId();

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                // An autocomplete error shows its status message. A plain cancel changes nothing.
                Toast.makeText(this, "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Builds a new Match with id 0, zero scores and zero status fields, filled from the teams,
     * date and place chosen earlier. It posts the match behind a progress dialog. On success a
     * confirmation dialog appears. On failure an alert is shown and the user stays on step 2 to
     * try again.
     */
    private void saveMatch() {

        Match match = new Match();
        match.setId(0l);
        match.setTypeIdc(idTypeGame);
        match.setLocalTeamId(teamLocal.getId());
        match.setRivalTeamId(teamRival.getId());
        match.setLocalScore(0);
        match.setRivalScore(0);
        match.setMatchDate(calendarDay.getTime());
        match.setLatitude(latLngGame.latitude);
        match.setLongitude(latLngGame.longitude);
        match.setIdCreatedBy(user.getId());
        match.setIdTeamFinish(0l);
        match.setStatusType(0l);
        match.setStatusIdc(0l);
        // The place name is read from the field at save time.
        match.setPlaceName(((EditText) findViewById(R.id.place)).getText().toString());
        match.setRequestPlayerRivalTeam(0l);
        match.setRequestPlayerLocalTeam(0l);
        match.setDetail(detailMatch);

        // Besides the ids, the full Team objects are attached to the match.
        match.setLocalTeam(teamLocal);
        match.setRivalTeam(teamRival);

        showProgressDialog(getString(R.string.loading_match_create));
        TaskPostMatch taskPostMatch = new TaskPostMatch(this, match, (response, matchId) -> {
            hideProgressDialog();
            if (response == WsResponse.Ok) {

                DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_create_finish));
                dialog.setOnclickNeutralButton(v1 -> {
                    showProgressDialog(getString(R.string.loading));
                    // RESULT_OK is set before the fetch, so the caller sees success even if
                    // fetching the new match fails. The activity finishes either way, and the
                    // dashboard opens in edit mode only when the fetch succeeds.
                    setResult(RESULT_OK);

                    TaskGetMatch taskGetMatch = new TaskGetMatch(this, matchId, (response1, match1) -> {

                        hideProgressDialog();

                        if (response1 == WsResponse.Ok) {
                            Intent intent = new Intent(this, AJMatchDashboardV2.class);
                            intent.putExtra("match", match1);
                            intent.putExtra("isEdit", true);
                            startActivity(intent);
                        }

                        finish();

                    });
                    taskGetMatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                });
                dialog.show();

            } else
                new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_error_create_match)).show();

        });
        taskPostMatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Closes from either step without saving.
     */
    public void onClickCancel(View view) {
        finish();
    }

    /**
     * Runs a two-target spotlight over the search control and the my-teams list. Each target has a
     * 130 radius and its own tutorial text, with half-second transitions.
     */
    private void loadTutorial1() {
        SimpleTarget search = new SimpleTarget.Builder(this).setPoint(findViewById(R.id.search))// position of the spotlight
                .setRadius(130f) // radius of the Target
                .setTitle("") // title
                .setDescription(getString(R.string.tutorial_match_create1)) // description
                .build();

        SimpleTarget myTeam = new SimpleTarget.Builder(this).setPoint(findViewById(R.id.lytMyTeam))// position of the spotlight
                .setRadius(130f) // radius of the Target
                .setTitle("") // title
                .setDescription(getString(R.string.tutorial_match_create2)) // description
                .build();

        Spotlight.with(this).setDuration(500l).setAnimation(new DecelerateInterpolator(2f)) // set animation interpolator, default is linear
                .setTargets(search, myTeam).start();
    }

    /**
     * The same spotlight sequence for step 2, over the map and the detail field.
     */
    private void loadTutorial2() {
        SimpleTarget search = new SimpleTarget.Builder(this).setPoint(findViewById(R.id.map))// position of the spotlight
                .setRadius(130f) // radius of the Target
                .setTitle("") // title
                .setDescription(getString(R.string.tutorial_match_create3)) // description
                .build();

        SimpleTarget myTeam = new SimpleTarget.Builder(this).setPoint(findViewById(R.id.detail))// position of the spotlight
                .setRadius(130f) // radius of the Target
                .setTitle("") // title
                .setDescription(getString(R.string.tutorial_match_create4)) // description
                .build();

        Spotlight.with(this).setDuration(500l).setAnimation(new DecelerateInterpolator(2f)) // set animation interpolator, default is linear
                .setTargets(search, myTeam).start();
    }
}
