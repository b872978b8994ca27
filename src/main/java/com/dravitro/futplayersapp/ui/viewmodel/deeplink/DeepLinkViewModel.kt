/*
 * Backs a deep-link screen with LiveData. It loads the current player as soon as the view model is
 * created, and on request joins a team player into a team, publishing a loading flag, the new id
 * or an error.
 */
package com.dravitro.futplayersapp.ui.viewmodel.deeplink

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dravitro.futplayersapp.domain.usecase.player.GetPlayerUseCase
import com.dravitro.futplayersapp.domain.usecase.team.JoinTeamPlayerInTeamUseCase
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.TeamPlayer
import com.dravitro.futplayersapp.service.WsResponse

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class DeepLinkViewModel @Inject constructor(
    private val getPlayerUseCase: GetPlayerUseCase,
    private val joinTeamPlayerInTeamUseCase: JoinTeamPlayerInTeamUseCase
) : ViewModel() {

    val player = MutableLiveData<Player?>()
    val joinTeamResult = MutableLiveData<Long>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<String?>()

    init {
        fetchPlayer()
    }

    private fun fetchPlayer() {
        // setValue is allowed only on the main thread. viewModelScope runs on the main dispatcher
        // by default, so the reset inside the coroutine is also a direct set.
        loading.value = true
        viewModelScope.launch {
            val player = getPlayerUseCase.execute()
            // postValue delivers on a later main-thread pass, so observers may see loading turn
            // false before the player arrives.
            this@DeepLinkViewModel.player.postValue(player)
            loading.value = false
        }
    }


    fun joinTeamPlayerInTeam(teamPlayer: TeamPlayer) {
        // Loading stays true until onResult runs; that callback also uses setValue, so it must
        // arrive on the main thread.
        loading.value = true
        joinTeamPlayerInTeamUseCase.execute(teamPlayer, object : JoinTeamPlayerInTeamUseCase.ResultListener {
            override fun onResult(wsResponse: WsResponse, id: Long) {
                loading.value = false
                // Only WsResponse.Ok publishes the id; every other response posts an empty string
                // to error, so observers get no message text.
                if (wsResponse == WsResponse.Ok) {
                    joinTeamResult.postValue(id)
                } else {
                    error.postValue("")
                }
            }
        })
    }
}
