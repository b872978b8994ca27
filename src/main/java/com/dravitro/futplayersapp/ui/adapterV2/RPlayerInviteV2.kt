/*
 * Lists players who can be invited to a team and sends the invitations. getView builds each row
 * from a Player: the name, the positions or a not-available notice, the email and a remote avatar.
 * It also wires two taps: the row opens the player screen, and the invite icon starts a Send task.
 * Send checks the team roster and then posts an invitation notification through WebService with
 * the stored token. It shows the shared loading bar while it runs and reports the outcome in an
 * alert, and only a successful send calls onFinish.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.data.DUser
import com.dravitro.futplayersapp.entity.Notification
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2
import com.dravitro.futplayersapp.util.Config
import com.dravitro.futplayersapp.util.Functions
import java.util.Date

class RPlayerInviteV2 (
    private val context: Context,
    private val dataSource: List<Player>,
    private var team: Team,
    private var loading: ProgressBar,
    var onFinish: OnFinish
) : BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Callback for the screen that owns the adapter; it is invoked only from the success alert of
     * a Send task.
     */
    interface OnFinish {
        fun finish()
    }
    override fun getCount() = dataSource.size

    override fun getItem(position: Int) = dataSource[position]

    override fun getItemId(position: Int) = position.toLong()

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh row is inflated on every call, so each row's listeners and image load are set up
        // from scratch.
        val rowView = inflater.inflate(R.layout.player_invite_item_v2, parent, false)
        val player = getItem(position)

        val name: TextView = rowView.findViewById(R.id.playerName)
        val position: TextView = rowView.findViewById(R.id.playerPositions)
        val invite: ImageView = rowView.findViewById(R.id.invite)
        val lastMacth: TextView = rowView.findViewById(R.id.playerLastMacth)
        val image: ImageView = rowView.findViewById(R.id.playerImage)

        name.text = player.name

        // When enableLogin is 0 the positions view shows a red not-available message instead of
        // positions; player.user must be non-null here.
        if(player.user!!.enableLogin == 0){
            position.text = context.getString(R.string.profile_not_available)
            position.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
        }else{
            if(player.collectionPosition!=null && !player.collectionPosition.isEmpty()){
                // Each pass appends a comma, a space and a name to the view's current text, and
                // substring(2) then drops the first two characters; from empty text, positions A
                // and B give ", A, B" and then "A, B".
                player?.collectionPosition?.forEach {
                    position.text = "${position.text}, ${it.name}"
                }
                position.text = "${position.text}".substring(2)
            }else{
                position.text = context.getString(R.string.no_position)
            }
        }

        invite.setOnClickListener {
            Log.d(App.tag, "Player ${player.name}")
            // SERIAL_EXECUTOR runs invite tasks one at a time in tap order, so repeated taps queue
            // up rather than run in parallel.
            Send(player, team).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        }

        lastMacth.text = player.email
        // Opens the player screen as a non-admin view outside a match, passing both the team and
        // the player as extras.
        rowView.setOnClickListener {
            val intent = Intent(context, JPlayerActivityV2::class.java)
            intent.putExtra("isAdmin", false)
            intent.putExtra("team", team)
            intent.putExtra("player", player)
            intent.putExtra("isFromMatch", false)
            context.startActivity(intent)
        }

        // Tagging the row with its Player lets outside code get the item back from the view.
        rowView.setTag(player)

        // The avatar comes from the server's players upload folder, cropped to a circle, with the
        // default avatar shown until it loads or if it fails.
        Glide.with(context)
            .load("${App.server}/FutImages/upload/players/${player.image}")
            .apply(RequestOptions().circleCrop()
                .placeholder(R.drawable.ic_player_avatar)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(image)

        return rowView
    }

    /**
     * Runs one invitation off the main thread; the pre- and post-execute steps toggle the
     * adapter's shared loading bar on the main thread.
     */
    inner class Send(private val player: Player, private val team: Team) : AsyncTask<Void, Void, WsResponse>(){

        override fun onPreExecute() {
            loading.visibility = View.VISIBLE
        }
        override fun doInBackground(vararg params: Void?): WsResponse {
            var response = WsResponse.Error
            try {
                // A player already on the roster with pending false is reported as ExistTeam with
                // no request sent; a pending entry does not block a new invite.
                for (p in team.collectionTeamPlayer){
                    if(p.playerId == player.id && !p.pending){
                        response = WsResponse.ExistTeam
                        return response
                    }
                }
                val service = WebService(context)
                val token = DToken(context).get()
                val user = DUser(context).get()
                // The stored token and user must exist; if either is null, the !! throws and the
                // catch below turns that into Error.
                service.token = token!!.token

                val notification = Notification()
                notification.typeIdc = Config.NotificationType.notificationInvitationToTeam
                notification.playerId = player.id!!
                notification.teamId= team.id!!
                notification.statusIdc = Config.NotificationState.notificationPending

                // The localized message is built from the string resource, while messageEnglish
                // always uses a fixed English sentence with the same two values.
                notification.message = String.format(context.getString(R.string.player_invited), user!!.name, team.name)
                notification.messageDate = Date()
                notification.messageEnglish = String.format("%s has invited you to join the %s team", user!!.name, team.name)

                // Only a positive result from the service counts as success; zero or a negative
                // value leaves the response as Error.
                if(service.sendPlayerNotification(notification) > 0L){
                    response = WsResponse.Ok
                }
            } catch (ex: Exception) {
                // Any exception, including one from the !! checks, is logged, and the method
                // returns the Error set at the start.
                ex.printStackTrace()
            }
            return response
        }
        override fun onPostExecute(result: WsResponse) {
            loading.visibility = View.GONE
            // Ok shows a confirmation and hands onFinish.finish to the alert as its callback;
            // ExistTeam names the player by nickName; any other result shows a generic service
            // error.
            when (result) {
                WsResponse.Ok -> Functions.showAlert(context, context.getString(R.string.app_name), context.getString(R.string.message_player_invited)){
                    onFinish.finish()
                }
                WsResponse.ExistTeam -> Functions.showAlert(context, context.getString(R.string.app_name), String.format(context.getString(R.string.message_service_exist_team), player.nickName))
                else -> Functions.showAlert(context, context.getString(R.string.app_name), context.getString(R.string.message_service_error))
            }
        }
    }
}
