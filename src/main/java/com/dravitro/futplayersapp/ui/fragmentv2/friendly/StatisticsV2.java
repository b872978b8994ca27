/*
 * Builds the friendly-statistics screen, which shows a win/draw/loss summary and a list of result
 * cards for two kinds of games: Match and Pichanga. refreshData fills both tabs in one pass by
 * setting the shared isMatchSelected flag before each call to calculateMatchResult and loadData,
 * since both methods read that flag to pick the list they process. The RadioGroup listener only
 * swaps which tab layout is visible. refreshData writes into the views bound in onCreateView, so
 * it depends on onCreateView having run first.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.friendly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.dravitro.futplayersapp.util.Config.MatchStatus;
import com.dravitro.futplayersapp.util.JFunctions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Fragment that shows counters and finished-game cards for Match and Pichanga, each in its own
 * layout. Only one layout is visible at a time.
 */
public class StatisticsV2 extends Fragment {

    /**
     * Counter views for the Match tab, written by calculateMatchResult.
     */
    private TextView tvPartidos, tvGanados, tvEmpatados, tvPerdidos;
    /**
     * Holds one inflated card for each finished Match. loadData clears it and fills it again.
     */
    private LinearLayout lytHistory;
    /**
     * Counter views for the Pichanga tab, filled the same way as the Match counters.
     */
    private TextView tvPartidosPichanga, tvGanadosPichanga, tvEmpatadosPichanga, tvPerdidosPichanga;
    private LinearLayout lytHistoryPichanga;
    /**
     * Tab switch between the two layouts. The checked button id arrives in onCheckChange.
     */
    private RadioGroup rbMatch;
    private LinearLayout lytMatch;
    private LinearLayout lytPichanga;
    /**
     * Shared mode flag. calculateMatchResult and loadData branch on it: true processes the Match
     * list and false processes the Pichanga list. refreshData sets it before each call and leaves
     * it true when it returns, whatever tab is showing.
     */
    private boolean isMatchSelected = true;

    /**
     * Inflates the layout, caches every view this class writes to, and hooks the tab listener. No
     * data is loaded here; counters and cards stay empty until refreshData is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics_v2, container, false);

        tvPartidos = view.findViewById(R.id.tvPartidos);
        tvGanados = view.findViewById(R.id.tvGanados);
        tvPerdidos = view.findViewById(R.id.tvPerdidos);
        tvEmpatados = view.findViewById(R.id.tvEmpatados);
        lytHistory = view.findViewById(R.id.lytHistory);

        tvPartidosPichanga = view.findViewById(R.id.tvPartidosPichanga);
        tvGanadosPichanga = view.findViewById(R.id.tvGanadosPichanga);
        tvPerdidosPichanga = view.findViewById(R.id.tvPerdidosPichanga);
        tvEmpatadosPichanga = view.findViewById(R.id.tvEmpatadosPichanga);
        lytHistoryPichanga = view.findViewById(R.id.lytHistoryPichanga);

        rbMatch = view.findViewById(R.id.rbMatch);
        // The listener changes visibility and the flag only. It does not recompute anything,
        // because refreshData has already filled both tabs.
        rbMatch.setOnCheckedChangeListener(onCheckChange);

        lytMatch = view.findViewById(R.id.lytMatch);
        lytPichanga = view.findViewById(R.id.lytPichanga);

        return view;
    }


    /**
     * Recomputes both tabs from the same two lists. It runs the Match pass first and the Pichanga
     * pass second, toggling isMatchSelected so the shared helpers read the right list and write
     * the right views.
     */
    public void refreshData(String typeMyTeam, List<Match> listMatches, List<Pichanga> listPichangas) {
        // getString, getActivity and the inflater used below need the fragment attached, so a
        // detached fragment skips the whole refresh.
        if (isAdded() == false)
            return;
        // true makes the two calls below read listMatches and write the Match-tab views.
        isMatchSelected = true;
        calculateMatchResult(typeMyTeam, listMatches, listPichangas, tvPartidos, tvGanados, tvPerdidos, tvEmpatados);
        loadData(listMatches, listPichangas, lytHistory);

        // false makes the next pair read listPichangas and write the Pichanga-tab views.
        isMatchSelected = false;
        calculateMatchResult(typeMyTeam, listMatches, listPichangas, tvPartidosPichanga, tvGanadosPichanga, tvPerdidosPichanga, tvEmpatadosPichanga);
        loadData(listMatches, listPichangas, lytHistoryPichanga);
        // Sets the flag back to the Match default that the field starts with.
        isMatchSelected = true;
    }

    /**
     * Counts wins, losses and draws over finished games only and writes four labelled totals into
     * the given views. The parameter named tvPichangas receives the total played in both modes.
     * Games in any other status add nothing.
     */
    private void calculateMatchResult(String typeMyTeam, List<Match> listMatches, List<Pichanga> listPichangas,
                                      TextView tvPichangas, TextView tvGanados, TextView tvPerdidos, TextView tvEmpatados) {
        int disputados = 0, ganados = 0, perdidos = 0, empatados = 0;
        if (isMatchSelected) {
            for (Match item : listMatches) {
                // Checked on every iteration, so a fragment detached mid-loop leaves the counters
                // unwritten.
                if (isAdded() == false)
                    return;
                if (item.getStatusIdc() == MatchStatus.matchFinish.longValue()) {
                    // Loads the current player for each finished match. Their id decides which
                    // side counts as this user's team.
                    Player player = new DPlayer(getActivity()).get();

                    Team myTeam = null;
                    // Scans the local roster first. If the player appears there, myTeam is the
                    // local team and the rival roster is not scanned.
                    for (TeamPlayer tp : item.localTeam.getCollectionTeamPlayer()) {
                        if (player.getId() == tp.getPlayerId())
                            myTeam = item.localTeam;
                    }
                    if (myTeam == null) {
                        for (TeamPlayer tp : item.rivalTeam.getCollectionTeamPlayer()) {
                            if (player.getId() == tp.getPlayerId())
                                myTeam = item.rivalTeam;
                        }
                    }

                    // Scores are read from the side of myTeam. For example, with a score of 3 to 1
                    // and the player found on the rival roster, this counts one loss.
                    if (myTeam != null) {
                        // Team ids decide which side myTeam is, not object identity.
                        if (myTeam.getId() == item.getLocalTeamId()) {
                            if (item.getLocalScore() == item.getRivalScore())
                                empatados++;
                            else if (item.getLocalScore() > item.getRivalScore())
                                ganados++;
                            else
                                perdidos++;
                        } else {
                            // Rival perspective. Because equality is handled first, the >= test
                            // counts a win only when the rival score is strictly higher.
                            if (item.getLocalScore() == item.getRivalScore())
                                empatados++;
                            else if (item.getRivalScore() >= item.getLocalScore())
                                ganados++;
                            else
                                perdidos++;
                        }
                    } else {
                        // When the player is on neither roster, the result is counted from the
                        // local side, as if the user were on the local team.
                        if (item.getLocalScore() == item.getRivalScore())
                            empatados++;
                        else if (item.getLocalScore() > item.getRivalScore())
                            ganados++;
                        else
                            perdidos++;
                    }
                } else if (item.getStatusIdc() == MatchStatus.matchPendingChecking.longValue()) {
                }
            }

        } else {
            // Pichanga results have no roster lookup. The side comes only from typeMyTeam, so it
            // must be non-null whenever a finished pichanga is present.
            for (Pichanga item : listPichangas) {
                if (item.getStatusIdc() == MatchStatus.matchFinish.longValue()) {
                    // "A" (any case) reads scores from the local side. Any other value uses the
                    // rival side below. For example, with typeMyTeam "B" and a score of 1 to 3,
                    // this counts a win.
                    if (typeMyTeam.equalsIgnoreCase("A")) {
                        if (item.getLocalScore() == item.getRivalScore())
                            empatados++;
                        else if (item.getLocalScore() > item.getRivalScore())
                            ganados++;
                        else
                            perdidos++;
                    } else {
                        if (item.getLocalScore() == item.getRivalScore())
                            empatados++;
                        else if (item.getRivalScore() >= item.getLocalScore())
                            ganados++;
                        else
                            perdidos++;
                    }
                } else if (item.getStatusIdc() == MatchStatus.matchPendingChecking.longValue()) {
                }
            }
        }

        // The total played is derived as the sum of the three outcomes, so it equals the number of
        // finished games counted above. Assigning before the loops would have no effect.
        disputados = ganados + perdidos + empatados;

        // Each view shows a localized label, a colon and the number, for example the win label
        // followed by ": 4".
        tvPichangas.setText(getString(R.string.statistics_match_teams) + ": " + disputados);
        tvGanados.setText(getString(R.string.win) + ": " + ganados);
        tvPerdidos.setText(getString(R.string.lost) + ": " + perdidos);
        tvEmpatados.setText(getString(R.string.draw) + ": " + empatados);


    }

    /**
     * The second argument is the id of the checked RadioButton, not an index. Ids other than match
     * and pichanga change nothing.
     */
    private RadioGroup.OnCheckedChangeListener onCheckChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int position) {
            if (position == R.id.match) {
                isMatchSelected = true;
                lytMatch.setVisibility(View.VISIBLE);
                lytPichanga.setVisibility(View.GONE);
            } else if (position == R.id.pichanga) {
                isMatchSelected = false;
                lytMatch.setVisibility(View.GONE);
                lytPichanga.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Rebuilds one history list. For each finished game in the list chosen by isMatchSelected, it
     * inflates a result card, fills place, date, teams, score, goal scorers and best player, wires
     * a share button, and appends the card to container.
     */
    public void loadData(List<Match> listMatches, List<Pichanga> listPichangas, LinearLayout container) {

        // Clearing first keeps repeated refreshes from stacking duplicate cards.
        container.removeAllViews();

        if (isMatchSelected) {
            for (Match item : listMatches) {
                // Only finished games get a card, matching the games counted in
                // calculateMatchResult.
                if (item.getStatusIdc() != MatchStatus.matchFinish.longValue()) {
                    continue;
                }
                // Inflated with attachToRoot false so layout params come from container. The card
                // is added explicitly once it is fully filled.
                LinearLayout v = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_match_finalized_v2, container, false);
                String lugar_partido = " - ";
                // A null or empty place name falls back to " - ". With the date separator added,
                // the line then starts with " -  - ".
                if (item.getPlaceName() == null || item.getPlaceName().isEmpty()) {
                    lugar_partido = " - ";
                } else {
                    lugar_partido = item.getPlaceName();
                }
                // Without a locale, SimpleDateFormat uses the device default, so month names
                // follow the system language.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
                SharedPreferences sharedpref = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
                // The stored app language "en" overrides the device language so month names print
                // in English. Any other or missing value keeps the default.
                String lengua = sharedpref.getString("My_Lang", "");
                if (lengua.equalsIgnoreCase("en")) {
                    sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
                }
                /*
                 * Capitalizar Cada Palabra de ubicacion y Fecha
                 * */
                TextView tv = v.findViewById(R.id.locationDate);
                // capitalizeFully lowercases each word and then capitalizes its first letter, so
                // "cancha NORTE" becomes "Cancha Norte" and the month name is capitalized too.
                tv.setText(WordUtils.capitalizeFully(lugar_partido + " - " + sdf.format(item.getMatchDate())));
                CircleImageView img_local = v.findViewById(R.id.localImage);
                CircleImageView img_rival = v.findViewById(R.id.rivalImage);
                // Team logos load from the server base URL plus the teams upload folder and the
                // image file name. The launcher icon is shown until the load finishes and whenever
                // it fails.
                Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/teams/" + item.getLocalTeam().getImage())
                        .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(img_local);
                Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/teams/" + item.getRivalTeam().getImage())
                        .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(img_rival);
                ((TextView) v.findViewById(R.id.localName)).setText(item.getLocalTeam().getName());
                ((TextView) v.findViewById(R.id.rivalName)).setText(item.getRivalTeam().getName());
                ((TextView) v.findViewById(R.id.goal)).setText(item.getLocalScore() + " - " + item.getRivalScore());

                LinearLayout infoLocal = v.findViewById(R.id.lytLocalGoal);
                LinearLayout infoRival = v.findViewById(R.id.lytRivalGoal);
                // The goal containers are emptied before scorers are added, so only rows added
                // here appear.
                infoLocal.removeAllViews();
                infoRival.removeAllViews();
                // Each player with at least one goal gets a row. Players whose team id equals the
                // local team id go under the local side, and every other player goes under the
                // rival side.
                for (MatchPlayer pl : item.getCollectionMatchPlayer()) {
                    if (pl.getGoals() == 0)
                        continue;
                    if (pl.getTeamId() == item.getLocalTeamId()) {
                        LinearLayout gol = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, infoLocal, false);
                        ((TextView) gol.findViewById(R.id.namePlayer)).setText(pl.getPlayer().nickName);
                        ((TextView) gol.findViewById(R.id.goal)).setText(pl.getGoals() + " " + getString(R.string.goal));
                        infoLocal.addView(gol);
                    } else {
                        LinearLayout gol = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, infoRival, false);
                        ((TextView) gol.findViewById(R.id.namePlayer)).setText(pl.getPlayer().nickName);
                        ((TextView) gol.findViewById(R.id.goal)).setText(pl.getGoals() + " " + getString(R.string.goal));
                        infoRival.addView(gol);
                    }

                }
                TextView nameBest = v.findViewById(R.id.bestPlayerName);
                TextView goalBest = v.findViewById(R.id.bestPlayerGol);
                CircleImageView team_best_imgr = v.findViewById(R.id.bestPlayerTeamImage);
                CircleImageView logo_best_img = v.findViewById(R.id.bestPlayerImage);
                ImageView bestPlayerGolIcon = v.findViewById(R.id.bestPlayerGolIcon);
                // With no best player selected, the name shows a review notice and the goal count,
                // icons and images are hidden.
                if (item.getSelectBestPlayer() == null) {
                    nameBest.setText("En revisión");
                    goalBest.setVisibility(View.GONE);
                    team_best_imgr.setVisibility(View.GONE);
                    logo_best_img.setVisibility(View.GONE);
                    bestPlayerGolIcon.setVisibility(View.GONE);
                } else {
                    nameBest.setText(item.getSelectBestPlayer().getNickName());
                    Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/players/" + item.getSelectBestPlayer().getImage())
                            .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(logo_best_img);
                    // Finds the best player's entry in the match roster to show their goals and
                    // their team logo. The team is local when the team ids match and rival
                    // otherwise. If the player has no entry, the goal text and team image keep
                    // their layout defaults.
                    item.getCollectionMatchPlayer().forEach(p -> {
                        if (p.getPlayerId() == item.getSelectBestPlayer().getId()) {
                            goalBest.setText(p.getGoals() + " " + getActivity().getString(R.string.gol));
                            Team team_best = p.getTeamId() == item.getLocalTeamId() ? item.getLocalTeam() : item.getRivalTeam();
                            Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/teams/" + team_best.getImage())
                                    .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                    .into(team_best_imgr);
                        }
                    });
                }
                // Sharing captures the card view as a bitmap, stores it as a PNG named by the
                // current epoch milliseconds, and opens DialogShare with that file and a formatted
                // message.
                v.findViewById(R.id.share).setOnClickListener(view -> {
                    Bitmap bitmap = JFunctions.getScreenShot(v);
                    File file = (JFunctions.store(getActivity(), bitmap, new Date().getTime() + ".png"));
                    // Builds a maps query link from the game's latitude and longitude, for example
                    // "...?q=-12.05,-77.04".
                    String locationMapString = "http://maps.google.com/maps?q=" + item.getLatitude() + "," + item.getLongitude();
                    // share_history receives five values in order: local name, rival name, long
                    // date, time, and map link. The date uses the default locale with literal "de"
                    // separators, and the 24-hour time is always formatted with Locale.US.
                    String message = String.format(getActivity().getString(R.string.share_history), item.localTeam.name,
                            item.rivalTeam.name, new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(item.matchDate),
                            new SimpleDateFormat("HH:mm", Locale.US).format(item.matchDate), locationMapString);
                    new DialogShare(getActivity(), file, message, getActivity().getString(R.string.match_recent), getActivity().getString(R.string.match_recent)).show();
                });
                container.addView(v);
            }
        } else {
            for (Pichanga item : listPichangas) {
                if (item.getStatusIdc() != MatchStatus.matchFinish.longValue()) {
                    continue;
                }
                // A Pichanga card reuses the match card layout. It also shows the owning team's
                // name, which stays hidden in Match cards.
                LinearLayout v = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_match_finalized_v2, container, false);
                TextView tvTeamPichanga = v.findViewById(R.id.teamPichanga);
                tvTeamPichanga.setVisibility(View.VISIBLE);
                tvTeamPichanga.setText(getString(R.string.pichanga_lb) + ": " + item.team.name);
                String lugar_partido = " - ";
                if (item.getPlaceName() == null || item.getPlaceName().isEmpty()) {
                    lugar_partido = " - ";
                } else {
                    lugar_partido = item.getPlaceName();
                }
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
                SharedPreferences sharedpref = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
                String lengua = sharedpref.getString("My_Lang", "");
                if (lengua.equalsIgnoreCase("en")) {
                    sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
                }
                /*
                 * Capitalizar Cada Palabra de ubicacion y Fecha
                 * */
                TextView tv = v.findViewById(R.id.locationDate);
                tv.setText(WordUtils.capitalizeFully(lugar_partido + " - " + sdf.format(item.getMatchDate())));

                CircleImageView img_local = v.findViewById(R.id.localImage);
                CircleImageView img_rival = v.findViewById(R.id.rivalImage);
                // The Pichanga item loads images for sides A and B itself, instead of the team URL
                // pattern used for matches.
                item.loadImageA(getActivity(), img_local);
                item.loadImageB(getActivity(), img_rival);
                ((TextView) v.findViewById(R.id.localName)).setText(item.getNameTeamA(getActivity()));
                ((TextView) v.findViewById(R.id.rivalName)).setText(item.getNameTeamB(getActivity()));
                ((TextView) v.findViewById(R.id.goal)).setText(item.getLocalScore() + " - " + item.getRivalScore());
                LinearLayout infoLocal = v.findViewById(R.id.lytLocalGoal);
                LinearLayout infoRival = v.findViewById(R.id.lytRivalGoal);
                infoLocal.removeAllViews();
                infoRival.removeAllViews();
                for (PichangaPlayer pl : item.getCollectionPichangaPlayer()) {
                    if (pl.getGoals() == 0)
                        continue;
                    // Sides are chosen by the A/B type in any case. Scorers with any other type
                    // get no row.
                    if (pl.getTypeTeam().equalsIgnoreCase("A")) {
                        LinearLayout gol = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, infoLocal, false);
                        ((TextView) gol.findViewById(R.id.namePlayer)).setText(pl.getPlayer().nickName);
                        ((TextView) gol.findViewById(R.id.goal)).setText(pl.getGoals() + " " + getString(R.string.goal));
                        infoLocal.addView(gol);
                    } else if (pl.getTypeTeam().equalsIgnoreCase("B")) {
                        LinearLayout gol = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, infoRival, false);
                        ((TextView) gol.findViewById(R.id.namePlayer)).setText(pl.getPlayer().nickName);
                        ((TextView) gol.findViewById(R.id.goal)).setText(pl.getGoals() + " " + getString(R.string.goal));
                        infoRival.addView(gol);
                    }
                }
                TextView nameBest = v.findViewById(R.id.bestPlayerName);
                TextView goalBest = v.findViewById(R.id.bestPlayerGol);
                CircleImageView team_best_imgr = v.findViewById(R.id.bestPlayerTeamImage);
                CircleImageView logo_best_img = v.findViewById(R.id.bestPlayerImage);
                ImageView bestPlayerGolIcon = v.findViewById(R.id.bestPlayerGolIcon);

                if (item.getSelectBestPlayer() == null) {
                    nameBest.setText("En revisión");
                    goalBest.setVisibility(View.GONE);
                    team_best_imgr.setVisibility(View.GONE);
                    logo_best_img.setVisibility(View.GONE);
                    bestPlayerGolIcon.setVisibility(View.GONE);
                } else {
                    nameBest.setText(item.getSelectBestPlayer().getNickName());
                    Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/players/" + item.getSelectBestPlayer().getImage())
                            .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(logo_best_img);
                    // Same best-player lookup as for matches, but the team image comes from the
                    // player's A/B side. Any other type leaves that image unloaded.
                    item.getCollectionPichangaPlayer().forEach(p -> {
                        if (p.getPlayerId() == item.getSelectBestPlayer().getId()) {
                            goalBest.setText(p.getGoals() + " " + getActivity().getString(R.string.gol));
                            if (p.getTypeTeam().equalsIgnoreCase("A")) {
                                item.loadImageA(getActivity(), team_best_imgr);
                            } else if (p.getTypeTeam().equalsIgnoreCase("B")) {
                                item.loadImageB(getActivity(), team_best_imgr);
                            }
                        }
                    });
                }
                // Same share flow as for matches, but team names come from the Pichanga's
                // side-name getters.
                v.findViewById(R.id.share).setOnClickListener(view -> {
                    Bitmap bitmap = JFunctions.getScreenShot(v);
                    File file = (JFunctions.store(getActivity(), bitmap, new Date().getTime() + ".png"));
                    String locationMapString = "http://maps.google.com/maps?q=" + item.getLatitude() + "," + item.getLongitude();
                    String message = String.format(getActivity().getString(R.string.share_history), item.getNameTeamA(getActivity()),
                            item.getNameTeamB(getActivity()), new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(item.getMatchDate()),
                            new SimpleDateFormat("HH:mm", Locale.US).format(item.getMatchDate()), locationMapString);
                    new DialogShare(getActivity(), file, message, getActivity().getString(R.string.match_recent), getActivity().getString(R.string.match_recent)).show();
                });
                // Cards are appended in list order, so the history keeps the order of the input
                // list.
                container.addView(v);
            }
        }
    }
}
