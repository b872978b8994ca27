/*
 * Uploads a team image described by UploadImage through postTeamSendPhoto in the background and
 * reports Ok or Error to an OnPostUpload listener. Unlike the player version of this task, it
 * saves the image name onto no entity afterwards, so a positive service result alone means Ok.
 */
package com.dravitro.futplayersapp.task.team;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.UploadImage;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostSendPhoto extends AsyncTask<Void, Void, WsResponse> {
    private Context context;
    private UploadImage uploadImage;

    public interface OnPostUpload {
        void onPostUpload(WsResponse result);
    }

    private OnPostUpload onPostUpload;

    public TaskPostSendPhoto(Context context, UploadImage uploadImage, OnPostUpload onPostUpload) {
        this.context = context;
        this.uploadImage = uploadImage;
        this.onPostUpload = onPostUpload;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService service = new WebService(context);
        service.setToken(new DToken(context).get().token);
        try {
            // Zero or a negative result, as well as any exception from the upload, gives Error.
            if (service.postTeamSendPhoto(uploadImage) > 0) {
                return WsResponse.Ok;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onPostUpload.onPostUpload(wsResponse);
    }
}
