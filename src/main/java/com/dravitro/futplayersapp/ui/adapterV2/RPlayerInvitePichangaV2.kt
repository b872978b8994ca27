/*
 * Lists players who can be invited to a pichanga on a given team side, each row showing name,
 * positions, email and avatar. A row tap opens JPlayerActivityV2 with the pichanga's team. The
 * invite icon queues a Send task that shows the shared loading bar and skips the server if the
 * player already has any entry in the pichanga. Otherwise it posts a RequestJoinPichanga carrying
 * teamType, then hides the bar and alerts the outcome. onFinish.finish() is called only after a
 * successful invite.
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
import com.dravitro.futplayersapp.entity.Pichanga
import com.dravitro.futplayersapp.entity.PichangaPlayer
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.RequestJoinPichanga
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2
import com.dravitro.futplayersapp.util.Functions
import java.io.Serializable

/**
 * teamType applies to every invite sent from this list and is copied into each request's typeTeam
 * field; pichanga supplies both the membership list and the ids.
 */
class RPlayerInvitePichangaV2(
    private val context: Context,
    private val dataSource: List<Player>,
    private var teamType: String,
    private var pichanga: Pichanga,
    private var loading: ProgressBar,
    private var onFinish: OnFinish

) : BaseAdapter() {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    /**
     * The host implements this callback, and it runs only from Send.onPostExecute on the Ok
     * result.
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
        // Because convertView is ignored, each call builds a fresh row and rebinds all views and
        // listeners.
        val rowView = inflater.inflate(R.layout.player_invite_item_v2, parent, false)

        val item = getItem(position)
        val name = rowView.findViewById<TextView>(R.id.playerName)
        val position = rowView.findViewById<TextView>(R.id.playerPositions)
        val invite = rowView.findViewById<ImageView>(R.id.invite)
        val lastPichanga = rowView.findViewById<TextView>(R.id.playerLastMacth)
        val image = rowView.findViewById<ImageView>(R.id.playerImage)

        name.text = item.name


        // substring(2) strips the ", " placed before the first name. If the list is null or empty,
        // the no_position string is shown instead.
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
            // On AsyncTask's serial executor, invites tapped in quick succession wait their turn
            // rather than running at once.
            Send(item, teamType).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        }

        lastPichanga.text = item.email

        // The detail screen gets the pichanga's team and the player, with isAdmin, isFromMatch and
        // isFromPichanga all set to false.
        rowView.setOnClickListener {
            val intent = Intent(context, JPlayerActivityV2::class.java)
            intent.putExtra("isAdmin", false)
            intent.putExtra("team", pichanga.team as Serializable)
            intent.putExtra("player", item as Serializable)
            intent.putExtra("isFromMatch", false)
            intent.putExtra("isFromPichanga", false)
            context.startActivity(intent)
        }

        rowView.tag = item

        // The image URL joins App.server, the players upload path and the player's image name;
        // Glide crops it to a circle and shows the default avatar until it loads.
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

    // Tarea para invitar un jugador a la pichanga
    inner class Send(private var player: Player, private var teamType: String) : AsyncTask<Void, Void, WsResponse>() {

        /**
         * Send is an inner class, so it reaches this adapter's loading bar, context, pichanga and
         * onFinish directly.
         */
        override fun onPreExecute() {
            loading.visibility = ProgressBar.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): WsResponse {
            try {

                // verificar q el jugador no este ya en la pichanga
                for (tPlayer: PichangaPlayer in pichanga.collectionPichangaPlayer) {
                    // Any PichangaPlayer entry with this id blocks the invite, with no pending
                    // check. The id is narrowed to Int for the comparison, and a null player id
                    // throws here, so the task ends as Error.
                    if (tPlayer.playerId == player.id!!.toInt()) {
                        return WsResponse.ExistTeam
                    }
                }

                val service = WebService(context)
                val token = DToken(context).get()
                DUser(context).get()

                service.setToken(token.token)

                val request = RequestJoinPichanga()
                request.pichangaId = pichanga.id!!
                // The team id comes from the pichanga itself, while teamType records the side the
                // player is invited to.
                request.teamId = pichanga.teamId
                request.playerId = player.id!!
                request.typeTeam = teamType

                val send = service.postInvitePlayerToPichanga(request)

                // Only a positive service result means the invite was created; any other value is
                // reported as Error.
                return if (send > 0) {
                    WsResponse.Ok
                } else {
                    WsResponse.Error
                }
            } catch (e: Exception) {
                // Exceptions from the token read, the request building or the network call all
                // fall through to the Error return below.
                e.printStackTrace()
            }

            return WsResponse.Error
        }

        override fun onPostExecute(result: WsResponse) {
            loading.visibility = ProgressBar.GONE

            // Each branch shows an alert titled with the app name. ExistTeam formats the
            // pichanga-specific message with the player's nickName, and only Ok calls onFinish.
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
                            context.getString(R.string.message_service_exist_pichanga),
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
