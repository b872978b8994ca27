/*
 * Shows the signed-in user's match history and friendly history in one list, and a radio group
 * switches between the two. loadHistory fetches both lists in a single request. It runs on resume,
 * on swipe and from the refresh icon, and its callback replaces lstMatch and lstPichanga and
 * rebinds the adapter for the chosen tab. The tab switch, the empty-state layout and the search
 * box all read those two shared lists, so they only show data after a successful load. Search
 * builds a new adapter over a filtered copy on each text change.
 */
package com.dravitro.futplayersapp.ui.activityV2.history;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.entity.WsHistoryUnified;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.history.TaskGetHistoryUnified;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.adapterV2.RHistoryFriendlyV2;
import com.dravitro.futplayersapp.ui.adapterV2.RHistoryV2;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import java.util.ArrayList;
import java.util.List;

public class JHistoryActivityV2 extends BaseActivity {

    /**
     * These hold the last successful fetch. They start empty, so a tab switch or search before the
     * first response shows the empty state and does not fail.
     */
    private List<Match> lstMatch     = new ArrayList<>();
    private List<Pichanga> lstPichanga = new ArrayList<>();

    private LinearLayout lytEmpty;
    private ListView listView;
    private RadioGroup rbMatch;
    private  SwipeRefreshLayout swipeLayout;
    /**
     * Tracks the chosen tab, true for matches; the swipe, resume and refresh reloads and the
     * search filter all read it.
     */
    private boolean isMatchSelected = true;
    /**
     * Set at the start of loadHistory and cleared in its callback; the swipe listener starts no
     * new load while it is set.
     */
    private boolean updating = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_v2);
        listView = findViewById(R.id.list);
        lytEmpty = findViewById(R.id.lytEmpty);
        rbMatch = findViewById(R.id.rbMatch);
        rbMatch.setOnCheckedChangeListener(onCheckChange);
        initToolbar();
        swipeLayout = findViewById(R.id.swipe);
        swipeLayout.setOnRefreshListener(() -> { if(!updating) loadHistory(isMatchSelected);  });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the history is fetched
        // again each time the screen returns.
        loadSwipeAction();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finishAndRemoveTask also removes the task from recents.
        finishAndRemoveTask();
    }

    private void loadSwipeAction() {
        // Skips when the spinner is already showing, so a resume during a pending load does not
        // start a second fetch.
        if(!swipeLayout.isRefreshing()) {
            // Places the spinner 24dp from the top; applyDimension converts dp to pixels for the
            // screen density, e.g. 72px at density 3.
            swipeLayout.setProgressViewOffset(false, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            swipeLayout.setRefreshing(true);
            loadHistory(isMatchSelected);
        }
    }

    /**
     * Switching tabs does not refetch: it sets the empty layout from the cached list and rebinds
     * the full adapter, which also drops any search filter shown in the list.
     */
    private RadioGroup.OnCheckedChangeListener onCheckChange = (radioGroup, i) -> {
        if(i == R.id.match) {
            isMatchSelected = true;

            if(lstMatch.isEmpty())
                lytEmpty.setVisibility(View.VISIBLE);
            else
                lytEmpty.setVisibility(View.GONE);

        } else if(i == R.id.pichanga) {
            isMatchSelected = false;
            if(lstPichanga.isEmpty())
                lytEmpty.setVisibility(View.VISIBLE);
            else
                lytEmpty.setVisibility(View.GONE);
        }

        loadAdapter(isMatchSelected);
    };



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

        findViewById(R.id.iconRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the swipe listener, this does not check updating and does not start the
                // swipe spinner.
                loadHistory(isMatchSelected);
            }
        });

        findViewById(R.id.iconSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText)findViewById(R.id.searchFilter)).setText("");
                ((EditText)findViewById(R.id.searchFilter)).requestFocus();
            }
        });

        ((EditText)findViewById(R.id.searchFilter)).addTextChangedListener(search);
    }


    private TextWatcher search = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = ((EditText)findViewById(R.id.searchFilter)).getText().toString();

            // On the friendly tab the friendly matches are filtered by their team's name; empty
            // text matches them all.
            if (!isMatchSelected) {
                // Lowercases, trims and collapses runs of whitespace, so "  Los   Tigres " becomes
                // "los tigres".
                String search = text.toLowerCase().trim().replaceAll("\\s+", " ");
                List<Pichanga> found = new ArrayList<>();
                for (Pichanga reg : lstPichanga)
                    if (reg.getTeam().getName().toLowerCase().contains(search))
                        found.add(reg);
                listView.setAdapter(new RHistoryFriendlyV2(JHistoryActivityV2.this, found, true));
                return;
            }

            // Empty text restores the full match list.
            RHistoryV2 adapter = text.length() > 0 ? new RHistoryV2(JHistoryActivityV2.this, loadSearch(text),true ) : new RHistoryV2(JHistoryActivityV2.this, lstMatch,true );
            // The test uses the raw text length, so text of only spaces goes to loadSearch, where
            // trimming leaves it empty and every row matches.
            listView.setAdapter(adapter);
        }
    };


    /**
     * Returns the matches whose local or rival team name contains the normalized text, ignoring
     * case and keeping lstMatch order. Any exception, such as a missing team, stops the scan and
     * returns the rows found so far.
     */
    private ArrayList<Match> loadSearch(String char_search) {

        ArrayList<Match> listSearch = new ArrayList<>();

        try {
            char_search = char_search.toLowerCase().trim().replaceAll("\\s+"," ");
            for(Match reg : lstMatch) {
                if(reg.getLocalTeam().getName().toLowerCase().contains(char_search) || reg.getRivalTeam().getName().toLowerCase().contains(char_search)) {
                    listSearch.add(reg);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return listSearch;
    }


    public void loadHistory(boolean isMatchSelected) {

        // The fetch is keyed by the stored user's id.
        User user = new DUser(this).get();
        showProgressDialog(getString(R.string.loading_history));
        updating = true;
        // The serial executor runs these tasks one at a time, so overlapping calls are queued, not
        // run in parallel.
        new TaskGetHistoryUnified(this, user.getId(),new TaskGetHistoryUnified.OnHistory() {

            @Override
            public void onHistory(WsResponse response, WsHistoryUnified historyUnified) {
                // Progress, flag and spinner are cleared before the response check, so a failed
                // fetch also ends the loading state.
                hideProgressDialog();
                updating = false;
                swipeLayout.setRefreshing(false);



                // On failure the previous lists and adapter stay as they were.
                if(response != WsResponse.Ok)
                    return;

                lstMatch = historyUnified.getColHistoryMatch();
                lstPichanga = historyUnified.getColHistoryPichanga();
                // Uses the tab passed in when the load began; this parameter shadows the field, so
                // a tab switch during the fetch does not change which list is bound here.
                loadAdapter(isMatchSelected);

                if(isMatchSelected) {
                    if (lstMatch.isEmpty())
                        lytEmpty.setVisibility(View.VISIBLE);
                    else
                        lytEmpty.setVisibility(View.GONE);

                } else {
                    if (lstPichanga.isEmpty())
                        lytEmpty.setVisibility(View.VISIBLE);
                    else
                        lytEmpty.setVisibility(View.GONE);
                }
            }

        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private void loadAdapter(boolean isMatchSelected) {
        if(isMatchSelected)
            listView.setAdapter(new RHistoryV2(this, lstMatch,true ));
        else
            listView.setAdapter(new RHistoryFriendlyV2(this, lstPichanga, true));
    }


    private void loadTutorial() {

        // Highlights the history list with a circle and the tutorial text, animating the spotlight
        // over 500 ms with a decelerating curve.
        SimpleTarget target_lytSearch = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.list))
                .setRadius(130f) // Tamaño del Circulo
                .setTitle("")
                .setDescription(getString(R.string.tutorial_history1))
                .build();

        Spotlight.with(this)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(target_lytSearch)
                .start();
    }

}
