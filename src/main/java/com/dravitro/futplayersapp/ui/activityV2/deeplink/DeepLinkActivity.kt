/*
 * Routes an incoming deep-link URI by its "path" query parameter each time the view model
 * publishes the player, and handles joining a team from a link. processDeepLink either opens
 * another screen and finishes, or, for "join-team", builds a TeamPlayer and asks the view model to
 * add it. The view model's loading, joinTeamResult and error LiveData then drive the progress
 * dialog and the result dialogs.
 */
package com.dravitro.futplayersapp.ui.activityV2.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels

import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.databinding.ActivityDeepLinkBinding
import com.dravitro.futplayersapp.entity.TeamPlayer
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2
import com.dravitro.futplayersapp.ui.activityV2.login.SelectActivityV2
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchCreateV2
import com.dravitro.futplayersapp.ui.viewmodel.deeplink.DeepLinkViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivityV2::class)
class DeepLinkActivity : Hilt_DeepLinkActivity() {
    private val viewModel by viewModels<DeepLinkViewModel>()
    private lateinit var binding: ActivityDeepLinkBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeepLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initObservers()
    }

    private fun initObservers() {
        // processDeepLink runs on every player emission, not just the first. It reads the player
        // again through viewModel.player.value instead of using the emitted value.
        viewModel.player.observe(this) {
            processDeepLink()
        }

        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                showProgressDialog(getString(R.string.loading))
            } else {
                hideProgressDialog()
            }
        }

        // Any positive result and the -100 code each show their own message, then open
        // JMainActivityV2 and finish. Every other value, including 0, shows the generic error.
        viewModel.joinTeamResult.observe(this) { resultValue ->
            if (resultValue > 0) {
                showDialog(getString(R.string.join_team_success)) {
                    startActivity(Intent(this, JMainActivityV2::class.java))
                    finish()
                }
            } else if (resultValue == -100L) {
                showDialog(getString(R.string.your_player_is_joined_to_team)) {
                    startActivity(Intent(this, JMainActivityV2::class.java))
                    finish()
                }
            } else {
                // Backend Joined team unsuccessfully
                showDialogError()
            }
        }


        // Observe error message to show an error dialog
        viewModel.error.observe(this) {
            showDialogError()
        }

    }

    private fun processDeepLink() {
        val data = intent.data
        // A link with no data or no "path" parameter does nothing, and so does an unrecognised
        // path. In those cases this activity stays open with nothing shown.
        if (data?.getQueryParameter("path") != null) {
            when (data.getQueryParameter("path")) {
                "create-player" -> {
                    // user-id may be absent, in which case null is passed on as the
                    // "userIdDeepLink" extra.
                    val userId = data.getQueryParameter("user-id")
                    val intent = Intent(this, SelectActivityV2::class.java)
                    intent.putExtra("userIdDeepLink", userId)
                    startActivity(intent)
                    finish()
                }
                "create-match" -> {
                    startActivity(Intent(this, AJMatchCreateV2::class.java))
                    finish()
                }
                "join-team" -> {
                    // A null or zero userId is treated as having no session, so the user is sent
                    // to SelectActivityV2 instead.
                    if (viewModel.player.value?.userId != null && viewModel.player.value?.userId != 0L) {
                        val teamId = data.getQueryParameter("team-id")
                        if (teamId != null) {
                            // A non-numeric team-id such as "abc" makes toLongOrNull return null,
                            // so no request is sent and no dialog appears.
                            teamId.toLongOrNull()?.let { joinTeamPlayerInTeam(it) }
                        }
                    } else {
                        showDialog(getString(R.string.not_sesion_for_join_team)) {
                            startActivity(Intent(this, SelectActivityV2::class.java))
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * The request does not wait for a reply here; its outcome arrives through the joinTeamResult
     * observer.
     */
    private fun joinTeamPlayerInTeam(teamIdDeepLink: Long) {
        val teamPlayer = TeamPlayer()
        teamPlayer.teamId = teamIdDeepLink
        // If the player or its id is missing, playerId falls back to 0. The entry is sent as
        // pending, as a substitute and as a non-admin at position 0,0.
        teamPlayer.playerId = viewModel.player.value?.id ?: 0
        teamPlayer.placeIdc = 20
        teamPlayer.substitute = true
        teamPlayer.isTeamAdmin = false
        teamPlayer.pending = true
        teamPlayer.number = 0
        teamPlayer.x = 0.0
        teamPlayer.y = 0.0
        viewModel.joinTeamPlayerInTeam(teamPlayer)
    }
}
