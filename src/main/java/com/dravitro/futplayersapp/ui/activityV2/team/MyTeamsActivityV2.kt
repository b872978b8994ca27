/*
 * Shows the current player's teams in a list that can be searched. The data comes from the web
 * service, and it reloads on resume, on pull-to-refresh, on the toolbar refresh icon and when a
 * team screen returns RESULT_OK. Each reload runs a new inner Task on AsyncTask's serial executor,
 * so loads queue one after another. The task fills its own list in the background, and
 * onPostExecute hands that list to the activity, attaches a new RMyTeamV2 adapter and switches the
 * empty-state layout. The search field filters through whichever adapter is attached at that
 * moment.
 */
package com.dravitro.futplayersapp.ui.activityV2.team

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.RelativeLayout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DClassifier
import com.dravitro.futplayersapp.data.DPlayer
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.databinding.ActivityMyTeamsV2Binding
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity
import com.dravitro.futplayersapp.ui.adapterV2.RMyTeamV2
import com.dravitro.futplayersapp.util.Functions

class MyTeamsActivityV2 : BaseActivity() {
    /**
     * The swipe listener reads this to skip a refresh, and onPostExecute sets it back to false.
     */
    private var updating = false
    /**
     * One request code serves both creating and opening a team, so onActivityResult handles both
     * results the same way.
     */
    private val REQUEST_TEAM = 999
    private lateinit var binding: ActivityMyTeamsV2Binding
    /**
     * Starts empty and is replaced, not appended to, by each finished Task; the row click handler
     * indexes it by position.
     */
    private lateinit var teams: MutableList<Team>
    private lateinit var lytEmpty: RelativeLayout
    lateinit var swipeLayout: SwipeRefreshLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyTeamsV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        lytEmpty = findViewById<RelativeLayout>(R.id.lytEmpty)
        teams = ArrayList()
        binding.create.setOnClickListener { v: View? ->
            startActivityForResult(
                Intent(this@MyTeamsActivityV2, ABMTeamActivityV2::class.java),
                REQUEST_TEAM
            )
        }
        // The first adapter wraps the empty list; real data arrives only when a Task finishes.
        binding.list.adapter = RMyTeamV2(this@MyTeamsActivityV2, teams)
        // The row position i is used directly as an index into teams, and the chosen Team is sent
        // as the "team" extra.
        binding.list.setOnItemClickListener(OnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            Log.d(App.tag, "Equipo " + teams[i].name)
            val intent = Intent(this@MyTeamsActivityV2, JTeamActivityV2::class.java)
            intent.putExtra("team", teams[i])
            startActivityForResult(intent, REQUEST_TEAM)
        })
        // Any "id" extra, whatever its value, shows the invitation alert once when the screen is
        // created.
        if (intent.hasExtra("id")) {
            Functions.showAlert(
                this,
                getString(R.string.app_name),
                getString(R.string.message_team_invited)
            )
        }
        swipeLayout = findViewById<SwipeRefreshLayout>(R.id.swipe)
        swipeLayout.setOnRefreshListener {
            if (!updating) {
                updateData()
            }
        }
    }

    /**
     * onResume runs after onCreate and again each time the screen comes back, so the list reloads
     * every time it is shown.
     */
    override fun onResume() {
        super.onResume()
        loadSwipeAction()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishAndRemoveTask()
    }

    private fun loadSwipeAction() {
        // This guard stops a second load from starting while the spinner is already showing, for
        // example during a pull-to-refresh.
        if (!swipeLayout.isRefreshing) {
            // Converts 24 dp to pixels for the current density, for example 72 px at density 3.0,
            // and uses it as the spinner's end offset, with the start at 0.
            swipeLayout.setProgressViewOffset(
                false, 0, TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24f,
                        resources.displayMetrics
                    ).toInt()
            )
            swipeLayout.isRefreshing = true
            updateData()
        }
    }

    fun updateData() {
        // A new Task is built on every call because an AsyncTask instance can execute only once;
        // SERIAL_EXECUTOR runs queued tasks in order.
        Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
    }

    fun initToolbar() {
        binding.toolbar.iconBack.setOnClickListener { v: View? -> finish() }
        // Clearing the text fires afterTextChanged, which resets the filter, and then the field
        // takes focus.
        binding.iconSearch.setOnClickListener { v: View? ->
            binding.searchFilter.setText("")
            binding.searchFilter.requestFocus()
        }
        binding.searchFilter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(s: Editable?) {
                (binding.list.adapter as RMyTeamV2).filter.filter(s)
            }
        })
        binding.toolbar.iconRefresh.setOnClickListener { v: View? -> updateData() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from a REQUEST_TEAM screen reloads and shows the alert; a cancelled
        // screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TEAM) {
            updateData()
            Functions.showAlert(
                this,
                getString(R.string.app_name),
                getString(R.string.message_team_updated)
            )
        }
    }

    inner class Task : AsyncTask<Void, Void, WsResponse>() {
        /**
         * This starts as the activity's list, but doInBackground reassigns it, so the activity's
         * list is not changed from the background thread.
         */
        private var teams: MutableList<Team> = this@MyTeamsActivityV2.teams

        override fun onPreExecute() {
            showProgressDialog(getString(R.string.loading_team))
        }

        /**
         * Reads the stored token and player, sets the token on the service, fetches the teams and
         * fills in each one; an exception outside the per-team block returns WsResponse.Error.
         */
        override fun doInBackground(vararg params: Void): WsResponse {
            return try {
                val webService = WebService(this@MyTeamsActivityV2)
                val dPlayer = DPlayer(this@MyTeamsActivityV2)
                val dToken = DToken(this@MyTeamsActivityV2)
                val classifier = DClassifier(this@MyTeamsActivityV2)
                val token = dToken.get()
                val player = dPlayer.get()
                webService.token = token.token

                // This loads into the task's own list. The activity and the view only take the
                // new list once onPostExecute creates a fresh adapter.
                teams = webService.getMyTeams(player.id)
                if (!teams.isEmpty()) {
                    for (t in teams) {
                        // Looks up the gender and game type values from their ids through the
                        // classifier.
                        t.gender = classifier.get(t.genderIdc)
                        t.gameType = classifier.get(t.gameTypeIdc)
                        // A failure here affects only this team: it gets an empty player list and
                        // the loop moves on.
                        try {
                            t.collectionTeamPlayer = webService.getTeam(t.id).collectionTeamPlayer
                            if (!t.collectionTeamPlayer.isEmpty()) {
                                // Mark the team as administered when the current player is one of its admins
                                for (tp in t.collectionTeamPlayer) {
                                    // For example, if the current player's entry has isTeamAdmin
                                    // true, isAdmin becomes true; nothing in this loop sets it
                                    // back to false.
                                    if (tp.playerId == player.id && tp.isTeamAdmin) {
                                        t.isAdmin = true
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            t.collectionTeamPlayer = ArrayList()
                            e.printStackTrace()
                        }
                    }
                }
                Log.d(
                    App.tag,
                    "Teams " + teams.size.toString() + " " + teams.toString()
                )
                WsResponse.Ok
            } catch (ex: Exception) {
                ex.printStackTrace()
                WsResponse.Error
            }
        }

        /**
         * Runs on the main thread and publishes the task's list even on Error, when that list may
         * be the starting list or a partly filled fetch.
         */
        override fun onPostExecute(result: WsResponse) {
            hideProgressDialog()
            updating = false
            swipeLayout.setRefreshing(false)
            this@MyTeamsActivityV2.teams = teams
            binding.list.setAdapter(RMyTeamV2(this@MyTeamsActivityV2, teams))
            // The empty-state layout depends only on the team count, not on the result.
            if (teams.isEmpty()) {
                lytEmpty.setVisibility(View.VISIBLE)
            } else {
                lytEmpty.setVisibility(View.GONE)
            }
            // An error keeps the list just attached and adds an alert with the service error
            // message.
            when (result) {
                WsResponse.Ok -> binding.list.setAdapter(RMyTeamV2(this@MyTeamsActivityV2, teams))
                else ->
                    Functions.showAlert(
                        this@MyTeamsActivityV2,
                        getString(R.string.app_name),
                        getString(R.string.message_service_error)
                    )
            }
        }
    }
}
