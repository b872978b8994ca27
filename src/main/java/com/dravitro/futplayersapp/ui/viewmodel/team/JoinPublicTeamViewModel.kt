/*
 * Supports a screen for joining public teams. On creation it loads the current player and takes
 * the city id from that player. The UI sets the gender and game-type filters, and the UI builds
 * TeamsParams itself before calling fetch. fetch pages through the results: a loading flag blocks
 * overlapping calls, an empty page marks the end, and a reset empties the list.
 * joinTeamPlayerInTeam sends a join request and publishes the returned number, or signals an
 * error.
 */
package com.dravitro.futplayersapp.ui.viewmodel.team

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravitro.futplayersapp.domain.model.team.TeamsParams
import com.dravitro.futplayersapp.domain.usecase.player.GetPlayerUseCase
import com.dravitro.futplayersapp.domain.usecase.team.GetTeamsUseCase
import com.dravitro.futplayersapp.domain.usecase.team.JoinTeamPlayerInTeamUseCase
import com.dravitro.futplayersapp.entity.Classifier
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.entity.TeamPlayer
import com.dravitro.futplayersapp.service.WsResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class JoinPublicTeamViewModel @Inject constructor(
    private val getTeamsUseCase: GetTeamsUseCase,
    private val getPlayerUseCase: GetPlayerUseCase,
    private val joinTeamPlayerInTeamUseCase: JoinTeamPlayerInTeamUseCase
) : ViewModel() {
    val teams = MutableLiveData<List<Team>>()
    val player = MutableLiveData<Player>()
    /**
     * These three filters are only stored here; fetch reads none of them, so the caller must copy
     * them into TeamsParams.
     */
    val cityId = MutableLiveData<String>()
    val gender = MutableLiveData<Classifier>()
    val gameType = MutableLiveData<Classifier>()
    val joinTeamResult = MutableLiveData<Long>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<String>()
    /**
     * Set once an empty page comes back; later fetches are ignored until one passes
     * resetPagination as true.
     */
    var isLastPage: Boolean = false
    var currentPage: Int = 1

    init {
        fetchPlayer()
    }

    fun setCityId(id: String) {
        this.cityId.value = id
    }

    fun setGender(classifier: Classifier) {
        this.gender.value = classifier
    }

    fun setGameType(classifier: Classifier) {
        this.gameType.value = classifier
    }

    fun fetch(params: TeamsParams, resetPagination: Boolean = false) {
        // Example: a second scroll event while a page is loading finds loading true and does
        // nothing.
        if (loading.value != true && (!isLastPage || resetPagination)) {
            if (resetPagination) {
                currentPage = 1
                isLastPage = false
                teams.postValue(listOf())
            }
            loading.value = true
            // Changes the page on the caller's params object before the request is sent.
            params.page = currentPage
            viewModelScope.launch {
                getTeamsUseCase.execute(params, object : GetTeamsUseCase.ResultListener {
                    override fun onResult(wsResponse: WsResponse, result: List<Team>) {
                        loading.value = false
                        when (wsResponse) {
                            WsResponse.Ok -> {
                                // Example: on page 3, 15 teams are appended and currentPage
                                // becomes 4; an empty result instead stops further paging.
                                if (result.isEmpty()) {
                                    isLastPage = true
                                } else {
                                    val currentTeams = teams.value ?: emptyList()
                                    teams.postValue(currentTeams + result)
                                    currentPage++
                                }
                            }
                            else -> {
                                // Any non-Ok response posts an empty string, which only signals
                                // that the request failed.
                                error.postValue("")
                            }
                        }
                    }
                })
            }
        }
    }

    private fun fetchPlayer() {
        this.loading.value = true
        viewModelScope.launch {
            val playerResult = getPlayerUseCase.execute()
            player.postValue(playerResult)

            // The city comes from the player's cityGoogleId. No team fetch starts here, so the UI
            // must call fetch itself.
            setCityId(playerResult.cityGoogleId)

            loading.value = false
        }
    }

    fun joinTeamPlayerInTeam(teamPlayer: TeamPlayer) {
        this.loading.value = true
        // Runs outside viewModelScope, and the call is not blocked by the loading flag, so
        // repeated taps can send duplicate join requests.
        joinTeamPlayerInTeamUseCase.execute(teamPlayer, object : JoinTeamPlayerInTeamUseCase.ResultListener {
            override fun onResult(wsResponse: WsResponse, result: Long) {
                loading.value = false

                when (wsResponse) {
                    WsResponse.Ok -> {
                        // Publishes the number returned by the join request for the UI to observe.
                        joinTeamResult.postValue(result)
                    }

                    else -> {
                        error.postValue("")
                    }
                }
            }
        })
    }
}
