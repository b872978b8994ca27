/*
 * Shows one match between a local and a rival team: a header with date, place, crests and scores,
 * above a pager with players, field and statistics pages. The match comes serialized in the
 * launching intent and is fetched again from the server on every resume. After each fetch, a click
 * on one team block is simulated. That click stores `teamSelected`, refreshes the players and
 * field fragments, sets toolbar icons by the player's admin role, and loads that team's
 * statistics. Toolbar actions (exit, score entry, join request, player search on or off) check
 * conditions locally, then run an async task whose callback updates `match`, the icMail label or
 * closes the screen. Results from the edit and score screens return through onActivityResult with
 * request codes 500 and 300.
 */
package com.dravitro.futplayersapp.ui.activityV2.match;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.entity.ExitMatch;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.MatchPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.RequestPlayers;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamNotificationPlayer;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.entity.WsStatisticsUnified;
import com.dravitro.futplayersapp.legacy.control.NonSwipeableViewPager;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.match.TaskGetMatch;
import com.dravitro.futplayersapp.task.match.TaskGetStatisticsUnified;
import com.dravitro.futplayersapp.task.match.TaskPostExitToMatch;
import com.dravitro.futplayersapp.task.match.TaskPostInvitationToMatch;
import com.dravitro.futplayersapp.task.match.TaskPostJoinMatch;
import com.dravitro.futplayersapp.task.match.TaskPostSubscriptionCancel;
import com.dravitro.futplayersapp.task.match.TaskPutMatch;
import com.dravitro.futplayersapp.task.match.TaskPutMatchPlayer;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.activityV2.player.InviteMatchActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogImageExampleV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogMatchInformationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare;
import com.dravitro.futplayersapp.ui.fragmentv2.match.FieldV2;
import com.dravitro.futplayersapp.ui.fragmentv2.match.PlayersV2;
import com.dravitro.futplayersapp.ui.fragmentv2.match.StatisticsV2;
import com.dravitro.futplayersapp.util.Config;
import com.dravitro.futplayersapp.util.JFunctions;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.apache.commons.lang3.text.WordUtils;

public class AJMatchDashboardV2 extends BaseActivity {

    /**
     * Assigned in initViewPager; tabLayout is bound to it, so tab taps change the page.
     */
    public NonSwipeableViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Current match, replaced as a whole by updateData on a successful fetch and by
     * onActivityResult for code 500, so references to the previous object are not updated.
     */
    public Match match;
    /**
     * Null until a team block is clicked. refreshData, exit, invite, score, mail and join handlers
     * all dereference it, so they depend on updateData having already simulated that click.
     */
    private Team teamSelected;
    private Player player;
    /**
     * Set once the field-page admin hint has been shown, so the hint appears at most once per
     * activity instance.
     */
    private boolean showMessage = false;
    /**
     * True when the selected team's id equals match.getLocalTeamId(). It chooses whether the local
     * or the rival request flag is read and written by the mail and subscription code.
     */
    private boolean isLocalTeam = false;
    /**
     * Mirrors the selected team's request-player flag on the match (1 means players are being
     * searched) and decides the icMail label and what onClickMail offers.
     */
    private boolean isRequestSolicited = false;
    /**
     * From the intent: true shows toolbar1 with the admin tools, false shows toolbar2 with the
     * match status text.
     */
    private boolean isEdit = false;
    private boolean isInvited = false;
    /**
     * Team id from the intent; 0 means no preferred team, and any other value is compared with the
     * local team id to choose which block updateData clicks.
     */
    private long idTeamRequestPlayer = 0L;

    public FieldV2 fFields;
    public PlayersV2 fPlayers;
    public StatisticsV2 fStatistics;
    /**
     * Classifiers of type 3 from local data. Each one's public `value` field is reused by
     * showDialogPosition as a "0"/"1" selection flag for the position dialog.
     */
    private List<Classifier> lstPosition = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_abm_match_v2);

        // The match must be read before initToolbar and initHeader, which both dereference it.
        // getExtras() is used directly, so the launching intent has to carry extras.
        match = (Match) getIntent().getSerializableExtra("match");
        isEdit = getIntent().getExtras().getBoolean("isEdit", false);
        isInvited = getIntent().getExtras().getBoolean("isInvited", false);
        idTeamRequestPlayer = getIntent().getExtras().getLong("idTeamRequestPlayer", 0);
        // Locally stored player record, used for the age check, the admin checks and as the acting
        // player id in every request built here.
        player = new DPlayer(this).get();
        lstPosition = new DClassifier(this).getListByType(3L);
        // initToolbar and initHeader fill static views from the intent's match. initViewPager
        // creates the fragments that onClickTeam later refreshes, so it has to run before the
        // first updateData from onResume.
        initToolbar();
        initHeader();
        initViewPager();

        // An invited user sees a hint dialog on first creation only, since this is not repeated in
        // onResume.
        if (isInvited) {
            DialogImageExampleV2 dialogImageExample = new DialogImageExampleV2(this, DialogImageExampleV2.INVITETEAM, getString(R.string.match_click_request_match));
            dialogImageExample.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateData();
    }

    /**
     * Fetches the match by id on the thread pool, merges a few fields from the current copy into
     * the fresh one, swaps it in and then triggers a team selection. The selection click runs
     * whatever the response, so after a failed fetch the pages are refreshed from the previous
     * match.
     */
    @SuppressLint("StaticFieldLeak")
    public void updateData() {

        showProgressDialog(getString(R.string.loading));
        TaskGetMatch task = new TaskGetMatch(this, match.getId(), (response, matchNew) -> {
            hideProgressDialog();

            if (response == WsResponse.Ok) {

                // Keep the user data already loaded for each match player
                matchNew.getCollectionMatchPlayer().stream().forEach(matchPlayer -> {
                    // Pairs each fetched match player with the old one of the same id, compared
                    // through longValue, so ids must be non-null. Example: fetched id 42 finds old
                    // id 42 and takes its user; a fetched player with no old counterpart keeps
                    // what the server sent.
                    Optional<MatchPlayer> matchPlayerFilter = match.getCollectionMatchPlayer().stream().filter(matchPlayer1 -> matchPlayer1.getId().longValue() == matchPlayer.getId().longValue()).findFirst();
                    if (matchPlayerFilter.isPresent()) {
                        matchPlayer.getPlayer().setUser(matchPlayerFilter.get().getPlayer().getUser());
                    }
                });

                // The server copy may lack the creator and best-player fields. The old values are
                // kept because the score handler dereferences getCreatedBy().
                if (matchNew.getCreatedBy() == null)
                    matchNew.setCreatedBy(match.getCreatedBy());

                if (matchNew.getSelectBestPlayer() == null)
                    matchNew.setSelectBestPlayer(match.getSelectBestPlayer());

                match = matchNew;
            }

            // Block choice: not invited, or invited with idTeamRequestPlayer 0, clicks the local
            // block. Otherwise the local id decides. Example: idTeamRequestPlayer 7 with local
            // team 7 clicks lyt1; with local team 9 it clicks lyt5.
            if (isInvited){
                if (idTeamRequestPlayer == 0){
                    // The Team delivered to onClickTeam is the view tag set once in initHeader, so
                    // it comes from the intent's match, not from matchNew.
                    findViewById(R.id.lyt1).performClick();
                }else{
                    if (idTeamRequestPlayer == matchNew.getLocalTeamId()){
                        findViewById(R.id.lyt1).performClick();
                    } else {
                        findViewById(R.id.lyt5).performClick();
                    }
                }
            }else {
                findViewById(R.id.lyt1).performClick();
            }
        });
        // Runs on the parallel pool, unlike loadStadistics, which queues on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Calls onResume directly, which runs super.onResume and a fresh updateData.
     */
    public void onResumeActivity(){
        onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Fills the header once from the intent's match. It is not called again after updateData, so
     * header names, scores and crests keep their initial values.
     */
    private void initHeader() {


        ((View) findViewById(R.id.pichanga2)).setVisibility(View.VISIBLE);
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        String lang = prefs.getString("My_Lang", "");

        TextView date = findViewById(R.id.date);
        String place = match.getPlaceName() == null || match.getPlaceName().isEmpty() ? "-" : match.getPlaceName();
        String dateCur;

        // The "My_Lang" preference set to "en" (any case) selects an English US pattern. Every
        // other value, including the empty default, uses a pattern with literal "de" words in the
        // device locale.
        if (lang.equalsIgnoreCase("en")) {
            DateFormat f2 = new SimpleDateFormat("EEEE',' MMM dd',' yyyy", Locale.US);
            dateCur = f2.format(match.getMatchDate());

        } else {
            DateFormat f2 = new SimpleDateFormat("EEEE',' dd 'de' MMM 'de' yyyy");
            dateCur = f2.format(match.getMatchDate());
        }

        // capitalize upper-cases the first letter of each whitespace-separated word, so the
        // weekday and month names start with capitals.
        date.setText(WordUtils.capitalize(dateCur));
        ((TextView) findViewById(R.id.place)).setText(place);

        // Crest URLs are built from the server base plus the team's image name and drawn
        // circle-cropped, with the launcher icon shown while loading or on failure.
        Glide.with(this)
                .load(App.getServer() + "/FutImages/upload/teams/" + match.getLocalTeam().getImage())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(((ImageView) findViewById(R.id.ivImage1)));

        Glide.with(this)
                .load(App.getServer() + "/FutImages/upload/teams/" + match.getRivalTeam().getImage())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(((ImageView) findViewById(R.id.ivImage2)));

        ((TextView) findViewById(R.id.tvName1)).setText(match.getLocalTeam().getName());
        ((TextView) findViewById(R.id.tvName2)).setText(match.getRivalTeam().getName());
        ((TextView) findViewById(R.id.score1)).setText(String.valueOf(match.getLocalScore()));
        ((TextView) findViewById(R.id.score2)).setText(String.valueOf(match.getRivalScore()));

        // 24-hour hour:minute in the device's default locale.
        DateFormat f3 = new SimpleDateFormat("HH:mm");
        ((TextView) findViewById(R.id.tvHour)).setText(f3.format(match.getMatchDate()));

        // The Team objects ride on the views as tags so the shared onClickTeam listener can tell
        // which block was clicked.
        findViewById(R.id.lyt1).setTag(match.getLocalTeam());
        findViewById(R.id.lyt1).setOnClickListener(onClickTeam);

        findViewById(R.id.lyt5).setTag(match.getRivalTeam());
        findViewById(R.id.lyt5).setOnClickListener(onClickTeam);


    }

    /**
     * Handles selection of either team block: stores the team, refreshes both fragments,
     * highlights the chosen block, sets toolbar icon visibility and the search label, then loads
     * that team's statistics.
     */
    private View.OnClickListener onClickTeam = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            teamSelected = (Team) view.getTag();

            if (teamSelected.getId().longValue() == match.getLocalTeamId())
                isLocalTeam = true;
            else
                isLocalTeam = false;

            // Both fragments get the whole match, its player and notification lists, the chosen
            // team and the edit flag.
            fPlayers.refreshData(teamSelected, match.getCollectionMatchPlayer(), match.getTeamNotification().getCollectionTeamNotificationPlayer(), isEdit, match);
            fFields.refreshData(AJMatchDashboardV2.this,match, teamSelected, isEdit);

            // Local selected: layer1 on the local block and layer6 on the rival block. Rival
            // selected: layer7 and layer5.
            if (isLocalTeam){
                findViewById(R.id.lyt1).setBackground(getDrawable(R.drawable.layer1));
                (findViewById(R.id.lyt5)).setBackground(getDrawable(R.drawable.layer6));
            }
            else{
                findViewById(R.id.lyt1).setBackground(getDrawable(R.drawable.layer7));
                (findViewById(R.id.lyt5)).setBackground(getDrawable(R.drawable.layer5));
            }

            // In edit mode, score, invite, mail and edit icons follow isAdmin for the selected
            // team, while exit and tutorial are visible for anyone. Outside edit mode those icons
            // are hidden, and a finished match reveals lyt2 and lyt4.
            if (isEdit) {
                (findViewById(R.id.iconScore)).setVisibility(isAdmin(teamSelected) ? View.VISIBLE : View.GONE);
                (findViewById(R.id.icInvite)).setVisibility(isAdmin(teamSelected) ? View.VISIBLE : View.GONE);
                (findViewById(R.id.icMail)).setVisibility(isAdmin(teamSelected) ? View.VISIBLE : View.GONE);
                (findViewById(R.id.edit)).setVisibility(isAdmin(teamSelected) ? View.VISIBLE : View.GONE);

                (findViewById(R.id.iconExit)).setVisibility(View.VISIBLE);
                (findViewById(R.id.iconTutorial)).setVisibility(View.VISIBLE);

            } else {
                (findViewById(R.id.iconScore)).setVisibility(View.GONE);
                (findViewById(R.id.icMail)).setVisibility(View.GONE);
                (findViewById(R.id.iconExit)).setVisibility(View.GONE);
                (findViewById(R.id.iconTutorial)).setVisibility(View.GONE);
                (findViewById(R.id.edit)).setVisibility(View.GONE);

                if (match.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                    findViewById(R.id.lyt2).setVisibility(View.VISIBLE);
                    findViewById(R.id.lyt4).setVisibility(View.VISIBLE);
                }
            }

            // Only the value 1 counts as searching; 0 or any other value leaves isRequestSolicited
            // false.
            if (isLocalTeam) {
                if (match.getRequestPlayerLocalTeam() == 1)
                    isRequestSolicited = true;
                else
                    isRequestSolicited = false;
            } else {
                if (match.getRequestPlayerRivalTeam() == 1)
                    isRequestSolicited = true;
                else
                    isRequestSolicited = false;
            }

            // The invite-request icon shows only outside edit mode, when the screen was opened as
            // an invitation and the selected team is searching for players.
            if (isRequestSolicited) {
                ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.public_match));
                if (!isEdit && isInvited)
                    (findViewById(R.id.iconInvited)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.private_match));
                if (!isEdit && isInvited)
                    (findViewById(R.id.iconInvited)).setVisibility(View.GONE);
            }
            // Runs on every team selection, so each click shows the statistics progress dialog
            // until the task answers.
            loadStadistics(teamSelected);
        }
    };

    /**
     * Same fragment refresh as a team click, but without changing the selected team, the toolbar
     * or the statistics. teamSelected must already be set.
     */
    public void refreshData() {
        fPlayers.refreshData(teamSelected, match.getCollectionMatchPlayer(), match.getTeamNotification().getCollectionTeamNotificationPlayer(), isEdit,match);
        fFields.refreshData(this,match, teamSelected, isEdit);
    }

    public void onClickMail(View v) {

        // Players under 18, by the stored birthday, only get an alert and cannot start or stop a
        // player search.
        if (JFunctions.getAge(player.getBirdthday()) < 18) {
            DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.year_18_alert));
            dialog.show();
            return;
        }

        String msg;
        if (isRequestSolicited)
            msg = getString(R.string.match_need_stop_search);
        else
            msg = getString(R.string.match_need_request_match);

        DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.CONFIRM, msg);
        // Snapshots of the flags taken when the dialog opens, so the positive button acts on the
        // state shown to the user even if a later click changes the fields.
        boolean isRequestSolicitedNew = isRequestSolicited;
        boolean isLocalTeamNew = isLocalTeam;

        dialog.setOnClickPositiveButton(view -> {
            dialog.dismiss();
            // When stopping a search, the match flag is cleared before the request.
            // cancelSubscription sets it back to 1 if the server call fails.
            if (isRequestSolicitedNew) {
                if (isLocalTeamNew)
                    match.setRequestPlayerLocalTeam(0L);
                else
                    match.setRequestPlayerRivalTeam(0L);
                cancelSubscription();
            } else {
                showDialogPosition();
            }
        });

        dialog.show();
    }

    /**
     * Passes the selected team and match as serializable extras. On return, onResume fetches the
     * match again, so invitations made there show up.
     */
    public void onClickInvite(View v) {
        Intent intent = new Intent(this, InviteMatchActivityV2.class);
        intent.putExtra("team", teamSelected);
        intent.putExtra("match", match);
        startActivity(intent);
    }

    public void onClickShare(View v) {
        LinearLayout parent = findViewById(R.id.parent);
        // The delete icons are hidden while the screenshot is taken so they are not in the shared
        // image, then shown again. The file name is the current time in milliseconds plus ".png".
        fFields.setVisibleDeleteIcon(View.GONE);
        Bitmap bitmap = JFunctions.getScreenShot(parent);
        File file = JFunctions.store(this, bitmap, new Date().getTime() + ".png");
        fFields.setVisibleDeleteIcon(View.VISIBLE);

        DialogShare dialogShare = new DialogShare(this, file, "");
        dialogShare.show();
    }

    /**
     * Request code 500 is handled in onActivityResult, which takes the edited match from the
     * result on RESULT_OK.
     */
    public void onClickEdit(View v) {
        Intent intent = new Intent(this, AJMatchUpdateV2.class);
        intent.putExtra("match", match);
        startActivityForResult(intent, 500);
    }

    private void initViewPager() {
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The same white color is passed for normal and selected tab text, so tabs do not change
        // color when selected.
        tabLayout.setTabTextColors(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
    }

    /**
     * Each page index reuses a fragment of the expected type found by findPage, otherwise a new
     * one is made. The addFragment order below must match these indexes: 0 players, 1 field, 2
     * statistics.
     */
    private void setupViewPager(ViewPager viewPager) {

        fPlayers = findPage(viewPager, 0) instanceof PlayersV2 ? (PlayersV2) findPage(viewPager, 0) : new PlayersV2();
        fFields = findPage(viewPager, 1) instanceof FieldV2 ? (FieldV2) findPage(viewPager, 1) : new FieldV2();
        fStatistics = findPage(viewPager, 2) instanceof StatisticsV2 ? (StatisticsV2) findPage(viewPager, 2) : new StatisticsV2();

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(fPlayers, getString(R.string.players));
        adapter.addFragment(fFields, getString(R.string.field));
        adapter.addFragment(fStatistics, getString(R.string.statistics));

        // With three pages, a limit of 3 keeps every page alive, so refreshData calls from the
        // team click reach fragments that still exist.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 1 is the field page. The hint shows only if the field fragment has a
                // current match player who is admin of the selected team; a null myMatchPlayer
                // skips it.
                if (position == 1) {
                    Player myPlayer = new DPlayer(AJMatchDashboardV2.this).get();

                    if (!showMessage && fFields.myMatchPlayer != null && fFields.myMatchPlayer.isAdmin(myPlayer, teamSelected)) {
                        DialogConfirmationV2 dialog = new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.match_add_field));
                        dialog.show();
                        showMessage = true;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position. addFragment must
     * be called for every page before setAdapter, since getCount reads the list size.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            // Titles are upper-cased with the device default locale before being stored.
            mFragmentTitleList.add(title.toUpperCase());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Edit mode shows toolbar1; otherwise toolbar2 shows a status. A finished match counts as
     * "finalized" only when a best player is set; finished without one, or any unlisted status,
     * reads "in revision". The listeners below are attached in both modes.
     */
    void initToolbar() {
        if (isEdit) {
            (findViewById(R.id.toolbar1)).setVisibility(View.VISIBLE);
        } else {
            (findViewById(R.id.toolbar2)).setVisibility(View.VISIBLE);

            if (match.getStatusIdc() == Config.MatchStatus.matchPending.longValue()) {
                ((TextView) findViewById(R.id.statusMatch)).setText(getString(R.string.pending));
            } else if (match.getStatusIdc() == Config.MatchStatus.matchCancel.longValue()) {
                ((TextView) findViewById(R.id.statusMatch)).setText(R.string.canceled);
            } else if (match.getStatusIdc() == Config.MatchStatus.matchFinish.longValue() && match.getSelectBestPlayer() != null) {
                ((TextView) findViewById(R.id.statusMatch)).setText(getString(R.string.finalized));
            } else {
                ((TextView) findViewById(R.id.statusMatch)).setText(getString(R.string.in_revision));
            }
        }

        findViewById(R.id.iconExit).setOnClickListener(view -> {
            DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.CONFIRM, getString(R.string.match_out_self));
            dialog.setOnClickPositiveButton(view1 -> {
                dialog.dismiss();

                // An admin of the selected team may leave only if another admin remains. Example:
                // one admin who is this player gives countAdmin 1 and blocks the exit; two admins
                // gives 2 and the exit request is sent.
                if (isAdmin(teamSelected)) {

                    if (countAdmin(teamSelected) <= 1) {
                        new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.CONFIRM, getString(R.string.match_not_out_admin)).show();
                        return;
                    }
                }

                showProgressDialog(getString(R.string.loading_match_out));
                ExitMatch suscriptionExit = new ExitMatch();
                suscriptionExit.setMatchId(match.getId());
                suscriptionExit.setTeamId(teamSelected.getId());
                suscriptionExit.setPlayerId(player.getId());

                TaskPostExitToMatch task = new TaskPostExitToMatch(this, suscriptionExit, new TaskPostExitToMatch.OnPostFinish() {
                    @Override
                    public void onPostFinish(WsResponse response) {
                        hideProgressDialog();

                        if (response != WsResponse.Ok) {
                            new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.CONFIRM, getString(R.string.error_match_out)).show();
                            return;
                        }
                        // On success the screen closes. On failure the error dialog is shown and
                        // the screen stays open.
                        finish();
                    }
                });
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            });
            dialog.show();
        });

        findViewById(R.id.iconTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTutorial();
            }
        });

        findViewById(R.id.iconBack).setOnClickListener(view -> onBackPressed());

        findViewById(R.id.iconBack2).setOnClickListener(view -> onBackPressed());

        findViewById(R.id.info).setOnClickListener(view -> {
            DialogMatchInformationV2 dialog = new DialogMatchInformationV2(this, match);
            dialog.show();
        });

        // Runs a chain of checks and stops at the first failure. Only if all pass does it ask for
        // confirmation and open the score screen with request code 300.
        findViewById(R.id.iconScore).setOnClickListener(view -> {


            // Together with the next check, only the match creator can go further. A non-creator
            // with any status other than matchPendingChecking stops here, and with
            // matchPendingChecking stops at the next check.
            if (player.getId().longValue() != match.getCreatedBy().getId().longValue() && match.getStatusIdc() != Config.MatchStatus.matchPendingChecking.longValue()) {
                String text = String.format(getString(R.string.match_score_msg), match.getCreatedBy().getName());
                DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, text);
                dialog.show();
                return;
            }

            if (match.getStatusIdc() == Config.MatchStatus.matchFinish.longValue() || match.getStatusIdc() == Config.MatchStatus.matchPendingChecking.longValue()) {
                DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_is_finalized_or_pending));
                dialog.show();
                return;
            }

            // A local match player counts as confirmed when a local team player has an accepted
            // notification with the same player and team ids, and a match player has those ids
            // too. The team player's Player is written into the match player, which changes the
            // objects inside `match`.
            List<MatchPlayer> lstConfirmLocal = new ArrayList<>();
            for (TeamPlayer teamPlayer : match.getLocalTeam().getCollectionTeamPlayer()) {
                for (TeamNotificationPlayer teamNotificationPlayer : match.getTeamNotification().getCollectionTeamNotificationPlayer()) {
                    if (teamPlayer.getPlayerId() == teamNotificationPlayer.getPlayerId() && teamPlayer.getTeamId() == teamNotificationPlayer.getTeamId()) {
                        if (teamNotificationPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue()) {

                            for (MatchPlayer matchPlayer : match.getCollectionMatchPlayer()) {
                                if (matchPlayer.getPlayerId() == teamPlayer.getPlayerId() && matchPlayer.getTeamId() == teamPlayer.getTeamId()) {
                                    matchPlayer.setPlayer(teamPlayer.getPlayer());
                                    lstConfirmLocal.add(matchPlayer);
                                }
                            }
                        }
                    }
                }
            }

            // Duplicate notification entries would add the same match player more than once. Only
            // emptiness is checked here.
            if (lstConfirmLocal.size() <= 0) {
                DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.local_confirm_player));
                dialog.show();
                return;
            }

            // Same search as for the local team, over the rival team's players.
            List<MatchPlayer> lstConfirmRival = new ArrayList<>();
            for (TeamPlayer teamPlayer : match.getRivalTeam().getCollectionTeamPlayer()) {
                for (TeamNotificationPlayer teamNotificationPlayer : match.getTeamNotification().getCollectionTeamNotificationPlayer()) {
                    if (teamPlayer.getPlayerId() == teamNotificationPlayer.getPlayerId() && teamPlayer.getTeamId() == teamNotificationPlayer.getTeamId()) {
                        if (teamNotificationPlayer.getStatusIdc() == Config.NotificationState.notificationAccept.longValue()) {
                            for (MatchPlayer matchPlayer : match.getCollectionMatchPlayer()) {
                                if (matchPlayer.getPlayerId() == teamPlayer.getPlayerId() && matchPlayer.getTeamId() == teamPlayer.getTeamId()) {
                                    matchPlayer.setPlayer(teamPlayer.getPlayer());
                                    lstConfirmRival.add(matchPlayer);
                                }
                            }
                        }
                    }
                }
            }

            if (lstConfirmRival.size() <= 0) {
                DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.rival_confirm_player));
                dialog.show();
                return;
            }

            // Uses the instance fields because the lambdas cannot assign locals. The flag turns
            // true if any confirmed local player is a team admin of the local team.
            localCaptainAcceptMatch = false;
            lstConfirmLocal.stream().forEach(matchPlayer -> {
                match.getLocalTeam().getCollectionTeamPlayer().stream().forEach(teamPlayer -> {
                    if (matchPlayer.getPlayerId() == teamPlayer.getPlayerId() && teamPlayer.isTeamAdmin()){
                        localCaptainAcceptMatch = true;
                    }
                });
            });

            if (!localCaptainAcceptMatch) {
                DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, String.format(getString(R.string.match_confirm_score_but_administrator_not_participed), match.getLocalTeam().getName()));
                dialog.show();
                return;
            }

            // Same captain check for the rival side.
            rivalCaptainAcceptMatch = false;
            lstConfirmRival.stream().forEach(matchPlayer -> {
                match.getRivalTeam().getCollectionTeamPlayer().stream().forEach(teamPlayer -> {
                    if (matchPlayer.getPlayerId() == teamPlayer.getPlayerId() && teamPlayer.isTeamAdmin())
                        rivalCaptainAcceptMatch = true;
                });
            });

            if (!rivalCaptainAcceptMatch) {
                DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, String.format(getString(R.string.match_confirm_score_but_administrator_not_participed), match.getRivalTeam().getName()));
                dialog.show();
                return;
            }

            Date currentDate = new Date();
            // A match whose date is still in the future cannot get a score; a date equal to now
            // passes.
            if (match.getMatchDate().compareTo(currentDate) > 0) {
                DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_not_finalized_for_date));
                dialog.show();
                return;
            }

            DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.CONFIRM, getString(R.string.match_score_msg_question));
            dialog.setOnClickPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // The selected team and the match go to the score screen, and its result is
                    // handled under request code 300.
                    Intent intent = new Intent(AJMatchDashboardV2.this, AJAnotationV2.class);
                    intent.putExtra("teamForPlayer", teamSelected);
                    intent.putExtra("match", match);
                    intent.putExtra("isFromNotification", false);
                    startActivityForResult(intent, 300);
                }
            });
            dialog.show();
        });

        // Sends a join request for the selected team with the same ExitMatch payload shape as the
        // exit action: match, team and acting player ids.
        findViewById(R.id.iconInvited).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogConfirmationV2 dialog = new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.CONFIRM, getString(R.string.match_need_request_team) + teamSelected.getName() + "?");
                dialog.setOnClickPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        showProgressDialog(getString(R.string.loading_request_team));
                        ExitMatch suscriptionExit = new ExitMatch();
                        suscriptionExit.setMatchId(match.getId());
                        suscriptionExit.setTeamId(teamSelected.getId());
                        suscriptionExit.setPlayerId(player.getId());

                        TaskPostJoinMatch task = new TaskPostJoinMatch(AJMatchDashboardV2.this, suscriptionExit, new TaskPostJoinMatch.OnPostMatch() {
                            @Override
                            public void onPostMatch(WsResponse response) {
                                // The confirmation dialog stays open while the request runs and is
                                // dismissed only in the callback. On success, the alert's neutral
                                // button closes the screen.
                                dialog.dismiss();
                                hideProgressDialog();

                                if (response != WsResponse.Ok) {
                                    new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.CONFIRM, getString(R.string.error_request_team)).show();
                                    return;
                                }

                                DialogConfirmationV2 v = new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.match_admin_request_player));
                                v.setOnclickNeutralButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                                v.show();
                            }
                        });
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // An edited match from code 500 replaces the current one, and onResume then fetches it
        // again by id from the server.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            match = (Match) data.getSerializableExtra("match");
            onResume();
        } else if (requestCode == 300) {

            if (resultCode == RESULT_OK) {
                Match matchResult = (Match) data.getSerializableExtra("match");

                showProgressDialog(getString(R.string.loading_match_close));
                // The match players are rebuilt from the result: local confirmed players first,
                // then rival ones. Any player not in either confirmed list is dropped from the
                // saved match.
                match.getCollectionMatchPlayer().clear();
                for (MatchPlayer matchPlayer : matchResult.getLocalTeam().getCollectionConfirmMatchPlayer()) {
                    match.getCollectionMatchPlayer().add(matchPlayer);
                }

                for (MatchPlayer matchPlayer : matchResult.getRivalTeam().getCollectionConfirmMatchPlayer()) {
                    match.getCollectionMatchPlayer().add(matchPlayer);
                }

                match.setLocalScore(matchResult.getLocalScore());
                match.setRivalScore(matchResult.getRivalScore());
                // The acting player is recorded as the voter, and the status moves to
                // matchPendingChecking, which later blocks the score action for every user.
                match.setIdPlayerVoteBy(player.getId());
                match.setIdTeamFinish(matchResult.getIdTeamFinish());
                match.setStatusIdc(Config.MatchStatus.matchPendingChecking);
                match.setMatchSelectBestPlayer(matchResult.getMatchSelectBestPlayer());

                match.setCollectionMatchPlayerRanking(matchResult.getCollectionMatchPlayerRanking());
                // getMatchSelectBestPlayer() is dereferenced here, so the score screen must always
                // return it.
                match.setSelectBestPlayer(matchResult.getMatchSelectBestPlayer().getBestPlayer());
                // The creator's stored user password is copied into the login and confirm fields
                // before the match is sent with TaskPutMatch.
                match.getCreatedBy().getUser().setLoginPassword(match.getCreatedBy().getUser().getPassword());
                match.getCreatedBy().getUser().setConfirmPassword(match.getCreatedBy().getUser().getPassword());
                TaskPutMatch taskPut = new TaskPutMatch(this, match, response -> {
                    hideProgressDialog();

                    if (response != WsResponse.Ok) {
                        DialogConfirmationV2 dialog = new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.CONFIRM, getString(R.string.error_match_close));
                        dialog.show();
                        return;
                    }

                    DialogConfirmationV2 dialog = new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.match_revision_msg));
                    // After a successful save, the alert's neutral button closes the dashboard. On
                    // failure the screen stays open with the local match already changed.
                    dialog.setOnclickNeutralButton(view -> finish());
                    dialog.show();
                });
                taskPut.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Saves one match player and shows an alert on failure; no local state is changed either way.
     */
    public void updateTeam(MatchPlayer matchPlayer) {
        showProgressDialog(getString(R.string.loading_saving));

        TaskPutMatchPlayer task = new TaskPutMatchPlayer(this, matchPlayer, response -> {
            hideProgressDialog();

            if (response != WsResponse.Ok) {
                DialogConfirmationV2 dialog = new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.error_to_connect));
                dialog.show();
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Written from lambdas in the score handler, which cannot assign local variables; reset to
     * false before each check.
     */
    boolean localCaptainAcceptMatch = false;
    boolean rivalCaptainAcceptMatch = false;

    /**
     * Builds a position picker from lstPosition. Every value is reset to "0" before the dialog
     * shows, taps toggle between "0" and "1", and Accept sends the ids marked "1" as a player
     * request for the selected team.
     */
    public void showDialogPosition() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.dialog_positionv2, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        // Transparent window background so only the inflated layout's own drawable is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        view.findViewById(R.id.confirmCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.confirmAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(getString(R.string.loading_invitation));

                // Only the positions marked in the list are requested
                List<Long> colIdPositionRequest = new ArrayList<>();
                // Example: positions A, B, C with A and C tapped once gives [A, C]. Tapping A a
                // second time returns it to "0" and the request holds only C.
                for (Classifier classifier : lstPosition) {
                    if ("1".equals(classifier.value))
                        colIdPositionRequest.add(classifier.getId());
                }

                RequestPlayers request = new RequestPlayers();
                // Id 0 is sent for the new request record.
                request.setId(Long.valueOf(0));
                request.setMatchId(match.getId());
                request.setTeamId(teamSelected.getId());
                request.setColPositionsRequest(colIdPositionRequest);
                request.setPlayerRequestId(player.getId());
                request.setColPositionsRequest(colIdPositionRequest);
                TaskPostInvitationToMatch.OnPostFinish o = new TaskPostInvitationToMatch.OnPostFinish() {
                    @Override
                    public void onPostFinish(WsResponse response) {
                        hideProgressDialog();

                        if (response != WsResponse.Ok) {
                            new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.error_match_request)).show();
                            return;
                        }

                        // On failure the picker stays open, so the user can retry with the same
                        // selection. On success the flag for the selected side becomes 1.
                        isRequestSolicited = true;

                        if (isLocalTeam)
                            match.setRequestPlayerLocalTeam(1L);
                        else
                            match.setRequestPlayerRivalTeam(1L);

                        // isRequestSolicited was just set true, so the label always becomes
                        // public_match here.
                        if (isRequestSolicited)
                            ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.public_match));
                        else
                            ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.private_match));

                        new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.match_msg_request_correctly)).show();
                        dialog.dismiss();
                    }
                };

                TaskPostInvitationToMatch task = new TaskPostInvitationToMatch(AJMatchDashboardV2.this, request, o);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        ListView list = view.findViewById(R.id.listview);
        List<String> lst = new ArrayList<>();

        for (Classifier classifier : lstPosition) {
            classifier.value = "0";
            lst.add(classifier.getName());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(this, R.layout.listview_dialog_item, lst);
        list.setAdapter(arrayAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (lstPosition.get(i).value.equalsIgnoreCase("0")) {
                    lstPosition.get(i).value = "1";
                    view.setBackgroundResource(R.drawable.list_item_transparent_selected);

                } else {
                    lstPosition.get(i).value = "0";
                    view.setBackgroundResource(R.drawable.list_item_transparent);
                }
            }
        });

        dialog.show();
    }

    /**
     * Asks the server to stop the player search for the match. It expects onClickMail to have
     * already set the side's flag to 0 on `match`.
     */
    public void cancelSubscription() {
        TaskPostSubscriptionCancel task = new TaskPostSubscriptionCancel(AJMatchDashboardV2.this, match, new TaskPostSubscriptionCancel.OnPostFinish() {
            @Override
            public void onPostFinish(WsResponse response) {
                hideProgressDialog();

                if (response != WsResponse.Ok) {
                    // On failure the side's flag is set back to 1, undoing the early clear from
                    // onClickMail, and the label is left unchanged.
                    if (isRequestSolicited) {
                        if (isLocalTeam)
                            match.setRequestPlayerLocalTeam(1L);
                        else
                            match.setRequestPlayerRivalTeam(1L);
                    }
                    new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.error_match_request)).show();
                    return;
                }

                isRequestSolicited = false;

                if (isLocalTeam)
                    match.setRequestPlayerLocalTeam(0L);
                else
                    match.setRequestPlayerRivalTeam(0L);

                // isRequestSolicited was just set false, so the label becomes private_match.
                if (isRequestSolicited)
                    ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.public_match));
                else
                    ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.private_match));

                new DialogConfirmationV2(AJMatchDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.match_request_correctly)).show();
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the admin state of the first team entry whose player id equals the local player's,
     * and false when no entry matches. Example: this player listed as a non-admin gives false even
     * if a later duplicate entry is an admin.
     */
    public boolean isAdmin(Team team) {

        for (TeamPlayer teamPlayer : team.getCollectionTeamPlayer()) {
            if (teamPlayer.getPlayerId() == player.getId().longValue())
                return teamPlayer.isTeamAdmin();
        }
        return false;
    }

    /**
     * Counts every admin entry in the team, the local player included. The exit check uses this to
     * require a second admin.
     */
    public int countAdmin(Team team) {

        int count = 0;
        for (TeamPlayer teamPlayer : team.getCollectionTeamPlayer()) {
            if (teamPlayer.isTeamAdmin())
                count = count + 1;
        }
        return count;
    }

    /**
     * Fetches unified statistics for the team, with the two extra id arguments fixed at 0. On a
     * failed response the statistics page keeps its previous data.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadStadistics(Team team) {
        showProgressDialog(getString(R.string.loading_stadistics));

        TaskGetStatisticsUnified task = new TaskGetStatisticsUnified(this, team.getId().longValue(), 0L, 0L, (WsResponse response, WsStatisticsUnified statisticsUnified) -> {
            hideProgressDialog();

            if (response != WsResponse.Ok) return;

            fStatistics.refreshData(statisticsUnified.getColHistoryMatch(), statisticsUnified.getColHistoryPichanga());
        });
        // The serial executor queues these fetches, so quick team switches are answered in click
        // order and the last selection's data is applied last.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Spotlights seven toolbar icons in a fixed order with the same 130 radius. The overlay
     * animates over 500 ms with a deceleration factor of 2. Some targets can be hidden for
     * non-admins at the time it runs.
     */
    private void loadTutorial() {

        SimpleTarget spot1 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.iconScore))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_match_dashboard1))
                .build();

        SimpleTarget spot2 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.icInvite))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_match_dashboard2))
                .build();

        SimpleTarget spot3 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.share))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_match_dashboard3))
                .build();

        SimpleTarget spot4 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.edit))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_friendly_dashboard8))
                .build();

        SimpleTarget spot5 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.info))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_match_dashboard4))
                .build();

        SimpleTarget spot6 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.iconExit))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_match_dashboard5))
                .build();

        SimpleTarget spot7 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.icMail))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_match_dashboard6))
                .build();

        Spotlight.with(this)
                .setDuration(500l)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(spot1, spot2, spot3, spot4, spot5, spot6, spot7)
                .start();
    }
}
