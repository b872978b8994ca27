/*
 * Holds a player's notifications as a paged list for the UI. On creation it loads the current
 * player and then requests the first page of notifications for that player's id. Each later call
 * to fetch appends the next page, until an empty page marks the end. The shared loading flag
 * blocks overlapping requests, so it has to be cleared before that first fetch can run.
 * updateNotificationStatusForPlayer sends the stored player's id and publishes the returned number
 * in updated, or sets an error message.
 */
package com.dravitro.futplayersapp.ui.viewmodel.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravitro.futplayersapp.domain.model.notification.NotificationParam
import com.dravitro.futplayersapp.domain.usecase.notification.GetNotificationsUseCase
import com.dravitro.futplayersapp.domain.usecase.notification.PostUpdateStatusForPlayer
import com.dravitro.futplayersapp.domain.usecase.player.GetPlayerUseCase
import com.dravitro.futplayersapp.entity.Notification
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.service.WsResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationViewModel @Inject constructor(
    private val getNotificationUseCase: GetNotificationsUseCase,
    private val getPlayerUseCase: GetPlayerUseCase,
    private val postUpdateStatusForPlayer: PostUpdateStatusForPlayer
) : ViewModel() {
    /**
     * Grows by one page per successful fetch and is emptied whenever pagination is reset.
     */
    val notifications = MutableLiveData<List<Notification>>()
    val player = MutableLiveData<Player>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<String>()
    val updated = MutableLiveData<Long>()
    /**
     * Set once the server returns an empty page; after that, fetch does nothing unless
     * resetPagination is true.
     */
    var isLastPage: Boolean = false
    /**
     * Next page to request, starting at 1; it only advances after a non-empty page arrives.
     */
    var currentPage: Int = 1

    init {
        fetchPlayer()
    }

    private fun fetchPlayer() {
        this.loading.value = true
        viewModelScope.launch {
            val player = getPlayerUseCase.execute()
            this@NotificationViewModel.player.value = player
            // Loading must be cleared first, otherwise fetch skips the request
            this@NotificationViewModel.loading.value = false
            // A null player id is sent as 0, and resetPagination starts the list again from page
            // 1.
            fetch(NotificationParam(idPlayer = player.id ?: 0), true)
        }
    }

    fun fetch(params: NotificationParam, resetPagination: Boolean = false) {
        // Example: with a request in flight (loading true) the call is dropped; with isLastPage
        // true and resetPagination false it is also dropped.
        if (loading.value != true && (!isLastPage || resetPagination)) {

            if (resetPagination) {
                currentPage = 1
                isLastPage = false
                notifications.postValue(listOf())
            }

            loading.value = true
            // Writes the page into the caller's params object, so that object now carries the
            // requested page number.
            params.page = currentPage
            viewModelScope.launch {
                getNotificationUseCase.execute(params, object :
                    GetNotificationsUseCase.ResultListener {
                    override fun onResult(wsResponse: WsResponse, result: List<Notification>) {
                        loading.value = false
                        when (wsResponse) {
                            WsResponse.Ok -> {
                                // Example: page 1 returns 20 items, so the list holds 20 and
                                // currentPage becomes 2; page 2 returns nothing, so isLastPage
                                // turns true and currentPage stays 2.
                                if (result.isEmpty()) {
                                    isLastPage = true
                                } else {
                                    val currentNotifications = notifications.value ?: emptyList()
                                    notifications.postValue(currentNotifications + result)
                                    currentPage++
                                }
                            }
                            else -> {
                                // Any non-Ok response posts an empty message, which only signals
                                // that an error happened.
                                error.postValue("")
                            }
                        }
                    }
                })
            }
        }
    }

    fun updateNotificationStatusForPlayer() {
        loading.value = true
        // The request is only sent once a player has been loaded; a null id is sent as 0.
        player.value?.let { player ->
            postUpdateStatusForPlayer.execute(player.id ?: 0, object : PostUpdateStatusForPlayer.ResultListener {
                override fun onResult(wsResponse: WsResponse, result: Long) {
                    loading.value = false
                    when (wsResponse) {
                        WsResponse.Ok -> {
                            updated.value = result
                        }

                        else -> {
                            error.value = "Failed"
                        }
                    }
                }
            })
        }

    }
}
