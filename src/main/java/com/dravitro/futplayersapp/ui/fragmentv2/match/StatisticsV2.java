/*
 * Shows a player's finished-game statistics in two tabs, one for team matches and one for
 * pichangas, each with a won/lost/drawn summary and a scrollable list of result cards. A caller
 * passes both lists to refreshData, which runs calculateMatchResult and loadData once per tab,
 * using the isMatchSelected field as the mode switch that tells both methods which list to read.
 * The radio group listener sets that same field and swaps which tab layout is visible. Each card
 * shows place and date, team badges, score, per-player goals, the best player and a share button
 * that screenshots the card.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.MatchPlayer;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.PichangaPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare;
import com.dravitro.futplayersapp.util.Config;
import com.dravitro.futplayersapp.util.JFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

public class StatisticsV2 extends Fragment {

    /**
     * Summary labels and card container for the team-match tab; bound in onCreateView and written
     * by refreshData.
     */
    private TextView tvPartidos;
    private TextView tvGanados;
    private TextView tvPerdidos;
    private TextView tvEmpatados;
    private LinearLayout lytHistory;
    private RadioGroup rbMatch;
    private LinearLayout lytPichanga;
    private LinearLayout lytMatch;
    /**
     * Summary labels and card container for the pichanga tab, filled the same way as the match
     * tab.
     */
    private TextView tvPartidosPichanga;
    private TextView tvGanadosPichanga;
    private TextView tvPerdidosPichanga;
    private TextView tvEmpatadosPichanga;
    private LinearLayout lytHistoryPichanga;
    /**
     * Shared mode flag read by calculateMatchResult and loadData: true means they work on the
     * Match list, false on the Pichanga list.
     */
    private boolean isMatchSelected = true;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public StatisticsV2(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.fragment_statistics_v2, container, false);


        tvPartidos = v.findViewById(R.id.tvPartidos);
        tvGanados = v.findViewById(R.id.tvGanados);
        tvPerdidos = v.findViewById(R.id.tvPerdidos);
        tvEmpatados = v.findViewById(R.id.tvEmpatados);
        lytHistory = v.findViewById(R.id.lytHistory);

        tvPartidosPichanga = v.findViewById(R.id.tvPartidosPichanga);
        tvGanadosPichanga = v.findViewById(R.id.tvGanadosPichanga);
        tvPerdidosPichanga = v.findViewById(R.id.tvPerdidosPichanga);
        tvEmpatadosPichanga = v.findViewById(R.id.tvEmpatadosPichanga);
        lytHistoryPichanga = v.findViewById(R.id.lytHistoryPichanga);
        rbMatch = v.findViewById(R.id.rbMatch);
        // The listener field is already set here, because field initializers run when the fragment
        // is constructed, before onCreateView.
        rbMatch.setOnCheckedChangeListener(onCheckChange);

        lytMatch = v.findViewById(R.id.lytMatch);
        lytPichanga = v.findViewById(R.id.lytPichanga);

        return v;
    }

    public void refreshData(List<Match> matches, List<Pichanga> pichangas){
        // Skips the refresh when the fragment is not attached, since getString and getActivity
        // below need a host activity.
        if(!isAdded())
            return;
        // Both tabs are filled on every call, by flipping the shared flag before each pair of
        // calls; the flag is left true at the end.
        isMatchSelected = true;
        calculateMatchResult(matches, pichangas, tvPartidos, tvGanados, tvPerdidos, tvEmpatados);
        loadData(matches, pichangas, lytHistory);

        isMatchSelected = false;
        calculateMatchResult(matches, pichangas, tvPartidosPichanga, tvGanadosPichanga, tvPerdidosPichanga, tvEmpatadosPichanga);
        loadData(matches, pichangas, lytHistoryPichanga);
        isMatchSelected = true;
    }

    // Results are counted from the side of the team the current player belongs to
    private void calculateMatchResult(List<Match> matches, List<Pichanga> pichangas, TextView tvPartidos, TextView tvGanados, TextView tvPerdidos, TextView tvEmpatados) {
        // Only finished games add to these counters, so their sum is the number of finished games.
        int won = 0;
        int lost = 0;
        int drawn = 0;

        if(isMatchSelected) {
            for (Match item : matches) {
                // If the fragment detaches mid-loop the method returns before writing any label,
                // so the old texts stay.
                if(!isAdded())
                    return;
                if(item.getStatusIdc() == Config.MatchStatus.matchFinish){
                    // The player is re-read from DPlayer for each finished match, and only its id
                    // is used, to find which side they played on.
                    Player player = new DPlayer(getActivity()).get();
                    Team team = null;

                    // The loop does not break, so every roster entry is checked; any entry with
                    // the player's id sets team to the local team.
                    for (TeamPlayer cP : item.localTeam.getCollectionTeamPlayer()){
                        if(player.getId() == cP.getPlayerId()) {
                            team = item.localTeam;
                        }
                    }


                    // The rival roster is searched only when the player was not found on the local
                    // side.
                    if(team == null){
                        for (TeamPlayer cP : item.rivalTeam.getCollectionTeamPlayer()){
                            if(player.getId() == cP.getPlayerId()) {
                                team = item.rivalTeam;
                            }
                        }
                    }

                    if(team != null) {
                        // Player on the local side: a win needs localScore greater than
                        // rivalScore, e.g. 2-1 counts as won and 1-2 as lost.
                        if(team.getId() == item.getLocalTeamId()) {
                            if (item.getLocalScore() == item.getRivalScore()) {
                                drawn++;
                            } else if (item.getLocalScore() > item.getRivalScore()) {
                                won++;
                            } else {
                                lost++;
                            }
                        } else {
                            // Player on the rival side: equal scores were already handled, so the
                            // >= test acts as rival greater than local; e.g. 2-1 counts as lost,
                            // 1-3 as won.
                            if (item.getLocalScore() == item.getRivalScore()) {
                                drawn++;
                            } else if (item.getRivalScore() >= item.getLocalScore()) {
                                won++;
                            } else {
                                lost++;
                            }
                        }
                    } else {
                        // Player on neither roster: the result is counted from the local side, as
                        // if they were a local player.
                        if (item.getLocalScore() == item.getRivalScore()) {
                            drawn++;
                        } else if (item.getLocalScore() > item.getRivalScore()) {
                            won++;
                        } else {
                            lost++;
                        }
                    }


                } else if(item.getStatusIdc() != Config.MatchStatus.matchPendingChecking){

                }
            }
        } else {
            // Unlike the match loop, this loop has no isAdded check.
            for (Pichanga item : pichangas) {
                if(item.getStatusIdc() == Config.MatchStatus.matchFinish){
                    Player player = new DPlayer(getActivity()).get();
                    // teamA is set only when the player's entry has typeTeam "A" (case ignored); a
                    // player on "B" or not listed is scored from the B side.
                    boolean teamA = false;
                    for (PichangaPlayer cP : item.getCollectionPichangaPlayer()){
                        if(player.getId() == cP.getPlayerId() && cP.getTypeTeam().equalsIgnoreCase("A")) {
                            teamA = true;
                        }
                    }

                    // Team A is scored from localScore: equal scores were checked first, so the <=
                    // test only catches localScore lower, e.g. 3-3 drawn, 1-2 lost, 2-0 won.
                    if(teamA){
                        if(item.getLocalScore() == item.getRivalScore()){
                            drawn++;
                        } else {
                            if(item.getLocalScore() <= item.getRivalScore()) {
                                lost++;
                            } else {
                                won++;
                            }
                        }
                    } else {
                        // B side or not found: a lower rivalScore means lost, e.g. 1-2 counts as
                        // won and 2-1 as lost.
                        if(item.getLocalScore() == item.getRivalScore()){
                            drawn++;
                        } else {
                            if(item.getRivalScore() < item.getLocalScore()) {
                                lost++;
                            } else {
                                won++;
                            }
                        }
                    }
                } else if(item.getStatusIdc() != Config.MatchStatus.matchPendingChecking){

                }
            }
        }


        // Each label is a localized prefix plus the count; e.g. won 3, lost 1, drawn 2 gives a
        // total of 6.
        tvPartidos.setText(getString(R.string.statistics_match_teams)+": "+(won+lost+drawn));
        tvGanados.setText(getString(R.string.win)+": "+won);
        tvPerdidos.setText(getString(R.string.lost)+": "+lost);
        tvEmpatados.setText(getString(R.string.draw)+": "+drawn);
    }

    /**
     * Builds one result card per finished game in the list chosen by isMatchSelected and adds them
     * to container in list order.
     */
    public void loadData(List<Match> matches, List<Pichanga> pichangas, LinearLayout container){
        // Clearing first keeps repeated refreshData calls from stacking duplicate cards.
        container.removeAllViews();
        if(isMatchSelected) {
            for (Match item : matches) {
                // Only finished games get a card, matching the games that calculateMatchResult
                // counts.
                if (item.getStatusIdc() != Config.MatchStatus.matchFinish) {
                    continue;
                }
                // Inflated with attachToRoot false so the card can be filled before it is added to
                // container at the end of the loop.
                LinearLayout lytItemMatch = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_match_finalized_v2, container, false);

                // " - " is used when the place name is null or empty.
                String location = " - ";
                if (item.getPlaceName() != null && !item.getPlaceName().isEmpty()) {
                    location = item.getPlaceName();
                }
                // The "My_Lang" setting defaults to an empty string, which falls to the else
                // branch and uses the device default locale.
                String locale = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", "").toString();
                String strDate;


                // With "en" the month name is formatted in US English; the pattern gives day, full
                // month name and four-digit year.
                if (locale.equalsIgnoreCase("en")) {
                    strDate = new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(item.getMatchDate());
                } else {
                    strDate = new SimpleDateFormat("dd MMMM yyyy").format(item.getMatchDate());
                }

                ((TextView) lytItemMatch.findViewById(R.id.locationDate)).setText(WordUtils.capitalizeFully(location + " - " + strDate));

                // The badges load asynchronously from App.getServer() plus the teams upload path
                // plus the image name, circle-cropped, with the launcher icon as placeholder.
                CircleImageView img_local = lytItemMatch.findViewById(R.id.localImage);
                CircleImageView img_rival = lytItemMatch.findViewById(R.id.rivalImage);

                Glide.with(getActivity())
                        .load(App.getServer() + "/FutImages/upload/teams/" + item.getLocalTeam().getImage())
                        .apply(RequestOptions.circleCropTransform()
                                .placeholder(R.mipmap.ic_launcher_round)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(img_local);

                Glide.with(getActivity())
                        .load(App.getServer() + "/FutImages/upload/teams/" + item.getRivalTeam().getImage())
                        .apply(RequestOptions.circleCropTransform()
                                .placeholder(R.mipmap.ic_launcher_round)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(img_rival);


                ((TextView) lytItemMatch.findViewById(R.id.localName)).setText(item.getLocalTeam().getName());
                ((TextView) lytItemMatch.findViewById(R.id.rivalName)).setText(item.getRivalTeam().getName());
                ((TextView) lytItemMatch.findViewById(R.id.goal)).setText(item.getLocalScore() + " - " + item.getRivalScore());

                // Goal columns are emptied before filling, which removes any child views defined
                // in the card layout.
                LinearLayout lytLocalGoal = lytItemMatch.findViewById(R.id.lytLocalGoal);
                LinearLayout lytRivalGoal = lytItemMatch.findViewById(R.id.lytRivalGoal);
                lytLocalGoal.removeAllViews();
                lytRivalGoal.removeAllViews();

                // Players with zero goals are skipped; the rest go to the local column when their
                // team id equals the match's local team id, otherwise to the rival column.
                for (MatchPlayer player : item.getCollectionMatchPlayer()) {
                    if (player.getGoals() == 0) {
                        continue;
                    }
                    if (player.getTeamId() == item.getLocalTeamId()) {
                        LinearLayout layoutHeaderGoal = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, lytLocalGoal, false);
                        ((TextView) layoutHeaderGoal.findViewById(R.id.namePlayer)).setText(player.getPlayer().nickName);
                        ((TextView) layoutHeaderGoal.findViewById(R.id.goal)).setText(player.getGoals() + " " + getString(R.string.goal));
                        lytLocalGoal.addView(layoutHeaderGoal);
                    } else {
                        LinearLayout layoutHeaderGoal = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, lytRivalGoal, false);
                        ((TextView) layoutHeaderGoal.findViewById(R.id.namePlayer)).setText(player.getPlayer().nickName);
                        ((TextView) layoutHeaderGoal.findViewById(R.id.goal)).setText(player.getGoals() + " " + getString(R.string.goal));
                        lytRivalGoal.addView(layoutHeaderGoal);
                    }
                }

                // Best-player views of the card; they are either hidden or filled depending on
                // whether a best player is set.
                TextView bestPlayerName = lytItemMatch.findViewById(R.id.bestPlayerName);
                TextView bestPlayerGol = lytItemMatch.findViewById(R.id.bestPlayerGol);

                CircleImageView bestPlayerTeamImage = lytItemMatch.findViewById(R.id.bestPlayerTeamImage);
                CircleImageView bestPlayerImage = lytItemMatch.findViewById(R.id.bestPlayerImage);
                ImageView bestPlayerGolIcon = lytItemMatch.findViewById(R.id.bestPlayerGolIcon);

                // With no best player, only the name view stays visible, showing a fixed
                // placeholder text; goals, both images and the goal icon are hidden.
                if (item.getSelectBestPlayer() == null) {
                    bestPlayerName.setText("En revisión");
                    bestPlayerGol.setVisibility(View.GONE);
                    bestPlayerTeamImage.setVisibility(View.GONE);
                    bestPlayerImage.setVisibility(View.GONE);
                    bestPlayerGolIcon.setVisibility(View.GONE);
                } else {

                    bestPlayerName.setText(item.getSelectBestPlayer().getNickName());

                    // The best player's photo comes from the players upload path, loaded the same
                    // way as the team badges.
                    Glide.with(getActivity())
                            .load(App.getServer() + "/FutImages/upload/players/" + item.getSelectBestPlayer().getImage())
                            .apply(RequestOptions.circleCropTransform()
                                    .placeholder(R.mipmap.ic_launcher_round)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(bestPlayerImage);

                    // Finds the best player's entry by id to show their goals and the badge of the
                    // side they played for; with no matching entry those views keep their layout
                    // defaults.
                    item.getCollectionMatchPlayer().forEach((cm) -> {
                        if (cm.getPlayerId() == item.getSelectBestPlayer().getId()) {
                            bestPlayerGol.setText(cm.getGoals() + " " + getActivity().getString(R.string.gol));
                            Team team;
                            // A team id other than the local team id is treated as the rival team.
                            if (cm.getTeamId() == item.getLocalTeamId()) {
                                team = item.getLocalTeam();
                            } else {
                                team = item.getRivalTeam();
                            }
                            Glide.with(getActivity())
                                    .load(App.getServer() + "/FutImages/upload/teams/" + team.getImage())
                                    .apply(RequestOptions.circleCropTransform()
                                            .placeholder(R.mipmap.ic_launcher_round)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                    .into(bestPlayerTeamImage);
                        }
                    });
                }

                // The click handler captures this card and its match, so it shares the game shown
                // on the card it belongs to.
                lytItemMatch.findViewById(R.id.share).setOnClickListener(btn_view -> {

                    // The card is captured at click time, so the image shows whatever badges and
                    // photos have loaded by then.
                    Bitmap map = JFunctions.getScreenShot(lytItemMatch);
                    // The screenshot is stored under the current time in milliseconds plus ".png",
                    // so each share gets a new file name.
                    File f = JFunctions.store(getActivity(), map, new Date().getTime() + ".png");

                    // A maps query URL built from the game's latitude and longitude, passed into
                    // the share text.
                    String uri = "http://maps.google.com/maps?q=" + item.getLatitude() + "," + item.getLongitude();

                    // The share_history format string receives, in order, local name, rival name,
                    // long date, HH:mm time and the maps URL; the date uses the default locale,
                    // the time Locale.US.
                    String dateEvent = String.format(getActivity().getString(R.string.share_history), item.localTeam.name, item.rivalTeam.name, new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(item.matchDate),
                            new SimpleDateFormat("HH:mm", Locale.US).format(item.matchDate), uri);

                    // The same match_recent string is passed for both title arguments of the
                    // dialog.
                    new DialogShare(getActivity(), f, dateEvent, getActivity().getString(R.string.match_recent), getActivity().getString(R.string.match_recent)).show();
                });

                container.addView(lytItemMatch);

            }
        } else {
            // Pichanga cards use the same layout and steps as match cards, with the two sides
            // labelled A and B.
            for (Pichanga item : pichangas) {
                if (item.getStatusIdc() != Config.MatchStatus.matchFinish) {
                    continue;
                }
                LinearLayout lytItemMatch = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_match_finalized_v2, container, false);

                // The pichanga's team label is made visible only on pichanga cards.
                TextView pichangaTeam = lytItemMatch.findViewById(R.id.teamPichanga);
                pichangaTeam.setVisibility(View.VISIBLE);
                pichangaTeam.setText(getString(R.string.pichanga_lb)+": "+item.team.name);

                String location = " - ";
                if (item.getPlaceName() != null && !item.getPlaceName().isEmpty()) {
                    location = item.getPlaceName();
                }
                // Same language rule as the match cards: only "en" selects Locale.US.
                String locale = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", "").toString();
                String strDate;


                if (locale.equalsIgnoreCase("en")) {
                    strDate = new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(item.getMatchDate());
                } else {
                    strDate = new SimpleDateFormat("dd MMMM yyyy").format(item.getMatchDate());
                }

                ((TextView) lytItemMatch.findViewById(R.id.locationDate)).setText(WordUtils.capitalizeFully(location + " - " + strDate));

                CircleImageView img_local = lytItemMatch.findViewById(R.id.localImage);
                CircleImageView img_rival = lytItemMatch.findViewById(R.id.rivalImage);

                // Side badges come from the Pichanga's own loaders rather than from server paths
                // built here.
                item.loadImageA(getActivity(), img_local);
                item.loadImageB(getActivity(), img_rival);


                ((TextView) lytItemMatch.findViewById(R.id.localName)).setText(item.getNameTeamA(getActivity()));
                ((TextView) lytItemMatch.findViewById(R.id.rivalName)).setText(item.getNameTeamB(getActivity()));
                ((TextView) lytItemMatch.findViewById(R.id.goal)).setText(item.getLocalScore() + " - " + item.getRivalScore());

                LinearLayout lytLocalGoal = lytItemMatch.findViewById(R.id.lytLocalGoal);
                LinearLayout lytRivalGoal = lytItemMatch.findViewById(R.id.lytRivalGoal);
                lytLocalGoal.removeAllViews();
                lytRivalGoal.removeAllViews();

                // Scorers go to the local column for typeTeam "A" and the rival column for "B"
                // (case ignored); any other value is skipped.
                for (PichangaPlayer player : item.getCollectionPichangaPlayer()) {
                    if (player.getGoals() == 0) {
                        continue;
                    }
                    if (player.getTypeTeam().equalsIgnoreCase("A")) {
                        LinearLayout layoutHeaderGoal = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, lytLocalGoal, false);
                        ((TextView) layoutHeaderGoal.findViewById(R.id.namePlayer)).setText(player.getPlayer().nickName);
                        ((TextView) layoutHeaderGoal.findViewById(R.id.goal)).setText(player.getGoals() + " " + getString(R.string.goal));
                        lytLocalGoal.addView(layoutHeaderGoal);
                    } else if(player.getTypeTeam().equalsIgnoreCase("B")){
                        LinearLayout layoutHeaderGoal = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, lytRivalGoal, false);
                        ((TextView) layoutHeaderGoal.findViewById(R.id.namePlayer)).setText(player.getPlayer().nickName);
                        ((TextView) layoutHeaderGoal.findViewById(R.id.goal)).setText(player.getGoals() + " " + getString(R.string.goal));
                        lytRivalGoal.addView(layoutHeaderGoal);
                    }
                }

                TextView bestPlayerName = lytItemMatch.findViewById(R.id.bestPlayerName);
                TextView bestPlayerGol = lytItemMatch.findViewById(R.id.bestPlayerGol);

                CircleImageView bestPlayerTeamImage = lytItemMatch.findViewById(R.id.bestPlayerTeamImage);
                CircleImageView bestPlayerImage = lytItemMatch.findViewById(R.id.bestPlayerImage);
                ImageView bestPlayerGolIcon = lytItemMatch.findViewById(R.id.bestPlayerGolIcon);

                // Same best-player rule as match cards: missing best player hides everything but a
                // fixed placeholder name.
                if (item.getSelectBestPlayer() == null) {
                    bestPlayerName.setText("En revisión");
                    bestPlayerGol.setVisibility(View.GONE);
                    bestPlayerTeamImage.setVisibility(View.GONE);
                    bestPlayerImage.setVisibility(View.GONE);
                    bestPlayerGolIcon.setVisibility(View.GONE);
                } else {

                    bestPlayerName.setText(item.getSelectBestPlayer().getNickName());

                    Glide.with(getActivity())
                            .load(App.getServer() + "/FutImages/upload/players/" + item.getSelectBestPlayer().getImage())
                            .apply(RequestOptions.circleCropTransform()
                                    .placeholder(R.mipmap.ic_launcher_round)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(bestPlayerImage);

                    // The badge shown is side A's or side B's by the best player's typeTeam; any
                    // other value leaves the badge unset.
                    item.getCollectionPichangaPlayer().forEach((cm) -> {
                        if (cm.getPlayerId() == item.getSelectBestPlayer().getId()) {
                            bestPlayerGol.setText(cm.getGoals() + " " + getActivity().getString(R.string.gol));

                            if(cm.getTypeTeam().equalsIgnoreCase("A")) {
                                item.loadImageA(getActivity(), bestPlayerTeamImage);
                            } else if(cm.getTypeTeam().equalsIgnoreCase("B")) {
                                item.loadImageB(getActivity(), bestPlayerTeamImage);
                            }
                        }
                    });
                }

                // Same share flow as match cards, with team names taken from the pichanga's A and
                // B name methods.
                lytItemMatch.findViewById(R.id.share).setOnClickListener(btn_view -> {

                    Bitmap map = JFunctions.getScreenShot(lytItemMatch);
                    File f = JFunctions.store(getActivity(), map, new Date().getTime() + ".png");

                    String uri = "http://maps.google.com/maps?q=" + item.getLatitude() + "," + item.getLongitude();

                    // The share_history arguments follow the same order as for matches: A name, B
                    // name, long date, time, maps URL.
                    String dateEvent = String.format(getActivity().getString(R.string.share_history), item.getNameTeamA(getActivity()), item.getNameTeamB(getActivity()), new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(item.getMatchDate()),
                            new SimpleDateFormat("HH:mm", Locale.US).format(item.getMatchDate()), uri);

                    new DialogShare(getActivity(), f, dateEvent, getActivity().getString(R.string.match_recent), getActivity().getString(R.string.match_recent)).show();
                });

                container.addView(lytItemMatch);
            }
        }
    }

    /**
     * Tab switch: the match radio id selects matches, and any other checked id selects pichangas.
     * It updates the shared flag and shows one tab layout while hiding the other.
     */
    private RadioGroup.OnCheckedChangeListener onCheckChange = (group, checkedId) -> {
        if(checkedId == R.id.match) {
            isMatchSelected = true;
            lytMatch.setVisibility(View.VISIBLE);
            lytPichanga.setVisibility(View.GONE);
        }else {
            isMatchSelected = false;
            lytMatch.setVisibility(View.GONE);
            lytPichanga.setVisibility(View.VISIBLE);
        }
    };
}
