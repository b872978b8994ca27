/*
 * Creates a basic user for a match in the background, using a WebService that carries the stored
 * token. The WsResponseUserBasic returned by postCreateBasicUserForMatch is passed unchanged to
 * this class's own OnPostUserBasic callback on the main thread.
 */
package com.dravitro.futplayersapp.task.user;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.UserBasic;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponseUserBasic;

public class TaskPostCreateBasicUserForMatch extends AsyncTask<Void, Void, WsResponseUserBasic> {

    private Context context;
    private UserBasic userBasic;
    private OnPostUserBasic onPostUserBasic;

    public TaskPostCreateBasicUserForMatch(Context context, UserBasic userBasic, OnPostUserBasic onPostUserBasic) {
        this.context = context;
        this.userBasic = userBasic;
        this.onPostUserBasic = onPostUserBasic;
    }

    @Override
    protected WsResponseUserBasic doInBackground(Void... voids) {
        WebService webService = new WebService(this.context);
        DToken dToken = new DToken(this.context);
        // Token setup runs before the try, so only exceptions from the web call are caught and
        // logged.
        webService.setToken(dToken.get().token);

        WsResponseUserBasic wsResponseUserBasic = null;

        try{
            wsResponseUserBasic = webService.postCreateBasicUserForMatch(this.userBasic);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // Null when postCreateBasicUserForMatch threw; the callback then receives null instead of
        // a response object.
        return wsResponseUserBasic;
    }

    @Override
    protected void onPostExecute(WsResponseUserBasic wsResponseUserBasic) {
        super.onPostExecute(wsResponseUserBasic);
        onPostUserBasic.OnPostUserBasic(wsResponseUserBasic);
    }

    public interface OnPostUserBasic {
        void OnPostUserBasic(WsResponseUserBasic wsResponseUserBasic);
    }

}
