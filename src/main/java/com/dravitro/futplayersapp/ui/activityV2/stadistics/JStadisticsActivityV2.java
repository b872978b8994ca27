/*
 * Shows a team's header (crest, name, game type with gender, city) above a list of its match or
 * pichanga history, switched by a radio group. Each resume starts a swipe refresh that calls
 * loadHistory, which fetches both histories in one unified statistics request and replaces
 * lstMatch and lstPichanga. The radio listener and the request callback then both read
 * isMatchSelected to choose the adapter and decide whether the empty view shows. Switching tabs
 * reuses the lists from the last fetch and does not fetch again.
 */
package com.dravitro.futplayersapp.ui.activityV2.stadistics;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.WsStatisticsUnified;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.match.TaskGetStatisticsUnified;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.adapterV2.RHistoryFriendlyV2;
import com.dravitro.futplayersapp.ui.adapterV2.RHistoryV2;

import java.util.ArrayList;
import java.util.List;

public class JStadisticsActivityV2 extends BaseActivity {

    /**
     * Both lists start empty so the radio listener can call isEmpty before the first response;
     * each successful response replaces them whole rather than appending.
     */
    private List<Match> lstMatch = new ArrayList<>();
    private List<Pichanga> lstPichanga = new ArrayList<>();
    private LinearLayout lytEmpty;
    private RadioGroup rbMatch;
    private ListView listView;
    private SwipeRefreshLayout swipeLayout;
    private Team team;

    /**
     * Starts true, so the first load shows the match adapter.
     */
    private boolean isMatchSelected = true;
    private boolean updating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stadistics_v2);

        // The intent must carry a Team under the key "team"; a missing extra fails here, and every
        // later step reads this object.
        team = (Team) getIntent().getExtras().getSerializable("team");

        // Crest URL is the server base, the teams upload folder and the team's image name, drawn
        // circle-cropped with the launcher icon as placeholder.
        Glide.with(this).load(App.getServer() + "/FutImages/upload/teams/" + team.getImage())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into((ImageView) findViewById(R.id.imageTeam));

        lytEmpty = findViewById(R.id.lytEmpty);

        DClassifier dClassifier = new DClassifier(JStadisticsActivityV2.this);
        // Gender is looked up from its id here, before the type line below reads
        // team.getGender().name.
        team.setGender(dClassifier.get(team.getGenderIdc()));

        ((TextView)findViewById(R.id.nameTeam)).setText(team.getName());
        ((TextView)findViewById(R.id.typeTeam)).setText(team.getGameType().name + " - " + team.getGender().name);
        ((TextView)findViewById(R.id.cityTeam)).setText(team.getNameCityGoogle());

        listView = findViewById(R.id.list);
        rbMatch = findViewById(R.id.rbMatch);
        // Set after listView and lytEmpty are found, because the listener uses both.
        rbMatch.setOnCheckedChangeListener(onCheckChange);

        initToolbar();
        initSwipeContainer();
    }

    private void initToolbar() {
        View iconBack = findViewById(R.id.iconBack);
        iconBack.setOnClickListener(v -> finish());
    }

    private void initSwipeContainer() {
        swipeLayout = findViewById(R.id.swipe);
        // Pull to refresh fetches both histories again; the skip happens only while updating is
        // true.
        swipeLayout.setOnRefreshListener(() -> {
            if (!updating)
                loadHistory(isMatchSelected);
        });
    }

    private RadioGroup.OnCheckedChangeListener onCheckChange = (group, checkedId) -> {

        // Example: checking pichanga while lstPichanga is empty shows the empty view and an
        // adapter over the empty list.
        if (checkedId == R.id.match){

            isMatchSelected = true;

            if (lstMatch.isEmpty())
                lytEmpty.setVisibility(View.VISIBLE);
            else
                lytEmpty.setVisibility(View.GONE);

        }else
        if (checkedId == R.id.pichanga){

            isMatchSelected = false;

            if (lstPichanga.isEmpty())
                lytEmpty.setVisibility(View.VISIBLE);
            else
                lytEmpty.setVisibility(View.GONE);
        }

        loadAdapter(isMatchSelected);
    };

    public void loadHistory(final boolean isOption) {

        showProgressDialog(getString(R.string.loading_history));

        // The team id goes with two zero Long arguments; the serial executor runs these requests
        // one after another in start order.
        new TaskGetStatisticsUnified(JStadisticsActivityV2.this, team.getId(), 0L, 0L, new TaskGetStatisticsUnified.OnStatistics() {
            @Override
            public void onStatistics(WsResponse response, WsStatisticsUnified history) {

                hideProgressDialog();

                // Cleared before the response check, so a failed load still ends the spinner and
                // allows another swipe; on a non-Ok response the previous lists and views stay as
                // they were.
                updating = false;
                swipeLayout.setRefreshing(false);

                if (response == WsResponse.Ok) {

                    lstMatch = history.getColHistoryMatch();
                    lstPichanga = history.getColHistoryPichanga();

                    loadAdapter(isMatchSelected);

                    // The list and empty view follow the tab checked when the response arrives.
                    if (isMatchSelected && lstMatch.isEmpty())
                        lytEmpty.setVisibility(View.VISIBLE);
                    else if (!isMatchSelected && lstPichanga.isEmpty())
                        lytEmpty.setVisibility(View.VISIBLE);
                    else
                        lytEmpty.setVisibility(View.GONE);
                }

            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Builds a new adapter over the current list on each call, so the list shown always matches
     * the last response.
     */
    private void loadAdapter(boolean isOption) {
        if (isOption)
            listView.setAdapter(new RHistoryV2(JStadisticsActivityV2.this, lstMatch, true));
        else
            listView.setAdapter(new RHistoryFriendlyV2(JStadisticsActivityV2.this, lstPichanga, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first one after onCreate, reloads the history.
        loadSwipeAction();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also removes this task from the recent-tasks list after the default back handling.
        finishAndRemoveTask();
    }

    private void loadSwipeAction() {
        // Skips when a refresh is already showing, so a resume during a load does not start
        // another request.
        if (!swipeLayout.isRefreshing()) {
            // The end offset is 24dp in pixels, e.g. 48 px at density 2.0; setting it before
            // setRefreshing keeps the spinner visible when refresh is started from code.
            swipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            swipeLayout.setRefreshing(true);

            loadHistory(isMatchSelected);
        }
    }
}
