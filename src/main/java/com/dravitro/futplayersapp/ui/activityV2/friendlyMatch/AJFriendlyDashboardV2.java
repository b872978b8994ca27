/*
 * Shows one friendly match (a pichanga) and lets its members manage it. The match arrives in the
 * intent and is reloaded from the server on every resume. The reply feeds a header, a toolbar and
 * three pager pages for players, field and statistics. Choosing team A or B through the header
 * layouts sets the shared teamSelected, isLocalTeam and isRequestSolicited fields, which the
 * toolbar actions for scoring, inviting, opening the match to requests, leaving and sharing then
 * read. Server calls run as AsyncTask subclasses, most of them behind a progress dialog, and
 * report back through callbacks that edit the pichanga field, relabel views or show alerts;
 * results from the edit and scoring screens return through onActivityResult.
 */
package com.dravitro.futplayersapp.ui.activityV2.friendlyMatch;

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

import androidx.annotation.Nullable;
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
import com.dravitro.futplayersapp.entity.ExitPichanga;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.PichangaPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.RequestJoinPichanga;
import com.dravitro.futplayersapp.entity.RequestPlayers;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.legacy.control.NonSwipeableViewPager;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.match.TaskGetStatisticsUnified;
import com.dravitro.futplayersapp.task.pichanga.TaskGetPichanga;
import com.dravitro.futplayersapp.task.pichanga.TaskPostDividePichangaPlayer;
import com.dravitro.futplayersapp.task.pichanga.TaskPostExitToPichanga;
import com.dravitro.futplayersapp.task.pichanga.TaskPostInvitationToPichanga;
import com.dravitro.futplayersapp.task.pichanga.TaskPostJoinPichanga;
import com.dravitro.futplayersapp.task.pichanga.TaskPostSubscriptionCancel;
import com.dravitro.futplayersapp.task.pichanga.TaskPutPichanga;
import com.dravitro.futplayersapp.task.pichanga.TaskPutPichangaPlayer;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.activityV2.player.InvitePichangaActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogEditTeamFriendlyV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogFriendlyInformationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogImageExampleV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare;
import com.dravitro.futplayersapp.ui.fragmentv2.friendly.FieldV2;
import com.dravitro.futplayersapp.ui.fragmentv2.friendly.PlayersV2;
import com.dravitro.futplayersapp.ui.fragmentv2.friendly.StatisticsV2;
import com.dravitro.futplayersapp.util.Config;
import com.dravitro.futplayersapp.util.JFunctions;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.apache.commons.lang3.text.WordUtils;

/**
 * The activity works on one match object in the pichanga field. Every callback either replaces or
 * edits that object, and the pager fragments receive it again through refreshData after each
 * change.
 */
public class AJFriendlyDashboardV2 extends BaseActivity {

    /**
     * Current player, read from local storage in onCreate. Its id identifies the user in the admin
     * checks and in the exit, join, request and scoring calls.
     */
    private Player player;
    /**
     * Set once the field-page admin hint has been shown, so swiping back to that page in the same
     * activity does not repeat it.
     */
    private boolean showMessage = false;
    /**
     * Match on screen. It is public because the fragments and dialogs read it, and it is replaced
     * wholesale by updateData and by the edit result.
     */
    public Pichanga pichanga;
    /**
     * Holds "A" or "B" after a team layout is clicked and is null before the first click;
     * onClickInvite blanks it when the match is not divided. It picks the side that the fragments,
     * the join request and the score screen work on.
     */
    private String teamSelected;
    public NonSwipeableViewPager viewPager;
    public TabLayout tabLayout;
    public PlayersV2 fPlayers;
    public FieldV2 fFields;
    public StatisticsV2 fStatistics;
    /**
     * True when team A is selected. It decides whether the local or the rival request flag of the
     * match is read and written.
     */
    private boolean isLocalTeam = false;
    /**
     * Mirrors the request flag of the selected side, where the value 1 means set, and drives the
     * public or private label of the mail icon.
     */
    private boolean isRequestSolicited = false;
    /**
     * isEdit and isInvited come from the intent with false as default and are never changed
     * afterwards. isEdit switches between the member toolbar with its actions and the read-only
     * toolbar.
     */
    private boolean isEdit = false;
    private boolean isInvited = false;
    private long idTeamRequestPlayer = 0;
    /**
     * Classifier entries of type 3, loaded in onCreate. showDialogPosition lists them and stores
     * each entry's selection in its value field as "0" or "1".
     */
    private List<Classifier> lstPosition = new ArrayList<>();

    /**
     * Reads the match and mode flags from the intent, loads local data, then builds the toolbar
     * and the pager; the first server load happens in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_abm_match_v2);

        // updateData needs this match's id, so the extra has to be present when the activity
        // starts.
        pichanga = (Pichanga) getIntent().getSerializableExtra("pichanga");
        isEdit = getIntent().getExtras().getBoolean("isEdit", false);
        isInvited = getIntent().getExtras().getBoolean("isInvited", false);
        idTeamRequestPlayer = getIntent().getExtras().getLong("idTeamRequestPlayer", 0);

        // Loaded before initToolbar so that the player is available to the listeners it installs.
        player = new DPlayer(this).get();
        lstPosition = new DClassifier(this).getListByType(3L);

        // The pager is built here, so the fragments exist before onResume calls updateData, whose
        // callback refreshes them through a team click.
        initToolbar();
        initViewPager();

        // Invited users first see an image dialog carrying the request hint string.
        if (isInvited) {
            DialogImageExampleV2 dialogImageExample = new DialogImageExampleV2(this, DialogImageExampleV2.INVITETEAM, getString(R.string.pichanga_click_request_pichanga));
            dialogImageExample.show();
        }

    }

    /**
     * Reloads the match each time the activity returns to the foreground, so changes made in the
     * invite, edit or other screens show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateData();
    }

    /**
     * Fetches the match by id and merges it with the copy already held before redrawing. The
     * server copy wins, except that the creator and the best-player choice fall back to the old
     * copy when the reply lacks them. The header and the team selection are redrawn even when the
     * request fails, and then the old copy is used.
     */
    public void updateData() {
        showProgressDialog(getString(R.string.loading));
        // Inside this callback the lambda parameter pichanga is the fresh server copy, while
        // this.pichanga is still the old one.
        new TaskGetPichanga(this, pichanga.getId(), (response, pichanga) -> {
            hideProgressDialog();

            if (response == WsResponse.Ok) {
                // With no players in the old copy there is nothing to carry over. The server copy
                // replaces it first, so the lookup below finds each player in the new list itself.
                if (this.pichanga.getCollectionPichangaPlayer() == null || this.pichanga.getCollectionPichangaPlayer().isEmpty()) {
                    this.pichanga = pichanga;
                }

                // Keep the user data already loaded for each player
                pichanga.getCollectionPichangaPlayer().stream().forEach(player -> {
                    // Players are matched by id, compared as long values. For example, an old
                    // player with id 7 passes its user object to the new player with id 7, and new
                    // players without a match keep their own user.
                    Optional<PichangaPlayer> optional = this.pichanga.getCollectionPichangaPlayer().stream().filter(player1 -> player1.getId().longValue() == player.getId().longValue()).findFirst();
                    if (optional.isPresent()) {
                        player.getPlayer().setUser(optional.get().getPlayer().getUser());
                    }
                });

                // The score button and the toolbar status read these two values, so missing ones
                // are taken from the old copy.
                if (pichanga.getCreatedBy() == null) {
                    pichanga.setCreatedBy(this.pichanga.getCreatedBy());
                }
                if (pichanga.getSelectBestPlayer() == null) {
                    pichanga.setSelectBestPlayer(this.pichanga.getSelectBestPlayer());
                }
                // The server copy becomes the shown match only after the merge.
                this.pichanga = pichanga;
            }

            // These calls run whatever the response was. The simulated team click refreshes the
            // fragments, the toolbar icons and the statistics for that side.
            initHeader();
            // Invited users always land on team A. Otherwise an earlier choice of B survives the
            // reload, and anything else, including the first load, selects A.
            if (isInvited) {
                findViewById(R.id.lyt1).performClick();
            } else {
                if (this.teamSelected != null && teamSelected.equalsIgnoreCase("B"))
                    findViewById(R.id.lyt5).performClick();
                else
                    findViewById(R.id.lyt1).performClick();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Public entry to the same reload that onResume performs.
     */
    public void onResumeActivity() {
        updateData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Draws the header in one of two layouts. The single-team layout is used while no player is
     * assigned to a side; once the match is divided, the two-team layout shows names, images and
     * scores. The team layouts get their tags and click listener at the end in both cases.
     */
    private void initHeader() {
        SharedPreferences prefs = getSharedPreferences("Settings", 0);
        // When no language was saved this is empty, which selects the non-English date pattern in
        // the device's default locale; only "en" uses the US pattern.
        String language = prefs.getString("My_Lang", "");

        if (!isDividedPichanga()) {
            findViewById(R.id.pichanga1).setVisibility(View.VISIBLE);
            findViewById(R.id.pichanga2).setVisibility(View.GONE);

            // A missing or empty place name is shown as a dash.
            String place = (pichanga.getPlaceName() != null && !pichanga.getPlaceName().isEmpty()) ? pichanga.getPlaceName() : "-";
            ((TextView) findViewById(R.id.tvDate)).setText(WordUtils.capitalize(language.equalsIgnoreCase("en") ? new SimpleDateFormat("EEEE',' MMM dd',' yyyy", Locale.US).format(pichanga.getMatchDate())
                    : new SimpleDateFormat("EEEE',' dd 'de' MMM 'de' yyyy").format(pichanga.getMatchDate())));
            ((TextView) findViewById(R.id.tvTeam)).setText(pichanga.getTeam().getName());
            ((TextView) findViewById(R.id.tvPlace)).setText(place);
            // The team image is fetched from the server's team upload path, circle-cropped, with
            // the launcher icon as placeholder.
            Glide.with(getApplicationContext()).load(App.getServer() + "/FutImages/upload/teams/" + pichanga.getTeam().getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into((ImageView) findViewById(R.id.ivImage));
            ((TextView) findViewById(R.id.tvHours)).setText(new SimpleDateFormat("HH:mm").format(pichanga.getMatchDate()));
        } else {
            findViewById(R.id.pichanga1).setVisibility(View.GONE);
            findViewById(R.id.pichanga2).setVisibility(View.VISIBLE);

            // The edit buttons for each side's name and image are only made visible here, and only
            // for team admins.
            if (isAdmin(pichanga.getTeam())) {
                findViewById(R.id.editTeam1).setVisibility(View.VISIBLE);
                findViewById(R.id.editTeam2).setVisibility(View.VISIBLE);
            }

            String place = (pichanga.getPlaceName() != null && !pichanga.getPlaceName().isEmpty()) ? pichanga.getPlaceName() : "-";
            ((TextView) findViewById(R.id.date)).setText(WordUtils.capitalize(language.equalsIgnoreCase("en") ? new SimpleDateFormat("EEEE',' MMM dd',' yyyy", Locale.US).format(pichanga.getMatchDate())
                    : new SimpleDateFormat("EEEE',' dd 'de' MMM 'de' yyyy").format(pichanga.getMatchDate())));
            ((TextView) findViewById(R.id.place)).setText(place);
            // In the divided layout the match object itself supplies each side's image and name.
            pichanga.loadImageA(this, (ImageView) findViewById(R.id.ivImage1));
            pichanga.loadImageB(this, (ImageView) findViewById(R.id.ivImage2));
            ((TextView) findViewById(R.id.tvName1)).setText(pichanga.getNameTeamA(this));
            ((TextView) findViewById(R.id.tvName2)).setText(pichanga.getNameTeamB(this));
            ((TextView) findViewById(R.id.score1)).setText(String.valueOf(pichanga.getLocalScore()));
            ((TextView) findViewById(R.id.score2)).setText(String.valueOf(pichanga.getRivalScore()));
            ((TextView) findViewById(R.id.tvHour)).setText(new SimpleDateFormat("HH:mm").format(pichanga.getMatchDate()));
        }

        // onClickTeam reads the tags "A" and "B" to learn the chosen side; lyt1 stands for team A
        // and lyt5 for team B.
        findViewById(R.id.lyt1).setTag("A");
        findViewById(R.id.lyt1).setOnClickListener(onClickTeam);

        findViewById(R.id.lyt5).setTag("B");
        findViewById(R.id.lyt5).setOnClickListener(onClickTeam);
    }

    /**
     * Handles a click on either team layout, including the simulated clicks from updateData. It
     * stores the side and refreshes both fragments with the whole player list. It then highlights
     * the chosen layout, shows or hides the toolbar actions, derives the request flag and finally
     * loads statistics.
     */
    private View.OnClickListener onClickTeam = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set in initHeader, so this cast only works on the two team layouts.
            teamSelected = (String) v.getTag();
            if (teamSelected.equalsIgnoreCase("A"))
                isLocalTeam = true;
            else
                isLocalTeam = false;

            fPlayers.refreshData(teamSelected, pichanga.getCollectionPichangaPlayer(), isEdit, pichanga);
            fFields.refreshData(AJFriendlyDashboardV2.this, pichanga, teamSelected, isEdit);

            if (isLocalTeam) {
                findViewById(R.id.lyt1).setBackground(getDrawable(R.drawable.layer1));
                findViewById(R.id.lyt5).setBackground(getDrawable(R.drawable.layer6));
            } else {
                findViewById(R.id.lyt1).setBackground(getDrawable(R.drawable.layer7));
                findViewById(R.id.lyt5).setBackground(getDrawable(R.drawable.layer5));
            }


            // Members in edit mode see the score, invite, request and edit icons only if they are
            // team admins. Every member in edit mode sees the exit and tutorial icons.
            if (isEdit) {
                findViewById(R.id.iconScore).setVisibility(isAdmin(pichanga.getTeam()) ? View.VISIBLE : View.GONE);
                findViewById(R.id.icInvite).setVisibility(isAdmin(pichanga.getTeam()) ? View.VISIBLE : View.GONE);
                findViewById(R.id.icMail).setVisibility(isAdmin(pichanga.getTeam()) ? View.VISIBLE : View.GONE);
                findViewById(R.id.edit).setVisibility(isAdmin(pichanga.getTeam()) ? View.VISIBLE : View.GONE);
                findViewById(R.id.iconExit).setVisibility(View.VISIBLE);
                findViewById(R.id.iconTutorial).setVisibility(View.VISIBLE);
            } else {
                // Outside edit mode the actions are hidden. For a finished match the lyt2 and lyt4
                // layouts are revealed as well.
                findViewById(R.id.iconScore).setVisibility(View.GONE);
                findViewById(R.id.icMail).setVisibility(View.GONE);
                findViewById(R.id.iconExit).setVisibility(View.GONE);
                findViewById(R.id.iconTutorial).setVisibility(View.GONE);
                findViewById(R.id.edit).setVisibility(View.GONE);

                if (pichanga.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                    findViewById(R.id.lyt2).setVisibility(View.VISIBLE);
                    findViewById(R.id.lyt4).setVisibility(View.VISIBLE);
                }
            }


            // Only the value 1 counts as set. For example, with team B selected and a rival flag
            // of 1, the mail icon reads public.
            if (isLocalTeam) {
                if (pichanga.getRequestPlayerLocalTeam() == 1) {
                    isRequestSolicited = true;
                } else {
                    isRequestSolicited = false;
                }
            } else {
                if (pichanga.getRequestPlayerRivalTeam() == 1) {
                    isRequestSolicited = true;
                } else {
                    isRequestSolicited = false;
                }
            }

            if (isRequestSolicited) {
                ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.public_match));
                // Invited non-members see the join icon only when the chosen side has its request
                // flag set.
                if (!isEdit && isInvited) {
                    findViewById(R.id.iconInvited).setVisibility(View.VISIBLE);
                }
            } else {
                ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.private_match));
                if (!isEdit && isInvited) {
                    findViewById(R.id.iconInvited).setVisibility(View.GONE);
                }
            }

            // Statistics are loaded for the match's own team on every team click, whichever side
            // is selected.
            loadStadistics(pichanga.getTeam());
        }
    };

    /**
     * Pushes the current match to the players and field fragments without a server call, for use
     * after local changes.
     */
    public void refreshData() {
        fPlayers.refreshData(teamSelected, pichanga.getCollectionPichangaPlayer(), isEdit, pichanga);
        fFields.refreshData(AJFriendlyDashboardV2.this, pichanga, teamSelected, isEdit);
    }

    /**
     * Toggles whether the selected side is open to join requests. Users under 18 and undivided
     * matches are stopped with an alert. Otherwise a confirmation leads either to cancelling the
     * open request or to choosing positions for a new one.
     */
    public void onClickMail(View v) {

        // Age is computed from the stored birthday; an age of 17 shows the alert and returns
        // before any other check.
        if (JFunctions.getAge(player.getBirdthday()) < 18){
            DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this,DialogConfirmationV2.ALERT,getString(R.string.year_18_alert));
            dialogConfirmationV2.show();
            return;
        }


        if(!isDividedPichanga()) {
            DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this,DialogConfirmationV2.ALERT,getString(R.string.pichanga_not_divided_not_public));
            dialogConfirmationV2.show();
            return;
        }

        // The text follows the current state: it offers to stop searching when a request is
        // active, and to open one otherwise.
        String txt = isRequestSolicited ? getString(R.string.match_need_stop_search) : getString(R.string.pichanga_need_request_pichanga);

        DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.CONFIRM, txt);
        // Copies are taken now, so the dialog acts on the side and state from the moment it
        // opened, even if the user switches team before confirming.
        boolean isRequestSolicited = this.isRequestSolicited;
        boolean isLocalTeam = this.isLocalTeam;
        dialogConfirmationV2.setOnClickPositiveButton(view -> {
            dialogConfirmationV2.dismiss();

            // The match flag is cleared before the call, and cancelSubscription sets it back to 1
            // if the server refuses.
            if(isRequestSolicited) {
                if(isLocalTeam) {
                    pichanga.setRequestPlayerLocalTeam(0L);
                } else {
                    pichanga.setRequestPlayerRivalTeam(0L);
                }

                cancelSubscription();
            } else {
                // Opening a request first needs the wanted positions.
                showDialogPosition();
            }
        });
        dialogConfirmationV2.show();
    }

    /**
     * Opens the invite screen for the selected side. When no side exists yet an empty side is
     * passed, and teamSelected itself is overwritten, so a later reload falls back to team A.
     */
    public void onClickInvite(View v) {
        Intent intent = new Intent(this, InvitePichangaActivityV2.class);
        if(!isDividedPichanga()) teamSelected = "";
        intent.putExtra("teamType", teamSelected);
        intent.putExtra("pichanga", pichanga);
        startActivity(intent);
    }

    /**
     * Captures the parent layout as a bitmap, stores it as a file and offers it through the share
     * dialog.
     */
    public void onClickShare(View v) {
        LinearLayout lyt = findViewById(R.id.parent);

        Bitmap screenShot;
        // The field's delete icons are hidden around the capture so they do not appear in the
        // image, and shown again right after.
        fFields.setVisibleDeleteIcon(View.GONE);
        screenShot = JFunctions.getScreenShot(lyt);
        // The file is named after the current time in milliseconds followed by .png.
        File file = JFunctions.store(this, screenShot, new Date().getTime() + ".png");
        fFields.setVisibleDeleteIcon(View.VISIBLE);
        DialogShare dialogShare = new DialogShare(this, file, "");
        dialogShare.show();
    }

    /**
     * Request code 500 is handled in onActivityResult, which takes the edited match back and
     * reloads it.
     */
    public void onClickEdit(View view) {
        Intent intent = new Intent(this, AJFriendlyMatchUpdateV2.class);
        intent.putExtra("pichanga", pichanga);
        startActivityForResult(intent, 500);
    }

    /**
     * The tab layout is tied to the pager after the adapter is set, so tab titles come from the
     * adapter. Both the normal and the selected text colours are white.
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
    }

    /**
     * Reuses the fragments that findPage returns for positions 0 to 2 when they have the expected
     * type, and creates new ones otherwise. The rest of the activity calls these field references,
     * so they have to be the fragments the adapter serves.
     */
    private void setupViewPager(ViewPager viewPager) {
        fPlayers = findPage(viewPager, 0) instanceof PlayersV2 ? (PlayersV2) findPage(viewPager, 0) : new PlayersV2();
        fFields = findPage(viewPager, 1) instanceof FieldV2 ? (FieldV2) findPage(viewPager, 1) : new FieldV2();
        fStatistics = findPage(viewPager, 2) instanceof StatisticsV2 ? (StatisticsV2) findPage(viewPager, 2) : new StatisticsV2();

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(fPlayers, getString(R.string.players));
        adapter.addFragment(fFields, getString(R.string.field));
        adapter.addFragment(fStatistics, getString(R.string.statistics));

        // A limit of 3 keeps all three pages created once the pager is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Only the field page reacts. On a divided match team admins get a one-time hint. On
            // an undivided match an alert appears whose neutral button sends the user back to the
            // players page.
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    if(isDividedPichanga()) {
                        // A fresh player read from storage, shadowing the field of the same name.
                        Player player = new DPlayer(AJFriendlyDashboardV2.this).get();

                        // The admin check goes through the field fragment's own entry for this
                        // user, so no hint appears while that fragment has none.
                        if (!showMessage && fFields.myPichangaPlayer != null && fFields.myPichangaPlayer.isAdmin(player, pichanga.getTeam())) {
                            DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(AJFriendlyDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.match_add_field));
                            dialogConfirmationV2.show();
                            showMessage = true;
                        }

                    } else {
                        DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(AJFriendlyDashboardV2.this,DialogConfirmationV2.ALERT,getString(R.string.pichanga_not_divided_not_formation));
                        dialogConfirmationV2.setOnclickNeutralButton(view -> {
                           viewPager.setCurrentItem(0);
                           dialogConfirmationV2.dismiss();
                        });
                        dialogConfirmationV2.show();
                    }
                }
            }
        });
    }

    /**
     * Pager adapter over two parallel lists kept in step by addFragment. Position i maps to the
     * i-th fragment and title, in the order they were added.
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
            // Titles are stored upper-cased, so the tabs show them that way.
            mFragmentTitleList.add(title.toUpperCase());
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Builds the toolbar for the two modes and installs every toolbar click handler. Members in
     * edit mode get toolbar1; others get toolbar2 with the team name, image and a status text. The
     * handlers below are attached in both modes, while the icons' visibility is decided by
     * onClickTeam.
     */
    void initToolbar() {
        if (isEdit) {
            findViewById(R.id.toolbar1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.toolbar2).setVisibility(View.VISIBLE);
            findViewById(R.id.logo).setVisibility(View.GONE);
            findViewById(R.id.nameFriendly).setVisibility(View.VISIBLE);
            findViewById(R.id.imageFriendly).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.nameFriendly)).setText(pichanga.getTeam().getName());
            Glide.with(this).load(App.getServer() + "/FutImages/upload/teams/" + pichanga.getTeam().getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into((ImageView) findViewById(R.id.imageFriendly));

            // Pending and cancelled map directly. A finished match reads as finalized only once a
            // best player is chosen, and every other case, including finished without a best
            // player, reads as in revision.
            if (pichanga.getStatusIdc() == Config.MatchStatus.matchPending.longValue()) {
                ((TextView) findViewById(R.id.statusMatch)).setText(getString(R.string.pending));
            } else if (pichanga.getStatusIdc() == Config.MatchStatus.matchCancel.longValue()) {
                ((TextView) findViewById(R.id.statusMatch)).setText(R.string.canceled);
            } else if (pichanga.getStatusIdc() == Config.MatchStatus.matchFinish.longValue() && pichanga.getSelectBestPlayer() != null) {
                ((TextView) findViewById(R.id.statusMatch)).setText(getString(R.string.finalized_pichanga));
            } else {
                ((TextView) findViewById(R.id.statusMatch)).setText(getString(R.string.in_revision));
            }
        }


        // The user confirms first; the exit is posted, and the activity closed, only when the
        // admin check below lets the user go.
        findViewById(R.id.iconExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(AJFriendlyDashboardV2.this,
                        DialogConfirmationV2.CONFIRM, getString(R.string.pichanga_out_self));
                dialogConfirmationV2.setOnClickPositiveButton(view -> {
                    dialogConfirmationV2.dismiss();

                    // The last admin of the team cannot leave
                    if (isAdmin(pichanga.getTeam())) {
                        // A count of 1 means this admin is the only one. For example, with two
                        // admins either one may leave, while a single admin gets the alert.
                        if (countAdmin(pichanga.getTeam()) <= 1) {
                            String message = getString(R.string.pichanga_not_out_admin);
                            DialogConfirmationV2 lastAdminAlert = new DialogConfirmationV2(AJFriendlyDashboardV2.this, DialogConfirmationV2.ALERT, message);
                            lastAdminAlert.show();
                            return;
                        }
                    }

                    showProgressDialog(getString(R.string.loading));

                    // The exit request names the match, its team and the current player.
                    ExitPichanga exitPichanga = new ExitPichanga();
                    exitPichanga.setPichangaId(pichanga.getId());
                    exitPichanga.setTeamId(pichanga.getTeam().getId());
                    exitPichanga.setPlayerId(player.getId());

                    TaskPostExitToPichanga.OnPostFinish onPostFinish = response -> {
                        hideProgressDialog();
                        // On failure the activity stays open and shows an error dialog; only
                        // success closes it.
                        if (response != WsResponse.Ok) {
                            DialogConfirmationV2 leaveErrorAlert = new DialogConfirmationV2(AJFriendlyDashboardV2.this, DialogConfirmationV2.CONFIRM, getString(R.string.error_pichanga_out));
                            leaveErrorAlert.show();
                            return;
                        }
                        finish();
                    };

                    new TaskPostExitToPichanga(AJFriendlyDashboardV2.this, exitPichanga, onPostFinish).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                });
                dialogConfirmationV2.show();
            }
        });

        findViewById(R.id.iconTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTutorial();
            }
        });

        // There is one back icon per toolbar, and both go to onBackPressed.
        findViewById(R.id.iconBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iconBack2).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.info).setOnClickListener(v -> {
            DialogFriendlyInformationV2 dialogFriendlyInformation = new DialogFriendlyInformationV2(this, pichanga);
            dialogFriendlyInformation.show();
        });

        // Score entry runs its guards in order. The match must be divided. Only the creator may go
        // on, unless the match awaits checking. A match neither finished nor awaiting checking
        // must also have been played before the score screen opens.
        findViewById(R.id.iconScore).setOnClickListener(v -> {

            if(!isDividedPichanga()) {
                DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.pichanga_not_divided));
                dialogConfirmationV2.show();
                return;
            }

            // A non-creator is stopped here unless the status is pending checking. Such a user
            // then reaches the finalized-or-pending alert at the end, because the next check
            // excludes that status.
            if (player.getId().longValue() != pichanga.getCreatedBy().getId().longValue() && pichanga.getStatusIdc() != Config.MatchStatus.matchPendingChecking.longValue()) {
                DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT,
                        String.format(getString(R.string.pichanga_score_msg), pichanga.getCreatedBy().getName()));
                dialogConfirmationV2.show();
                return;
            }

            if (!(pichanga.getStatusIdc() == Config.MatchStatus.matchFinish.longValue() || pichanga.getStatusIdc() == Config.MatchStatus.matchPendingChecking.longValue())) {
                // Both teams need at least one confirmed player
                List<PichangaPlayer> lstPlayers = new ArrayList<>();
                // Players whose status is anything other than accepted are not counted for side A.
                for (PichangaPlayer i : pichanga.getCollectionPichangaPlayer()) {
                    if (i.getTypeTeam().equalsIgnoreCase("A") && i.getStatusIdc() == Config.NotificationState.notificationAccept.longValue())
                        lstPlayers.add(i);
                }
                if (lstPlayers.size() <= 0) {
                    DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.local_confirm_player));
                    dialogConfirmationV2.show();
                    return;
                }

                // The same count for side B. For example, side A with one accepted player and side
                // B with none stops at the rival alert.
                lstPlayers = new ArrayList<>();
                for (PichangaPlayer i : pichanga.getCollectionPichangaPlayer()) {
                    if (i.getTypeTeam().equalsIgnoreCase("B") && i.getStatusIdc() == Config.NotificationState.notificationAccept.longValue())
                        lstPlayers.add(i);
                }


                if (lstPlayers.size() <= 0) {
                    DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.rival_confirm_player));
                    dialogConfirmationV2.show();
                    return;
                }

                // A match date later than now means the match has not been played yet.
                if (pichanga.getMatchDate().compareTo(new Date()) > 0) {
                    DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.pichanga_not_finalized_for_date));
                    dialogConfirmationV2.show();
                    return;
                }

                DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.CONFIRM, getString(R.string.pichanga_score_msg_question));
                dialogConfirmationV2.setOnClickPositiveButton(view -> {
                    dialogConfirmationV2.dismiss();

                    // The score screen gets the selected side and the match, and its result
                    // returns with request code 300.
                    Intent intent = new Intent(this, AJAnotationFriendlyV2.class);
                    intent.putExtra("teamForPlayer", teamSelected);
                    intent.putExtra("pichanga", pichanga);
                    intent.putExtra("isFromNotification", false);
                    startActivityForResult(intent, 300);
                });

                dialogConfirmationV2.show();
                return;
            }

            // Reached for finished matches and for matches awaiting checking.
            DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.match_is_finalized_or_pending));
            dialogConfirmationV2.show();
        });

        // Join request from an invited user for the selected side, whose name is appended to the
        // question. The outcome dialog closes the activity on success.
        findViewById(R.id.iconInvited).setOnClickListener(v -> {
            final DialogConfirmationV2 dialog = new DialogConfirmationV2(AJFriendlyDashboardV2.this, DialogConfirmationV2.CONFIRM,
                    getString(R.string.pichanga_need_request_team) + " " +
                            ((teamSelected.equalsIgnoreCase("A")) ? pichanga.getNameTeamA(this)
                                    : pichanga.getNameTeamB(this)) + "?");
            dialog.setOnClickPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog(getString(R.string.loading));

                    RequestJoinPichanga requestJoinPichanga = new RequestJoinPichanga();
                    requestJoinPichanga.setPichangaId(pichanga.getId());
                    requestJoinPichanga.setTeamId(pichanga.getTeamId());
                    requestJoinPichanga.setPlayerId(player.getId());
                    // The side sent is teamSelected, so the request goes to whichever layout was
                    // chosen last.
                    requestJoinPichanga.setTypeTeam(teamSelected);

                    TaskPostJoinPichanga.OnPostPichanga onPostPichanga = new TaskPostJoinPichanga.OnPostPichanga() {
                        @Override
                        public void onPostPichanga(WsResponse response) {
                            // The inner dialogs shadow this outer confirmation, which is dismissed
                            // only once the server has answered.
                            dialog.dismiss();
                            hideProgressDialog();
                            if (response == WsResponse.Ok) {
                                DialogConfirmationV2 dialog = new DialogConfirmationV2(AJFriendlyDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.match_admin_request_player));
                                dialog.setOnclickNeutralButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                                dialog.show();
                            } else {
                                DialogConfirmationV2 dialog = new DialogConfirmationV2(AJFriendlyDashboardV2.this, DialogConfirmationV2.CONFIRM, getString(R.string.error_request_team));
                                dialog.show();
                            }
                        }
                    };

                    new TaskPostJoinPichanga(AJFriendlyDashboardV2.this, requestJoinPichanga, onPostPichanga).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            });
            dialog.show();
        });
    }

    /**
     * Handles the two child screens: code 300 returns score results to save, and code 500 returns
     * an edited match to show.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                // The score screen returns its match under the key "match".
                Pichanga pichanga = (Pichanga) data.getSerializableExtra("match");

                showProgressDialog(getString(R.string.loading));
                // Result fields are copied onto the shown match instead of replacing it, keeping
                // everything the score screen did not return. The status moves to pending
                // checking, and the current player is recorded as the voter.
                this.pichanga.setCollectionPichangaPlayer(pichanga.getCollectionPichangaPlayer());
                this.pichanga.setLocalScore(pichanga.getLocalScore());
                this.pichanga.setRivalScore(pichanga.getRivalScore());
                this.pichanga.setIdPlayerVoteBy(player.getId());
                this.pichanga.setIdTeamFinish(pichanga.getIdTeamFinish());
                this.pichanga.setStatusIdc(Config.MatchStatus.matchPendingChecking);
                this.pichanga.setPichangaSelectBestPlayer(pichanga.getPichangaSelectBestPlayer());
                this.pichanga.setCollectionPichangaPlayerRanking(pichanga.getCollectionPichangaPlayerRanking());
                // The best player comes from the returned selection object, so that object has to
                // be present.
                this.pichanga.setSelectBestPlayer(pichanga.getPichangaSelectBestPlayer().getBestPlayer());

                // The creator's password is copied into the login and confirmation fields of the
                // same user object before the match is sent.
                this.pichanga.getCreatedBy().getUser().setLoginPassword(this.pichanga.getCreatedBy().getUser().getPassword());
                this.pichanga.getCreatedBy().getUser().setConfirmPassword(this.pichanga.getCreatedBy().getUser().getPassword());

                // On success the user is told that the match went to revision, and the activity
                // closes when that alert is dismissed.
                TaskPutPichanga taskPutPichanga = new TaskPutPichanga(this, this.pichanga, response -> {
                    hideProgressDialog();
                    if (response != WsResponse.Ok) {
                        // An activity that is already closing gets no dialog.
                        if (isFinishing()) {
                            return;
                        }
                        DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.CONFIRM, getString(R.string.error_match_close));
                        dialogConfirmationV2.show();
                        return;
                    }

                    DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.pichanga_revision_msg));
                    dialogConfirmationV2.setOnclickNeutralButton(view -> {
                        finish();
                    });
                    dialogConfirmationV2.show();
                });

                taskPutPichanga.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (requestCode == 500 && resultCode == RESULT_OK) {
            // The edited match replaces the shown one. onResume then reloads it from the server
            // and merges it as updateData does.
            Pichanga pichanga = (Pichanga) data.getSerializableExtra("pichanga");
            this.pichanga = pichanga;
            onResume();
        }
    }

    /**
     * Saves one player's changes. Success is silent, and only a failure shows an alert.
     */
    public void updateTeam(PichangaPlayer pichangaPlayer) {
        showProgressDialog(getString(R.string.loading_saving));

        TaskPutPichangaPlayer taskPutMatchPlayer = new TaskPutPichangaPlayer(this, pichangaPlayer, response -> {
            hideProgressDialog();
            if (response != WsResponse.Ok) {
                DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.error_to_connect));
                dialogConfirmationV2.show();
            }
        });
        taskPutMatchPlayer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the non-cancelable position picker. Each entry's selection lives in its classifier's
     * value field, reset to "0" on every opening. Tapping an entry toggles it, and accept sends
     * the ids marked "1" as a request for players on this match.
     */
    public void showDialogPosition() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_positionv2, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        view.findViewById(R.id.confirmCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.confirmAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accept keeps the picker open until the server answers and closes it only on
                // success, so a failure leaves the selection ready for another try.
                showProgressDialog(getString(R.string.loading_invitation));

                // For example, marking the first and third of four positions sends exactly those
                // two ids.
                List<Long> aux = new ArrayList<>();
                for (Classifier i : lstPosition) {
                    if ("1".equals(i.value))
                        aux.add(i.getId());
                }

                RequestPlayers requestPlayers = new RequestPlayers();
                requestPlayers.setId(0L);
                requestPlayers.setMatchId(0L);
                requestPlayers.setTeamId(pichanga.getTeamId());
                requestPlayers.setPichangaId(pichanga.getId());
                requestPlayers.setColPositionsRequest(aux);
                requestPlayers.setPlayerRequestId(player.getId());
                requestPlayers.setColPositionsRequest(aux);

                TaskPostInvitationToPichanga.OnPostFinish onPostFinish = response -> {
                    hideProgressDialog();
                    if (response != WsResponse.Ok) {
                        DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(AJFriendlyDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.error_match_request));
                        dialogConfirmationV2.show();
                        return;
                    }

                    // Success marks the selected side as requesting and relabels the mail icon as
                    // public.
                    isRequestSolicited = true;

                    if (isLocalTeam) {
                        pichanga.setRequestPlayerLocalTeam(1L);
                    } else {
                        pichanga.setRequestPlayerRivalTeam(1L);
                    }

                    if (isRequestSolicited) {
                        ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.public_match));
                    } else {
                        ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.private_match));
                    }

                    DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(AJFriendlyDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.match_msg_request_correctly));
                    dialogConfirmationV2.show();

                    dialog.dismiss();
                };

                TaskPostInvitationToPichanga taskPostInvitationToPichanga = new TaskPostInvitationToPichanga(AJFriendlyDashboardV2.this, requestPlayers, onPostFinish);
                taskPostInvitationToPichanga.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        ListView listView = view.findViewById(R.id.listview);

        List<String> aux = new ArrayList<>();

        // The reset happens here, so choices from an earlier opening never carry over. The list
        // shows each entry's name in the same order as lstPosition.
        for (Classifier classifier : lstPosition) {
            classifier.value = "0";
            aux.add(classifier.name);
        }

        ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                R.layout.listview_dialog_item, aux);

        //setting the view of listview
        listView.setAdapter(arrayAdapter);

        // Toggle the selection of a position
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The tapped position indexes both the adapter list and lstPosition, which share
                // their order. The row background shows the current state.
                if(lstPosition.get(position).value.equalsIgnoreCase("0")) {
                    lstPosition.get(position).value = "1";
                    view.setBackgroundResource(R.drawable.list_item_transparent_selected);
                } else {
                    lstPosition.get(position).value = "0";
                    view.setBackgroundResource(R.drawable.list_item_transparent);
                }
            }
        });

        dialog.show();

    }

    /**
     * Posts the cancellation for the match and updates the selected side from the reply. On
     * failure the flag goes back to 1 while isRequestSolicited still holds. On success both the
     * flag and the field are cleared.
     */
    public void cancelSubscription() {
        TaskPostSubscriptionCancel.OnPostFinish onPostFinish = response -> {
            hideProgressDialog();
            if (response != WsResponse.Ok) {
                // isRequestSolicited is still true here, so the restore applies whenever the
                // cancel came from onClickMail.
                if (isRequestSolicited) {
                    if (isLocalTeam) {
                        pichanga.setRequestPlayerLocalTeam(1L);
                    } else {
                        pichanga.setRequestPlayerRivalTeam(1L);
                    }
                }
                DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(AJFriendlyDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.error_match_request));
                dialogConfirmationV2.show();
                return;
            }
            isRequestSolicited = false;
            if (isLocalTeam) {
                pichanga.setRequestPlayerLocalTeam(0L);
            } else {
                pichanga.setRequestPlayerRivalTeam(0L);
            }

            // With the flag just set to false, this always picks the private label.
            if (isRequestSolicited) {
                ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.public_match));
            } else {
                ((TextView) findViewById(R.id.icMail)).setText(getString(R.string.private_match));
            }
            DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(AJFriendlyDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.match_request_correctly));
            dialogConfirmationV2.show();
        };

        TaskPostSubscriptionCancel taskPostSubscriptionCancel = new TaskPostSubscriptionCancel(this, pichanga, onPostFinish);
        taskPostSubscriptionCancel.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up the current player in the team's member list by id and returns that entry's admin
     * flag. Only the first matching entry counts, and a player who is not in the team is not an
     * admin.
     */
    public boolean isAdmin(Team team) {
        for (TeamPlayer playerTeam : team.getCollectionTeamPlayer()) {
            if (playerTeam.getPlayerId() == player.getId().longValue())
                return playerTeam.isTeamAdmin();
        }

        return false;
    }

    /**
     * Counts every admin entry in the team, including the current player's.
     */
    public int countAdmin(Team team) {
        int count = 0;
        for (TeamPlayer playerTeam : team.getCollectionTeamPlayer()) {
            if (playerTeam.isTeamAdmin())
                count++;
        }
        return count;
    }

    /**
     * Loads the team's statistics and hands the match and friendly-match histories to the
     * statistics fragment together with the selected side. It runs on the serial executor, so
     * repeated team clicks queue their loads one after another. A failed load leaves the page
     * unchanged.
     */
    private void loadStadistics(Team team) {

        showProgressDialog(getString(R.string.loading_stadistics));
        TaskGetStatisticsUnified taskGetMatchStatisticsUnified = new TaskGetStatisticsUnified(this, team.getId(), 0L, 0L, (response, statisticsUnified) -> {
            hideProgressDialog();

            if (response != WsResponse.Ok) {
                return;
            }
            fStatistics.refreshData(teamSelected, statisticsUnified.getColHistoryMatch(), statisticsUnified.getColHistoryPichanga());
        });
        taskGetMatchStatisticsUnified.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * A match is divided once any player is on side A or B, compared without case. A null or empty
     * list, or players with other side values only, count as undivided.
     */
    private boolean isDividedPichanga() {
        List<PichangaPlayer> players = this.pichanga.getCollectionPichangaPlayer();
        if(players == null) return false;

        boolean isDivided = false;
        for(PichangaPlayer i : pichanga.getCollectionPichangaPlayer()) {
            if(i.getTypeTeam().equalsIgnoreCase("A") || i.getTypeTeam().equalsIgnoreCase("B")) {
                isDivided = true;
                break;
            }
        }

        return isDivided;
    }

    /**
     * Sends a team split for the given match and reloads on success, so the header can switch to
     * the two-team layout. A failure shows an alert unless the activity is closing.
     */
    public void saveDividePichanga(Pichanga pichanga) {
        showProgressDialog(getString(R.string.loading));

        TaskPostDividePichangaPlayer.OnPostPichanga onPostPichanga = new TaskPostDividePichangaPlayer.OnPostPichanga() {
            @Override
            public void onPostPichanga(WsResponse response) {
                hideProgressDialog();
                if (response == WsResponse.Ok) {
                    updateData();
                } else {
                    if (AJFriendlyDashboardV2.this.isFinishing()) {
                        return;
                    }
                    DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(AJFriendlyDashboardV2.this, DialogConfirmationV2.ALERT, getString(R.string.error_pichanga_divide));
                    dialogConfirmationV2.show();
                }
            }
        };

        new TaskPostDividePichangaPlayer(this, pichanga, onPostPichanga).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Opens the name and image editor for side A from editTeam1 and for side B from any other
     * view. When it finishes, onResume reloads the match.
     */
    public void onClickChangeImageAndNameTeam(View view) {
        DialogEditTeamFriendlyV2 dialogFragment;

        if(view.getId() == R.id.editTeam1) {
            dialogFragment = new DialogEditTeamFriendlyV2(AJFriendlyDashboardV2.this, pichanga, "A",new DialogEditTeamFriendlyV2.OnFinish() {
                @Override
                public void onFinish(Pichanga pichanga) {
                    AJFriendlyDashboardV2.this.onResume();
                }
            });

        } else {
            dialogFragment = new DialogEditTeamFriendlyV2(AJFriendlyDashboardV2.this, pichanga, "B",new DialogEditTeamFriendlyV2.OnFinish() {
                @Override
                public void onFinish(Pichanga pichanga) {
                    AJFriendlyDashboardV2.this.onResume();
                }
            });
        }

        dialogFragment.show(getSupportFragmentManager(), "dialogEditImageAndNameTeam");
    }

    /**
     * Builds a spotlight tour over the toolbar actions and the player tutorial view. Every target
     * uses the same radius and an empty title.
     */
    private void loadTutorial() {
        SimpleTarget target1 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.iconScore))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_friendly_dashboard1))
                .build();

        SimpleTarget target2 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.icInvite))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_friendly_dashboard2))
                .build();

        SimpleTarget target3 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.share))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_friendly_dashboard3))
                .build();

        SimpleTarget target44 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.edit))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_friendly_dashboard8))
                .build();


        SimpleTarget target4 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.info))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_friendly_dashboard4))
                .build();

        SimpleTarget target5 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.iconExit))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_friendly_dashboard5))
                .build();

        SimpleTarget target6 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.icMail))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_friendly_dashboard6))
                .build();

        SimpleTarget target7 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.friendlyMatchPlayerTutorial))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_friendly_dashboard7))
                .build();

        // Targets are shown in the order passed here, so the edit target comes between share and
        // info. Each transition takes 500 ms with a decelerating animation.
        Spotlight.with(this)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2F))
                .setTargets(target1, target2, target3, target44, target4, target5, target6, target7)
                .start();


    }

}
