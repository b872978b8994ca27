/*
 * Lists the current player's teams as inflated rows inside a LinearLayout, with a local name
 * filter. Each resume shows the spinner and runs TaskGetMyTeam, whose callback switches between
 * the empty and team layouts, keeps the full result in lstTeams and draws it with loadTeams. The
 * text watcher and the search button filter that cached list without another request. Tapping a
 * row opens the team screen, and rows where the player is an admin show a settings button that
 * opens the edit screen. loadTutorial picks its spotlight targets by whether lstTeams is empty.
 */
package com.dravitro.futplayersapp.ui.fragmentv2.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.team.TaskGetMyTeam;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseFragment;
import com.dravitro.futplayersapp.ui.activityV2.team.ABMTeamActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.JTeamActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogSelectMatchV2;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class TeamV2 extends BaseFragment {

    /**
     * lytEmpty is shown when the player has no teams and lytTeam otherwise; lytTable receives one
     * row per team.
     */
    private RelativeLayout lytEmpty, lytTeam;
    private LinearLayout lytTable;
    private TextView tvTitle;

    /**
     * Loaded once here; loadTeams compares its id with each team's players to decide who sees
     * settings.
     */
    private Player player;

    private SwipeRefreshLayout swipeLayout;
    /**
     * Checked by the refresh listener and reset to false by the task callback.
     */
    private boolean updating = false;

    private EditText etTeam;
    /**
     * Last full list from the server; the filters build new lists from it and never change it.
     */
    private List<Team> lstTeams = new ArrayList<>();

    private ImageButton ibMatch, ibSearch;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_v2, container, false);

        this.lytEmpty = view.findViewById(R.id.lytEmpty);
        this.lytTable = view.findViewById(R.id.lytTable);
        this.lytTeam = view.findViewById(R.id.lytTeam);
        this.tvTitle = view.findViewById(R.id.tvTitle);
        this.etTeam = view.findViewById(R.id.etTeam);
        this.ibMatch = view.findViewById(R.id.ibMatch);
        this.ibSearch = view.findViewById(R.id.ibSearch);

        this.player = new DPlayer(getActivity()).get();

        this.ibMatch.setOnClickListener(this.onClickMatch);
        this.ibSearch.setOnClickListener(this.onClickSearchTeam);
        this.etTeam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etTeam.getText().toString().isEmpty()) {
                    loadTeams(lstTeams);
                } else {
                    // Matching ignores case and outer spaces on both sides, so "  eagles" matches
                    // a team named "Red Eagles" because "EAGLES" is a substring of "RED EAGLES".
                    List<Team> lstFilter = lstTeams.stream().filter(x -> x.getName().trim().toUpperCase().contains(etTeam.getText().toString().trim().toUpperCase())).collect(Collectors.toList());
                    loadTeams(lstFilter);
                }
            }
        });

        this.swipeLayout = view.findViewById(R.id.swipe);
        swipeLayout.setOnRefreshListener(() -> {
            if (!updating) {
                updateTeam();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSwipeAction();
    }

    private void loadSwipeAction() {
        // Skipping when already refreshing keeps a resume from starting a second fetch while one
        // is running.
        if (!swipeLayout.isRefreshing()) {
            // Moves the spinner down by 24dp converted to pixels, for example 72 px on a screen
            // with density 3.0.
            swipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            swipeLayout.setRefreshing(true);
            updateTeam();
        }
    }

    private void updateTeam() {
        // Rows are cleared before the request, so a failed response leaves the table empty.
        this.lytTable.removeAllViews();

        // Reads the player again for the request; this local hides the field of the same name.
        Player player = new DPlayer(getActivity()).get();
        // Uses the thread pool executor, so requests from repeated resumes or pulls can run in
        // parallel.
        new TaskGetMyTeam(getActivity(), player.getId(), (response, lstTeams) -> {
            updating = false;
            swipeLayout.setRefreshing(false);
            // On a non-Ok response the visible layout and lstTeams keep their previous state.
            if (response != WsResponse.Ok) {
                return;
            }
            // A null or empty result shows the empty layout and clears lstTeams.
            if (lstTeams == null || lstTeams.isEmpty()) {
                this.lytEmpty.setVisibility(View.VISIBLE);
                this.lytTeam.setVisibility(View.GONE);
                this.tvTitle.setText(R.string.menu_intro);
                this.lstTeams = new ArrayList<>();
                return;
            } else {
                this.lytEmpty.setVisibility(View.GONE);
                this.lytTeam.setVisibility(View.VISIBLE);
                this.tvTitle.setText(R.string.menu_intro);
            }
            // The cached list is replaced before drawing so later filters work on the new data.
            this.lstTeams = lstTeams;
            loadTeams(lstTeams);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadTeams(List<Team> lstTeams) {
        this.lytTable.removeAllViews();
        // Row numbers are 1-based positions in the list passed in, so a filtered list is
        // renumbered; the second match shows 2.
        for (int i = 0; i < lstTeams.size(); i++) {
            Team team = lstTeams.get(i);
            // Stops drawing once the fragment has no activity, since inflating and Glide below
            // need one.
            if (getActivity() == null) {
                return;
            }
            // Inflated without attaching, so the row is only added to the table at the end of the
            // loop.
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.team_list_item_v2, this.lytTable, false);

            TextView nro = layout.findViewById(R.id.number);
            nro.setText(String.valueOf((i + 1)));

            TextView tvName = layout.findViewById(R.id.title);
            tvName.setText(team.getName());

            TextView tvResume = layout.findViewById(R.id.resume);
            tvResume.setText(team.getGameType().getName() + " - " + team.getGender().getName());

            TextView tvCity = layout.findViewById(R.id.city);
            tvCity.setText(team.getNameCityGoogle());

            ImageView image = layout.findViewById(R.id.teamImage);
            // The image URL is the server base plus the teams upload folder plus the team's image
            // name, shown circle-cropped with the launcher icon as placeholder.
            Glide.with(getActivity())
                    .load(App.getServer() + "/FutImages/upload/teams/" + team.getImage())
                    .apply(RequestOptions
                            .circleCropTransform()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(image);

            if (team.getCollectionTeamPlayer() != null && !team.getCollectionTeamPlayer().isEmpty()) {
                for (TeamPlayer player : team.getCollectionTeamPlayer()) {
                    // Shows settings only when the current player appears in the team with the
                    // admin flag.
                    if (player.getPlayerId() == this.player.getId() && player.isTeamAdmin()) {
                        layout.findViewById(R.id.settings).setVisibility(View.VISIBLE);
                    }
                }
            }
            layout.findViewById(R.id.settings).setOnClickListener(v -> {
                Intent i1 = new Intent(getActivity(), ABMTeamActivityV2.class);
                i1.putExtra("team", team);
                getActivity().startActivity(i1);
            });


            // The click listener reads the team back from the tag rather than capturing the loop
            // variable.
            layout.setTag(team);
            layout.setOnClickListener(v -> {
                Team team1 = (Team) v.getTag();
                Intent i1 = new Intent(getActivity(), JTeamActivityV2.class);
                i1.putExtra("team", team1);
                startActivity(i1);
            });
            this.lytTable.addView(layout);
        }
    }

    private View.OnClickListener onClickMatch = v -> {
        new DialogSelectMatchV2(getActivity()).show();
    };

    /**
     * Applies the same case-insensitive name filter as the text watcher.
     */
    private View.OnClickListener onClickSearchTeam = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (etTeam.getText().toString().isEmpty()) {
                loadTeams(lstTeams);
            } else {
                List<Team> lstFilter = lstTeams.stream().filter(x -> x.getName().trim().toUpperCase().contains(etTeam.getText().toString().trim().toUpperCase())).collect(Collectors.toList());
                loadTeams(lstFilter);
            }
        }
    };

    /**
     * With no teams, spotlights three targets using tutorial texts 5 to 7; otherwise it uses four
     * targets with texts 1 to 4.
     */
    public void loadTutorial() {
        if (this.lstTeams.isEmpty()) {
            SimpleTarget gameTarget = new SimpleTarget.Builder(getActivity())
                    .setPoint(getView().findViewById(R.id.btnGame))
                    .setRadius(130f)
                    .setTitle("")
                    .setDescription(getString(R.string.tutorial_team_5))
                    .build();

            SimpleTarget teamTarget = new SimpleTarget.Builder(getActivity())
                    .setPoint(ibSearch)
                    .setRadius(130f)
                    .setTitle("")
                    .setDescription(getString(R.string.tutorial_team_6))
                    .build();

            SimpleTarget matchTarget = new SimpleTarget.Builder(getActivity())
                    .setPoint(ibMatch)
                    .setRadius(130f)
                    .setTitle("")
                    .setDescription(getString(R.string.tutorial_team_7))
                    .build();

            Spotlight.with(getActivity())
                    .setDuration(500L)
                    .setAnimation(new DecelerateInterpolator(2f))
                    .setTargets(gameTarget, teamTarget, matchTarget)
                    .start();
        } else {
            SimpleTarget gameTarget = new SimpleTarget.Builder(getActivity())
                    .setPoint(getView().findViewById(R.id.btnGame))
                    .setRadius(130f)
                    .setTitle("")
                    .setDescription(getString(R.string.tutorial_team_1))
                    .build();

            SimpleTarget teamTarget = new SimpleTarget.Builder(getActivity())
                    .setPoint(ibSearch)
                    .setRadius(130f)
                    .setTitle("")
                    .setDescription(getString(R.string.tutorial_team_2))
                    .build();

            int[] loc_int = new int[2];
            ibSearch.getLocationOnScreen(loc_int);
            int x = loc_int[0];
            // Points at a spot 160 px below the search button's on-screen position; with the
            // button at (900, 300) the target is (900, 460), drawn with a smaller radius of 70.
            int y = loc_int[1] + 160;

            SimpleTarget teamTargetAdmin = new SimpleTarget.Builder(getActivity())
                    .setPoint(x, y)
                    .setRadius(70f)
                    .setTitle("")
                    .setDescription(getString(R.string.tutorial_team_3))
                    .build();

            SimpleTarget matchTarget = new SimpleTarget.Builder(getActivity())
                    .setPoint(ibMatch)
                    .setRadius(130f)
                    .setTitle("")
                    .setDescription(getString(R.string.tutorial_team_4))
                    .build();

            Spotlight.with(getActivity())
                    .setDuration(500L)
                    .setAnimation(new DecelerateInterpolator(2f))
                    .setTargets(gameTarget, teamTarget, teamTargetAdmin, matchTarget)
                    .start();
        }
    }
}
