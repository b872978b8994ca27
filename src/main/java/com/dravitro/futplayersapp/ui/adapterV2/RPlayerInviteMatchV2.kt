/*
 * Lists players who can be invited to a match for one team, each row showing name, positions,
 * email and avatar. Tapping a row opens JPlayerActivityV2 for that player. Tapping the invite icon
 * starts a Send task on AsyncTask's serial executor. Send shows the shared loading bar, skips the
 * server when the player is already a confirmed team member, and otherwise posts a
 * RequestJoinMatch built from the match, team and player ids. It then hides the bar, shows an
 * alert and, only on success, calls onFinish.finish().
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.data.DUser
import com.dravitro.futplayersapp.entity.Match
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.RequestJoinMatch
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.entity.TeamPlayer
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2
import com.dravitro.futplayersapp.util.Functions
import java.io.Serializable

/**
 * Every Send task this adapter starts shares the loading bar and onFinish, so overlapping invites
 * show and hide the same progress bar.
 */
class RPlayerInviteMatchV2(
    private val context: Context,
    private val dataSource: List<Player>,
    private var team: Team,
    private var match: Match,
    private var loading: ProgressBar,
    private var onFinish: OnFinish

) : BaseAdapter() {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    /**
     * The host supplies this callback, and Send.onPostExecute calls it only after a successful
     * invite.
     */
    interface OnFinish{
        fun finish()
    }

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Player {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's own state.
        val rowView = inflater.inflate(R.layout.player_invite_item_v2, parent, false)

        val item = getItem(position)
        val name = rowView.findViewById<TextView>(R.id.playerName)
        val position = rowView.findViewById<TextView>(R.id.playerPositions)
        val invite = rowView.findViewById<ImageView>(R.id.invite)
        val lastMatch = rowView.findViewById<TextView>(R.id.playerLastMacth)
        val image = rowView.findViewById<ImageView>(R.id.playerImage)

        name.text = item.name


        // Each name is appended after a two-character separator, and substring(2) then strips the
        // leading one. With empty starting text, positions Forward and Wing give ", Forward, Wing"
        // and then "Forward, Wing".
        if (item.collectionPosition != null && item.collectionPosition!!.isNotEmpty()) {
            for (classifier in item.collectionPosition!!) {
                position.text = "${position.text}, ${classifier.name}"
            }
            position.text = "${position.text.substring(2)}"
        } else {
            position.text = context.getString(R.string.no_position)
        }

        invite.setOnClickListener {
            Log.d(App.tag, "Player ${item.name}")
            // The serial executor runs tasks one after another, so repeated taps queue several
            // requests that go out in tap order.
            Send(item, team).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        }

        lastMatch.text = item.email

        // The detail screen receives this adapter's team and the tapped player as Serializable
        // extras, with isAdmin and isFromMatch both false.
        rowView.setOnClickListener {
            val intent = Intent(context, JPlayerActivityV2::class.java)
            intent.putExtra("isAdmin", false)
            intent.putExtra("team", team as Serializable)
            intent.putExtra("player", item as Serializable)
            intent.putExtra("isFromMatch", false)
            context.startActivity(intent)
        }

        rowView.tag = item

        // Loads the avatar by the player's image name from the server's players upload folder,
        // cropped to a circle, with the default avatar shown until it arrives.
        Glide.with(context)
            .load("${App.server}/FutImages/upload/players/${item.image}")
            .apply(
                RequestOptions()
                    .circleCrop()
                    .placeholder(R.drawable.ic_player_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(image)



        return rowView
    }

    // Tarea para invitar un jugador al partido
    inner class Send(private var player: Player, private var team: Team) : AsyncTask<Void, Void, WsResponse>() {

        override fun onPreExecute() {
            loading.visibility = ProgressBar.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): WsResponse {
            try {

                // verificar q el jugador no este en el equipo (sin invitacion pendiente)
                for (tPlayer: TeamPlayer in team.collectionTeamPlayer) {

                    val p: Long = tPlayer.playerId
                    val id: Long? = player.id

                    // Only a confirmed membership blocks the invite. A player whose TeamPlayer
                    // entry is still pending passes this check, and so does a player with no id,
                    // which then fails at player.id!! below and ends as Error.
                    if (id != null && p == id && !tPlayer.pending) {
                        return WsResponse.ExistTeam
                    }
                }

                val service = WebService(context)
                val token = DToken(context).get()
                DUser(context).get()

                service.setToken(token.token)

                val request = RequestJoinMatch()
                // A null match, team or player id throws here, and the catch turns that into
                // WsResponse.Error.
                request.matchId = match.id!!
                request.teamId = team.id!!
                request.playerId = player.id!!

                val send = service.postInvitePlayerToMatch(request)

                // The service result counts as success only when it is positive; zero or a
                // negative value gives Error.
                return if (send > 0) {
                    WsResponse.Ok
                } else {
                    WsResponse.Error
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return WsResponse.Error
        }

        override fun onPostExecute(result: WsResponse) {
            loading.visibility = ProgressBar.GONE

            // Every outcome shows an alert titled with the app name. ExistTeam puts the player's
            // nickName into its format string, and only Ok notifies onFinish.
            when (result) {
                WsResponse.Ok -> {
                    val title = context.getString(R.string.app_name)
                    val message = context.getString(R.string.message_player_invited)

                    Functions.showAlert(context, title, message)

                    onFinish.finish()
                }
                WsResponse.ExistTeam -> {
                    val title = context.getString(R.string.app_name)
                    val message =
                        String.format(
                            context.getString(R.string.message_service_exist_match),
                            player.nickName
                        )

                    Functions.showAlert(context, title, message)
                }
                else -> {
                    val title = context.getString(R.string.app_name)
                    val message = context.getString(R.string.message_service_error)

                    Functions.showAlert(context, title, message)
                }
            }
        }
    }
}
