/*
 * Fetches the teams returned by getAdminMyTeams for a user id in the background and passes them
 * with a status to an OnGetTeams listener. Unlike the ranking and my-team tasks, it sets no gender
 * or game type through DClassifier on the teams.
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

public class TaskGetAdminTeams extends AsyncTask<Void, Void, WsResponse> {
    private Context context;
    private OnGetTeams onGetTeams;

    public interface OnGetTeams {
        void onFinish(WsResponse result, List<Team> lstTeams);
    }

    private Long idUser;

    /**
     * Empty by default; only the token read and the service call can throw, so on Error the
     * listener receives this empty list rather than null.
     */
    private List<Team> lstTeams = new ArrayList<>();

    public TaskGetAdminTeams(Context context, Long idUser, OnGetTeams onGetTeams) {
        this.context = context;
        this.idUser = idUser;
        this.onGetTeams = onGetTeams;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService service = new WebService(context);
            service.setToken(new DToken(context).get().token);

            lstTeams = service.getAdminMyTeams(idUser);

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
