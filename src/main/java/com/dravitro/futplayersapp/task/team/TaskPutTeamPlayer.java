/*
 * Sends a list of team players to the web service one at a time in the background and reports a
 * single Ok or Error to the OnPutTeamPlayer callback. Both constructors fill the same list; the
 * single-player one wraps its argument in a new one-item list. Every put in one run goes through
 * one WebService that carries the stored token.
 */
package com.dravitro.futplayersapp.task.team;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskPutTeamPlayer extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private List<TeamPlayer> teamPlayer;
    private OnPutTeamPlayer onPutTeamPlayer;


    public TaskPutTeamPlayer(Context context, List<TeamPlayer> teamPlayer, OnPutTeamPlayer onPutTeamPlayer) {
        this.context = context;
        this.teamPlayer = teamPlayer;
        this.onPutTeamPlayer = onPutTeamPlayer;
    }

    public TaskPutTeamPlayer(Context context, TeamPlayer pTeamPlayer, OnPutTeamPlayer onPutTeamPlayer) {
        this.context = context;
        this.teamPlayer = new ArrayList<>();
        this.teamPlayer.add(pTeamPlayer);
        this.onPutTeamPlayer = onPutTeamPlayer;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService webService = new WebService(this.context);
        DToken dToken = new DToken(this.context);
        webService.setToken(dToken.get().token);

        try{
            for(TeamPlayer item : this.teamPlayer){
                // Pending entries are skipped, so an empty list, or one holding only pending
                // entries, reaches the Ok return without any call.
                if (!item.getPending()){
                    // The user's password is copied into the login and confirm fields on the item
                    // itself before it is sent, so the caller's objects are changed as well.
                    item.getPlayer().getUser().setLoginPassword(item.getPlayer().getUser().getPassword());
                    item.getPlayer().getUser().setConfirmPassword(item.getPlayer().getUser().getPassword());
                    Long newId = webService.putTeamPlayer(item);
                    // The first id at or below zero stops the loop with Error, and the loop does
                    // not undo players already sent. A null id throws on unboxing and also ends as
                    // Error.
                    if(newId <= 0){
                        return WsResponse.Error;
                    }
                }
            }
                return WsResponse.Ok;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onPutTeamPlayer.onPutTeamPlayer(wsResponse);
    }

    public interface OnPutTeamPlayer {
        void onPutTeamPlayer(WsResponse wsResponse);
    }

}
