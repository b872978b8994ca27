/*
 * Runs a two-step form that creates a friendly match and posts it to the server. Step one shows a
 * grid of the teams the current user administers, fetched in the background. Tapping a team sets
 * it as both the local and the rival side and moves to step two. Step two collects a date, an
 * hour, a place picked on a separate map screen, a match type and a free-text detail. The `screen`
 * counter, `calendarDay` and `latLngGame` carry this state between the pickers, the back button
 * and the submit handler. Submit builds a Pichanga, posts it, then loads the stored match and
 * opens its dashboard.
 */
package com.dravitro.futplayersapp.ui.activityV2.friendlyMatch;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.pichanga.TaskGetPichanga;
import com.dravitro.futplayersapp.task.pichanga.TaskPostPichanga;
import com.dravitro.futplayersapp.task.team.TaskGetAdminTeams;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchMapV2;
import com.dravitro.futplayersapp.ui.adapterV2.ClickListener;
import com.dravitro.futplayersapp.ui.adapterV2.RTeamsFriendly;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AJFriendlyMatchCreateV2 extends BaseActivity {

    /**
     * Assigned only when the map fragment's async callback fires, and used later to redraw the
     * chosen place after the map picker returns.
     */
    private GoogleMap map;
    private User user;
    private RecyclerView teamsList;
    /**
     * Replaced by the list the server returns, so any team marked selected there is the instance
     * the adapter shows.
     */
    private List<Team> lstMyTeams = new ArrayList<>();

    /**
     * Latitude and longitude start at 0.0 and are sent to the map picker as its starting point.
     * They change only when the picker returns a result.
     */
    private double latitude;
    private double longitude;
    private String namePlace;
    private String cityId = "";
    private String detailMatch;
    /**
     * Stays null until a date or an hour is picked, and goes back to null when a past day is
     * rejected. Step two will not submit while it is null, which keeps saveMatch from reading a
     * null date.
     */
    private Calendar calendarDay;
    /**
     * A non-null value is the only proof that a place was picked. onClickNext checks it before
     * saving.
     */
    private LatLng latLngGame;
    /**
     * Set to 14 or 15 at submit time from the radio buttons, then sent as the id of the match type
     * Classifier.
     */
    private long idTypeGame;
    private GoogleMap mapConfirm;
    /**
     * Both always hold the same team: the team picker and the intent extra each assign one team to
     * both fields.
     */
    private Team teamLocal, teamRival;

    /**
     * 1 means the team grid is showing; 2 means the date, place and detail form is showing.
     * onClickNext and onBackPressed move it up and down by one.
     */
    private int screen = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ajcreate_training_v2);

        // Reads the Places key from the manifest meta-data entry "keyGoogleMapAutocomplete".
        // Places is initialized once per process; later activities skip it through isInitialized.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getApplicationContext().getPackageManager()
                    .getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String key = applicationInfo.metaData.getString("keyGoogleMapAutocomplete");
        if (!Places.isInitialized()) {
            Places.initialize(this, key);
        }

        user = new DUser(this).get();
        teamsList = findViewById(R.id.teamsList);

        // A team passed in the extras skips the grid. onClickNext(null) sees both teams set and
        // switches straight to step two before the toolbar, map and team list are set up.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("teamLocal") != null) {
            teamLocal = (Team) getIntent().getExtras().getSerializable("teamLocal");
            teamRival = teamLocal;
            onClickNext(null);
        }

        initToolbar();
        initMap();
        // Runs even when step one was skipped, so the grid is still filled and the passed-in team
        // is marked selected for when the user goes back.
        updateMyTeam();
    }

    private void initToolbar() {
        findViewById(R.id.iconBack).setVisibility(View.VISIBLE);
        // Both toolbar back icons go through onBackPressed, so on step two they return to the grid
        // instead of closing the screen.
        findViewById(R.id.iconBack).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.iconBack2).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        switch (screen) {
            case 1:
                finish();
                break;
            case 2:
                findViewById(R.id.toolbar1).setVisibility(View.VISIBLE);
                findViewById(R.id.toolbar2).setVisibility(View.GONE);
                findViewById(R.id.include1).setVisibility(View.VISIBLE);
                findViewById(R.id.include2).setVisibility(View.GONE);
                screen--;
                break;
        }
    }

    /**
     * The view argument is unused, so code can call it with null to advance. On step one it needs
     * a team. On step two it checks the date, then the place, and stops at the first one missing
     * with an alert.
     */
    public void onClickNext(View v) {
        switch (screen) {
            case 1:
                if (teamLocal == null || teamRival == null) {
                    DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_select_team));
                    dialogConfirmationV2.show();
                    return;
                }

                findViewById(R.id.toolbar1).setVisibility(View.GONE);
                findViewById(R.id.toolbar2).setVisibility(View.VISIBLE);
                findViewById(R.id.include1).setVisibility(View.GONE);
                findViewById(R.id.include2).setVisibility(View.VISIBLE);
                screen++;
                break;
            case 2:
                // This check can pass after only an hour was picked. In that case onClickHour has
                // already filled calendarDay with today's date.
                if (calendarDay == null) {
                    DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_hour));
                    dialogConfirmationV2.show();
                    return;
                }
                if (latLngGame == null) {
                    DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_place));
                    dialogConfirmationV2.show();
                    return;
                }

                // The type is read from the "amistoso" radio button at submit time: checked gives
                // 14, unchecked gives 15.
                idTypeGame = ((RadioButton) findViewById(R.id.rbAmistoso)).isChecked() ? 14 : 15;
                detailMatch = ((EditText) findViewById(R.id.detail)).getText().toString();
                saveMatch();
                break;
        }
    }

    /**
     * Shared by every item in the grid. Picking a team always tries to move to the next step, and
     * that succeeds because a team is now set.
     */
    private ClickListener clickListenerTeams = (view, team) -> {
        teamLocal = team;
        teamRival = team;
        onClickNext(null);
    };

    /**
     * Builds a new adapter on every call and lays the teams out in a vertical grid three columns
     * wide.
     */
    private void loadTeams(List<Team> lstTeam) {
        RTeamsFriendly adapter = new RTeamsFriendly(this, lstTeam);
        adapter.setClickListener(clickListenerTeams);

        teamsList.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        teamsList.setAdapter(adapter);
    }

    /**
     * The spinner is hidden on every response. Only an Ok response replaces the list and updates
     * the empty-state view. On any other response the grid keeps what it had.
     */
    private void updateMyTeam() {
        findViewById(R.id.progressTeam).setVisibility(View.VISIBLE);
        TaskGetAdminTeams taskGetAdminTeams = new TaskGetAdminTeams(this, user.getId(), (response, lstTeam) -> {
            findViewById(R.id.progressTeam).setVisibility(View.GONE);

            if (response == WsResponse.Ok) {
                findViewById(R.id.lytEmpty).setVisibility(lstTeam.isEmpty() ? View.VISIBLE : View.GONE);

                lstMyTeams = lstTeam;

                // Marks the team whose id matches the preselected team, so the grid can highlight
                // it. An empty list or no preselection skips the loop.
                if (!lstTeam.isEmpty() && teamLocal != null) {
                    for (Team team : lstMyTeams)
                        if (team.getId() == teamLocal.getId())
                            team.setSelectedTeam(true);
                }

                loadTeams(lstMyTeams);
            }
        });
        // Runs on the shared thread pool rather than the serial default executor, so it does not
        // queue behind other AsyncTasks.
        taskGetAdminTeams.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Zoom and compass controls are turned off first. If neither location permission is
        // granted, the callback returns early and leaves the my-location and tilt settings as they
        // were.
        mapFragment.getMapAsync(googleMap -> {
            map = googleMap;

            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // The blue location dot is shown only with fine location. Holding only coarse location
            // passes false.
            map.setMyLocationEnabled(checkSelfPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);
        });
    }

    public void onClickDate(View view) {
        // Builds the Spanish formatter for the date label: the day, the full month name from the
        // list below, and the year, joined by the literal words "de" and "del".
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(new Locale("es", "ar"));

        symbols.setMonths(new String[]{"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"});
        symbols.setShortMonths(new String[]{"Ene", "Feb", "Mar", "May", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"});
        SimpleDateFormat sd = new SimpleDateFormat("dd 'de' MMMM 'del' yyyy", symbols);

        // The first time this opens, calendarDay is today at 00:00:00.000.
        if (calendarDay == null) {
            calendarDay = Calendar.getInstance();
            calendarDay.set(Calendar.HOUR_OF_DAY, 0);
            calendarDay.set(Calendar.MINUTE, 0);
            calendarDay.set(Calendar.SECOND, 0);
            calendarDay.set(Calendar.MILLISECOND, 0);
        }

        // The dialog always opens on today's date, whatever calendarDay already holds.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, R.style.DatePickerTheme, (view1, year, monthOfYear, dayOfMonth) -> {
            Calendar auxCalendar = Calendar.getInstance();
            // Uses 23:59:59.999 of the picked day for the past-date test, so picking today is
            // accepted even late in the evening. Picking yesterday falls before now and is
            // rejected.
            auxCalendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
            auxCalendar.set(Calendar.MILLISECOND, 999);

            // The end of the picked day is compared with the current time, so a day before today
            // is rejected. calendarDay is then cleared, so
            // screen 2 cannot be submitted until a valid date is picked.
            if (auxCalendar.compareTo(Calendar.getInstance()) < 0) {
                DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_date_minor));
                dialogConfirmationV2.show();

                // This also drops any hour already chosen. The next date pick starts again from
                // midnight, and the next hour pick starts from the current time.
                calendarDay = null;
                return;
            }

            // Only the day changes here, so an hour already chosen is kept.
            calendarDay.set(year, monthOfYear, dayOfMonth);

            TextView txtDate = findViewById(R.id.dateMatch);
            txtDate.setText(sd.format(calendarDay.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void onClickHour(View view) {

        // With no date chosen yet, calendarDay becomes the current moment. The date is today, and
        // its seconds and milliseconds are kept while only the hour and minute are replaced.
        if (calendarDay == null)
            calendarDay = Calendar.getInstance();

        // Opens in 24-hour mode at the hour and minute calendarDay already holds. Only those two
        // fields change, so a date picked earlier is kept.
        TimePickerDialog timePicker = new TimePickerDialog(this, R.style.DatePickerTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                calendarDay.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendarDay.set(Calendar.MINUTE, selectedMinute);

                TextView txtHour = findViewById(R.id.hourMatch);
                txtHour.setText(new SimpleDateFormat("HH:mm").format(calendarDay.getTime()));
            }
        }, calendarDay.get(Calendar.HOUR_OF_DAY), calendarDay.get(Calendar.MINUTE), true);
        timePicker.show();
    }

    public void onClickMap(View view) {
        // Request code 999 ties the result to onActivityResult. Before the first pick, the map
        // screen gets 0.0, 0.0 as its starting point.
        Intent intent = new Intent(this, AJMatchMapV2.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        startActivityForResult(intent, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores cancelled picks and other request codes. Missing coordinate extras default to 0,
        // and a non-null latLngGame now satisfies the place check in onClickNext.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            namePlace = data.getStringExtra("namePlace");
            latLngGame = new LatLng(latitude, longitude);

            // Clears the map first so only the latest place carries a marker. Then it centers on
            // that place at zoom 16.
            map.clear();

            // Overwrites the place text only when the picker returned a non-empty name. Otherwise
            // whatever the user typed stays.
            if (namePlace != null && !namePlace.isEmpty())
                ((EditText) findViewById(R.id.place)).setText(namePlace);

            CameraUpdate center = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(latLngGame).zoom(16).build());

            map.moveCamera(center);
            map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_match)).position(latLngGame));
        }
    }

    /**
     * Assumes teamLocal, calendarDay and latLngGame are set, which onClickNext has checked before
     * calling. Id 0 and the zeroed scores, statuses and ids mark a new, unplayed match. The
     * collections start empty rather than null.
     */
    private void saveMatch() {
        Pichanga pichanga = new Pichanga();
        pichanga.setId(0L);
        pichanga.setTeamId(teamLocal.getId());
        pichanga.setLocalScore(0);
        pichanga.setRivalScore(0);
        pichanga.setMatchDate(calendarDay.getTime());
        pichanga.setLatitude(latLngGame.latitude);
        pichanga.setLongitude(latLngGame.longitude);
        pichanga.setStatusIdc(0L);
        pichanga.setStatusType(0L);
        // The place name comes from the text field at submit time, so a name the user typed or
        // edited wins over the picker's name.
        pichanga.setPlaceName(((EditText) findViewById(R.id.place)).getText().toString());
        pichanga.setRequestPlayerLocalTeam(0L);
        pichanga.setRequestPlayerRivalTeam(0L);
        pichanga.setIdCreatedBy(user.getId());
        pichanga.setIdTeamFinish(0L);
        pichanga.setDetail(detailMatch);
        Classifier type = new Classifier();
        type.setId(idTypeGame);
        pichanga.setType(type);
        pichanga.setMatchDateFinish(null);
        pichanga.setIdPlayerVoteBy(0L);
        pichanga.setIdBestPlayerId(0L);
        pichanga.setSelectBestPlayer(null);
        pichanga.setPichangaSelectBestPlayer(null);
        pichanga.setCollectionPichangaPlayerRanking(new ArrayList<>());
        pichanga.setTeam(teamLocal);
        // The creator is the locally stored player, while setIdCreatedBy above uses the stored
        // user's id.
        pichanga.setCreatedBy(new DPlayer(this).get());
        pichanga.setCollectionPichangaPlayer(new ArrayList<>());
        pichanga.setCollectionRequestJoinPichanga(new ArrayList<>());
        pichanga.setCollectionPichangaPlayersWithGoals(new ArrayList<>());

        // The progress dialog stays up until the post callback hides it, whichever way the
        // response goes.
        showProgressDialog(getString(R.string.loading_match_create));
        TaskPostPichanga taskPostPichanga =
                new TaskPostPichanga(this, pichanga, (response, pichangaId) -> {
                    hideProgressDialog();

                    if (response == WsResponse.Ok) {
                        DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.pichanga_create_finish));
                        // Nothing more happens until the alert's button is pressed. Then the
                        // result is set to OK and the new match is fetched by the id the post
                        // returned.
                        dialogConfirmationV2.setOnclickNeutralButton(v -> {
                            setResult(Activity.RESULT_OK);

                            showProgressDialog(getString(R.string.loading));
                            TaskGetPichanga taskGetPichanga = new TaskGetPichanga(this, pichangaId, (response1, pichanga1) -> {
                                hideProgressDialog();
                                if (response1 == WsResponse.Ok) {
                                    Intent intent = new Intent(this, AJFriendlyDashboardV2.class);
                                    intent.putExtra("pichanga", pichanga1);
                                    intent.putExtra("isEdit", true);
                                    startActivity(intent);
                                }
                                // Runs whether or not the fetch succeeded, so the screen always
                                // closes once the match exists. On a failed fetch the dashboard is
                                // just not opened.
                                finish();
                            });
                            taskGetPichanga.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        });
                        dialogConfirmationV2.show();
                    } else {
                        // On a failed post the activity stays on step two with every field kept,
                        // so pressing next again retries the whole post.
                        DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_error_create_match));
                        dialogConfirmationV2.show();
                    }
                });
        taskPostPichanga.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Closes from either step without setting a result.
     */
    public void onClickCancel(View view) {
        finish();
    }
}
