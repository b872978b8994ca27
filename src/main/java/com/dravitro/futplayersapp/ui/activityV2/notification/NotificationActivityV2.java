/*
 * Activity state lives in a lazily built view model whose LiveData streams (notifications,
 * loading, updated, error) drive the list, the refresh spinner and dialogs. fetch asks that view
 * model for pages and needs its player to be loaded first. Tapping a row goes through open, which
 * picks a dialog by answer status and then by type; for match or friendly-match types it first
 * loads the entity with withMatch or withPichanga behind a progress dialog. Answers and votes are
 * sent by background tasks whose results end in onSaved or Send.onPostExecute, which reload the
 * list from the first page so new statuses show.
 */
package com.dravitro.futplayersapp.ui.activityV2.notification;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.domain.model.notification.NotificationParam;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.match.TaskGetMatch;
import com.dravitro.futplayersapp.task.match.TaskPutMatchConflictFinish;
import com.dravitro.futplayersapp.task.match.TaskPutMatchEdit;
import com.dravitro.futplayersapp.task.match.TaskPutMatchFinish;
import com.dravitro.futplayersapp.task.match.TaskPutSaveVoteMatch;
import com.dravitro.futplayersapp.task.pichanga.TaskGetPichanga;
import com.dravitro.futplayersapp.task.pichanga.TaskPutSaveVotePichanga;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2;
import com.dravitro.futplayersapp.ui.adapterV2.RNotificationAdapter;
import com.dravitro.futplayersapp.ui.dialogv2.DialogAnotationFriendlyV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogAnotationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogCalificationFriendlyV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogCalificationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogFriendlyInvitedV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogFriendlyNotificationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogMatchInvitedV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogMatchNotificationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogProfileInvitedV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogProfileJoinToTeamV2;
import com.dravitro.futplayersapp.ui.viewmodel.notification.NotificationViewModel;
import com.dravitro.futplayersapp.util.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Lists the player's notifications 20 at a time, newest first, and opens each one in the dialog
 * that answers it. Started with the extra id_notification, it opens that notification once it is
 * loaded.
 */
@AndroidEntryPoint(BaseActivityV2.class)
public class NotificationActivityV2 extends Hilt_NotificationActivityV2 {

    /**
     * The view model is created on the first getValue call, which here first happens in onCreate
     * through initObservers.
     */
    private final Lazy<NotificationViewModel> viewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(NotificationViewModel.class),
            new ViewModelStoreProducer(this), new ViewModelFactoryProducer(this), new CreationExtrasProducer(null, this));

    private RNotificationAdapter adapter;
    private SwipeRefreshLayout swipe;
    /**
     * Notification to open once it shows up in a loaded page; 0 means none, and it is set back to
     * 0 after opening.
     */
    private long idNotification;

    /**
     * Hold the last match or friendly-match notification dialog opened from open; each new one
     * replaces the earlier reference.
     */
    public DialogMatchNotificationV2 dialogMatchNotification;
    public DialogFriendlyNotificationV2 dialogPichangaNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationsv2);
        // A missing extra gives 0, which the notifications observer treats as nothing to open.
        idNotification = getIntent().getLongExtra("id_notification", 0);

        findViewById(R.id.iconBack).setOnClickListener(view -> finish());
        // Both the refresh icon and a pull-down call fetch with reset true.
        findViewById(R.id.iconRefresh).setOnClickListener(view -> fetch(true));
        // Marks every notification read through the view model; completion arrives on the updated
        // stream.
        findViewById(R.id.readAll).setOnClickListener(view -> viewModel.getValue().updateNotificationStatusForPlayer());
        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(() -> fetch(true));

        adapter = new RNotificationAdapter();
        adapter.setListener((view, item) -> open(item));
        RecyclerView recyclerView = findViewById(R.id.notifications);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // onScrolled runs on every scroll step, so fetch(false) can be requested
                // repeatedly while the tail stays in view. Example: with 20 rows loaded, a last
                // visible position of 14 gives 20 <= 19, false; at position 15 it gives 20 <= 20
                // and the next page is requested. The cast relies on the LinearLayoutManager set
                // above.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                // The next page is asked for when the last five rows come into view.
                if (layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 5) {
                    fetch(false);
                }
            }
        });
        // Observers are attached only after the adapter and swipe view exist, since every callback
        // touches them.
        initObservers();
    }

    private void initObservers() {
        NotificationViewModel vm = viewModel.getValue();
        // Each observer lambda returns Unit.INSTANCE because it is a Kotlin function with no
        // result.
        vm.getNotifications().observe(this, new LiveDataObserverAdapter<List<Notification>>(notifications -> {
            // The adapter is handed a copy, so it never shares the list object held by the
            // LiveData; the empty placeholder shows only when the whole list is empty.
            adapter.setNotifications(new ArrayList<>(notifications));
            findViewById(R.id.lytEmpty).setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
            for (Notification item : notifications) {
                // The id is cleared before opening so later emissions, such as refreshes or
                // further pages, do not open the same notification again; if it is not among the
                // loaded rows it stays pending until an emission contains it.
                if (idNotification != 0 && item.getId() == idNotification) {
                    idNotification = 0;
                    open(item);
                }
            }
            return Unit.INSTANCE;
        }));
        vm.getLoading().observe(this, new LiveDataObserverAdapter<Boolean>(loading -> {
            swipe.setRefreshing(loading);
            return Unit.INSTANCE;
        }));
        // Fires after read-all succeeds: a message is shown and the list is reloaded from the
        // first page to show the new statuses.
        vm.getUpdated().observe(this, new LiveDataObserverAdapter<Long>(updated -> {
            showDialog(getString(R.string.notification_read_all_notifications), null);
            fetch(true);
            return Unit.INSTANCE;
        }));
        // The error text itself is not shown; every error gives the generic error dialog.
        vm.getError().observe(this, new LiveDataObserverAdapter<String>(error -> {
            showDialogError();
            return Unit.INSTANCE;
        }));
    }

    /**
     * Without the player, loaded by the view model when it starts, there is nothing to ask for.
     */
    private void fetch(boolean reset) {
        Player player = viewModel.getValue().getPlayer().getValue();
        if (player == null) {
            // The spinner is stopped here because a pull-down has already set it and the view
            // model is not called, so no loading update would clear it.
            swipe.setRefreshing(false);
            return;
        }
        // Page 1 of 20 rows ordered by Id descending for this player; reset is passed through,
        // true from refreshes and answers, false from scrolling.
        viewModel.getValue().fetch(new NotificationParam(1, 20, "Id DESC", player.getId()), reset);
    }

    /**
     * Accepted or cancelled notifications count as answered, whatever their type.
     */
    private boolean isAnswered(Notification notification) {
        return notification.getStatusIdc() == Config.NotificationState.notificationAccept
                || notification.getStatusIdc() == Config.NotificationState.notificationCancel;
    }

    private void open(Notification notification) {
        // Branch order matters: answered notifications are caught first so none reopens its answer
        // dialog, and the confirmation type with a friendly match id above 0 is tested before the
        // plain confirmation branch. Example: a confirmation with pichangaId 7 opens the friendly
        // annotation dialog; with pichangaId 0 it loads the match and goes to confirmResult.
        long type = notification.getTypeIdc();
        if (isAnswered(notification)) {
            new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, notification.getMessage()).show();
        } else if (type == Config.NotificationType.notificationInvitationToTeam) {
            DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.CONFIRM, notification.getMessage());
            dialog.setTextPositiveButton(getString(R.string.accept));
            dialog.setTextNegativeButton(getString(R.string.refuse));
            dialog.setOnClickPositiveButton(view -> {
                dialog.dismiss();
                notification.setStatusIdc(Config.NotificationState.notificationAccept);
                // Flag 1 is what makes Send show the acceptance message on success; the refusal
                // below passes 0 and gets no extra message.
                new Send(notification, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            });
            dialog.setOnClickNegativeButton(view -> {
                dialog.dismiss();
                notification.setStatusIdc(Config.NotificationState.notificationCancel);
                new Send(notification, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            });
            dialog.show();
        } else if (type == Config.NotificationType.notificationInvitationToMatch) {
            withMatch(notification, match -> {
                // The dialog is kept in dialogMatchNotification, replacing any earlier one.
                dialogMatchNotification = new DialogMatchNotificationV2(this, match, notification, new MatchOnFinish(notification, this));
                dialogMatchNotification.show();
            });
        } else if (type == Config.NotificationType.notificationInvitationToPichanga
                || type == Config.NotificationType.notificationAsignationPichanga) {
            // Invitations and assignations to a friendly match share one dialog and
            // PichangaOnFinish; the friendly invitation below differs only in its
            // FriendlyPichangaOnFinish handler.
            withPichanga(notification, pichanga -> {
                dialogPichangaNotification = new DialogFriendlyNotificationV2(this, pichanga, notification, new PichangaOnFinish(notification, this));
                dialogPichangaNotification.show();
            });
        } else if (type == Config.NotificationType.notificationInvitationToPichangaFriendly) {
            withPichanga(notification, pichanga -> {
                dialogPichangaNotification = new DialogFriendlyNotificationV2(this, pichanga, notification, new FriendlyPichangaOnFinish(notification, this));
                dialogPichangaNotification.show();
            });
        } else if (type == Config.NotificationType.notificationRequestJoinMatch
                || type == Config.NotificationType.notificationRequestJoinPichanga) {
            // The boolean tells the dialog whether the request is for a match (true) or a friendly
            // match (false); its callback reloads from the first page.
            new DialogProfileInvitedV2(this, notification, type == Config.NotificationType.notificationRequestJoinMatch, () -> fetch(true)).show();
        } else if (type == Config.NotificationType.notificationRequestJoinToTeam) {
            new DialogProfileJoinToTeamV2(this, notification, () -> fetch(true)).show();
        } else if (type == Config.NotificationType.notificationRequestPlayers) {
            // The dialog gets the team id carried by the notification, not one derived from the
            // match.
            withMatch(notification, match -> new DialogMatchInvitedV2(this, match, notification.getTeamId()).show());
        } else if (type == Config.NotificationType.notificationPichangaPlayers) {
            withPichanga(notification, pichanga -> new DialogFriendlyInvitedV2(this, pichanga).show());
        } else if (type == Config.NotificationType.notificationConfirmationMatch && notification.getPichangaId() > 0) {
            // Saving goes through saveVote, like the friendly vote branch below.
            withPichanga(notification, pichanga -> new DialogAnotationFriendlyV2(this, "", pichanga, true, this::saveVote)
                    .show(getSupportFragmentManager(), "anotation"));
        } else if (type == Config.NotificationType.notificationConfirmationMatch) {
            withMatch(notification, this::confirmResult);
        } else if (type == Config.NotificationType.notificationVotePlayerEnabled) {
            // The vote is for the side holding the signed-in player; the dialog's result is
            // stamped with that player as voter and saved, with the outcome handled by onSaved.
            withMatch(notification, match -> new DialogCalificationV2(this, teamForPlayer(match), match, true, m -> {
                m.setIdPlayerVoteBy(new DPlayer(this).get().getId());
                showProgressDialog(getString(R.string.loading_saving));
                new TaskPutSaveVoteMatch(this, m, this::onSaved).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }).show(getSupportFragmentManager(), "calification"));
        } else if (type == Config.NotificationType.notificationVotePlayerEnabledToPichanga) {
            withPichanga(notification, pichanga -> new DialogCalificationFriendlyV2(this, pichanga, true, this::saveVote)
                    .show(getSupportFragmentManager(), "calification"));
        } else {
            // Every other type, including unknown ones, only shows its message.
            new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, notification.getMessage()).show();
        }
    }

    /**
     * Shows a progress dialog, loads the match by the notification's match id on the thread pool
     * and hides the progress dialog when the task answers; onMatch runs only on WsResponse.Ok, and
     * any other response shows the error dialog instead.
     */
    private void withMatch(Notification notification, Consumer<Match> onMatch) {
        showProgressDialog(getString(R.string.loading));
        new TaskGetMatch(this, notification.getMatchId(), (response, match) -> {
            hideProgressDialog();
            if (response != WsResponse.Ok) {
                showDialogError();
                return;
            }
            onMatch.accept(match);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same flow as withMatch, keyed by the notification's friendly match id.
     */
    private void withPichanga(Notification notification, Consumer<Pichanga> onPichanga) {
        showProgressDialog(getString(R.string.loading));
        new TaskGetPichanga(this, notification.getPichangaId(), (response, pichanga) -> {
            hideProgressDialog();
            if (response != WsResponse.Ok) {
                showDialogError();
                return;
            }
            onPichanga.accept(pichanga);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The side of the match whose roster holds the signed-in player.
     */
    private Team teamForPlayer(Match match) {
        // Only the local roster is searched, so a player not found there, including one on neither
        // roster, gets the rival team. Example: signed-in id 12 on the local roster returns the
        // local team, otherwise the rival.
        long playerId = new DPlayer(this).get().getId();
        for (TeamPlayer teamPlayer : match.getLocalTeam().getCollectionTeamPlayer()) {
            if (teamPlayer.getPlayerId() == playerId) {
                return match.getLocalTeam();
            }
        }
        return match.getRivalTeam();
    }

    /**
     * The rival records the same result to confirm it, which finishes the match, or refuses it,
     * which leaves it in conflict. A match sent back to pending gets its result edited instead.
     */
    private void confirmResult(Match match) {
        // Arguments go in the order local name, local score, rival name, rival score, which the
        // placeholders of confirm_result_annotation must follow.
        DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.CONFIRM,
                String.format(getString(R.string.confirm_result_annotation), match.getLocalTeam().getName(), match.getLocalScore(),
                        match.getRivalTeam().getName(), match.getRivalScore()));
        dialog.setTextPositiveButton(getString(R.string.accept));
        dialog.setTextNegativeButton(getString(R.string.refuse));
        dialog.setOnClickPositiveButton(view -> {
            dialog.dismiss();
            // On acceptance the result is recorded again through the annotation dialog for the
            // player's own side, and m, the match returned by that dialog, is what gets sent.
            new DialogAnotationV2(this, teamForPlayer(match), match, true, m -> {
                m.setIdPlayerVoteBy(new DPlayer(this).get().getId());
                showProgressDialog(getString(R.string.loading_match_close));
                // The choice between finishing and editing reads the status of the match as
                // loaded, not of m.
                if (match.getStatusIdc() == Config.MatchStatus.matchPendingChecking) {
                    new TaskPutMatchFinish(this, m, this::onSaved).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new TaskPutMatchEdit(this, m, this::onSaved).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }).show(getSupportFragmentManager(), "anotation");
        });
        dialog.setOnClickNegativeButton(view -> {
            dialog.dismiss();
            // Refusal sends the loaded match unchanged except for the voter id.
            match.setIdPlayerVoteBy(new DPlayer(this).get().getId());
            showProgressDialog(getString(R.string.loading_refuse_score));
            new TaskPutMatchConflictFinish(this, match, response -> {
                hideProgressDialog();
                // The message depends on the outcome, but the list is reloaded from the first page
                // either way.
                showDialog(getString(response == WsResponse.Ok ? R.string.notification_refuse_score : R.string.error_refuse_score), null);
                fetch(true);
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
        dialog.show();
    }

    private void saveVote(Pichanga pichanga) {
        // Shared by the friendly annotation and friendly vote dialogs; stamps the signed-in player
        // as voter before saving.
        pichanga.setIdPlayerVoteBy(new DPlayer(this).get().getId());
        showProgressDialog(getString(R.string.loading_saving));
        new TaskPutSaveVotePichanga(this, pichanga, this::onSaved).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Common end of the saves started here: on WsResponse.Ok the list reloads from the first page;
     * otherwise an alert shows and the list is left as it was.
     */
    private void onSaved(WsResponse response) {
        hideProgressDialog();
        if (response != WsResponse.Ok) {
            new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.error_match_close)).show();
            return;
        }
        fetch(true);
    }

    /**
     * Answers an invitation to a team, a match or a friendly match with the status already set on
     * the notification; flag 1 is an acceptance, 0 a refusal.
     */
    public class Send extends AsyncTask<Void, Void, WsResponse> {

        /**
         * The notification to post and the answer flag; flag affects only the success message.
         */
        private Notification notification;
        private int flag;

        public Send(Notification notification, int flag) {
            this.notification = notification;
            this.flag = flag;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(getString(R.string.loading_answer));
        }

        @Override
        protected WsResponse doInBackground(Void... voids) {
            try {
                // Each run builds its own web service with the stored token. The endpoint follows
                // the notification type: team, match, and every other type goes to the
                // friendly-match endpoint; in this file Send is started only from the
                // team-invitation branch.
                WebService webService = new WebService(NotificationActivityV2.this);
                webService.setToken(new DToken(NotificationActivityV2.this).get().token);
                long count;
                if (notification.getTypeIdc() == Config.NotificationType.notificationInvitationToTeam) {
                    count = webService.sendInvitationNotificacion(notification);
                } else if (notification.getTypeIdc() == Config.NotificationType.notificationInvitationToMatch) {
                    count = webService.sendInvitationPartidoNotificacion(notification);
                } else {
                    count = webService.sendInvitationPichangaNotificacion(notification);
                }
                // A count above 0 is success; 0, a negative count or any exception ends as
                // WsResponse.Error.
                if (count > 0) {
                    return WsResponse.Ok;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return WsResponse.Error;
        }

        @Override
        protected void onPostExecute(WsResponse wsResponse) {
            hideProgressDialog();
            // The list is reloaded either way, so a failed answer shows its old status again.
            fetch(true);
            // A failed send shows an alert; a successful acceptance shows a message, and a
            // successful refusal shows nothing beyond the reload.
            if (wsResponse != WsResponse.Ok) {
                new DialogConfirmationV2(NotificationActivityV2.this, DialogConfirmationV2.ALERT, getString(R.string.error_sending_answer)).show();
            } else if (flag == 1) {
                showDialog(getString(R.string.notification_invitation_accept), null);
            }
        }
    }
}
