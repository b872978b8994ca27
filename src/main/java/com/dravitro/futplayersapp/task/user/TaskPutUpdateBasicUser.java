/*
 * Updates a basic user through the web service in the background and reports Ok or Error to the
 * callback on the main thread. The callback interface is named OnPostUserBasic here too, but it is
 * this class's own type and takes a WsResponse rather than a WsResponseUserBasic.
 */
package com.dravitro.futplayersapp.task.user;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.UserBasic;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutUpdateBasicUser extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private UserBasic userBasic;
    private OnPostUserBasic onPostUserBasic;

    public TaskPutUpdateBasicUser(Context context, UserBasic userBasic, OnPostUserBasic onPostUserBasic) {
        this.context = context;
        this.userBasic = userBasic;
        this.onPostUserBasic = onPostUserBasic;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService webService = new WebService(this.context);
        DToken dToken = new DToken(this.context);
        webService.setToken(dToken.get().token);

        try{
            Long newId = webService.putUpdateBasicUser(this.userBasic);

            // Ok needs a positive returned id, and zero or a negative id falls through to Error. A
            // null id throws on unboxing and is caught.
            if(newId > 0){
                return WsResponse.Ok;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse WsResponse) {
        super.onPostExecute(WsResponse);
        onPostUserBasic.OnPostUserBasic(WsResponse);
    }

    public interface OnPostUserBasic {
        void OnPostUserBasic(WsResponse WsResponse);
    }
}
