/*
 * Shows Notification entities in a RecyclerView. Each row gets the message, a formatted date, a
 * background that marks pending status and a circular image. The caller supplies the data with
 * setNotifications and a click callback with setListener. onBindViewHolder reads both when a row
 * is bound, so a listener set later still reaches rows bound after that. For each row, the
 * notification type picks a team or player image URL under App.server, which Glide loads with a
 * circle crop, or a bundled drawable is shown instead.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.entity.Notification
import com.dravitro.futplayersapp.util.Config
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat

class RNotificationAdapter : RecyclerView.Adapter<RNotificationAdapter.ViewHolder>() {
    /**
     * Held by reference rather than copied. Edits the caller makes to the passed list appear at
     * the next bind, but the adapter is only told about them through setNotifications.
     */
    private var notifications : MutableList<Notification> = mutableListOf()
    /**
     * Null until setListener is called, and the safe call below ignores taps until then.
     */
    private var listener: ItemClickListener? = null

    fun  setNotifications(notifications : MutableList<Notification>)
    {
        this.notifications = notifications
        // Redraws every row, since old and new lists are not compared.
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.notification_list_item_v2, parent , false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = notifications[position]

        // Every bind sets either the color fill (pending) or the green border (any other status),
        // so a recycled row never keeps the previous item's background.
        if (item.statusIdc == Config.NotificationState.notificationPending){
            holder.itemView.setBackgroundColor( ContextCompat.getColor(holder.itemView.context, R.color.color11));
        }else{
            holder.itemView.setBackgroundResource(R.drawable.border_green)
        }

        holder.label.text  = item.message
        holder.date.text = SimpleDateFormat(App.formatAppDate).format(item.messageDate)

        // Cancels any load still aimed at this recycled view, so an image requested for an earlier
        // item cannot land on the row after it is rebound.
        Glide.with(holder.itemView.context).clear(holder.image)
        // Team or player image depending on the notification type; empty means no remote image
        var urlImage = ""
        when(item.typeIdc)
        {
            Config.NotificationType.notificationSimple ->{
                if (item.team != null){
                    urlImage = "${App.server}/FutImages/upload/teams/" + item.team.image
                }else {
                    // With no team the drawable is set directly and urlImage stays empty, so the
                    // Glide block is skipped. For example, a notificationSimple with a null team
                    // shows ic_futplayers_2.
                    urlImage = ""
                    holder.image.setImageResource(R.drawable.ic_futplayers_2)
                }
            }
            Config.NotificationType.notificationInvitationToTeam -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

            Config.NotificationType.notificationInvitationToMatch -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

            Config.NotificationType.notificationConfirmationMatch -> {

                if (item.team != null){
                    urlImage = "${App.server}/FutImages/upload/teams/" + item.team.image
                }else {
                    urlImage = ""
                    holder.image.setImageResource(R.drawable.ic_futplayers_2)
                }
            }

            // Join requests show the requesting player's picture from the players folder, not a
            // team image.
            Config.NotificationType.notificationRequestJoinMatch -> urlImage = "${App.server}/FutImages/upload/players/"+item.playerRequest.image

            Config.NotificationType.notificationRequestPlayers -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

            Config.NotificationType.notificationVotePlayerEnabled -> {
                if (item.team != null){
                    urlImage = "${App.server}/FutImages/upload/teams/" + item.team.image
                }else {
                    urlImage = ""
                    holder.image.setImageResource(R.drawable.ic_futplayers_2)
                }
            }

            Config.NotificationType.notificationInvitationToPichanga -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

            Config.NotificationType.notificationAsignationPichanga -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

            Config.NotificationType.notificationPichangaPlayers -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

            Config.NotificationType.notificationRequestJoinPichanga -> urlImage = "${App.server}/FutImages/upload/players/"+item.playerRequest.image

            Config.NotificationType.notificationVotePlayerEnabledToPichanga -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

            Config.NotificationType.notificationInvitationToPichangaFriendly -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

            // Sets only the drawable, leaving urlImage empty. A type matching no branch sets
            // nothing, leaving the view as cleared above.
            Config.NotificationType.notificationRequestJoinToTeam -> holder.image.setImageResource(R.drawable.ic_futplayers_2)
        }

        if(urlImage.isNotEmpty()) {
            // ic_futplayers_2 is also the placeholder shown while the remote image loads.
            Glide.with(holder.itemView.context).load(urlImage)
                .apply(
                    RequestOptions().circleCrop()
                        .placeholder(R.drawable.ic_futplayers_2)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                ).into(holder.image)

        }
        // The lambda captures this bind's item, so a recycled view reports the notification it was
        // last bound to.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(it, item)
        }
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * Looks up the three child views once per inflated row, so each bind reuses them.
     */
    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        var label : TextView = itemView.findViewById(R.id.label)
        var date : TextView = itemView.findViewById(R.id.date)
        var image : CircleImageView = itemView.findViewById(R.id.image)

    }

    interface ItemClickListener {
        fun onItemClick(view: View, item: Notification)
    }
}
