/*
 * Fetches teams through getNewTeamsGoogle in the background, filtered by a city id string, a name,
 * game type, gender and a player id. It delivers them to an OnGetTeams listener. This task sets no
 * gender or game type on the returned teams, and any exception yields Error with an empty list.
 */
package com.dravitro.futplayersapp.task.team;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskGetNewTeams extends AsyncTask<Void, Void, WsResponse> {
    private Context context;
    private OnGetTeams onGetTeams;

    public interface OnGetTeams {
        void onFinish(WsResponse result, List<Team> lstTeams);
    }

    private String idCity;
    private String name;
    private Long idType;
    private Long idGender;

    /**
     * Passed to the service as the last argument, after the four filters, and the constructor
     * takes the same order.
     */
    private Long idPlayer;

    private List<Team> lstTeams = new ArrayList<>();

    public TaskGetNewTeams(Context context,
                           String idCity,String name,
                           Long idType,Long idGender,Long idPlayer, OnGetTeams onGetTeams) {
        this.context = context;
        this.idCity = idCity;
        this.name = name;
        this.idType = idType;
        this.idGender = idGender;
        this.idPlayer = idPlayer;

        this.onGetTeams = onGetTeams;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService service = new WebService(context);
            service.setToken(new DToken(context).get().token);

            // Argument order matters: idCity and name are both Strings, so swapping them would
            // still compile but send the wrong filter.
            lstTeams = service.getNewTeamsGoogle(idCity, name,idType,idGender,idPlayer);

            return  WsResponse.Ok;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onGetTeams.onFinish(wsResponse, lstTeams);
    }
}
