/*
 * Loads a team ranking by city id string, name, game type and gender in the background. It
 * resolves each team's gender and game type through DClassifier and hands the list to an OnRanking
 * listener. doInBackground also reads the locally stored player through DPlayer and the token
 * through DToken before calling getRankingGoogleCity. The listener runs on the UI thread with Ok,
 * or with Error when any step throws.
 */
package com.dravitro.futplayersapp.task.ranking;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskRanking extends AsyncTask<Void,Void, WsResponse> {

    private Context context;
    private OnRanking onRanking;

    public interface  OnRanking{
        void onRanking(WsResponse result,List<Team> teams);
    }

    /**
     * Empty at construction, so onRanking gets an empty list rather than null when a step throws
     * before the ranking is assigned.
     */
    private List<Team>   lstTeams = new ArrayList<>();
    /**
     * Kept as a String and passed unchanged to getRankingGoogleCity, unlike the long city id used
     * by TaskGetTeams.
     */
    private String idCity;
    private String name;
    private Long idType;
    private Long idGender;


    public  TaskRanking(Context context, String idCity, String name, Long idType, Long idGender, OnRanking onRanking){
        this.context     = context;
        this.onRanking   = onRanking;
        this.idCity      = idCity;
        this.name        = name;
        this.idType      = idType;
        this.idGender    = idGender;

    }

    @Override
    protected WsResponse doInBackground(Void... voids) {

        try {
            WebService service = new WebService(context);
            DToken dToken = new DToken(context);
            DPlayer dPlayer = new DPlayer(context);

            DClassifier classifier = new DClassifier(context);
            Player player = dPlayer.get();

            service.setToken(dToken.get().token);

            // When the loaded player's city id is 0, it is set to 1 on that object only; nothing
            // here writes it back through DPlayer.
            if (player.getCityId()==0){
                player.setCityId(1L);
            }

            lstTeams = service.getRankingGoogleCity(this.idCity, this.name,this.idType,this.idGender);

            if (!lstTeams.isEmpty()){
                for (Team t: lstTeams) {
                    t.setGender(classifier.get(t.getGenderIdc()));
                    t.setGameType(classifier.get(t.getGameTypeIdc()));

                }
            }

            return  WsResponse.Ok;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onRanking.onRanking(wsResponse,lstTeams);
    }
}
