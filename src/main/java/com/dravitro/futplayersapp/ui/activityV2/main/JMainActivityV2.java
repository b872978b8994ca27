/*
 * Runs the app's home screen: a three-page tab pager (profile, team and ranking fragments), a
 * navigation drawer whose entries open other screens, and several Firebase hookups. onCreate
 * applies the saved locale before inflating the layout, then builds the toolbar, drawer and pager,
 * registers the messaging token and routes the launch intent. The user object loaded in initDrawer
 * is shared with onResume and the language callback; onResume refreshes the avatar, the
 * pending-notification count and the remote version check each time the screen returns. A language
 * change is applied and stored locally, pushed to the server by a background task, and finished by
 * recreating the activity.
 */
package com.dravitro.futplayersapp.ui.activityV2.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DPlayerPosition;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.legacy.Action;
import com.dravitro.futplayersapp.legacy.control.NonSwipeableViewPager;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.task.main.TaskSendToken;
import com.dravitro.futplayersapp.task.notification.TaskGetNotification;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.activityV2.help.AHelp;
import com.dravitro.futplayersapp.ui.activityV2.history.JHistoryActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.match.JMatchesActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.notification.NotificationActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.profile.AccountActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.ranking.JRankingActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.searchMatch.JSearchMatchActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.ABMTeamActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.JoinPublicTeamActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.MyTeamsActivityV2;
import com.dravitro.futplayersapp.ui.adapterV2.RMenu;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogImageExampleV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogLanguageV2;
import com.dravitro.futplayersapp.ui.fragmentv2.main.ProfileV2;
import com.dravitro.futplayersapp.ui.fragmentv2.main.RankingV2;
import com.dravitro.futplayersapp.ui.fragmentv2.main.TeamV2;
import com.dravitro.futplayersapp.util.Config;
import com.dravitro.futplayersapp.util.JFunctions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class JMainActivityV2 extends BaseActivity {
    /**
     * Public page references; setupViewPager reuses fragments already held by the FragmentManager,
     * so these fields point at the instances the pager actually shows, which the tutorial button
     * and onResume call into.
     */
    public TeamV2 fMatch;
    public ProfileV2 fProfile;
    public RankingV2 fRanking;
    private NonSwipeableViewPager viewPager;
    private TabLayout tabLayout;
    private User user;
    /**
     * Drawer-header counter of pending notifications; shown, filled and hidden only by
     * updateNotification.
     */
    public TextView tvNotification;
    /**
     * Start from the App defaults and are replaced by the Remote Config keys "inviteUrl" and
     * "inviteSubject" once the fetch started in initDrawer succeeds; the share entry reads
     * whichever values are current when tapped.
     */
    private String inviteUrl = App.getInviteUrl();
    private String inviteSubject = App.getInviteSubject();
    /**
     * Request code matched in onRequestPermissionsResult; onClickPlay passes the same value 999 to
     * startActivityForResult.
     */
    private int PERMISSION_LOCATION = 999;

    /**
     * Holds the "filter" preferences; assigned only when the user confirms closing the session.
     */
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because setLocale updates the resources configuration
        // that the layout's strings are inflated from.
        loadLocale();
        setContentView(R.layout.activity_main);
        FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(true);

        // initDrawer assigns the user field that onResume dereferences, so it has to stay in
        // onCreate.
        initToolbar();
        initDrawer();
        initViewPager();

        // Runs on every creation, including the recreate() that follows a language change.
        JFunctions.buildAlertMessageNoGps(this);
        generateFirebaseToken();
        // Sends the launch intent through the same handler as later intents, so a notification tap
        // that starts the activity from scratch is handled as well.
        onNewIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A tapped push (service/Fcm.clickNotify) opens the notification that it carries.
        if (intent.getBooleanExtra("notify", false)) {
            Intent notification = new Intent(this, NotificationActivityV2.class);
            // When the extra is absent the default 0 is forwarded as the id.
            notification.putExtra("id_notification", intent.getLongExtra("id_notification", 0));
            startActivity(notification);
        }
    }
    @Override
    public void onBackPressed() {
        // Back does not navigate; it asks for confirmation and, on the positive button, finishes
        // the task and removes it from the recents list.
        DialogConfirmationV2 dialogConfirmationV2 = new DialogConfirmationV2(this,DialogConfirmationV2.CONFIRM,getString(R.string.loading_logout));
        dialogConfirmationV2.setOnClickPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAndRemoveTask();
            }
        });
        dialogConfirmationV2.show();


    }

    private void initToolbar() {
        // Only the menu and tutorial icons stay active on this screen.
        findViewById(R.id.iconSearch).setVisibility(View.GONE);
        findViewById(R.id.iconClose).setVisibility(View.GONE);
        findViewById(R.id.iconMenu).setOnClickListener((v) -> {
            DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
            drawerLayout.openDrawer(Gravity.LEFT, true);
        });
        findViewById(R.id.iconTutorial).setVisibility(View.VISIBLE);
        findViewById(R.id.iconTutorial).setOnClickListener(v -> {
            // The current pager index picks whose tutorial runs; indices follow the addFragment
            // order in setupViewPager (0 profile, 1 team, 2 ranking), and any other index does
            // nothing.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    fProfile.loadTutorial();
                    break;
                case 1:
                    fMatch.loadTutorial();
                    break;
                case 2:
                    fRanking.loadTutorial();
                    break;
                default:
                    break;
            }

        });
    }

    private void initViewPager() {
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // First argument colors unselected tab titles, second colors the selected one.
        tabLayout.setTabTextColors(Color.parseColor("#ffffff"), Color.parseColor("#2AB838"));
    }

    private void setupViewPager(ViewPager viewPager) {
        // When findPage returns a fragment of the expected type for that index it is reused,
        // otherwise a new one is made. FragmentPagerAdapter restores fragments it already added by
        // tag and does not call getItem for them, so a fresh instance here would never be shown.
        fProfile = findPage(viewPager, 0) instanceof ProfileV2 ? (ProfileV2) findPage(viewPager, 0) : new ProfileV2();
        fMatch = findPage(viewPager, 1) instanceof TeamV2 ? (TeamV2) findPage(viewPager, 1) : new TeamV2();
        fRanking = findPage(viewPager, 2) instanceof RankingV2 ? (RankingV2) findPage(viewPager, 2) : new RankingV2();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(fProfile, getString(R.string.tab_profile));
        adapter.addFragment(fMatch, getString(R.string.tab_team));
        adapter.addFragment(fRanking, getString(R.string.tab_ranking));
        // A limit of 3 with three pages keeps every page alive, so switching tabs never destroys a
        // fragment that the public fields refer to.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setAdapter(adapter);
        // The screen always opens on the profile tab.
        viewPager.setCurrentItem(0, true);


    }

    private void initDrawer() {


        tvNotification = (TextView) findViewById(R.id.tvNotification);

        findViewById(R.id.lytProfile).setOnClickListener(v -> startActivity(new Intent(this, AccountActivityV2.class)));
        findViewById(R.id.editProfile).setOnClickListener(v -> startActivity(new Intent(this, AccountActivityV2.class)));
        // The one User instance reused by onResume and by the language callback.
        user = new DUser(this).get();

        user.setPlayer(new DPlayer(this).get());

        // Titles are built from the current locale's strings; updateNotification builds the same
        // list, and both must stay in the same order so the rebuilt adapter shows the same menu.
        ArrayList<String> items = new ArrayList<String>() {{
            add(getString(R.string.menu_home));
            add(getString(R.string.menu_account));
            add(getString(R.string.menu_notifications));
            add(getString(R.string.menu_search_match));
            add(getString(R.string.menu_teams));
            add(getString(R.string.menu_matches));
            add(getString(R.string.menu_ranking));

            add(getString(R.string.menu_history));
            add(getString(R.string.menu_invite_friends));
            add(getString(R.string.change_languaje));
            add(getString(R.string.menu_help));
            add(getString(R.string.menu_close_session));
        }};

        ((ListView) findViewById(R.id.menu))
                .setAdapter(new RMenu(this, items, 0));

        // Menu entries are matched by their displayed title
        ((ListView) findViewById(R.id.menu))
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Comparison is case-insensitive against freshly resolved strings; the
                        // drawer is closed after any branch by the call following the if chain.
                        if (items.get(position).equalsIgnoreCase(getString(R.string.menu_home))) {
                            ((DrawerLayout) findViewById(R.id.drawerLayout)).closeDrawers();
                        } else if (items.get(position).equalsIgnoreCase(getString(R.string.menu_account))) {
                            // Built from local storage; the classifier of each stored position is
                            // attached before the player is passed in the intent.
                            Player player = new DPlayer(JMainActivityV2.this).get();
                            player.setCollectionPosition(new DPlayerPosition(JMainActivityV2.this).list().stream().map(x->x.getClassifier()).collect(Collectors.toList()));
                            Intent intent = new Intent(JMainActivityV2.this, JPlayerActivityV2.class);
                            // Opened with isAdmin and isFromMatch both false.
                            intent.putExtra("isAdmin", false);
                            intent.putExtra("player", player);
                            intent.putExtra("isFromMatch", false);
                            startActivity(intent);
                        }else if (items.get(position).equalsIgnoreCase(getString(R.string.menu_notifications))) {
                            startActivity(new Intent(JMainActivityV2.this, NotificationActivityV2.class));
                        } else if (items.get(position).equalsIgnoreCase(getString(R.string.menu_search_match))) {
                            startActivity(new Intent(JMainActivityV2.this, JSearchMatchActivityV2.class));
                        } else if (items.get(position).equalsIgnoreCase(getString(R.string.menu_teams))) {
                            startActivity(new Intent(JMainActivityV2.this, MyTeamsActivityV2.class));
                        } else if (items.get(position).equalsIgnoreCase(getString(R.string.menu_matches))) {
                            startActivity(new Intent(JMainActivityV2.this, JMatchesActivityV2.class));
                        }
                            else if (items.get(position).equalsIgnoreCase(getString(R.string.menu_ranking))) {
                            startActivity(new Intent(JMainActivityV2.this, JRankingActivityV2.class));
                        } else if (items.get(position).equalsIgnoreCase(getString(R.string.menu_history))) {
                            startActivity(new Intent(JMainActivityV2.this, JHistoryActivityV2.class));
                        } else if (items.get(position).equalsIgnoreCase(getString(R.string.menu_invite_friends))) {


                            // Reads inviteUrl at tap time, so a Remote Config value that arrived
                            // after onCreate is used.
                            String inviteText = getString(R.string.invite_text) + inviteUrl;


                            JFunctions.shareUrl(JMainActivityV2.this, inviteSubject, inviteText);
                        } else if (items.get(position).equalsIgnoreCase(getString(R.string.menu_help))) {
                            startActivity(new Intent(JMainActivityV2.this, AHelp.class));
                        }
                        else if(items.get(position).equalsIgnoreCase(getString(R.string.change_languaje))){
                            DialogLanguageV2.OnLanguage onLanguage = new DialogLanguageV2.OnLanguage() {
                                @Override
                                public void onLanguage(String newLanguage) {
                                    // Order: locale applied and saved, user stored locally through
                                    // clean then save, then the server update; recreate happens
                                    // only in the task's onPostExecute, after the network call has
                                    // returned.
                                    setLocale(newLanguage);
                                    user.setLanguage(newLanguage);
                                    user.setAction(Action.Insert);
                                    new DUser(JMainActivityV2.this).clean();
                                    new DUser(JMainActivityV2.this).save(user);

                                    new TaskUpdateLanguaje(user)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            };
                            DialogLanguageV2 dialogLanguageV2 = new DialogLanguageV2(JMainActivityV2.this,onLanguage);
                            dialogLanguageV2.show();
                        }
                        else if (items.get(position).equalsIgnoreCase(getString(R.string.menu_close_session))) {
                            String question = getString(R.string.question_close);
                            DialogConfirmationV2 dialogConfirmation = new DialogConfirmationV2(JMainActivityV2.this, DialogConfirmationV2.CONFIRM, question);
                            dialogConfirmation.setOnClickPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clears each local session store: token, player positions,
                                    // user and player.
                                    new DToken(JMainActivityV2.this).clean();
                                    new DPlayerPosition(JMainActivityV2.this).clean();
                                    new DUser(JMainActivityV2.this).clean();
                                    new DPlayer(JMainActivityV2.this).clean();

                                    // Reset the saved search filters
                                    preferences = getSharedPreferences("filter", MODE_PRIVATE);

                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Every saved filter id and daySaved are reset to 0; commit
                                    // writes synchronously, so the values are on disk before the
                                    // task is removed.
                                    editor.putLong("idCity", 0);
                                    editor.putLong("idGenderMatch", 0);
                                    editor.putLong("idGameTypeMatch", 0);
                                    editor.putLong("idGender", 0);
                                    editor.putLong("idGameType", 0);
                                    editor.putLong("daySaved", 0);
                                    editor.commit();

                                    // Closes the task; the local stores cleared above stay empty
                                    // for the next launch.
                                    finishAndRemoveTask();

                                }
                            });
                            dialogConfirmation.show();
                            // Runs after show(), once the dialog window exists.
                            dialogConfirmation.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        }
                        ((DrawerLayout) findViewById(R.id.drawerLayout)).closeDrawers();
                    }

                });
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Fetched once per drawer setup; if the fetch fails the App defaults stay in use.
            firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task->{
                    if(task.isSuccessful()){
                        inviteSubject = firebaseRemoteConfig.getString("inviteSubject");
                        inviteUrl = firebaseRemoteConfig.getString("inviteUrl");
                    }
                });


    }

    private void setLocale(String lang) {

        // Expects a bare language code such as "es"; Locale.setDefault also changes the JVM
        // default used for formatting.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.setLocale(myLocale);
        // Updates the base context's resources, which later getString calls and layout inflation
        // read.
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        // Stored under "My_Lang" in "Settings" so loadLocale reapplies it on the next creation;
        // apply writes asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.apply();
    }

    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        // With nothing saved the language code "es" is used, so a first start uses Spanish
        // resources.
        String language = prefs.getString("My_Lang", "es");
        setLocale(language);
    }

    /**
     * Fetches the stored player's notifications, counts the pending ones and rebuilds the drawer
     * list, header counter and launcher badge from that count. Example: 5 notifications with 2
     * pending set the counter to "2", give RMenu 2 and set the badge to 2.
     */
    private void updateNotification() {
        Player player = new DPlayer(this).get();
        // onResume returns before calling this when no player is stored, so the id read here comes
        // from a stored player.
        new TaskGetNotification(this, player.getId().longValue(), (error, notifications) -> {
            // A null list leaves the header counter, menu and badge as they were.
            if (notifications == null) return;
            int count = 0;
            for (Notification item : notifications) {
                // Status is compared with the pending state from Config as a long value.
                if (item.getStatusIdc() == Config.NotificationState.notificationPending.longValue())
                    count++;
            }
            ArrayList<String> items = new ArrayList<String>() {{
                add(getString(R.string.menu_home));
                add(getString(R.string.menu_account));
                add(getString(R.string.menu_notifications));
                add(getString(R.string.menu_search_match));
                add(getString(R.string.menu_teams));
                add(getString(R.string.menu_matches));
                add(getString(R.string.menu_ranking));
                add(getString(R.string.menu_history));
                add(getString(R.string.menu_invite_friends));
                add(getString(R.string.change_languaje));
                add(getString(R.string.menu_help));
                add(getString(R.string.menu_close_session));
            }};


            // Any positive count shows the counter; zero hides it and clears its text.
            if (count > 0) {
                tvNotification.setVisibility(View.VISIBLE);
                tvNotification.setText(count + "");
                ((ListView) findViewById(R.id.menu))
                        .setAdapter(new RMenu(JMainActivityV2.this, items, count));
                try {
                    // Launchers without badge support throw; the exception is only logged and the
                    // drawer update above still stands.
                    Badges.setBadge(JMainActivityV2.this, count);
                } catch (BadgesNotSupportedException badgesNotSupportedException) {
                    Log.d(App.getTag(), badgesNotSupportedException.getMessage());
                }


            } else {
                tvNotification.setVisibility(View.GONE);
                tvNotification.setText("");
                ((ListView) findViewById(R.id.menu))
                        .setAdapter(new RMenu(JMainActivityV2.this, items, 0));
                try {
                    // Both clearing calls share one try, so an unsupported launcher logs once and
                    // skips the second call.
                    Badges.removeBadge(JMainActivityV2.this);
                    Badges.setBadge(JMainActivityV2.this, 0);
                } catch (BadgesNotSupportedException badgesNotSupportedException) {
                    Log.d(App.getTag(), badgesNotSupportedException.getMessage());
                }

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void generateFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure the error is logged and no token is sent; this method does
                        // not retry.
                        if (!task.isSuccessful()) {
                            Log.w(App.getTag(), "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        Log.d(App.getTag(), "FCM Token received");

                        // Runs on the serial executor, so it waits behind any other task queued
                        // there.
                        new TaskSendToken(JMainActivityV2.this, token)
                                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    }
                });
        // Topic subscriptions start regardless of how the token request ends; subscribeToTopic is
        // asynchronous, so the catch only sees exceptions thrown while starting the call.
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("futplayers");
            FirebaseMessaging.getInstance().subscribeToTopic("futplayersAndroid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PERMISSION_LOCATION == requestCode) {

            // Only a non-empty result whose first entry is denied reveals gpsMessage; an empty
            // result, as delivered for a cancelled request, leaves it hidden.
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                findViewById(R.id.gpsMessage).setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment, where index i of one
     * matches index i of the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position must be below getCount; the base class calls this only for pages it has not
            // already restored by tag.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {

            return mFragmentList.size();
        }

        /**
         * Must be called before setAdapter, since the pager reads getCount when the adapter is
         * set.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Feeds the TabLayout titles through setupWithViewPager.
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Each of these public handlers takes a View, the signature android:onClick expects, and opens
     * one screen.
     */
    public void onClickMenuRanking(View view) {
        startActivity(new Intent(this, JRankingActivityV2.class));
    }

    public void onClickMenuLastMatch(View view) {
        startActivity(new Intent(this, JHistoryActivityV2.class));
    }

    public void onClickMenuFriendly(View view) {
        startActivity(new Intent(this, JMatchesActivityV2.class));
    }

    public void onClickMenuTeam(View view) {
        startActivity(new Intent(this, MyTeamsActivityV2.class));
    }

    public void onClickPlay(View view) {
        // Started for a result with request code 999.
        startActivityForResult(new Intent(this, ABMTeamActivityV2.class), 999);
    }

    public void onClickJoinTeam(View view) {
        startActivity(new Intent(this, JoinPublicTeamActivityV2.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the player on every resume so edits made on other screens show here; with no
        // stored player the method returns before the avatar, notification and version refreshes.
        user.setPlayer(new DPlayer(this).get());
        if (user.getPlayer() == null) return;

        ((TextView) findViewById(R.id.username)).setText(user.getPlayer().name + " (" + user.getPlayer().nickName + ")");

        // Only an image name containing .jpg, .jpeg or .png is loaded from the server upload path;
        // a null or other name shows the profile-picture prompt on every resume.
        if (user.getPlayer().getImage() != null && (user.getPlayer().getImage().contains(".jpg")
                || user.getPlayer().getImage().contains(".jpeg") || user.getPlayer().getImage().contains(".png"))) {

            // Circle-cropped, with the default avatar as placeholder and automatic disk caching.
            Glide.with(this)
                    .load(App.getServer() + "/FutImages/upload/players/" + user.getPlayer().getImage())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into((ImageView) findViewById(R.id.userImage));
        } else {
            DialogImageExampleV2 dialog = new DialogImageExampleV2(this, DialogImageExampleV2.PLAYER, "Por favor elige una foto de perfil");
            dialog.setOnClick(view1 -> {
                startActivity(new Intent(this, AccountActivityV2.class));
                dialog.dismiss();
            });
            dialog.show();
        }


        // getActivity is null while the fragment is not attached, in which case loadUser is
        // skipped.
        if (fProfile.getActivity() != null)
            fProfile.loadUser();

        // Both refreshes are asynchronous and run on every resume.
        updateNotification();
        findAppVersion();
    }

    private void findAppVersion() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 60-second minimum interval, resumes within a minute of a fetch reuse cached
        // values instead of fetching again.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    long appVersion;

                    // A failed fetch counts as 0, which never passes the check below, so no update
                    // dialog appears offline.
                    if (task.isSuccessful())
                        appVersion = remoteConfig.getLong("version_android");
                    else
                        appVersion = 0;
                    // The dialog appears only when the remote version_android is above 46: 47
                    // shows it, 46 does not.
                    if (appVersion > 46) {
                        DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.app_new_update));
                        dialog.setTextNeutralButton(getString(R.string.update));
                        dialog.setOnclickNeutralButton(v -> {
                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                // Tries the store app through the market scheme first; if no
                                // activity handles it, the catch opens the web store page for the
                                // same package.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        });
                        dialog.show();
                    }

                });
    }

    /**
     * Sends the user's language to the server with the stored token, prints and swallows any
     * exception from the call, then recreates the activity whatever the outcome, which runs
     * onCreate and loadLocale again with the new language.
     */
    private class TaskUpdateLanguaje extends AsyncTask<Void,Void,Void>{

        private User user;
        public TaskUpdateLanguaje(User user){
            this.user =user;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            WebService webService = new WebService(JMainActivityV2.this);
            webService.setToken(new DToken(JMainActivityV2.this).get().token);
            try {
                webService.putUserLanguage(this.user);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread after the background call, so the activity is rebuilt only
            // once the server request has finished or failed.
            recreate();

        }
    }


}
