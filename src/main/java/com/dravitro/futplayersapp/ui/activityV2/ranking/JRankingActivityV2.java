/*
 * Shows a team ranking filtered by city, game type and gender, and lets the user open a team's
 * statistics, share a screenshot of the ranking or replay a guided tutorial. The filter lives in
 * the "filter" SharedPreferences: each picker writes its choice there at once, and updateData
 * reads it back on every resume, swipe or toolbar refresh. When all three parts are present,
 * loadRanking runs TaskRanking, and its callback puts the returned teams into the list. The
 * updating flag and the swipe spinner are cleared on every path that ends a refresh, whether it
 * stops early or the callback fires.
 */
package com.dravitro.futplayersapp.ui.activityV2.ranking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.entity.Country;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.ranking.TaskRanking;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.activityV2.stadistics.JStadisticsActivityV2;
import com.dravitro.futplayersapp.ui.adapterV2.RRankingV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogGenderV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare;
import com.dravitro.futplayersapp.ui.dialogv2.DialogTypeGameV2;
import com.dravitro.futplayersapp.util.JFunctions;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Besides the saved preferences, the activity state is cityId, gametype and gender; the search and
 * share buttons both refuse to act unless all three are set.
 */
public class JRankingActivityV2 extends BaseActivity {

    private Player player;

    private Country country;
    /**
     * Holds the teams from the last successful ranking call; a failed call leaves the previous
     * list shown.
     */
    private List<Team> lstTeam = new ArrayList<>();
    private Classifier gender;
    private Classifier gametype;
    private EditText etCity;
    private EditText etGameType;
    private EditText etGender;
    private EditText etName;
    private ListView listView;
    private SwipeRefreshLayout swipeLayout;
    /**
     * An empty string means no city is chosen yet; it holds the place id from Google Places or the
     * player's profile.
     */
    private String cityId = "";
    /**
     * Set at the start of updateData and cleared when it stops early or when the ranking callback
     * runs; only the swipe listener checks it.
     */
    private boolean updating=false;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_v2);

        ApplicationInfo app = null;
        try {
            // The Places API key comes from the manifest meta-data entry
            // "keyGoogleMapAutocomplete".
            app = getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String apiKey = app.metaData.getString("keyGoogleMapAutocomplete");
        // Places is initialized once per process; later launches of this screen reuse that setup.
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKey);
        }
        // Mode 0 is MODE_PRIVATE. The keys used are idCity, nameCity, idGameType and idGender, and
        // a 0 or empty value means that part of the filter is unset.
        preferences=getSharedPreferences("filter",0);

        initToolbar();
        // This must run before onResume, because updateData writes into etCity, etGender and
        // etGameType, which are bound here.
        initDialogs();
        etName=findViewById(R.id.name);

        listView=findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Relies on each row view carrying its Team as its tag; the Team travels to the
                // statistics screen as an intent extra.
                Team team= (Team) view.getTag();
                Intent intent=new Intent(JRankingActivityV2.this,JStadisticsActivityV2.class);
                intent.putExtra("team",team);
                startActivity(intent);
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityId.isEmpty() || gametype==null || gender==null)
                {
                    DialogConfirmationV2 dialogConfirmation=new DialogConfirmationV2(JRankingActivityV2.this,DialogConfirmationV2.ALERT,getString(R.string.error_need_city_gender_game));
                    dialogConfirmation.show();
                    return;
                }
                // Uses only the in-memory selections, which the pickers have already saved to
                // preferences.
                loadRanking(cityId,gametype.getId(),gender.getId());
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityId.isEmpty() || gametype==null || gender==null)
                {
                    DialogConfirmationV2 dialogConfirmation=new DialogConfirmationV2(JRankingActivityV2.this,DialogConfirmationV2.ALERT,getString(R.string.error_need_city_gender_game));
                    dialogConfirmation.show();
                    return;
                }
                // Captures the view with id R.id.view and stores it as a PNG named by the current
                // epoch milliseconds, so each share writes a new file.
                Bitmap bitmap = JFunctions.getScreenShot(findViewById(R.id.view));
                File file = JFunctions.store(JRankingActivityV2.this, bitmap, new Date().getTime() + ".png");

                // The share text is built from the displayed city label and the chosen gender and
                // game type names.
                DialogShare dialogShare=new DialogShare(JRankingActivityV2.this,file, String.format(getString(R.string.share_ranking),etCity.getText().toString(),gender.name,gametype.name),"Ranking - "+gametype.name,"Ranking");
                dialogShare.show();
            }
        });

        swipeLayout=findViewById(R.id.swipe);
        // A swipe made while a refresh is still running is ignored, and the spinner keeps showing.
        swipeLayout.setOnRefreshListener(() -> {
            if(!updating) {
                updateData();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads the ranking from the saved filter.
        loadSwipeAction();
    }


    private void loadSwipeAction() {
        if( !swipeLayout.isRefreshing())
        {
            // Converts 24dp to pixels for the spinner offset; at a density of 3.0 this gives 72px.
            // Without the offset, a refresh started from code would not show the spinner.
            int height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    24, getResources().getDisplayMetrics());
            swipeLayout.setProgressViewOffset(false,0,height);
            swipeLayout.setRefreshing(true);
            updateData();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the toolbar back icon, which only calls finish(), this also removes the task from
        // the recents list.
        finishAndRemoveTask();
    }

    private void initToolbar() {

        findViewById(R.id.iconBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.iconTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTutorial();
            }
        });
        findViewById(R.id.iconRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This does not check the updating flag, so a tap during a load can start a second
                // load.
                updateData();
            }
        });
    }

    /**
     * Restores the saved filter and loads the ranking. If any part is missing, it shows the saved
     * city (seeded from the player's profile when none is saved) and stops without loading,
     * leaving the user to pick the rest.
     */
    private void updateData() {
        updating=true;

        String cityId="";
        String nameCity="";
        long idGameType=0;
        long idGender=0;
        try
        {
            cityId=preferences.getString("idCity","");
            nameCity=preferences.getString("nameCity","");
            idGameType=preferences.getLong("idGameType",0);
            idGender=preferences.getLong("idGender",0);
        }
        catch (Exception ex)
        {
            // A stored value of the wrong type makes a getter throw; the whole filter is then
            // wiped, and the defaults above lead into the incomplete-filter branch below.
            preferences.edit().clear().commit();
        }



        player= new DPlayer(this).get();
        // A filter with any part missing does not load. For example, with a saved city and gender
        // but idGameType 0, the city is shown and the spinner stops until the user completes the
        // filter.
        if (cityId.isEmpty() || idGameType==0 || idGender==0)
        {
            if (cityId.isEmpty())
            {
                // The first time, the player's profile city seeds the filter and is saved, so
                // later refreshes read it from preferences.
                cityId=player.getCityGoogleId();
                nameCity=player.getNameCityGoogle();
                SharedPreferences.Editor editor=preferences.edit();
                editor.putString("idCity",cityId);
                editor.putString("nameCity",nameCity);
                editor.commit();
            }
            etCity.setText(nameCity);
            this.cityId=cityId;
            updating=false;
            swipeLayout.setRefreshing(false);
            return;
        }

        // The saved ids are turned back into Classifier objects through DClassifier and put into
        // the fields that the search and share buttons check.
        gametype=new DClassifier(this).get(idGameType);
        gender=new DClassifier(this).get(idGender);

        etCity.setText(nameCity);
        this.cityId=cityId;
        etGameType.setText(gametype.getName());
        etGameType.setTag(gametype);

        etGender.setText(gender.getName());
        etGender.setTag(gender);

        // Repeats the completeness check on the resolved values, showing the alert and ending the
        // refresh if any part is missing.
        if (cityId.isEmpty() || gametype==null || gender==null)
        {
            DialogConfirmationV2 dialogConfirmation=new DialogConfirmationV2(this,DialogConfirmationV2.ALERT,getString(R.string.error_need_city_gender_game));
            dialogConfirmation.show();
            updating=false;
            swipeLayout.setRefreshing(false);
            return;
        }

        loadRanking(cityId,gametype.getId(),gender.getId());
    }


    private void showAutocomplete() {
// Set the fields to specify which types of place data to return.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID,Place.Field.NAME, Place.Field.ADDRESS,Place.Field.LAT_LNG,Place.Field.ADDRESS_COMPONENTS);

// Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .setTypeFilter(TypeFilter.REGIONS)
                .build(this);
        // Request code 100 is the one that onActivityResult matches to read the chosen place.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the autocomplete result is handled here; a cancelled pick leaves the current city
        // unchanged.
        if (requestCode == 100)
        {
            if (resultCode == RESULT_OK)
            {
                Place place = Autocomplete.getPlaceFromIntent(data);
                String both="";
                // The label is the place name plus the country component, so a place named "Lima"
                // with country "Peru" becomes "Lima, Peru". With no country component it is just
                // the name; if several match, the last one wins.
                for (AddressComponent ac:place.getAddressComponents().asList())
                {
                    if (ac.getTypes().contains("country"))
                    {
                        both=", "+ac.getName();
                    }
                }
                etCity.setText(place.getName()+both);
                cityId=place.getId();

                // Saves both the place id and the shown label, so updateData can restore the city
                // without calling Places again.
                SharedPreferences.Editor editor=preferences.edit();
                editor.putString("idCity",cityId);
                editor.putString("nameCity",etCity.getText().toString());
                editor.commit();

            }
            else if (resultCode ==AutocompleteActivity.RESULT_ERROR)
            {
                Status status = Autocomplete.getStatusFromIntent(data);
                Toast.makeText(this, "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();

            }
        }
    }

    private void initDialogs() {

        etCity=findViewById(R.id.city);
        etCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAutocomplete();
            }
        });

        etGender=findViewById(R.id.gender);
        etGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A chosen gender is saved at once but does not reload the ranking; the search
                // button or a later refresh applies it.
                DialogGenderV2 dialogGender=new DialogGenderV2(JRankingActivityV2.this, new DialogGenderV2.OnGender() {
                    @Override
                    public void onGender(Classifier gender) {
                        etGender.setText(gender.getName());
                        etGender.setTag(gender);
                        JRankingActivityV2.this.gender=gender;

                        SharedPreferences.Editor editor=preferences.edit();
                        editor.putLong("idGender",JRankingActivityV2.this.gender.getId());
                        editor.commit();


                    }
                });
                dialogGender.show();
            }
        });

        etGameType=findViewById(R.id.gameType);
        etGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A chosen game type is saved at once, like gender, and takes effect on the next
                // search or refresh.
                DialogTypeGameV2 dialogTypeGame=new DialogTypeGameV2(JRankingActivityV2.this, new DialogTypeGameV2.OnTypeGame() {
                    @Override
                    public void onTypeGame(Classifier gameType) {
                        etGameType.setText(gameType.getName());
                        etGameType.setTag(gameType);
                        JRankingActivityV2.this.gametype=gameType;

                        SharedPreferences.Editor editor=preferences.edit();
                        editor.putLong("idGameType",JRankingActivityV2.this.gametype.getId());
                        editor.commit();


                    }
                });
                dialogTypeGame.show();
            }
        });


    }

    /**
     * Sends cityId, the name filter and the ids of the current gametype and gender fields to the
     * task.
     */
    private void loadRanking(String cityId, long idgameType, long idGender) {
        String name = etName.getText().toString();
        if (name.isEmpty())
        {
            // An empty name filter is sent as "*".
            name = "*";
        }

        showProgressDialog(getString(R.string.loading_search_teams));
        // SERIAL_EXECUTOR runs this task after any earlier serial AsyncTask has finished, not in
        // parallel with it.
        new TaskRanking(this,cityId,name,gametype.getId(),gender.getId(), new TaskRanking.OnRanking() {
            @Override
            public void onRanking(WsResponse wsResponse, List<Team> lstTeam) {
                // The progress dialog, the updating flag and the spinner are reset before the
                // response is checked, so they end the same way on success and failure.
                hideProgressDialog();
                updating=false;
                swipeLayout.setRefreshing(false);
                if (wsResponse != WsResponse.Ok) {

                    return;
                }

                JRankingActivityV2.this.lstTeam=lstTeam;
                loadAdapter();

            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private void loadAdapter() {

        // A new adapter is built from the latest list on each successful load.
        listView.setAdapter(new RRankingV2(this,lstTeam));

    }

    /**
     * Plays three spotlight steps in order: share, search, then the list, each with a 130f circle
     * and a description string.
     */
    public void loadTutorial() {

        SimpleTarget share = new SimpleTarget.Builder(JRankingActivityV2.this)
                .setPoint(findViewById(R.id.share))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_ranking1))
                .build();
        SimpleTarget search = new SimpleTarget.Builder(JRankingActivityV2.this)
                .setPoint(findViewById(R.id.search))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_ranking2))
                .build();
        SimpleTarget list = new SimpleTarget.Builder(JRankingActivityV2.this)
                .setPoint(findViewById(R.id.list))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_ranking3))
                .build();
        // Each transition lasts 500 ms and eases out with a deceleration factor of 2.
        Spotlight.with(JRankingActivityV2.this)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(share,search,list)
                .start();


    }


}
