/*
 * Shows a ranking of teams filtered by city, game type, gender and an optional name, and keeps the
 * first three filter values in the "filter" preferences. The city comes from the Places
 * autocomplete screen through onActivityResult, while gender and game type come from dialogs, and
 * each choice is written to preferences at once. Each onResume calls updateData, which restores
 * those values into the fields and loads the ranking only when all three are present. The search
 * button and pull-to-refresh also reach loadRanking, which runs TaskRanking and swaps the list
 * adapter when results arrive. The updating flag stops pull-to-refresh from starting another load
 * while one is running.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.ranking.TaskRanking;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseFragment;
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

public class RankingV2 extends BaseFragment {

    private EditText etCity, etGender, etGameType, etName;
    private Player player;

    private SwipeRefreshLayout swipeLayout;
    /**
     * Cleared before each load, then replaced by the list the task returns rather than filled in
     * place.
     */
    private List<Team> lstTeam = new ArrayList<>();
    private ListView listView;

    private SharedPreferences preferences;
    /**
     * Holds the Google place id of the chosen city; an empty string means no city yet, which
     * search and share both check.
     */
    private String cityId = "";
    /**
     * Both stay null until picked in a dialog or restored by updateData, and search and share
     * refuse to run while either is null.
     */
    private Classifier gametype, gender;
    /**
     * True from the start of loadRanking until the task callback runs; the refresh listener skips
     * updateData while it is set.
     */
    private boolean updating = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Besides inflating, reads the Places API key from the manifest meta-data and initializes
        // Places, which must happen before showAutocomplete builds its intent.
        View v = inflater.inflate(R.layout.fragment_ranking_v2, container, false);
        //Start Google Autocomplete
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getActivity().getApplicationContext().getPackageManager().getApplicationInfo(getActivity().getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String apiKey = applicationInfo.metaData.getString("keyGoogleMapAutocomplete");
        // Places keeps process-wide state, so the guard avoids initializing it again each time the
        // view is recreated.
        if (!Places.isInitialized()) {
            Places.initialize(getActivity(), apiKey);
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Keys used in this file are idCity, nameCity, idGameType and idGender, read by updateData
        // and written by onActivityResult and the dialog callbacks.
        preferences = getActivity().getSharedPreferences("filter", Context.MODE_PRIVATE);

        // Must run before onResume, because updateData writes into etCity, etGender and
        // etGameType, which initDialogs looks up.
        initDialogs(v);
        this.etName = v.findViewById(R.id.name);
        this.listView = v.findViewById(R.id.list);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on each row view carrying its Team as the tag.
                Team team = (Team) view.getTag();
                Intent i = new Intent(getActivity(), JStadisticsActivityV2.class);
                i.putExtra("team", team);
                startActivity(i);
            }
        });

        v.findViewById(R.id.search).setOnClickListener(v1 -> {
            // All three filters are required; the name field is optional because loadRanking
            // substitutes a wildcard.
            if (cityId.isEmpty() || this.gametype == null || this.gender == null) {
                new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.match_need_search_param)).show();
            } else {
                loadRanking(cityId, this.gametype.getId(), this.gender.getId());
            }
        });
        v.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityId.isEmpty() || gametype == null || gender == null) {
                    new DialogConfirmationV2(getActivity(), DialogConfirmationV2.ALERT, getString(R.string.match_need_search_param)).show();
                } else {
                    // Captures the R.id.view area and stores it as a PNG named after the current
                    // time in milliseconds, so each share gets a new file.
                    Bitmap bitmap = JFunctions.getScreenShot(v.findViewById(R.id.view));
                    File fileShare = JFunctions.store(getActivity(), bitmap, new Date().getTime() + ".png");
                    new DialogShare(
                            getActivity(),
                            fileShare,
                            String.format(getString(R.string.share_ranking), etCity.getText().toString(), gender.getName(), gametype.getName()),
                            "Ranking - " + gametype.getName(),
                            "Ranking"
                    ).show();
                }
            }
        });

        this.swipeLayout = v.findViewById(R.id.swipe);
        // A pull while a load is running only shows the spinner; with an incomplete filter,
        // updateData stops it at once without loading.
        swipeLayout.setOnRefreshListener(() -> {
            if (!updating) {
                updateData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from the autocomplete screen or a team's
        // statistics, so the saved filter is reapplied each time.
        updateData();
    }

    private void updateData() {
        String cId = "", cName = "";
        // Zero stands for "no id saved", so a classifier with id 0 would be treated as missing.
        long gTypeId = 0, gId = 0;
        try {
            cId = preferences.getString("idCity", "");
            cName = preferences.getString("nameCity", "");
            gTypeId = preferences.getLong("idGameType", 0);
            gId = preferences.getLong("idGender", 0);
        }catch (Exception e){
            preferences.edit().clear().commit();
        }
        player = new DPlayer(getActivity()).get();
        // If any part of the filter is missing, only the saved city (or, without one, the player's
        // city) is shown and stored. No ranking loads and the spinner stops, so the user must
        // finish the filter and press search.
        if(cId.isEmpty() || gTypeId == 0 || gId == 0){
            if (cId.isEmpty()) {
                etCity.setText(player.getNameCityGoogle());
                cityId = player.getCityGoogleId();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("idCity", player.getCityGoogleId());
                editor.putString("nameCity", player.getNameCityGoogle());
                editor.commit();
            } else {
                etCity.setText(cName);
                cityId = cId;
            }
            updating = false;
            swipeLayout.setRefreshing(false);
            return;
        }
        // Ids are looked up in the local classifier store so the fields can show names.
        gametype = new DClassifier(getActivity()).get(gTypeId);
        gender = new DClassifier(getActivity()).get(gId);

        etCity.setText(cName);
        cityId = cId;
        etGameType.setText(gametype.getName());
        // The tags mirror the selected classifiers, the same way the dialog callbacks set them.
        etGameType.setTag(gametype);
        etGender.setText(gender.getName());
        etGender.setTag(gender);
        loadRanking(cityId, gametype.getId(), gender.getId());

    }

    private void showAutocomplete(){
        // ADDRESS_COMPONENTS is requested because onActivityResult reads the country from it; the
        // REGIONS filter limits suggestions to regions such as cities.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS);
        Intent intent = new Autocomplete
                .IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .setTypeFilter(TypeFilter.REGIONS)
                .build(getActivity());
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                String country = "";
                // Appends the country to the place name; for a place "Lima" with a country
                // component "Peru" the field shows "Lima, Peru". If several components carry the
                // country type, the last one wins.
                for (AddressComponent component : place.getAddressComponents().asList()) {
                    if (component.getTypes().contains("country")) {
                        country = ", " + component.getName();
                    }
                }
                etCity.setText(place.getName() + country);
                // Stores the place id together with the displayed text so updateData can restore
                // both after the next resume.
                cityId = place.getId();

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("idCity", cityId);
                editor.putString("nameCity", etCity.getText().toString());
                editor.commit();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Toast.makeText(getActivity(), "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initDialogs(View v){
        etCity = v.findViewById(R.id.city);
        etCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAutocomplete();
            }
        });

        etGender = v.findViewById(R.id.gender);
        etGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogGenderV2 dialog = new DialogGenderV2(getActivity(), new DialogGenderV2.OnGender() {
                    @Override
                    public void onGender(Classifier gender) {
                        etGender.setText(gender.getName());
                        etGender.setTag(gender);
                        // Sets the fragment's field, not the callback parameter, and saves the id
                        // at once so the choice survives the reload that runs on resume.
                        RankingV2.this.gender = gender;

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("idGender", RankingV2.this.gender.getId());
                        editor.commit();
                    }
                });
                dialog.show();
            }
        });

        etGameType = v.findViewById(R.id.gameType);
        etGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTypeGameV2 dialog = new DialogTypeGameV2(getActivity(), new DialogTypeGameV2.OnTypeGame() {
                    @Override
                    public void onTypeGame(Classifier typeGame) {
                        etGameType.setText(typeGame.getName());
                        etGameType.setTag(typeGame);
                        // Same pattern as gender: the field, the tag and the idGameType preference
                        // are all updated together.
                        RankingV2.this.gametype = typeGame;

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("idGameType", RankingV2.this.gametype.getId());
                        editor.commit();
                    }
                });
                dialog.show();
            }
        });
    }

    private void loadRanking(String cityId, long gameTypeId, long genderId){
        lstTeam.clear();
        // Showing the empty list first removes the previous ranking while the new one loads.
        loadAdapter();

        String name = etName.getText().toString();
        if(name.isEmpty()){
            // An empty name is sent as "*" to the ranking task.
            name = "*";
        }
        updating = true;
        swipeLayout.setRefreshing(true);
        // The serial executor queues ranking requests one after another; on a non-Ok response the
        // list stays empty from the clear above.
        new TaskRanking(getActivity(), cityId, name, gameTypeId, genderId, (response, lstTeam) -> {
            updating = false;
            swipeLayout.setRefreshing(false);
            if(response != WsResponse.Ok){
                return;
            }
            this.lstTeam = lstTeam;
            loadAdapter();
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private void loadAdapter() {
        // A new adapter is built each time instead of notifying the old one, because lstTeam may
        // now be a different list object.
        listView.setAdapter(new RRankingV2(getActivity(), this.lstTeam));
    }

    /**
     * Walks through the share button, the search button and the list in that order; it needs the
     * fragment's view to exist.
     */
    public void loadTutorial() {
        SimpleTarget shareTarget = new SimpleTarget.Builder(getActivity())
                .setPoint(getView().findViewById(R.id.share))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_ranking_1))
                .build();

        SimpleTarget searchTarget = new SimpleTarget.Builder(getActivity())
                .setPoint(getView().findViewById(R.id.search))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_ranking_2))
                .build();

        SimpleTarget listTarget = new SimpleTarget.Builder(getActivity())
                .setPoint(getView().findViewById(R.id.list))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_ranking_3))
                .build();

        Spotlight.with(getActivity())
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(shareTarget, searchTarget, listTarget)
                .start();
    }
}
