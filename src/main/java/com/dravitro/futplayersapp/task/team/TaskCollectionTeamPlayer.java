/*
 * Completes a Team's player memberships in the background. For each TeamPlayer it fetches the full
 * Player from the web service, copies over the user from the player already attached, and stores
 * the fetched player back. The Team passed in is modified in place, so the listener receives only
 * a status and reads the data through its own reference.
 */
package com.dravitro.futplayersapp.task.team;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskCollectionTeamPlayer extends AsyncTask<Void, Void, WsResponse> {
    private Context context;
    private Team team;

    public interface OnCollectionTeamPlayer {
        void onFinish(WsResponse result);
    }

    private OnCollectionTeamPlayer onCollectionTeamPlayer;

    public TaskCollectionTeamPlayer(Context context, Team team, OnCollectionTeamPlayer onCollectionTeamPlayer) {
        this.context = context;
        this.team = team;
        this.onCollectionTeamPlayer = onCollectionTeamPlayer;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {

            WebService service = new WebService(context);
            service.setToken(new DToken(context).get().token);

            if (team.getCollectionTeamPlayer()!=null){
                for (TeamPlayer t: team.getCollectionTeamPlayer()) {
                    Player player = service.getPlayer(t.getPlayerId());
                    // The user is read from the TeamPlayer's existing player before that player is
                    // replaced, so every entry must already hold a player. A null one throws and
                    // the whole task reports Error, with earlier entries already updated.
                    player.setUser(t.getPlayer().getUser());
                    t.setPlayer(player);
                }
            }
            return  WsResponse.Ok;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        this.onCollectionTeamPlayer.onFinish(wsResponse);
    }
}
