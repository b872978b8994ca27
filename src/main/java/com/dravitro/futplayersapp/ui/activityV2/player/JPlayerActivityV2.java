/*
 * Shows one player's profile and lets a team admin manage that player's membership. Each resume
 * refetches the player, which redraws the profile and starts two background loads. The history
 * load fills the match and pichanga tabs and the team load fills both team lists. The player model
 * is replaced after each fetch, and the history response is kept so the tab listener can decide
 * which empty-list message to show. The toggle and remove actions send the updated TeamPlayer back
 * to the caller as an OK result and close the screen.
 */
package com.dravitro.futplayersapp.ui.activityV2.player;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.MatchPlayer;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.PichangaPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.entity.WsDelete;
import com.dravitro.futplayersapp.entity.WsHistoryUnified;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.history.TaskGetHistoryUnified;
import com.dravitro.futplayersapp.task.players.TaskGetPlayer;
import com.dravitro.futplayersapp.task.team.TaskDeleteTeamPlayer;
import com.dravitro.futplayersapp.task.team.TaskGetMyTeam;
import com.dravitro.futplayersapp.task.team.TaskPutTeamPlayer;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterPlayerWithOutUserActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.stadistics.JStadisticsActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare;
import com.dravitro.futplayersapp.util.Config;
import com.dravitro.futplayersapp.util.JFunctions;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JPlayerActivityV2 extends BaseActivity {

    /**
     * player is the profile being shown and is replaced on each successful fetch; myPlayer is the
     * locally stored player of the viewer, read once in onCreate and compared against the profile
     * to decide whether editing is offered.
     */
    private Player player, myPlayer;
    /**
     * Only set when the caller passes a TeamPlayer extra; the remove and admin-toggle actions read
     * it, and back navigation returns it as the result when present.
     */
    private TeamPlayer teamPlayer;
    private Team team;
    /**
     * Assigned in loadPlayerUI, not onCreate, so they stay null until the first player fetch
     * finishes.
     */
    private LinearLayout lytPichanga, lytMatch, lytScreen, lytTeam, lytTeamPichanga, lytMatchRecent, lytPichangaRecent;
    private RadioGroup rbMatch;
    /**
     * The chained assignment starts both flags at false; onCreate then overwrites them from the
     * intent extras.
     */
    private Boolean isAdmin, isFromMatch = isAdmin = false;
    /**
     * Last successful history response, kept so tab switches and loadMatchesRecent can check
     * whether the selected tab has any entries.
     */
    private WsHistoryUnified wsHistoryUnified;
    private Button administrator;
    private boolean isMatchSelected = true;

    /**
     * Switches which stats block and recent list are visible. A single tvMatchRecent view serves
     * as the empty message for both tabs, so its visibility is recomputed from the cached history
     * for whichever tab was picked, and it shows while no history has arrived yet.
     */
    private RadioGroup.OnCheckedChangeListener onCheckChange = (group, selected) -> {
        findViewById(R.id.tvMatchRecent).setVisibility(View.GONE);
        if (selected == R.id.match) {
            this.lytMatch.setVisibility(View.VISIBLE);
            this.lytMatchRecent.setVisibility(View.VISIBLE);
            this.lytPichanga.setVisibility(View.GONE);
            this.lytPichangaRecent.setVisibility(View.GONE);

            if (wsHistoryUnified != null && wsHistoryUnified.getColHistoryMatch() != null && !wsHistoryUnified.getColHistoryMatch().isEmpty()) {
                findViewById(R.id.tvMatchRecent).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tvMatchRecent).setVisibility(View.VISIBLE);
            }
        } else if (selected == R.id.pichanga) {
            this.lytMatch.setVisibility(View.GONE);
            this.lytMatchRecent.setVisibility(View.GONE);
            this.lytPichanga.setVisibility(View.VISIBLE);
            this.lytPichangaRecent.setVisibility(View.VISIBLE);

            if (wsHistoryUnified != null && wsHistoryUnified.getColHistoryPichanga() != null && !wsHistoryUnified.getColHistoryPichanga().isEmpty()) {
                findViewById(R.id.tvMatchRecent).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tvMatchRecent).setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_v2);

        // getExtras() is dereferenced unguarded here, so the caller must always pass extras; the
        // team and teamPlayer extras are optional.
        if (getIntent().getExtras().getSerializable("team") != null) {
            this.team = (Team) getIntent().getExtras().getSerializable("team");
        }

        this.isAdmin = getIntent().getExtras().getBoolean("isAdmin", false);

        if (getIntent().getExtras().getSerializable("teamPlayer") != null) {
            teamPlayer = (TeamPlayer) getIntent().getSerializableExtra("teamPlayer");
        }

        // The player extra is required, since onResume reads its id to start the fetch.
        player = (Player) getIntent().getSerializableExtra("player");

        isFromMatch = getIntent().getBooleanExtra("isFromMatch", false);

        // Stored viewer profile, used later to decide if this viewer created the shown player and
        // may edit it.
        myPlayer = new DPlayer(this).get();

        this.rbMatch = findViewById(R.id.rbMatch);

        // The listener touches layout fields that loadPlayerUI assigns, so it is attached here but
        // only shows content once a player has loaded.
        rbMatch.setOnCheckedChangeListener(onCheckChange);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the profile after returning from the edit or
        // dashboard screens, and each fetch redraws the whole UI.
        loadPlayer(player.getId());
    }

    @Override
    public void onBackPressed() {
        // When a TeamPlayer was supplied it goes back with RESULT_OK so the caller can refresh
        // that membership, even if nothing changed.
        if (this.teamPlayer == null) {
            finish();
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("teamPlayer", teamPlayer);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * Runs on every profile load, so listeners are set again each time, each replacing the
     * previous one on the same view.
     */
    private void initToolbar() {
        findViewById(R.id.iconBack).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.btnTutorial).setOnClickListener(view -> {
            loadTutorial();
        });

        // Admin controls are offered only to admins who did not come from a match screen. A player
        // with no user, or one whose login flag is non-zero, gets the admin button instead of the
        // remove icon; a player whose login flag is 0 keeps the remove icon.
        if (this.isAdmin && !this.isFromMatch) {
            if (player.getUser() == null || player.getUser().getEnableLogin() != 0) {
                findViewById(R.id.iconExit).setVisibility(View.GONE);
                findViewById(R.id.administrator).setVisibility(View.VISIBLE);
            }

            findViewById(R.id.administrator).setOnClickListener(view1 -> {
                DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.CONFIRM, "Convertir en Administrador?");
                dialog.setOnClickPositiveButton(object -> administratorTeam());
                dialog.show();
            });

            // The button label reflects the current flag: an admin sees the option to revoke,
            // anyone else sees the option to promote.
            if (teamPlayer != null) {
                if (teamPlayer.isTeamAdmin()) {
                    ((TextView) findViewById(R.id.administrator)).setText(R.string.not_admin);
                } else {
                    ((TextView) findViewById(R.id.administrator)).setText(R.string.go_admin);
                }

                // The viewer cannot change their own admin status, so the button is hidden when
                // the membership belongs to the locally stored player.
                if (new DPlayer(this).get().getId().longValue() == this.teamPlayer.getPlayerId()) {
                    findViewById(R.id.administrator).setVisibility(View.GONE);
                }

                // Pending memberships cannot be promoted, so the button is hidden for them as
                // well.
                if (teamPlayer.getPending()) {
                    findViewById(R.id.administrator).setVisibility(View.GONE);
                }
            }
        }

        // The remove listener is attached whatever the icon's visibility; the removal itself needs
        // teamPlayer for the team id.
        findViewById(R.id.iconExit).setOnClickListener(view -> {
            DialogConfirmationV2 dialog = new DialogConfirmationV2(JPlayerActivityV2.this, DialogConfirmationV2.CONFIRM, "Est\u00e1 seguro de quitar al jugador del equipo?");
            dialog.setOnClickPositiveButton(object -> deleteTeam());
            dialog.show();
        });
    }

    /**
     * Asks the server to drop the shown player from teamPlayer's team, recording the local user as
     * the one deleting. The lookup-for-new-admin flag is set to the viewer's admin flag. On
     * success the TeamPlayer goes back as an OK result and the screen closes; any other response
     * keeps the screen and shows an error alert.
     */
    private void deleteTeam() {
        showProgressDialog(getString(R.string.loading_deleting_team));
        User user = new DUser(JPlayerActivityV2.this).get();
        WsDelete wsDelete = new WsDelete();
        wsDelete.setIdDeleteBy(user.getId());
        wsDelete.setNameDeleteBy(user.getName());
        wsDelete.setIdTeam(teamPlayer.getTeamId());
        wsDelete.setIdPlayer(player.getId());
        wsDelete.setLookupForNewAdmin(this.isAdmin);

        new TaskDeleteTeamPlayer(this, wsDelete, (wsResponse) -> {
            hideProgressDialog();
            if (wsResponse == WsResponse.Ok) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("teamPlayer", teamPlayer);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                // Returning here stops the error alert below from opening over a closing screen.
                return;
            }
            new DialogConfirmationV2(JPlayerActivityV2.this, DialogConfirmationV2.ALERT, getString(R.string.error_delete_player)).show();
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Toggles the admin flag on teamPlayer before sending it, so the PUT carries the new value. On
     * success the updated TeamPlayer goes back as an OK result and the screen closes.
     */
    private void administratorTeam() {
        showProgressDialog(getString(R.string.loading_create_admin));
        new DUser(JPlayerActivityV2.this).get();
        this.teamPlayer.setTeamAdmin(!this.teamPlayer.isTeamAdmin());
        new TaskPutTeamPlayer(this, this.teamPlayer, (wsResponse) -> {
            hideProgressDialog();
            if (wsResponse == WsResponse.Ok) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("teamPlayer", teamPlayer);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                return;
            }
            // A failed update flips the flag back, so the in-memory TeamPlayer matches the server
            // again before the alert is shown.
            this.teamPlayer.setTeamAdmin(!this.teamPlayer.isTeamAdmin());
            new DialogConfirmationV2(JPlayerActivityV2.this, DialogConfirmationV2.ALERT, getString(R.string.error_admin_team)).show();
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilds the team list from scratch, because it runs again on every resume. The empty
     * message shows only for an empty list. Each row keeps its Team as the view tag, so the click
     * handler opens statistics for the team that was tapped rather than the loop variable.
     */
    private void loadTeam(List<Team> collectionTeam) {
        lytTeam.removeAllViews();
        findViewById(R.id.tvTeams).setVisibility(collectionTeam.isEmpty() ? View.VISIBLE : View.GONE);
        for (Team team : collectionTeam) {
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.item_team_v2, lytTeam, false);
            ImageView imageView = view.findViewById(R.id.imagen);
            Glide.with(getApplicationContext()).load(App.getServer() + "/FutImages/upload/teams/" + team.getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView);
            ((TextView) view.findViewById(R.id.name)).setText(team.getName());
            view.setTag(team);
            view.setOnClickListener(v -> {
                Team team1 = (Team) v.getTag();
                Intent intent = new Intent(JPlayerActivityV2.this, JStadisticsActivityV2.class);
                intent.putExtra("team", team1);
                startActivity(intent);
            });
            lytTeam.addView(view);
        }
    }

    /**
     * Same rendering as loadTeam, using the same collection and filling the pichanga tab's team
     * list and its own empty message.
     */
    private void loadTeamPichanga(List<Team> collectionTeam) {
        lytTeamPichanga.removeAllViews();
        findViewById(R.id.tvTeamsPichanga).setVisibility(collectionTeam.isEmpty() ? View.VISIBLE : View.GONE);
        for (Team team : collectionTeam) {
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.item_team_v2, lytTeam, false);
            ImageView imageView = view.findViewById(R.id.imagen);
            Glide.with(getApplicationContext()).load(App.getServer() + "/FutImages/upload/teams/" + team.getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView);
            ((TextView) view.findViewById(R.id.name)).setText(team.getName());
            view.setTag(team);
            view.setOnClickListener(v -> {
                Team team1 = (Team) v.getTag();
                Intent intent = new Intent(JPlayerActivityV2.this, JStadisticsActivityV2.class);
                intent.putExtra("team", team1);
                startActivity(intent);
            });
            lytTeamPichanga.addView(view);
        }
    }

    /**
     * Fetches the teams of the shown player by id and fills both team lists only on an OK
     * response; the progress dialog is hidden whatever the outcome.
     */
    private void updateTeam() {
        showProgressDialog(getString(R.string.loading));

        new TaskGetMyTeam(JPlayerActivityV2.this, player.getId(), (wsResponse, collectionTeam) -> {
            if (wsResponse == WsResponse.Ok) {
                loadTeam(collectionTeam);
                loadTeamPichanga(collectionTeam);
            }

            hideProgressDialog();
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Whole years between dateOfBirth and now. A future date throws IllegalArgumentException. One
     * year is taken off when the birth day-of-year is more than 3 days past today's, or the birth
     * month is later, or it is the same month with a later day. For example, born 10 June 2000 and
     * today 5 June 2024: 24 years, the day-of-year gap is 5, so the result is 23.
     */
    public static int getAge(Date dateOfBirth) {
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();

        birthDate.setTime(dateOfBirth);
        if (birthDate.after(today)) {
            throw new IllegalArgumentException("Can't be born in the future");
        }

        int yearDifference = today.get(Calendar.YEAR) -
                birthDate.get(Calendar.YEAR);

        // Subtract a year if the birthday has not come yet this year
        if ((birthDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) > 3) ||
                (birthDate.get(Calendar.MONTH) > today.get(Calendar.MONTH))) {
            yearDifference--;
        } else if ((birthDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)) &&
                (birthDate.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH))) {
            yearDifference--;
        }

        return yearDifference;
    }

    /**
     * Copies the view's drawing cache into a new Bitmap before the cache is turned off, so the
     * returned bitmap stays usable after the cache is released.
     */
    private Bitmap getScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG under a Futplayers folder on external storage, creating the folder
     * if it is absent. PNG is lossless, so the quality argument has no effect. On any write error
     * the stack trace is printed and the File is still returned, so it may be missing or partial.
     */
    private File store(Bitmap bm, String fileName) {
        final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Futplayers";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dirPath, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return file;
    }

    private void updateGetHistory() {
        // History is looked up by the player's user id, while goals, ratings and sides are matched
        // by player id.
        new TaskGetHistoryUnified(this, player.getUserId(), new TaskGetHistoryUnified.OnHistory() {
            @Override
            public void onHistory(WsResponse wsResponse, WsHistoryUnified wsHistoryUnified) {
                // A failed response leaves the stats at the zeros set by loadPlayerUI and keeps
                // any earlier cached history.
                if (wsResponse != WsResponse.Ok)
                    return;
                // The response is cached before the list methods run, because loadMatchesRecent
                // reads it to set the empty message for the pichanga tab.
                JPlayerActivityV2.this.wsHistoryUnified = wsHistoryUnified;

                calculateMatchResult(wsHistoryUnified.getColHistoryMatch());
                loadMatchesRecent(wsHistoryUnified.getColHistoryMatch());

                calculatePichangaResult(wsHistoryUnified.getColHistoryPichanga());
                loadPichangasRecent(wsHistoryUnified.getColHistoryPichanga());
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilds the recent-match rows. Because tvMatchRecent is shared by both tabs, the empty
     * message follows the pichanga history when that tab is selected and this list otherwise.
     */
    private void loadMatchesRecent(List<Match> matchList) {
        lytMatchRecent.removeAllViews();
        if (rbMatch.getCheckedRadioButtonId() == R.id.pichanga) {
            List<Pichanga> pichangas = wsHistoryUnified != null ? wsHistoryUnified.getColHistoryPichanga() : null;
            findViewById(R.id.tvMatchRecent).setVisibility(pichangas == null || pichangas.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            findViewById(R.id.tvMatchRecent).setVisibility(matchList.isEmpty() ? View.VISIBLE : View.GONE);
        }

        for (Match match : matchList) {
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.item_match_recent_v2, lytMatchRecent, false);
            ImageView ivLocalImage = view.findViewById(R.id.ivLocalImage);
            ImageView ivRivalImage = view.findViewById(R.id.ivRivalImage);

            // Team images come from the server's team upload folder, shown circle-cropped with the
            // launcher icon as placeholder.
            Glide.with(getApplicationContext()).load(App.getServer() + "/FutImages/upload/teams/" + match.getLocalTeam().getImage()).
                    apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivLocalImage);

            Glide.with(getApplicationContext()).load(App.getServer() + "/FutImages/upload/teams/" + match.getRivalTeam().getImage()).
                    apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivRivalImage);

            ((TextView) view.findViewById(R.id.tvLocalName)).setText(match.getLocalTeam().getName());
            ((TextView) view.findViewById(R.id.tvRivalName)).setText(match.getRivalTeam().getName());
            ((TextView) view.findViewById(R.id.tvLocalScore)).setText(match.getLocalScore() + "");
            ((TextView) view.findViewById(R.id.tvRivalScore)).setText(match.getRivalScore() + "");
            ((TextView) view.findViewById(R.id.tvPlace)).setText(match.getPlaceName() != null && !match.getPlaceName().isEmpty() ? match.getPlaceName() : "-");

            TextView tvDate = view.findViewById(R.id.tvDate);

            // The saved language setting picks the date locale: "en" gives US month names and
            // anything else, including no saved value, uses the device default locale, each
            // formatted as day, full month name and year.
            SharedPreferences sp = getSharedPreferences("Settings", Activity.MODE_PRIVATE);

            if (sp.getString("My_Lang", "").equalsIgnoreCase("en")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
                String fecha = dateFormat.format(match.getMatchDate());
                tvDate.setText(fecha);
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
                String fecha = dateFormat.format(match.getMatchDate());
                tvDate.setText(fecha);
            }

            TextView textView = view.findViewById(R.id.tvGol);
            // Goals show only for finished matches, adding every roster row with the shown
            // player's id; other statuses show x 0.
            int gol = 0;

            if (match.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                for (MatchPlayer matchPlayer : match.collectionMatchPlayer) {
                    if (matchPlayer.getPlayerId() == this.player.getId().longValue()) {
                        gol += matchPlayer.getGoals();
                    }
                }
            }

            textView.setText("x " + gol);

            // Opens the match dashboard read-only, with isEdit set to false.
            view.setOnClickListener(v -> {
                Intent intent = new Intent(JPlayerActivityV2.this, AJMatchDashboardV2.class);
                intent.putExtra("match", match);
                intent.putExtra("isEdit", false);
                startActivity(intent);
            });
            lytMatchRecent.addView(view);
        }
    }

    /**
     * Builds the pichanga rows the same way as loadMatchesRecent, with team names and images
     * provided by the Pichanga itself and a click opening the friendly dashboard read-only. This
     * list sets no empty message; that visibility is set by loadMatchesRecent and the tab
     * listener.
     */
    private void loadPichangasRecent(List<Pichanga> collectionPichanga) {
        lytPichangaRecent.removeAllViews();
        for (Pichanga pichanga : collectionPichanga) {
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.item_match_recent_v2, lytPichangaRecent, false);
            ImageView ivLocalImage = view.findViewById(R.id.ivLocalImage);
            ImageView ivRivalImage = view.findViewById(R.id.ivRivalImage);

            pichanga.loadImageA(this, ivLocalImage);
            pichanga.loadImageB(this, ivRivalImage);

            pichanga.loadImageA(this, ivLocalImage);
            pichanga.loadImageB(this, ivRivalImage);

            ((TextView) view.findViewById(R.id.tvLocalName)).setText(pichanga.getNameTeamA(this));
            ((TextView) view.findViewById(R.id.tvRivalName)).setText(pichanga.getNameTeamB(this));
            ((TextView) view.findViewById(R.id.tvLocalScore)).setText(pichanga.getLocalScore() + "");
            ((TextView) view.findViewById(R.id.tvRivalScore)).setText(pichanga.getRivalScore() + "");
            ((TextView) view.findViewById(R.id.tvPlace)).setText(pichanga.getPlaceName() != null && !pichanga.getPlaceName().isEmpty() ? pichanga.getPlaceName() : "-");
            TextView tvDate = view.findViewById(R.id.tvDate);

            SharedPreferences sp = getSharedPreferences("Settings", Activity.MODE_PRIVATE);

            if (sp.getString("My_Lang", "").equalsIgnoreCase("en")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
                String fecha = dateFormat.format(pichanga.getMatchDate());
                tvDate.setText(fecha);
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
                String fecha = dateFormat.format(pichanga.getMatchDate());
                tvDate.setText(fecha);
            }

            TextView textView = view.findViewById(R.id.tvGol);
            int gol = 0;

            // As for matches, goals are summed only for finished entries and only from rows with
            // the shown player's id.
            if (pichanga.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                for (PichangaPlayer pichangaPlayer : pichanga.getCollectionPichangaPlayer()) {
                    if (pichangaPlayer.getPlayerId() == this.player.getId().longValue()) {
                        gol += pichangaPlayer.getGoals();
                    }
                }
            }

            textView.setText("x " + gol);

            view.setOnClickListener(v -> {
                Intent intent = new Intent(JPlayerActivityV2.this, AJFriendlyDashboardV2.class);
                intent.putExtra("pichanga", pichanga);
                intent.putExtra("isEdit", false);
                startActivity(intent);
            });
            lytPichangaRecent.addView(view);
        }
    }

    /**
     * Tallies wins, draws and losses over finished matches only. The side is looked up from the
     * displayed player: the local roster first, then the rival roster. If that player is on
     * neither roster, the result is scored from the local team's side. Goals, ranking and
     * best-player counts in the second pass use the displayed player too.
     */
    private void calculateMatchResult(List<Match> collectionMatch) {
        int win = 0, lose = 0, draw = 0, gol = 0, mvp = 0;
        double ranking = 0;

        for (Match match : collectionMatch) {
            if (match.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                Player myPlayer = this.player;
                Team myTeam = null;
                // The loop does not stop at a hit; the rival roster is checked only when the
                // player was not found on the local one.
                for (TeamPlayer teamPlayer : match.localTeam.getCollectionTeamPlayer()) {
                    if (myPlayer.getId().longValue() == teamPlayer.getPlayerId()) {
                        myTeam = match.localTeam;
                    }
                }

                if (myTeam == null) {
                    for (TeamPlayer teamPlayer : match.rivalTeam.getCollectionTeamPlayer()) {
                        if (myPlayer.getId().longValue() == teamPlayer.getPlayerId()) {
                            myTeam = match.rivalTeam;
                        }
                    }
                }

                if (myTeam != null) {
                    // The side is decided by comparing the found team's id with the local team id,
                    // not by which roster matched.
                    if (myTeam.getId().longValue() == match.getLocalTeamId()) {
                        if (match.getLocalScore() == match.getRivalScore()) {
                            draw++;
                            continue;
                        }

                        if (match.getLocalScore() > match.getRivalScore()) {
                            win++;
                            continue;
                        }
                    } else {
                        if (match.getLocalScore() == match.getRivalScore()) {
                            draw++;
                            continue;
                        }

                        // Equal scores already continued above, so here a win means the rival side
                        // scored more.
                        if (match.getRivalScore() >= match.getLocalScore()) {
                            win++;
                            continue;
                        }
                    }
                } else {
                    if (match.getLocalScore() == match.getRivalScore()) {
                        draw++;
                        continue;
                    }

                    if (match.getLocalScore() > match.getRivalScore()) {
                        win++;
                        continue;
                    }
                }
                // Reached only when no draw or win branch continued, so every finished match lands
                // in exactly one of win, draw or lose.
                lose++;
                continue;
            }

            if (match.getStatusIdc() == Config.MatchStatus.matchPendingChecking.longValue()) {
            }
        }

        // Counts every finished match, even those where the player has no roster row, so those
        // count as zero in the average.
        int matchCount = 0;

        for (Match match : collectionMatch) {
            if (match.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                matchCount++;
                for (MatchPlayer matchPlayer : match.collectionMatchPlayer) {
                    if (matchPlayer.getPlayerId() == this.player.getId().longValue()) {
                        gol += matchPlayer.getGoals();
                        // The stored rating is divided by 10 after the cast to double, so 75
                        // becomes 7.5 rather than 7.
                        Double rankingGroup = (double) matchPlayer.getRanking() / 10;
                        ranking += rankingGroup;
                    }
                }

                if (match.getSelectBestPlayer() != null && match.getSelectBestPlayer().getId().longValue() == this.player.getId().longValue()) {
                    mvp++;
                }
            }
        }

        // Stays 0.0 when there are no finished matches, which avoids dividing by zero. Example:
        // ratings 80 and 70 over three finished matches give (8.0 + 7.0) / 3 = 5.0, shown as 5.0
        // with the star5 tint.
        double average = 0.0;

        if (matchCount != 0) {
            average = ranking / matchCount;
        }

        ((TextView) findViewById(R.id.tvAverageNote)).setText(JFunctions.round(average, 1) + "");

        // The tint bands are 0 to 5 for star5, 5.1 to 6 for star4, 6.1 to 7 for star3, 7.1 to 8
        // for star2, and 8.1 or above for star1.
        if (average >= 0 && average <= 5) {
            ((ImageView) findViewById(R.id.ivAverageNote)).setColorFilter(ContextCompat.getColor(this, R.color.star5));
        } else if (average >= 5.1 && average <= 6) {
            ((ImageView) findViewById(R.id.ivAverageNote)).setColorFilter(ContextCompat.getColor(this, R.color.star4));
        } else if (average >= 6.1 && average <= 7) {
            ((ImageView) findViewById(R.id.ivAverageNote)).setColorFilter(ContextCompat.getColor(this, R.color.star3));
        } else if (average >= 7.1 && average <= 8) {
            ((ImageView) findViewById(R.id.ivAverageNote)).setColorFilter(ContextCompat.getColor(this, R.color.star2));
        } else if (average >= 8.1) {
            ((ImageView) findViewById(R.id.ivAverageNote)).setColorFilter(ContextCompat.getColor(this, R.color.star1));
        }

        ((TextView) findViewById(R.id.tvBestPlayer)).setText(mvp + "");
        ((TextView) findViewById(R.id.tvPartidos)).setText(getString(R.string.menu_matches) + ": " + (win + lose + draw));
        ((TextView) findViewById(R.id.tvGanados)).setText(getString(R.string.win) + ": " + win);
        ((TextView) findViewById(R.id.tvPerdidos)).setText(getString(R.string.lost) + ": " + lose);
        ((TextView) findViewById(R.id.tvEmpatados)).setText(getString(R.string.draw) + ": " + draw);

        ((TextView) findViewById(R.id.tvGol)).setText("x " + gol);

    }

    /**
     * Same tally as calculateMatchResult, with the side taken from the team type on the displayed
     * player's row. "A" is scored as the local side and any other non-empty value as the rival
     * side. If several rows match, the last one wins.
     */
    private void calculatePichangaResult(List<Pichanga> collectionMatch) {
        int win = 0, lose = 0, draw = 0, gol = 0, mvp = 0;
        double ranking = 0;

        for (Pichanga pichanga : collectionMatch) {
            if (pichanga.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                Player myPlayer = this.player;
                String typeTeam = "";
                // Every row is scanned with no break, so when the player has several rows the last
                // one's team type decides the side.
                for (PichangaPlayer pichangaPlayer : pichanga.getCollectionPichangaPlayer()) {
                    if (myPlayer.getId().longValue() == pichangaPlayer.getPlayerId()) {
                        typeTeam = pichangaPlayer.getTypeTeam();
                    }
                }

                // A null or empty team type means the displayed player is not in this pichanga, so
                // the result is scored from the local side.
                if (typeTeam != null && !typeTeam.equalsIgnoreCase("")) {
                    if (typeTeam.equalsIgnoreCase("A")) {
                        if (pichanga.getLocalScore() == pichanga.getRivalScore()) {
                            draw++;
                            continue;
                        }

                        if (pichanga.getLocalScore() > pichanga.getRivalScore()) {
                            win++;
                            continue;
                        }
                    } else {
                        if (pichanga.getLocalScore() == pichanga.getRivalScore()) {
                            draw++;
                            continue;
                        }

                        // Draws already continued above, so reaching a win here means the rival
                        // side had more goals.
                        if (pichanga.getRivalScore() >= pichanga.getLocalScore()) {
                            win++;
                            continue;
                        }
                    }
                } else {
                    if (pichanga.getLocalScore() == pichanga.getRivalScore()) {
                        draw++;
                        continue;
                    }

                    if (pichanga.getLocalScore() > pichanga.getRivalScore()) {
                        win++;
                        continue;
                    }
                }
                // Any finished pichanga that was neither a draw nor a win counts as a loss.
                lose++;
                continue;
            }

            if (pichanga.getStatusIdc() == Config.MatchStatus.matchPendingChecking.longValue()) {

            }
        }

        // Like the match version, the average is taken over all finished pichangas, including
        // those without a row for the shown player.
        int matchCount = 0;

        for (Pichanga pichanga : collectionMatch) {
            if (pichanga.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
                matchCount++;
                for (PichangaPlayer pichangaPlayer : pichanga.getCollectionPichangaPlayer()) {
                    if (pichangaPlayer.getPlayerId() == this.player.getId().longValue()) {
                        gol += pichangaPlayer.getGoals();
                        // Rating scaled to tenths, as in the match tally, for instance 62 becomes
                        // 6.2.
                        Double rankingGroup = (double) pichangaPlayer.getRanking() / 10;
                        ranking += rankingGroup;
                    }
                }

                if (pichanga.getSelectBestPlayer() != null && pichanga.getSelectBestPlayer().getId().longValue() == this.player.getId().longValue()) {
                    mvp++;
                }
            }
        }

        // Zero finished pichangas keep the average at 0.0, which gives the star5 tint.
        double average = 0.0;

        if (matchCount != 0) {
            average = ranking / matchCount;
        }

        ((TextView) findViewById(R.id.tvAverageNotePichanga)).setText(JFunctions.round(average, 1) + "");

        if (average >= 0 && average <= 5) {
            ((ImageView) findViewById(R.id.ivAverageNotePichanga)).setColorFilter(ContextCompat.getColor(this, R.color.star5));
        } else if (average >= 5.1 && average <= 6) {
            ((ImageView) findViewById(R.id.ivAverageNotePichanga)).setColorFilter(ContextCompat.getColor(this, R.color.star4));
        } else if (average >= 6.1 && average <= 7) {
            ((ImageView) findViewById(R.id.ivAverageNotePichanga)).setColorFilter(ContextCompat.getColor(this, R.color.star3));
        } else if (average >= 7.1 && average <= 8) {
            ((ImageView) findViewById(R.id.ivAverageNotePichanga)).setColorFilter(ContextCompat.getColor(this, R.color.star2));
        } else if (average >= 8.1) {
            ((ImageView) findViewById(R.id.ivAverageNotePichanga)).setColorFilter(ContextCompat.getColor(this, R.color.star1));
        }

        ((TextView) findViewById(R.id.tvBestPlayerPichanga)).setText(mvp + "");
        ((TextView) findViewById(R.id.tvPartidosPichanga)).setText(getString(R.string.menu_matches) + ": " + (win + lose + draw));
        ((TextView) findViewById(R.id.tvGanadosPichanga)).setText(getString(R.string.win) + ": " + win);
        ((TextView) findViewById(R.id.tvPerdidosPichanga)).setText(getString(R.string.lost) + ": " + lose);
        ((TextView) findViewById(R.id.tvEmpatadosPichanga)).setText(getString(R.string.draw) + ": " + draw);
        ((TextView) findViewById(R.id.tvGolPichanga)).setText("x " + gol);

    }

    /**
     * Replaces player only when the fetch returns one; otherwise the model already held, first the
     * intent's, is kept. The UI is redrawn in both cases, so the screen still fills when offline.
     */
    private void loadPlayer(final long playerId) {
        showProgressDialog(getString(R.string.loading));
        new TaskGetPlayer(this, playerId, (wsResponse, wsPlayer) -> {
            hideProgressDialog();
            if (wsPlayer != null)
                player = wsPlayer;
            loadPlayerUI();
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Redraws the profile from player and starts the history and team loads. Field assignments for
     * the layouts come before those loads, because their callbacks fill those layouts.
     */
    private void loadPlayerUI() {
        initToolbar();

        Glide.with(this).load(App.getServer() + "/FutImages/upload/players/" + player.getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_player_avatar).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into((ImageView) findViewById(R.id.image));

        ((TextView) findViewById(R.id.tvName)).setText(player.nickName);

        // Names are joined with ", ", for example "Defender, Midfielder"; an empty list shows "-",
        // and a null list leaves the field untouched.
        if (player.getCollectionPosition() != null) {
            String positions = "";
            String comma = "";
            for (Classifier position : player.getCollectionPosition()) {
                positions += comma + position.name;
                comma = ", ";
            }
            ((TextView) findViewById(R.id.tvPosition)).setText(positions.isEmpty() ? "-" : positions);
        }

        ((TextView) findViewById(R.id.tvCity)).setText(player.getNameCityGoogle());

        // A player whose user has login disabled, viewed within the team this membership belongs
        // to, has their profile blocks hidden in favour of a notice and a button to share a
        // sign-up message.
        if (player.getUser() != null && player.getUser().getEnableLogin() == 0 && team != null && teamPlayer != null && teamPlayer.getTeamId() == team.getId().longValue()) {
            findViewById(R.id.lytTeamsContainer).setVisibility(View.GONE);
            findViewById(R.id.lytDataProfile).setVisibility(View.GONE);
            findViewById(R.id.tvPosition).setVisibility(View.GONE);
            findViewById(R.id.notDataProfile).setVisibility(View.VISIBLE);
            findViewById(R.id.generateLink).setVisibility(View.VISIBLE);

            findViewById(R.id.generateLink).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    generateLink();
                }
            });
        }


        // Editing is offered only when the viewer's user created this player's user and the
        // membership belongs to the team that was passed in.
        if (player.getUser() != null && player.getUser().getIdCreatedBy() == myPlayer.getUserId() && team != null && teamPlayer != null && teamPlayer.getTeamId() == team.getId().longValue()) {
            findViewById(R.id.editPlayer).setVisibility(View.VISIBLE);
            findViewById(R.id.editPlayer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JPlayerActivityV2.this, RegisterPlayerWithOutUserActivityV2.class);
                    intent.putExtra("player", player);
                    intent.putExtra("team", team);
                    startActivity(intent);
                }
            });
        }

        // With no birthday both age fields show "-"; otherwise getAge runs, which would throw for
        // a future date.
        if (player.getBirdthday() == null) {
            ((TextView) findViewById(R.id.tvYear)).setText("-");
            ((TextView) findViewById(R.id.tvYearPichanga)).setText("-");
        } else {
            ((TextView) findViewById(R.id.tvYear)).setText(getAge(player.getBirdthday()) + " " + getString(R.string.ages));
            ((TextView) findViewById(R.id.tvYearPichanga)).setText(getAge(player.getBirdthday()) + " " + getString(R.string.ages));
        }

        // Units follow the stored preference. Metric values are truncated to whole numbers;
        // imperial height is printed from a two-element result as feet then inches, for example
        // 5'9''.
        if (JFunctions.isCm(this)) {
            ((TextView) findViewById(R.id.tvHeight)).setText((int) player.getHeight() + " cm.");
            ((TextView) findViewById(R.id.tvHeightPichanga)).setText((int) player.getHeight() + " cm.");
        } else {
            int[] footAndInchToValue = JFunctions.footIncheValue(player.getHeight());
            ((TextView) findViewById(R.id.tvHeight)).setText(footAndInchToValue[0] + "'" + footAndInchToValue[1] + "''");
            ((TextView) findViewById(R.id.tvHeightPichanga)).setText(footAndInchToValue[0] + "'" + footAndInchToValue[1] + "''");
        }

        if (JFunctions.isKg(this)) {
            ((TextView) findViewById(R.id.tvWeight)).setText((int) player.getWeight() + " kg.");
            ((TextView) findViewById(R.id.tvWeightPichanga)).setText((int) player.getWeight() + " kg.");
        } else {
            ((TextView) findViewById(R.id.tvWeight)).setText(JFunctions.libraValue(player.getWeight()) + " lb.");
            ((TextView) findViewById(R.id.tvWeightPichanga)).setText(JFunctions.libraValue(player.getWeight()) + " lb.");
        }

        ((TextView) findViewById(R.id.tvGol)).setText("x0");
        ((TextView) findViewById(R.id.tvGolPichanga)).setText("x0");
        ((TextView) findViewById(R.id.tvPartidos)).setText("0");
        ((TextView) findViewById(R.id.tvPartidosPichanga)).setText("0");
        ((TextView) findViewById(R.id.tvGanados)).setText("0");
        ((TextView) findViewById(R.id.tvGanadosPichanga)).setText("0");
        ((TextView) findViewById(R.id.tvPerdidos)).setText("0");
        ((TextView) findViewById(R.id.tvPerdidosPichanga)).setText("0");
        ((TextView) findViewById(R.id.tvEmpatados)).setText("0");
        ((TextView) findViewById(R.id.tvEmpatadosPichanga)).setText("0");
        // Assigned here, before updateGetHistory and updateTeam, because their callbacks fill
        // these containers.
        lytTeam = findViewById(R.id.lytTeam);
        lytTeamPichanga = findViewById(R.id.lytTeamPichanga);

        lytScreen = findViewById(R.id.lytScreen);
        lytMatch = findViewById(R.id.lytMatch);
        lytPichanga = findViewById(R.id.lytPichanga);
        lytMatchRecent = findViewById(R.id.lytMatchRecent);
        lytPichangaRecent = findViewById(R.id.lytPichangaRecent);

        // Controls are hidden so they do not appear in the screenshot of lytScreen. The image is
        // stored under a millisecond timestamp name, then the controls are restored using the same
        // conditions that showed them in loadPlayerUI. The share dialog then opens with the stored
        // file.
        findViewById(R.id.btnShare).setOnClickListener(object -> {
            findViewById(R.id.btnShare).setVisibility(View.GONE);
            findViewById(R.id.iconBack).setVisibility(View.GONE);
            findViewById(R.id.editPlayer).setVisibility(View.GONE);
            findViewById(R.id.generateLink).setVisibility(View.GONE);

            Bitmap bitmap = JFunctions.getScreenShot(lytScreen);
            File imageFile = JFunctions.store(this, bitmap, new Date().getTime() + ".png");
            findViewById(R.id.btnShare).setVisibility(View.VISIBLE);
            findViewById(R.id.iconBack).setVisibility(View.VISIBLE);

            if (player.getUser() != null && player.getUser().getIdCreatedBy() == myPlayer.getUserId() && team != null && teamPlayer != null && teamPlayer.getTeamId() == team.getId().longValue()) {
                findViewById(R.id.editPlayer).setVisibility(View.VISIBLE);
            }

            if (player.getUser() != null && player.getUser().getEnableLogin() == 0 && team != null && teamPlayer != null && teamPlayer.getTeamId() == team.getId().longValue()) {
                findViewById(R.id.generateLink).setVisibility(View.VISIBLE);
            }
            new DialogShare(JPlayerActivityV2.this, imageFile, "").show();
        });

        updateGetHistory();
        updateTeam();
    }

    /**
     * Shares a text message containing the player's nickname and a URL carrying the player's user
     * id, sent as plain text through the system chooser; any exception is rethrown unchecked.
     */
    private void generateLink() {
        try {
            String url = "https://www.team-site.example/redirect.html?path=create-player&user-id=" + player.getUserId();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.use_link_for_profile_url), player.getNickName(), url));
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, null));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Highlights the share button, the match tab and the teams header in that order, with a 500 ms
     * animation on a decelerating curve.
     */
    private void loadTutorial() {
        SimpleTarget target1 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.btnShare))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_jplayer_activity1))
                .build();

        SimpleTarget target2 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.match))
                .setRadius(180f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_jplayer_activity2))
                .build();

        SimpleTarget target3 = new SimpleTarget.Builder(this)
                .setPoint(findViewById(R.id.tvMyTeams))
                .setRadius(130f)
                .setTitle("")
                .setDescription(getString(R.string.tutorial_jplayer_activity3))
                .build();

        Spotlight.with(this)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(target1, target2, target3)
                .start();
    }
}
