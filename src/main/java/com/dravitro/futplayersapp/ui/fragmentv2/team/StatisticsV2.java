/*
 * Shows the current team's match record and a card list of its finished matches. The public entry
 * point refreshData casts getActivity() to JTeamActivityV2 and reads its team, so the fragment
 * must already be attached to that activity. The history task's callback passes the same match
 * list to calculateMatchResult, which fills the win/lost/draw counters, and then to loadData,
 * which builds the cards. Both methods walk the list on their own and recheck isAdded(), so a
 * result that arrives after the fragment is detached stops before it touches views or resources.
 * Only matches whose status equals the finished code are counted or drawn.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.team;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.history.TaskGetHistoryByTeam;
import com.dravitro.futplayersapp.ui.activityV2.team.JTeamActivityV2;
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

  private LinearLayout lytScreen;
  private TextView tvPartidos;
  private TextView tvGanados;
  private TextView tvPerdidos;
  private TextView tvEmpatados;
  /**
   * Holds the finished-match cards; loadData clears and refills it, and getScreenShot returns it.
   */
  private LinearLayout lytHistory;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Passing false for attachToRoot lets the fragment manager add the returned view itself.
    View view = inflater.inflate(R.layout.fragment_statistics_v2, container, false);

    this.tvPartidos = view.findViewById(R.id.tvPartidos);
    this.tvGanados = view.findViewById(R.id.tvGanados);
    this.tvPerdidos = view.findViewById(R.id.tvPerdidos);
    this.tvEmpatados = view.findViewById(R.id.tvEmpatados);
    this.lytScreen = view.findViewById(R.id.lytScreen);

    this.lytHistory = view.findViewById(R.id.lytHistory);
    this.lytScreen = view.findViewById(R.id.lytScreen);

    return view;
  }

  public void refreshData() {
    // Returns early when detached, because getActivity() would be null and the cast below would
    // fail.
    if (!isAdded())
      return;
    JTeamActivityV2 jTeamActivityV2 = (JTeamActivityV2) getActivity();
    // The callback ignores the results unless the response is Ok, so any other response leaves the
    // previous counters and cards on screen.
    TaskGetHistoryByTeam taskGetHistoryByTeam = new TaskGetHistoryByTeam(getActivity(), jTeamActivityV2.team.getId(), (response, results) -> {
      if (response == WsResponse.Ok) {
        calculateMatchResult(results);
        loadData(results);
      }
    });
    // THREAD_POOL_EXECUTOR runs this alongside other AsyncTasks instead of queuing it behind them
    // on the default serial executor.
    taskGetHistoryByTeam.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Tallies finished matches from the viewpoint of the logged-in player read from DPlayer, not of
   * the fragment's team. The player's side is found by scanning the local roster and then the
   * rival roster, and the score is compared from that side. Example: a 2–1 result with the player
   * on the rival roster counts as lost, and 1–1 counts as a draw for either side. When the player
   * is on neither roster, the local side's result is used. Matches with any other status, pending
   * checking included, add nothing.
   */
  private void calculateMatchResult(List<Match> matches) {
    int win = 0;
    int lost = 0;
    int draw = 0;
    for (Match match : matches) {
      // Rechecked for each match because getActivity() is used inside the loop.
      if (!isAdded())
        return;
      if (match.getStatusIdc() == Config.MatchStatus.matchFinish.longValue()) {
        Player player = new DPlayer(getActivity()).get();

        Team team = null;
        // si es local
        for (TeamPlayer tp : match.localTeam.getCollectionTeamPlayer()) {
          // If the player appears on both rosters, the local team wins, because the rival scan
          // runs only while team is still null.
          if (player.getId().longValue() == tp.getPlayerId())
            team = match.localTeam;
        }
        // si es visitante
        if (team == null)
          for (TeamPlayer tp : match.rivalTeam.getCollectionTeamPlayer()) {
            if (player.getId().longValue() == tp.getPlayerId())
              team = match.rivalTeam;
          }
        // calculamos los resultados
        // si es algun conjunto
        if (team != null) {
          // si es local
          if (team.getId().longValue() == match.getLocalTeamId()) {
            if (match.getLocalScore() == match.getRivalScore())
              ++draw;
            else if (match.getLocalScore() > match.getRivalScore())
              ++win;
            else
              ++lost;
          }
          // si es visitante
          else {
            if (match.getLocalScore() == match.getRivalScore())
              ++draw;
            else if (match.getRivalScore() >= match.getLocalScore())
              ++win;
            else
              ++lost;
          }
        }
        // caso para jugador libre
        else {
          if (match.getLocalScore() == match.getRivalScore())
            ++draw;
          else if (match.getLocalScore() > match.getRivalScore())
            ++win;
          else
            ++lost;
        }
      } else if (match.getStatusIdc() == Config.MatchStatus.matchPendingChecking.longValue()) {
        // no contar partidos por revisión
      }
    }
    // The counters are written only after the whole list has been scanned, so a detach partway
    // through leaves the previous text in place.
    if (!isAdded())
      return;
    // The played total is the sum of the three counters; for example, 3 wins, 1 loss and 2 draws
    // show 6.
    tvPartidos.setText(getString(R.string.statistics_match_teams) + ": " + String.valueOf(win + lost + draw));
    tvGanados.setText(getString(R.string.win) + ": " + String.valueOf(win));
    tvPerdidos.setText(getString(R.string.lost) + ": " + String.valueOf(lost));
    tvEmpatados.setText(getString(R.string.draw) + ": " + String.valueOf(draw));
  }

  /**
   * Rebuilds the history from scratch on each call, inflating one card per finished match in list
   * order. An empty list leaves the container cleared.
   */
  public void loadData(List<Match> matches) {
    lytHistory.removeAllViews();
    if (matches.isEmpty())
      return;
    for (Match match : matches) {
      // solo mostramos los partidos terminados
      if (match.getStatusIdc() != Config.MatchStatus.matchFinish.longValue())
        continue;
      if (!isAdded())
        return;
      LinearLayout itemHistory = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_match_finalized_v2, lytHistory, false);
      // lugar y fecha
      String location = (match.getPlaceName() == null || match.getPlaceName().isEmpty()) ? " - " : match.getPlaceName();
      String date;
      // Dates use US month names when the stored language preference equals "en" (ignoring case);
      // otherwise the device's default locale formats them.
      String lan = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", "");
      if (lan.equalsIgnoreCase("en"))
        date = new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(match.getMatchDate());
      else
        date = new SimpleDateFormat("dd MMMM yyyy").format(match.getMatchDate());
      ((TextView) itemHistory.findViewById(R.id.locationDate)).setText(WordUtils.capitalize(location + "/" + date));
      // escudos
      CircleImageView localImage = itemHistory.findViewById(R.id.localImage);
      CircleImageView rivalImage = itemHistory.findViewById(R.id.rivalImage);
      // Each image URL is the server base, a fixed upload path and the stored file name; the
      // launcher icon shows until the load finishes.
      Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/teams/" + match.getLocalTeam().getImage()).apply(
        RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
      ).into(localImage);
      Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/teams/" + match.getRivalTeam().getImage()).apply(
        RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
      ).into(rivalImage);

      // nombres
      ((TextView) itemHistory.findViewById(R.id.localName)).setText(match.getLocalTeam().getName());
      ((TextView) itemHistory.findViewById(R.id.rivalName)).setText(match.getRivalTeam().getName());
      // marcador
      ((TextView) itemHistory.findViewById(R.id.goal)).setText(match.getLocalScore() + " - " + match.getRivalScore());
      LinearLayout lytLocalGoal = itemHistory.findViewById(R.id.lytLocalGoal);
      LinearLayout lytRivalGoal = itemHistory.findViewById(R.id.lytRivalGoal);
      lytLocalGoal.removeAllViews();
      lytRivalGoal.removeAllViews();
      // A scorer goes to the local column when their team id matches the match's local team id;
      // every other scorer goes to the rival column, whatever their team id. Players with zero
      // goals are skipped.
      for (MatchPlayer mp : match.getCollectionMatchPlayer()) {
        // si no hay goles, saltar
        if (mp.getGoals() == 0)
          continue;
        // local
        if (mp.getTeamId() == match.getLocalTeamId()) {
          LinearLayout goal = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, lytLocalGoal, false);
          ((TextView) goal.findViewById(R.id.namePlayer)).setText(mp.getPlayer().nickName);
          ((TextView) goal.findViewById(R.id.goal)).setText(mp.getGoals() + " " + getString(R.string.goal));
          lytLocalGoal.addView(goal);
        }
        // rival
        else {
          LinearLayout goal = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_goal_v2, lytRivalGoal, false);
          ((TextView) goal.findViewById(R.id.namePlayer)).setText(mp.getPlayer().nickName);
          ((TextView) goal.findViewById(R.id.goal)).setText(mp.getGoals() + " " + getString(R.string.goal));
          lytRivalGoal.addView(goal);
        }
      }
      // MVP
      TextView tvBestPlayerName = itemHistory.findViewById(R.id.bestPlayerName);
      TextView tvBestPlayerGol = itemHistory.findViewById(R.id.bestPlayerGol);
      CircleImageView bestPlayerTeamImage = itemHistory.findViewById(R.id.bestPlayerTeamImage);
      CircleImageView bestPlayerImage = itemHistory.findViewById(R.id.bestPlayerImage);
      ImageView bestPlayerGolIcon = itemHistory.findViewById(R.id.bestPlayerGolIcon);
      // si no hay mejor jugador, el partido se está revisando
      if (match.getSelectBestPlayer() == null) {
        tvBestPlayerName.setText("En revisión");
        tvBestPlayerGol.setVisibility(View.GONE);
        bestPlayerTeamImage.setVisibility(View.GONE);
        bestPlayerImage.setVisibility(View.GONE);
        bestPlayerGolIcon.setVisibility(View.GONE);
      }
      // caso contrario mostramos el mejor jugador
      else {
        tvBestPlayerName.setText(match.getSelectBestPlayer().getNickName());
        Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/players/" + match.getSelectBestPlayer().getImage()).apply(
          RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        ).into(bestPlayerImage);
        // goles y conjunto del mejor jugador
        match.getCollectionMatchPlayer().forEach(mp -> {
          if (mp.getPlayerId() == match.getSelectBestPlayer().getId().longValue()) {
            tvBestPlayerGol.setText(mp.getGoals() + " " + getActivity().getString(R.string.gol));
            Team team = mp.getTeamId() == match.getLocalTeamId() ? match.getLocalTeam() : match.getRivalTeam();

            Glide.with(getActivity()).load(App.getServer() + "/FutImages/upload/teams/" + team.getImage()).apply(
              RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            ).into(bestPlayerTeamImage);
          }
        });
      }
      itemHistory.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The screenshot is taken from this card's view at click time and stored under a name
          // built from the current millisecond time.
          Bitmap bitmap = JFunctions.getScreenShot(itemHistory);
          File photo = JFunctions.store(getActivity(), bitmap, new Date().getTime() + ".png");
          // A map query link built from the match's latitude and longitude; it becomes the last
          // format argument below.
          String address = "http://maps.google.com/maps?q=" + match.getLatitude() + "," + match.getLongitude();
          // The share_history format takes five arguments: both team names, a long date with
          // literal 'de' words in the default locale, an HH:mm time in the US locale, and the map
          // link.
          DialogShare dialogShare = new DialogShare(
            getActivity(),
            photo,
            String.format(
              getActivity().getString(R.string.share_history),
              match.localTeam.name,
              match.rivalTeam.name,
              new SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(match.matchDate),
              new SimpleDateFormat("HH:mm", Locale.US).format(match.matchDate),
              address
            ),
            getActivity().getString(R.string.match_recent),
            getActivity().getString(R.string.match_recent)
          );
          dialogShare.show();
        }
      });
      lytHistory.addView(itemHistory);
    }
  }

  /**
   * Returns the history container itself rather than a bitmap, so the caller does the capture.
   */
  public View getScreenShot() {
    return lytHistory;
  }
}
