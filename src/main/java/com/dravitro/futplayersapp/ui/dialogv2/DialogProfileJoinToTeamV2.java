/*
 * Shows a player's request to join a team and lets the user open that player's profile, accept the
 * request or decline it. The constructor sets the layout, binds the views in initComponent and
 * only then wires the listeners in loadComponent, because the listeners use the bound views.
 * Accept and decline both write a status into the caller's Notification and hand it to
 * sendJoinTeam. sendJoinTeam posts the answer in the background and, only on success, calls
 * OnFinish and closes the dialog. A failed post leaves the dialog open so the user can answer
 * again.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.notification.TaskPostAnswerJoinTeam;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2;
import com.dravitro.futplayersapp.util.Config;

import de.hdodenhof.circleimageview.CircleImageView;

public class DialogProfileJoinToTeamV2 extends Dialog {

    private Context context;

    private TextView profileName;
    private CircleImageView profileImage;
    private TextView profile;
    private Button accept;
    private Button cancel;

    /**
     * The caller's notification object; the accept and decline buttons change its status in place
     * before sending, so the caller's reference also carries the chosen status afterwards.
     */
    private Notification notification;
    private OnFinish onFinish;

    public DialogProfileJoinToTeamV2 (Context context, Notification notification,OnFinish onFinish){
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves the layout's own background as the only visible
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_profile_join_to_team);

        this.context = context;
        this.notification = notification;
        this.onFinish = onFinish;

        initComponent();
        loadComponent(notification);

    }

    private void loadComponent(final Notification notification){
        Glide.with(context).load(App.getServer() + "/FutImages/upload/players/" + notification.playerRequest.getImage()).into(profileImage);
        // The text already in profileName is used as the format pattern, and its placeholders are
        // filled in order with the requesting player's name and then the team name.
        profileName.setText(String.format(profileName.getText().toString(), notification.playerRequest.name, notification.getTeam().getName()));

        profile.setOnClickListener(v -> {
            Intent intent = new Intent(context, JPlayerActivityV2.class);
            // The whole requesting player object is passed as the "player" extra, so its type must
            // be serializable or parcelable for putExtra to accept it.
            intent.putExtra("player", notification.playerRequest);
            context.startActivity(intent);
        });

        accept.setOnClickListener(v -> {
            notification.setStatusIdc(Config.NotificationState.notificationAccept);
            sendJoinTeam(notification);
        });

        cancel.setOnClickListener(v -> {
            notification.setStatusIdc(Config.NotificationState.notificationCancel);
            sendJoinTeam(notification);
        });
    }

    private void initComponent(){
        profileName = findViewById(R.id.profileName);
        profileImage = findViewById(R.id.profileImage);
        profile = findViewById(R.id.profile);
        accept = findViewById(R.id.confirmAccept);
        cancel = findViewById(R.id.cancel);
    }

    /**
     * Precondition: context must be a BaseActivityV2, because the cast is needed to show and hide
     * that activity's progress dialog around the request.
     */
    private void sendJoinTeam(Notification notification){
        ((BaseActivityV2)context).showProgressDialog(context.getString(R.string.loading_answer));
        // The callback runs when the task finishes, and the progress dialog is hidden first
        // whatever the outcome.
        new TaskPostAnswerJoinTeam(context, notification, response -> {
            ((BaseActivityV2)context).hideProgressDialog();
            // Any response other than WsResponse.Ok shows an alert and returns early, so onFinish
            // is not called and this dialog stays open for another try.
            if(response != WsResponse.Ok){
                new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, context.getString(R.string.error_sending_answer)).show();
                return;
            }
            onFinish.onFinish();
            dismiss();
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Caller's hook, run only after the server accepted the answer and just before the dialog
     * closes.
     */
    public interface OnFinish{
        void onFinish();
    }
}
