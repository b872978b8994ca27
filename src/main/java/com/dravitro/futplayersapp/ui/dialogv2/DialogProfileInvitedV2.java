/*
 * Shows a player's request that came with a notification and lets the user accept or reject it
 * with an optional note, then posts the answer to the server. The constructor binds the views and
 * fills them from the notification's requesting player, and the profile link opens that player's
 * screen. Both buttons write the trimmed note and a status into the notification, then send it
 * with the match task or the pichanga task, chosen by isMatch. A progress dialog on the host
 * activity covers the request. On success the dialog calls OnFinish and closes; on failure it
 * shows an error and stays open for another try.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.notification.TaskPostAnswerJoinMatch;
import com.dravitro.futplayersapp.task.notification.TaskPostAnswerJoinPichanga;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2;
import com.dravitro.futplayersapp.util.Config;

import de.hdodenhof.circleimageview.CircleImageView;

public class DialogProfileInvitedV2 extends Dialog {

    private CircleImageView profileImage;

    private Context context;
    private EditText detail;
    private TextView profileName, profile;
    private Notification notification;
    private Button accept, cancel;
    private OnFinish onFinish;
    /**
     * Selects which task sends the answer: true for the match join, false for the pichanga join.
     */
    private boolean isMatch;

    public DialogProfileInvitedV2(final Context context, final Notification notification, boolean isMatch, OnFinish onFinish) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_profile_invited);
        this.context = context;
        this.notification = notification;
        this.isMatch = isMatch;
        this.onFinish = onFinish;

        initComponent();
        loadComponent(this.notification);
    }

    private void loadComponent(final Notification notification) {
        // Bound here rather than in initComponent; the button listeners read it only later, at
        // click time.
        detail = (EditText) findViewById(R.id.detail);
        Glide.with(context).load(App.getServer() + "/FutImages/upload/players/" + notification.playerRequest.getImage()).into(profileImage);
        // The layout's own text serves as the format pattern, and the requesting player's name
        // fills its placeholder.
        profileName.setText(String.format(profileName.getText().toString(), notification.playerRequest.name));
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JPlayerActivityV2.class);
                intent.putExtra("player", notification.playerRequest);
                context.startActivity(intent);
            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note and status go into the same Notification object the task sends, so they
                // must be set before the send starts.
                notification.setMessageDetail(detail.getText().toString().trim());
                notification.setStatusIdc(Config.NotificationState.notificationAccept);

                // Both buttons take the same send path; only the status written above differs.
                if (isMatch) {
                    sendJoinMatch();
                } else {
                    //send join pichanga
                    sendJoinPichanga();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.setMessageDetail(detail.getText().toString().trim());
                notification.setStatusIdc(Config.NotificationState.notificationCancel);
                if (isMatch) {
                    sendJoinMatch();
                } else {
                    //send join pichanga
                    sendJoinPichanga();
                }
            }
        });
    }

    private void initComponent() {
        profileName = (TextView) findViewById(R.id.profileName);
        profileImage = (CircleImageView) findViewById(R.id.profileImage);
        profile = (TextView) findViewById(R.id.profile);
        accept = (Button) findViewById(R.id.confirmAccept);
        cancel = (Button) findViewById(R.id.cancel);
    }

    /**
     * The cast to BaseActivityV2 means the dialog must come from such an activity, or a
     * ClassCastException is thrown before anything is sent.
     */
    private void sendJoinMatch() {
        ((BaseActivityV2)context).showProgressDialog(context.getString(R.string.loading_answer));
        // executeOnExecutor with the thread pool runs the task in parallel with other AsyncTasks
        // rather than on the serial default. The lambda hides the progress dialog first in every
        // outcome.
        new TaskPostAnswerJoinMatch(context, notification, response -> {
            ((BaseActivityV2)context).hideProgressDialog();
            // Only WsResponse.Ok counts as success. Any other response shows the error dialog and
            // keeps this one open, so the user can answer again with the same note and status.
            if (response == WsResponse.Ok) {
                onFinish.onFinish();
                DialogProfileInvitedV2.this.dismiss();
            } else {
                new DialogConfirmationV2(context, DialogConfirmationV2.CONFIRM, context.getString(R.string.error_sending_answer)).show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same flow as sendJoinMatch, with the pichanga task doing the sending.
     */
    private void sendJoinPichanga() {
        ((BaseActivityV2)context).showProgressDialog(context.getString(R.string.loading_answer));
        new TaskPostAnswerJoinPichanga(context, notification, response -> {
            ((BaseActivityV2)context).hideProgressDialog();
            if (response == WsResponse.Ok) {
                onFinish.onFinish();
                DialogProfileInvitedV2.this.dismiss();
            } else {
                new DialogConfirmationV2(context, DialogConfirmationV2.CONFIRM, context.getString(R.string.error_sending_answer)).show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called only after the server answers Ok, just before the dialog closes. It is not called on
     * an error or when the dialog is closed without answering.
     */
    public interface OnFinish {
        void onFinish();
    }
}
