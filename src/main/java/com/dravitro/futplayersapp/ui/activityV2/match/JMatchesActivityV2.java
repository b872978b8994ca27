/*
 * Lists the user's pending matches and pichangas, switching between them with a radio group. A
 * single TaskGetMatchsPendingUnified call, keyed by the stored user's id, fetches both lists. On
 * success it replaces lstMatch and lstPichanga, and isMatchSelected decides which list the
 * ListView shows, with an empty-state layout when that list is empty. A fetch starts from
 * onResume, from a swipe when no update is flagged, and from the refresh icon. daysCloseMatch,
 * which starts from App and may be replaced by a remote config value, sets the threshold for a
 * warning about past matches after each load of the match list.
 */
package com.dravitro.futplayersapp.ui.activityV2.match;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.match.TaskGetMatchsPendingUnified;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.adapterV2.RMyMatchV2;
import com.dravitro.futplayersapp.ui.adapterV2.RMyPichangaV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.util.JFunctions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JMatchesActivityV2 extends BaseActivity {

    private User user;

    private ListView listView;
    private RadioGroup rbMatch;
    private List<Match> lstMatch;
    private List<Pichanga> lstPichanga;

    /**
     * Starts from App.getDaysCloseMatch() and is replaced by "dias_cierre_partido" only after a
     * successful remote fetch and activation; loadMatches compares against it.
     */
    private Long daysCloseMatch;

    private SwipeRefreshLayout swipeLayout;
    private boolean updating;
    private boolean isMatchSelected = true;

    /**
     * Empty lists let the first loadMatches in onCreate run before any fetch and show the
     * empty-state layout.
     */
    public JMatchesActivityV2(){
        super();
        lstMatch = new ArrayList<>();
        lstPichanga = new ArrayList<>();
        daysCloseMatch = App.getDaysCloseMatch();
        updating = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches_v2);

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetch and activation are asynchronous, so a failure keeps the App default, and the new
        // value affects only later calls to loadMatches.
        mFirebaseRemoteConfig.fetch().addOnCompleteListener((task) -> {
            if (task.isSuccessful()) {
                mFirebaseRemoteConfig.activate().addOnCompleteListener((activation) -> {
                    if (activation.isSuccessful()) {
                        daysCloseMatch = mFirebaseRemoteConfig.getLong("dias_cierre_partido");
                    }
                });
            }
        });

        initToolbar();
        user = new DUser(this).get();

        this.listView = (ListView)this.findViewById(R.id.listView);

        this.rbMatch = this.findViewById(R.id.rbMatch);
        rbMatch.setOnCheckedChangeListener(onCheckChange);

        // The lists are still empty here, so the empty layout shows until the first fetch
        // completes.
        loadMatches(isMatchSelected);

        this.swipeLayout = this.findViewById(R.id.swipe);
        this.swipeLayout.setOnRefreshListener(() -> {
            // Checked before starting a fetch on swipe; the fetch callback sets it back to false.
            if (!updating){
                updateMatches(isMatchSelected);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the lists are fetched again
        // each time the screen returns to the foreground.
        loadSwipeAction();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also removes the activity's task, not just this screen.
        finishAndRemoveTask();
    }

    private void loadSwipeAction(){
        // Skips the call while a refresh is already showing, so that resume does not start a
        // second fetch; the spinner offset is 24dp converted to pixels.
        if (!this.swipeLayout.isRefreshing()){
            this.swipeLayout.setProgressViewOffset(false,
                    0,
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, this.getResources().getDisplayMetrics()));
            this.swipeLayout.setRefreshing(true);
            updateMatches(isMatchSelected);
        }
    }

    private void initToolbar(){

        this.findViewById(R.id.iconBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JMatchesActivityV2.this.finish();
            }
        });

        this.findViewById(R.id.iconRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMatches(isMatchSelected);
            }
        });
    }

    /**
     * Switches the shown list using the lists already loaded, without fetching again.
     */
    private RadioGroup.OnCheckedChangeListener onCheckChange = (group, checkedId) -> {
        if (checkedId == R.id.match) {
            isMatchSelected = true;

            if (lstMatch.isEmpty()) {
                findViewById(R.id.lytEmpty).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.lytEmpty).setVisibility(View.GONE);
            }
        } else if (checkedId == R.id.pichanga){
            isMatchSelected = false;

            if (lstPichanga.isEmpty()) {
                findViewById(R.id.lytEmpty).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.lytEmpty).setVisibility(View.GONE);
            }
        }
        loadMatches(isMatchSelected);
    };

    //Busqueda de los partidos.
    public void updateMatches(boolean isMatchSelected){

        this.showProgressDialog(this.getString(R.string.loading));

        TaskGetMatchsPendingUnified task = new TaskGetMatchsPendingUnified(this, user.getId(), (result, unified) -> {
            this.hideProgressDialog();
            updating = false;
            this.swipeLayout.setRefreshing(false);
            // On failure the previous lists stay, and only the progress dialog and the swipe
            // spinner stop.
            if(result != WsResponse.Ok) {
                return;
            }

            lstMatch = unified.getColHistoryMatch();
            lstPichanga = unified.getColHistoryPichanga();

            loadMatches(isMatchSelected);
        });

        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Cargamos la lista de partidos que tiene el usuario
     */
    private void loadMatches(boolean isMatchSelected){
        // A new adapter is built on every call, so replaced lists show right away.
        if (isMatchSelected) {
            listView.setAdapter(new RMyMatchV2(this, lstMatch));

            if (lstMatch.isEmpty()) {
                findViewById(R.id.lytEmpty).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.lytEmpty).setVisibility(View.GONE);
            }

            for (Match m: lstMatch) {
                Calendar now = Calendar.getInstance();
                // compareTo below 1 means the match date is at or before now, so only matches
                // whose time has come are checked.
                if (m.getMatchDate().compareTo(now.getTime()) < 1){
                    long days = JFunctions.getDifferenceDateInLong(this, m.getMatchDate(), daysCloseMatch);
                    // With daysCloseMatch 3, a result of 4 shows the warning and 3 does not; the
                    // break limits it to one dialog per call, for the first such match in list
                    // order.
                    if (days > daysCloseMatch){
                        DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_admin_close_match) + m.getLocalTeam().getName() + " VS " + m.getRivalTeam().getName());
                        dialog.show();
                        break;
                    }
                }
            }
        } else {
            listView.setAdapter(new RMyPichangaV2(this, lstPichanga));

            if (lstPichanga.isEmpty()) {
                findViewById(R.id.lytEmpty).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.lytEmpty).setVisibility(View.GONE);
            }
        }
    }

    public void onClickCreate(View view){
        // Opens the creation screen with no request code, so nothing is returned here; the next
        // onResume fetches the lists again.
        Intent createMatch = new Intent(this, AJMatchCreateV2.class);
        startActivity(createMatch);
    }
}
