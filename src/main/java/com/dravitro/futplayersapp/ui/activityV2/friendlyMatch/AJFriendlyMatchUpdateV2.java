/*
 * Edits an existing friendly match using the same layout as the create screen, but shows only its
 * second step. The match arrives in the intent extras, and onCreate fills the date, hour, place
 * and detail fields from it. The date, hour and map pickers write each change straight into that
 * `pichanga` object, and `calendarDay` serves as the working copy for the pickers. Next copies the
 * detail text and sends the whole object in an update request. On success the updated match is
 * returned to the caller as the activity result.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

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
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.pichanga.TaskPutUpdateInfo;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchMapV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AJFriendlyMatchUpdateV2 extends BaseActivity {

    private GoogleMap map;
    /**
     * Built by initDates. It must exist before onCreate formats the stored date and before any
     * date is picked.
     */
    private SimpleDateFormat sd;
    /**
     * The match being edited. Every picker writes into it directly, and it is both sent to the
     * server and returned to the caller.
     */
    private Pichanga pichanga;
    /**
     * Null until the date or hour picker first opens. onClickDate reloads it from the stored match
     * each time it runs.
     */
    private Calendar calendarDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ajcreate_training_v2);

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

        initToolbar();
        // Must run before the extras block below, which formats the stored date with sd.
        initDates();

        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("pichanga") != null) {
            pichanga = (Pichanga) getIntent().getExtras().getSerializable("pichanga");

            // Hides the team step and shows the form at once. The user never sees the team grid on
            // this screen.
            findViewById(R.id.toolbar1).setVisibility(View.GONE);
            findViewById(R.id.toolbar2).setVisibility(View.VISIBLE);
            findViewById(R.id.include1).setVisibility(View.GONE);
            findViewById(R.id.include2).setVisibility(View.VISIBLE);

            TextView txtDate = findViewById(R.id.dateMatch);
            txtDate.setText(sd.format(pichanga.getMatchDate()));

            TextView txtHour = findViewById(R.id.hourMatch);
            txtHour.setText(new SimpleDateFormat("HH:mm").format(pichanga.getMatchDate()));

            ((EditText) findViewById(R.id.place)).setText(pichanga.getPlaceName());
            ((EditText) findViewById(R.id.detail)).setText(pichanga.getDetail());
        }

        // Called after pichanga is assigned because the map callback centers on its stored
        // coordinates.
        initMap();
    }

    private void initDates() {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(new Locale("es", "ar"));

        symbols.setMonths(new String[]{"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"});
        symbols.setShortMonths(new String[]{"Ene", "Feb", "Mar", "May", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"});
        sd = new SimpleDateFormat("dd 'de' MMMM 'del' yyyy", symbols);
    }

    private void initToolbar() {
        // Only the second toolbar's back icon is wired, since the first toolbar is never shown
        // here.
        findViewById(R.id.iconBack2).setOnClickListener(v -> onBackPressed());
    }

    /**
     * Only the detail text is copied here. Date, hour and location were already written by their
     * pickers. The place name changes only through the map result, so an edit typed into the place
     * field is not sent.
     */
    public void onClickNext(View v) {
        pichanga.setDetail(((EditText) findViewById(R.id.detail)).getText().toString());
        saveMatch();
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Unlike the create screen, the permission check only guards the location dot. Disabling
        // the my-location button and tilt always happens, as does centering at zoom 16 with a
        // marker on the stored coordinates.
        mapFragment.getMapAsync(googleMap -> {
            map = googleMap;

            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Both permission checks are skipped when neither is granted. With only coarse
                // location, false is passed, so the dot stays off.
                map.setMyLocationEnabled(checkSelfPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            }
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);

            LatLng latLng = new LatLng(pichanga.getLatitude(), pichanga.getLongitude());

            CameraUpdate center = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(latLng).zoom(16).build());

            map.moveCamera(center);
            map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_match)).position(latLng));
        });
    }

    public void onClickDate(View view) {
        // The dialog itself opens on today's date, not on the stored one.
        Calendar calendar = Calendar.getInstance();
        // Each time the picker opens, calendarDay is reset to the match's currently stored date
        // and time. The end of the picked day is compared with the current time.
        calendarDay = Calendar.getInstance();
        calendarDay.setTime(pichanga.getMatchDate());

        new DatePickerDialog(this, R.style.DatePickerTheme, (view1, year, monthOfYear, dayOfMonth) -> {
            Calendar auxCalendar = Calendar.getInstance();
            auxCalendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
            auxCalendar.set(Calendar.MILLISECOND, 999);

            if (auxCalendar.compareTo(Calendar.getInstance()) < 0) {
                DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_need_date_minor));
                dialogConfirmationV2.show();

                // The stored match keeps its previous date. The next hour pick sees null and
                // rebuilds calendarDay from that date.
                calendarDay = null;
                return;
            }

            // Only the day changes, so the stored hour is kept.
            calendarDay.set(year, monthOfYear, dayOfMonth);

            TextView txtDate = findViewById(R.id.dateMatch);
            txtDate.setText(sd.format(calendarDay.getTime()));

            // Each accepted date is written into the match immediately, along with the hour
            // calendarDay already held.
            pichanga.setMatchDate(calendarDay.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void onClickHour(View view) {

        // Null means no date was opened yet or the last pick was rejected. Either way it starts
        // from the stored date and time, and the dialog opens at the stored hour.
        if (calendarDay == null) {
            calendarDay = Calendar.getInstance();
            calendarDay.setTime(pichanga.getMatchDate());
        }

        TimePickerDialog timePicker = new TimePickerDialog(this, R.style.DatePickerTheme, (timePicker1, selectedHour, selectedMinute) -> {
            calendarDay.set(Calendar.HOUR_OF_DAY, selectedHour);
            calendarDay.set(Calendar.MINUTE, selectedMinute);

            TextView txtHour = findViewById(R.id.hourMatch);
            txtHour.setText(new SimpleDateFormat("HH:mm").format(calendarDay.getTime()));

            // Writes the new time into the match right away, keeping the day from calendarDay.
            pichanga.setMatchDate(calendarDay.getTime());
        }, calendarDay.get(Calendar.HOUR_OF_DAY), calendarDay.get(Calendar.MINUTE), true);
        timePicker.show();
    }

    /**
     * Opens the map picker at the match's current coordinates, with request code 999 matched in
     * onActivityResult.
     */
    public void onClickMap(View view) {
        Intent intent = new Intent(this, AJMatchMapV2.class);
        intent.putExtra("latitude", pichanga.getLatitude());
        intent.putExtra("longitude", pichanga.getLongitude());
        startActivityForResult(intent, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            pichanga.setLatitude(data.getDoubleExtra("latitude", 0d));
            pichanga.setLongitude(data.getDoubleExtra("longitude", 0d));
            // namePlace is "" when no place was searched. In that case the place field and pichanga
            // both keep the old name.
            String namePlace = data.getStringExtra("namePlace");
            if (namePlace != null && !namePlace.isEmpty())
                pichanga.setPlaceName(namePlace);

            // Removes the old marker so only the new place is shown.
            map.clear();

            // Shows the match's place name, which is the new name when one came back and the old
            // name otherwise. An empty or null name leaves the field untouched.
            if (pichanga.getPlaceName() != null && !pichanga.getPlaceName().isEmpty())
                ((EditText) findViewById(R.id.place)).setText(pichanga.getPlaceName());

            LatLng latLngGame = new LatLng(pichanga.getLatitude(), pichanga.getLongitude());
            CameraUpdate center = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(latLngGame).zoom(16).build());

            map.moveCamera(center);
            map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_match)).position(latLngGame));
        }
    }

    /**
     * Sends the already-edited match as-is, with no validation. On success, pressing the alert's
     * button returns the match under "pichanga" with RESULT_OK and closes the screen. On failure
     * the screen stays open with the edits kept, so next can resend them.
     */
    private void saveMatch() {

        showProgressDialog(getString(R.string.loading));
        TaskPutUpdateInfo taskPutUpdateInfo = new TaskPutUpdateInfo(this, pichanga, response -> {
            hideProgressDialog();

            if (response == WsResponse.Ok) {
                DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.updated_match));
                dialogConfirmationV2.setOnclickNeutralButton(v -> {
                    Intent res = new Intent();
                    res.putExtra("pichanga", pichanga);
                    setResult(Activity.RESULT_OK, res);
                    finish();
                });
                dialogConfirmationV2.show();
            } else {
                DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.update_error_match));
                dialogConfirmationV2.show();
            }
        });
        taskPutUpdateInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Closes without calling setResult, so the caller does not receive the updated match.
     */
    public void onClickCancel(View view) {
        finish();
    }
}
