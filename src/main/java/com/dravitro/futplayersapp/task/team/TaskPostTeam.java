/*
 * Sends a Team to the web service with postTeam on a background thread and passes the resulting
 * status to an OnPostTeam listener on the UI thread. The session token from DToken is set on a
 * fresh WebService first.
 */
package com.dravitro.futplayersapp.task.team;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostTeam extends AsyncTask<Void, Void, WsResponse>{
    private Context context;
    private Team team;

    public interface OnPostTeam {
        void onPostTeam(WsResponse result);
    }

    private OnPostTeam onPostTeam;

    public TaskPostTeam(Context context, Team team, OnPostTeam onPostTeam) {
        this.context = context;
        this.team = team;
        this.onPostTeam = onPostTeam;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService service = new WebService(context);
        service.setToken(new DToken(context).get().token);
        try {
            // Ok needs a positive return value; zero, a negative value or an exception yields
            // Error, and the team object itself is not updated from the response.
            if(service.postTeam(team)>0){
                return WsResponse.Ok;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onPostTeam.onPostTeam(wsResponse);
    }
}
