/*
 * Edits an existing match that arrives as the Serializable extra "match", and saves it to the
 * server. onCreate fills the team names, team images, date, hour, place and detail from that
 * match, and initMap centers a marker on its stored coordinates. The date and hour pickers, and
 * the location returned by AJMatchMapV2 under request code 999, each write straight into the same
 * match object. calendarDay carries a picked day over to the hour picker. onClickNext copies the
 * detail text and calls saveMatch, which runs TaskPutUpdateInfo and, after a successful update is
 * confirmed, returns the edited match as the result. The map callback, the pickers and the save
 * all read match, which onCreate fills from the extra.
 */
package com.dravitro.futplayersapp.ui.activityV2.match;

import android.Manifest;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.match.TaskPutUpdateInfo;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AJMatchUpdateV2 extends BaseActivity {

    private GoogleMap map;
    /**
     * Edited in place by every handler, and sent to the server as it stands when saved.
     */
    private Match match;

    /**
     * Long date format built by initDates; it must exist before onCreate formats the match date.
     */
    private SimpleDateFormat sd;
    /**
     * Working copy of the match date and time shared by the two pickers; null until a picker runs,
     * and reset to null after a rejected date.
     */
    private Calendar calendarDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_ajcreate_match_v2);

        ApplicationInfo ai = null;
        try {
            ai = getApplicationContext().getPackageManager()
                    .getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String apiKeyAutocomplete = ai.metaData.getString("keyGoogleMapAutocomplete");
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKeyAutocomplete);
        }

        initToolbar();
        // initDates must run before the block below, which uses sd to fill the date label.
        initDates();

        // The layout is the one named for match creation, so the first toolbar and include are
        // hidden and the edit ones are shown.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("match") != null) {
            match = (Match) getIntent().getExtras().getSerializable("match");

            findViewById(R.id.toolbar1).setVisibility(View.GONE);
            findViewById(R.id.toolbar2).setVisibility(View.VISIBLE);

            findViewById(R.id.include1).setVisibility(View.GONE);
            findViewById(R.id.include2).setVisibility(View.VISIBLE);

            //Information Game
            TextView localTeam = findViewById(R.id.localName);
            TextView rivalTeam = findViewById(R.id.rivalName);
            localTeam.setText(match.getLocalTeam().getName());
            rivalTeam.setText(match.getRivalTeam().getName());

            CircleImageView localImage = findViewById(R.id.localImage);
            CircleImageView rivalImage = findViewById(R.id.rivalImage);
            // The image URL is App.getServer(), then a fixed teams path, then the team's image
            // name; the launcher icon shows as placeholder while it loads.
            Glide.with(this).load(App.getServer() + "/FutImages/upload/teams/"+match.getLocalTeam().getImage())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(localImage);
            Glide.with(this).load(App.getServer() + "/FutImages/upload/teams/"+match.getRivalTeam().getImage())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(rivalImage);

            TextView dateMatch = findViewById(R.id.dateMatch);
            TextView hourMatch = findViewById(R.id.hourMatch);
            dateMatch.setText(sd.format(match.getMatchDate()));
            // 24-hour format, so 6:30 pm shows as 18:30.
            SimpleDateFormat sdh = new SimpleDateFormat("HH:mm");
            hourMatch.setText(sdh.format(match.getMatchDate()));

            EditText place = findViewById(R.id.place);
            place.setText(match.getPlaceName());

            EditText detail = findViewById(R.id.detail);
            detail.setText(match.getDetail());
        }

        initMap();
    }

    private void initDates(){
        // The month names are set by hand, so MMMM prints names from this array; for example,
        // month index 2 prints "Marzo".
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(new Locale("es","ar"));
        symbols.setMonths(new String[] {"Enero", "Febrero", "Marzo", "Abril",
                "Mayo", "Junio", "Julio", "Agosto", "Septiembre",
                "Octubre", "Noviembre", "Diciembre" } );
        symbols.setShortMonths(new String[]{"Ene", "Feb", "Mar", "May",
                "Jul", "Ago", "Sep", "Oct", "Nov", "Dic" });
        sd =new SimpleDateFormat("dd 'de' MMMM 'del' yyyy", symbols);
    }

    private void initToolbar(){
        findViewById(R.id.iconBack2).setOnClickListener((view) -> onBackPressed());
    }

    /**
     * Only the detail is read from its field here; date, hour and location were already written
     * into match by their own handlers.
     */
    public void onClickNext(View view){
        EditText detail = findViewById(R.id.detail);
        match.setDetail(detail.getText().toString());

        saveMatch();
    }


    private void initMap(){
        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
        // Runs once the map is ready, so the marker shows the coordinates match held at that
        // moment.
        mapFragment.getMapAsync((googleMap) -> {
            map = googleMap;
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);

            // With coarse permission only, the my-location layer stays off. The camera and marker
            // below run with or without a location permission.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            }
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);

            LatLng MELBOURNE = new LatLng(match.getLatitude(), match.getLongitude());
            // Zoom 16 matches the zoom onActivityResult uses when it redraws the marker after a
            // new location.
            CameraPosition cameraPosition = (new CameraPosition.Builder()).target(MELBOURNE).zoom(16).build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            map.moveCamera(cameraUpdate);
            map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_match)).position(MELBOURNE));
        });
    }

    /**
     * The picker opens on today's date, while calendarDay holds the stored match date and time.
     */
    public void onClickDate(View view){
        // c only supplies the date the picker opens on; it is never written back.
        final Calendar c = Calendar.getInstance();
        calendarDay = Calendar.getInstance();
        calendarDay.setTime(match.getMatchDate());
        DatePickerDialog datePicker = new DatePickerDialog(this, R.style.DatePickerTheme, (viewDatePicker, anio, mes, diaDelMes) -> {
            Calendar calendarCurrent = Calendar.getInstance();
            // The end of the picked day is compared with the current time, so a day before today
            // shows a warning and leaves match unchanged.
            calendarCurrent.set(anio,mes,diaDelMes,23,59,59);
            // With millisecond 999, the whole of today counts as valid; picking today at any hour
            // still passes the check below.
            calendarCurrent.set(Calendar.MILLISECOND,999);
            if (calendarCurrent.compareTo(Calendar.getInstance()) < 0){
                DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(
                        this, DialogConfirmationV2.ALERT,getString(R.string.match_need_date_minor));
                dialogConfirmation.show();
                // Clearing it makes the next onClickHour rebuild from match, so a rejected day
                // leaves nothing behind.
                calendarDay = null;
                return;
            }
            // Only the day changes, so the stored hour is kept.
            calendarDay.set(anio,mes,diaDelMes);
            TextView dateMatch = findViewById(R.id.dateMatch);
            dateMatch.setText(sd.format(calendarDay.getTime()));
            match.setMatchDate(calendarDay.getTime());
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    public void onClickHour(View view){
        int hour;
        int minute;
        // No day has been picked, or the last one was rejected, so the hour picker starts from the
        // stored match date and time.
        if (calendarDay == null){
            calendarDay = Calendar.getInstance();
            calendarDay.setTime(match.getMatchDate());
        }
        hour = calendarDay.get(Calendar.HOUR_OF_DAY);
        minute = calendarDay.get(Calendar.MINUTE);
        // The last argument true selects the 24-hour picker. The new time is set on calendarDay,
        // so a day picked earlier is kept together with the new hour and minute.
        TimePickerDialog mTimePicker = new TimePickerDialog(this, R.style.DatePickerTheme, (timePicker, selectedHour, selectedMinute) -> {
            calendarDay.set(Calendar.HOUR_OF_DAY, selectedHour);
            calendarDay.set(Calendar.MINUTE, selectedMinute);

            SimpleDateFormat sdh = new SimpleDateFormat("HH:mm");
            TextView hourMatch = findViewById(R.id.hourMatch);
            hourMatch.setText(sdh.format(calendarDay.getTime()));

            match.setMatchDate(calendarDay.getTime());
        }, hour, minute, true);
        mTimePicker.show();
    }

    public void onClickMap(View view){
        // Sends the current coordinates as the extras AJMatchMapV2 reads; 999 is the request code
        // that onActivityResult checks.
        Intent intent = new Intent(this, AJMatchMapV2.class);
        intent.putExtra("latitude", match.getLatitude());
        intent.putExtra("longitude", match.getLongitude());
        startActivityForResult(intent, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // Cancelling the map screen finishes it without setResult, so the code is RESULT_CANCELED
        // and match keeps its location.
        if (requestCode == 999 && resultCode == RESULT_OK){

            // The default 0 applies only if an extra is absent; the map screen's confirm always
            // puts both coordinates.
            match.setLatitude(dataIntent.getDoubleExtra("latitude", 0));
            match.setLongitude(dataIntent.getDoubleExtra("longitude", 0));
            // namePlace is "" when no place was searched. In that case the place field and match
            // both keep the old name.
            String namePlace = dataIntent.getStringExtra("namePlace");
            if (namePlace != null && !namePlace.isEmpty()) {
                match.setPlaceName(namePlace);
            }

            // Clearing first removes the old marker, so only the new position is pinned.
            map.clear();
            if (match.getPlaceName() != null && !match.getPlaceName().isEmpty()){
                EditText place = findViewById(R.id.place);
                place.setText(match.getPlaceName());
            }

            LatLng pinPosition = new LatLng(match.getLatitude(), match.getLongitude());

            CameraPosition cameraPosition = (new CameraPosition.Builder()).target(pinPosition).zoom(16).build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            map.moveCamera(cameraUpdate);
            map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_match)).position(pinPosition));


        }
    }

    /**
     * Shows a progress dialog and runs the update on the thread pool; the callback hides it again.
     * On WsResponse.Ok, the confirmation's neutral button returns the edited match with RESULT_OK
     * and finishes. On any other result an error alert is shown, and the activity stays open with
     * the edits kept in match.
     */
    private void saveMatch(){
        this.showProgressDialog(this.getString(R.string.loading));
        TaskPutUpdateInfo task = new TaskPutUpdateInfo(this, match, (result) -> {
            this.hideProgressDialog();
            if (result == WsResponse.Ok) {
                DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT
                        , this.getString(R.string.updated_match));
                dialogConfirmation.setOnclickNeutralButton((view) -> {
                    Intent intent = new Intent();
                    intent.putExtra("match",match);
                    setResult(RESULT_OK, intent);
                    finish();
                });
                dialogConfirmation.show();
            } else {
                DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT
                        , this.getString(R.string.update_error_match));
                dialogConfirmation.show();
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onClickCancel(View view){
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
    }
}
