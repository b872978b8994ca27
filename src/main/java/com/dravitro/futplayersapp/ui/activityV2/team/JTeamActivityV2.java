/*
 * Shows one team in a three-tab pager (players, field, statistics) and handles the toolbar
 * actions: toggling public or private, inviting, sharing a screenshot of the current tab, starting
 * a match, sharing a join link and leaving the team. The Team arrives in the launching Intent
 * under "team" and is kept in the public team field. The tab fragments and the other methods read
 * that field, and getTeam replaces it with the server copy. Every server call runs as an
 * AsyncTask. Each shows a progress dialog first and hides it in its callback, then refreshes
 * fragments, closes the screen or shows an alert. Before inviting, starting a match or removing a
 * member, admin rights are checked by finding the signed-in player's TeamPlayer in the team's
 * collection.
 */
package com.dravitro.futplayersapp.ui.activityV2.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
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
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.entity.WsDelete;
import com.dravitro.futplayersapp.legacy.control.NonSwipeableViewPager;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.team.TaskCollectionTeamPlayer;
import com.dravitro.futplayersapp.task.team.TaskDeleteTeamPlayer;
import com.dravitro.futplayersapp.task.team.TaskGetTeam;
import com.dravitro.futplayersapp.task.team.TaskPutTeam;
import com.dravitro.futplayersapp.task.team.TaskPutTeamPlayer;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.activityV2.player.InviteActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogSelectMatchV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogShareTeam;
import com.dravitro.futplayersapp.ui.fragmentv2.team.FieldV2;
import com.dravitro.futplayersapp.ui.fragmentv2.team.PlayersV2;
import com.dravitro.futplayersapp.ui.fragmentv2.team.StatisticsV2;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import static com.dravitro.futplayersapp.util.JFunctions.getScreenShot;
import static com.dravitro.futplayersapp.util.JFunctions.store;

public class JTeamActivityV2 extends BaseActivity {

    private TabLayout tabLayout;
    private NonSwipeableViewPager viewPager;
    /**
     * The fragments are held as fields so loadTeam, getTeam, updateTeam and the share button can
     * call refreshData, getlstTeamPlayers and getScreenShot on the same instances the pager shows.
     */
    public PlayersV2 fPlayers;
    public FieldV2 fFields;
    public StatisticsV2 fStatistics;
    /**
     * Shared model of the open team. getTeam replaces the whole object, so any reference taken
     * before that call still points to the old team.
     */
    public Team team;
    /**
     * Set once the admin hint for the field tab has been shown, so it appears at most once for
     * this activity instance.
     */
    private boolean showMessage = false;
    /**
     * True while the Spotlight tutorial runs; it holds back the field-tab hint so the two do not
     * overlap.
     */
    private boolean isShowSpotlight = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamj_v2);
        // Every later method dereferences team, so the caller must put a Team into the Intent
        // under the key "team".
        team = (Team) getIntent().getSerializableExtra("team");

        //Inicializandomos la barra de herramientas de la actividad.
        initToolbar();

        //Inicializando los fragmento del activity para poder ser visualizados
        initViewPager();

        // Must come after initViewPager, because its callback calls refreshData on the fragments
        // that setupViewPager assigns.
        loadTeam();

        findViewById(R.id.iconInfo).setOnClickListener(view -> loadTutorial());

        findViewById(R.id.isPublic).setOnClickListener(view -> {

            // The flag is flipped locally and then sent with TaskPutTeam. On a non-Ok response it
            // is flipped back, so the label written at the end shows the restored value.
            team.setPublic(!team.isPublic());
            showProgressDialog(getString(R.string.loading));
            new TaskPutTeam(this, team, wsResponse -> {
                hideProgressDialog();
                if (wsResponse != WsResponse.Ok) {
                    team.setPublic(!team.isPublic());
                    new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.error_to_connect)).show();
                }
                ((TextView)findViewById(R.id.isPublic)).setText(getString(team.isPublic() ? R.string.public_match : R.string.private_match));
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
    }


    @Override
    public void onBackPressed() {
        // Closes the activity directly, without setting a result.
        finish();
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The first color is used for unselected tab text and the second for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor("#ffffff"), Color.parseColor("#2AB838"));
    }

    private void setupViewPager(ViewPager viewPager) {
        // Each field takes the fragment findPage returns for that position when it has the
        // expected type, and a new instance otherwise. Positions 0, 1 and 2 must match the
        // addFragment order below.
        fPlayers = findPage(viewPager, 0) instanceof PlayersV2 ? (PlayersV2) findPage(viewPager, 0) : new PlayersV2();
        fFields = findPage(viewPager, 1) instanceof FieldV2 ? (FieldV2) findPage(viewPager, 1) : new FieldV2();
        fStatistics = findPage(viewPager, 2) instanceof StatisticsV2 ? (StatisticsV2) findPage(viewPager, 2) : new StatisticsV2();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(fPlayers, getString(R.string.players));
        adapter.addFragment(fFields, getString(R.string.field));
        adapter.addFragment(fStatistics, getString(R.string.statistics));
        // With three pages, a limit of 2 keeps every page within reach of the current one, so all
        // three fragments stay created while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Position 1 is the field tab. The hint is shown only to a team admin, not during
                // the tutorial, and only once. If myTeamPlayer is still null nothing is shown, and
                // the check runs again on the next visit.
                if (i == 1 && !isShowSpotlight && !showMessage) {
                    if (fFields.myTeamPlayer != null && fFields.myTeamPlayer.isTeamAdmin()) {
                        new DialogConfirmationV2(JTeamActivityV2.this, DialogConfirmationV2.ALERT, getString(R.string.msg_add_field)).show();
                        showMessage = true;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Backed by two parallel lists, where index i holds a fragment and its upper-cased title.
     * addFragment appends to both, which keeps them aligned.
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
            // The page count is the number of added fragments, which is three here.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title.toUpperCase());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

    /**
     * Fills the header from team and wires every toolbar button. The listeners read team when
     * clicked, so they use whatever object getTeam last stored.
     */
    void initToolbar() {

        TextView nameTeam = findViewById(R.id.nameTeam);
        nameTeam.setText(team.name);
        ((TextView)findViewById(R.id.isPublic)).setText(getString(team.isPublic() ? R.string.public_match : R.string.private_match));

        ImageView imageView = findViewById(R.id.teamImage);

        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        // The image URL is the server base plus the team's image name. The round launcher icon
        // stands in while it loads, and the result is cropped to a circle.
        Glide.with(this)
                .load(App.getServer() + "/FutImages/upload/teams/" + team.getImage())
                .apply(requestOptions).into(imageView);

        findViewById(R.id.iconBack).setOnClickListener(view -> onBackPressed());

        // Only a team admin may open the invite screen. The signed-in player's TeamPlayer is found
        // by player id in the current collection. Request code 100 makes onActivityResult reload
        // the team when the invite screen returns RESULT_OK.
        findViewById(R.id.invite).setOnClickListener(view -> {

            //Primero obtenemos el objeto player.
            Player player = new DPlayer(JTeamActivityV2.this).get();

            //Luego obtenemos el objeto teamPlayer, para verificar si el jugador es administrador.
            TeamPlayer teamPlayer = team.getCollectionTeamPlayer().stream().filter(tp -> tp.getPlayerId() == player.getId()).findAny().orElse(null);
            if (!teamPlayer.isTeamAdmin()) {
                new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.not_admin_invite)).show();
                return;
            }

            Intent iInvite = new Intent(this, InviteActivityV2.class);
            iInvite.putExtra("team", team);
            startActivityForResult(iInvite, 100);
        });

        findViewById(R.id.share).setOnClickListener(view -> {


            // The captured view depends on the selected tab: 0 is players, 1 is field and 2 is
            // statistics. Each image is stored under the current time in milliseconds with a .png
            // suffix, then handed to DialogShareTeam.
            if (tabLayout.getSelectedTabPosition() == 0) {
                Bitmap bitmap = getScreenShot(fPlayers.getScreenShot());
                File photoAttachment = store(this, bitmap, (new Date().getTime()) + ".png");
                DialogShareTeam dialogShareTeam = new DialogShareTeam(this, photoAttachment, team);
                dialogShareTeam.show();
            } else if (tabLayout.getSelectedTabPosition() == 1) {
                // The delete icons are hidden only for the capture and shown again right after
                // store, so the shared field image has no edit controls.
                fFields.setVisibleDeleteIcon(View.GONE);
                Bitmap bitmap = getScreenShot(fFields.getScreenShot());
                File photoAttachment = store(this, bitmap, (new Date().getTime()) + ".png");
                fFields.setVisibleDeleteIcon(View.VISIBLE);
                DialogShareTeam dialogShareTeam = new DialogShareTeam(this, photoAttachment, team);
                dialogShareTeam.show();
            } else if (tabLayout.getSelectedTabPosition() == 2) {
                Bitmap bitmap = getScreenShot(fStatistics.getScreenShot());
                File photoAttachment = store(this, bitmap, (new Date().getTime()) + ".png");
                DialogShareTeam dialogShareTeam = new DialogShareTeam(this, photoAttachment, team);
                dialogShareTeam.show();
            }
        });

        // Same admin lookup as the invite button, with its own message. Admins get the match
        // selection dialog for this team.
        findViewById(R.id.match).setOnClickListener(view -> {

            //Primero obtenemos el objeto player.
            Player player = new DPlayer(JTeamActivityV2.this).get();

            //Luego obtenemos el objeto teamPlayer, para verificar si el jugador es administrador.
            TeamPlayer teamPlayer = team.getCollectionTeamPlayer().stream().filter(tp -> tp.getPlayerId() == player.getId()).findAny().orElse(null);
            if (!teamPlayer.isTeamAdmin()) {
                new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.not_admin_match)).show();
                return;
            }

            DialogSelectMatchV2 dialogSelectMatchV2 = new DialogSelectMatchV2(this, team);
            dialogSelectMatchV2.show();
        });

        // Sends a plain-text message through the system chooser. The message holds the team name
        // and a join link that carries the team id. Any exception is rethrown unchecked.
        findViewById(R.id.joinTeam).setOnClickListener(view -> {
            try {
                String deepLink = "https://www.teamapp.example/redirect.html?path=join-team&team-id=" + team.getId();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(
                        getString(R.string.invite_join_team_deep_link), team.getName(),
                        deepLink
                ));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, null));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // Leaving needs confirmation; deleteTeam runs only from the positive button.
        findViewById(R.id.exit).setOnClickListener(view -> {
            String msg = getString(R.string.msg_team_out) + " " + team.getName() + "?";
            DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this, DialogConfirmationV2.CONFIRM, msg);
            dialogConfirmationV2.setOnClickPositiveButton(view2 -> deleteTeam());
            dialogConfirmationV2.show();
        });
    }

    /**
     * Removes the signed-in player from this team on the server. The activity closes only on an Ok
     * response; otherwise it stays open with an alert.
     */
    private void deleteTeam() {

        showProgressDialog(getString(R.string.loading_team_out));

        User user = new DUser(this).get();
        Player player = new DPlayer(this).get();

        // The request names the signed-in user as the one deleting and the signed-in player as the
        // one removed, both read through DUser and DPlayer.
        WsDelete wsDelete = new WsDelete();
        wsDelete.setIdDeleteBy(user.getId());
        wsDelete.setNameDeleteBy(user.getName());
        wsDelete.setIdTeam(team.getId());
        wsDelete.setIdPlayer(player.getId());
        // If the leaving player is an admin, the server is asked to look for a new admin. The
        // team's own list is used when the field fragment doesn't know the player's TeamPlayer yet.
        TeamPlayer myTeamPlayer = fFields.getMyTeamPlayer();
        if (myTeamPlayer == null)
            myTeamPlayer = team.getCollectionTeamPlayer().stream().filter(tp -> tp.getPlayerId() == player.getId()).findAny().orElse(null);
        wsDelete.setLookupForNewAdmin(myTeamPlayer != null && myTeamPlayer.isTeamAdmin());

        TaskDeleteTeamPlayer taskDeleteTeamPlayerDto = new TaskDeleteTeamPlayer(this, wsDelete, new TaskDeleteTeamPlayer.OnDeleteTeam() {
            @Override
            public void onDeleteTeam(WsResponse wsResponse) {
                hideProgressDialog();
                if (wsResponse == WsResponse.Ok) {
                    finish();
                    return;
                }
                new DialogConfirmationV2(JTeamActivityV2.this, DialogConfirmationV2.ALERT, "Error al eliminar jugador.").show();
            }
        });

        taskDeleteTeamPlayerDto.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Lets an admin remove another member, given by its TeamPlayer. A non-admin only sees a
     * dialog, and no request is sent. After a successful delete, getTeam reloads the team so the
     * players and field tabs drop the removed member.
     */
    public void deletePlayerInTeam(TeamPlayer teamPlayer) {

        //Obtenemos el jugador logeado.
        Player player = new DPlayer(this).get();

        //Luego obtenemos el objeto teamPlayer, para verificar si el jugador es administrador.
        TeamPlayer teamPlayerUser = team.getCollectionTeamPlayer().stream().filter(tp -> tp.getPlayerId() == player.getId()).findAny().orElse(null);
        if (!teamPlayerUser.isTeamAdmin()) {
            showDialog(getString(R.string.not_admin_delete), null);
            return;
        }

        showProgressDialog(getString(R.string.loading_deleting_team));

        User user = new DUser(this).get();

        WsDelete wsDelete = new WsDelete();
        wsDelete.setIdDeleteBy(user.getId());
        wsDelete.setNameDeleteBy(user.getName());
        wsDelete.setIdTeam(teamPlayer.getTeamId());
        wsDelete.setIdPlayer(teamPlayer.getPlayerId());
        // If the removed member was an admin, the server is asked to look for a new admin.
        wsDelete.setLookupForNewAdmin(teamPlayer.isTeamAdmin());

        TaskDeleteTeamPlayer taskDeleteTeamPlayerDto = new TaskDeleteTeamPlayer(this, wsDelete, wsResponse -> {
            hideProgressDialog();
            if (wsResponse == WsResponse.Ok) {
                getTeam();
                return;
            }
            new DialogConfirmationV2(JTeamActivityV2.this, DialogConfirmationV2.ALERT, getString(R.string.error_delete_player)).show();
        });

        taskDeleteTeamPlayerDto.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100, the invite screen, is handled. Any other code, or a result other than
        // RESULT_OK, leaves the team unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    getTeam();
                    break;
            }
        }
    }

    /**
     * Saves the whole player list as arranged in the field fragment. That list replaces the team's
     * collection before it is sent, so the local model keeps the edits even if the request fails.
     * With finish true, the activity closes only after an Ok response.
     */
    public void updateTeam(boolean finish) {

        showProgressDialog(getString(R.string.loading_saving_team));

        List<TeamPlayer> listTeamPlayer = fFields.getlstTeamPlayers();

        team.setCollectionTeamPlayer(listTeamPlayer);

        TaskPutTeamPlayer taskPutTeamPlayer = new TaskPutTeamPlayer(this, team.getCollectionTeamPlayer(), new TaskPutTeamPlayer.OnPutTeamPlayer() {
            @Override
            public void onPutTeamPlayer(WsResponse wsResponse) {
                hideProgressDialog();
                if (wsResponse != WsResponse.Ok) {
                    new DialogConfirmationV2(JTeamActivityV2.this, DialogConfirmationV2.ALERT, getString(R.string.error_to_connect)).show();
                    return;
                }
                if (finish) {
                    finish();
                }
            }
        });

        taskPutTeamPlayer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends a single TeamPlayer without changing team or refreshing any fragment; only a failure
     * is reported to the user.
     */
    public void updateTeam(TeamPlayer teamPlayer) {

        showProgressDialog(getString(R.string.loading));

        TaskPutTeamPlayer taskPutTeamPlayer = new TaskPutTeamPlayer(this, teamPlayer, wsResponse -> {
            hideProgressDialog();
            if (wsResponse != WsResponse.Ok)
                new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.error_to_connect)).show();
        });

        taskPutTeamPlayer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests the player collection for the current team. All three fragments are refreshed only
     * on Ok, while the progress dialog is hidden in every case.
     */
    private void loadTeam() {

        showProgressDialog(getString(R.string.loading));

        TaskCollectionTeamPlayer taskCollectionTeamPlayer = new TaskCollectionTeamPlayer(this, team, wsResponse -> {

            if (wsResponse == WsResponse.Ok) {
                fPlayers.refreshData();
                fFields.refreshData();
                fStatistics.refreshData();
            }
            hideProgressDialog();

        });

        // Runs on the serial executor, so it queues behind other serial AsyncTasks instead of
        // running in parallel like the other requests here.
        taskCollectionTeamPlayer.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Reloads the team from the server, swaps it into team, then refreshes the players and field
     * tabs. Statistics are not refreshed here.
     */
    public void getTeam() {

        showProgressDialog(getString(R.string.loading));

        TaskGetTeam taskGetTeam = new TaskGetTeam(this, team.getId(), (wsResponse, responseTeam) -> {

            // Before team is replaced, each returned TeamPlayer that matches an old one by id gets
            // the old player's User object. Example: old ids 5 and 7, response ids 5 and 9. Id 5
            // receives the old User; id 9 keeps what the response holds.
            responseTeam.getCollectionTeamPlayer().stream().forEach(responseTeamPlayer -> {

                Optional<TeamPlayer> optionalTeamPlayer = team.getCollectionTeamPlayer().stream().filter(tp -> tp.getId().longValue() == responseTeamPlayer.getId().longValue()).findFirst();
                if (optionalTeamPlayer.isPresent()) {
                    responseTeamPlayer.getPlayer().setUser(optionalTeamPlayer.get().getPlayer().getUser());
                }

            });

            team = responseTeam;

            if (wsResponse == WsResponse.Ok) {
                fPlayers.refreshData();
                fFields.refreshData();
            }
            hideProgressDialog();

        });

        taskGetTeam.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds seven Spotlight targets, four on toolbar buttons and three on the tab strip, and
     * plays them in order. isShowSpotlight is true while they run, so onPageSelected holds back
     * the field hint.
     */
    private void loadTutorial() {

        SimpleTarget simpleTarget = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.invite))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_team1))
                .build();

        SimpleTarget simpleTarget1 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.share))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_team2))
                .build();


        SimpleTarget simpleTarget2 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.match))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_team3))
                .build();

        SimpleTarget simpleTarget3 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.exit))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_team4))
                .build();

        // The tab targets are placed from the strip's screen position, all at its top y: x + 170
        // px for the first tab, x + half the screen width for the middle tab and x + width - 170
        // for the last. With x = 0 and a 1080 px screen, the points are at 170, 540 and 910.
        View view = findViewById(R.id.tabs);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        SimpleTarget simpleTarget4 = new SimpleTarget.Builder(this)
                .setPoint((int) (x + 170), y)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_team5))
                .build();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        SimpleTarget simpleTarget5 = new SimpleTarget.Builder(this)
                .setPoint(x + (width / 2), y)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_team6))
                .build();


        SimpleTarget simpleTarget6 = new SimpleTarget.Builder(this)
                .setPoint((int) (x + width - 170), y)
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_team7))
                .build();


        // Each target animates for 500 ms with a decelerating interpolator of factor 2.
        Spotlight.with(this)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(simpleTarget, simpleTarget1, simpleTarget2, simpleTarget3, simpleTarget4, simpleTarget5, simpleTarget6)
                .setOnSpotlightStartedListener(() -> {
                    isShowSpotlight = true;
                })
                .setOnSpotlightEndedListener(() -> {
                    isShowSpotlight = false;
                })
                .start();
    }

}
