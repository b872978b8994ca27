/*
 * Adapts a list of Notification entities for a BaseAdapter-backed list view, using the same layout
 * and the same type-to-image rules as RNotificationAdapter. The list is given once at construction
 * and no method replaces it, so getCount, getItem and getItemId all read that same list. getView
 * builds the whole row on each call and stores the Notification in the row's tag, so code handling
 * a row click can read the item back from the view.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.entity.Notification
import com.dravitro.futplayersapp.util.Config
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat

class RNotificationV2 constructor(mContext : Context, data : List<Notification>) : BaseAdapter(){

    private val context = mContext
    /**
     * Kept by reference, so changes to the caller's list appear only after the owning list view
     * asks for its rows again.
     */
    private val  dataSource : List<Notification> = data
    private val inflater : LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Notification {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so an item's id shifts if items before it are removed or
        // inserted.
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Inflates a fresh row on every call and leaves convertView unused, which the ViewHolder
        // lint suppression accepts. The lookups below therefore always run on a new view.
        val rowView = inflater.inflate(R.layout.notification_list_item_v2, parent, false)
        val item = getItem(position)

        val label : TextView = rowView.findViewById(R.id.label)
        val date : TextView = rowView.findViewById(R.id.date)
        val image : CircleImageView = rowView.findViewById(R.id.image)

        // A pending notification gets the color11 fill; any other status gets the green border
        // drawable.
        if (item.statusIdc == Config.NotificationState.notificationPending){
            rowView.setBackgroundColor( ContextCompat.getColor(context, R.color.color11));
        }else{
            rowView.setBackgroundResource(R.drawable.border_green)
        }

            label.text  = item.message
            date.text = SimpleDateFormat(App.formatAppDate).format(item.messageDate)

            // Team or player image depending on the notification type; empty means no remote image
            var urlImage = ""
            when(item.typeIdc)
            {
                Config.NotificationType.notificationSimple ->{
                    if (item.team != null){
                        urlImage = "${App.server}/FutImages/upload/teams/" + item.team.image
                    }else {
                        // Without a team the drawable is set directly and urlImage stays empty, so
                        // no remote load is started.
                        urlImage = ""
                        image.setImageResource(R.drawable.ic_futplayers_2)
                    }
                }
                Config.NotificationType.notificationInvitationToTeam -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

                Config.NotificationType.notificationInvitationToMatch -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

                Config.NotificationType.notificationConfirmationMatch -> {

                    if (item.team != null){
                        urlImage = "${App.server}/FutImages/upload/teams/" + item.team.image
                    }else {
                        urlImage = ""
                        image.setImageResource(R.drawable.ic_futplayers_2)
                    }
                }

                // Join requests point at the requesting player's picture in the players folder.
                Config.NotificationType.notificationRequestJoinMatch -> urlImage = "${App.server}/FutImages/upload/players/"+item.playerRequest.image

                Config.NotificationType.notificationRequestPlayers -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

                Config.NotificationType.notificationVotePlayerEnabled -> {
                    if (item.team != null){
                        urlImage = "${App.server}/FutImages/upload/teams/" + item.team.image
                    }else {
                        urlImage = ""
                        image.setImageResource(R.drawable.ic_futplayers_2)
                    }
                }

                Config.NotificationType.notificationInvitationToPichanga -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

                Config.NotificationType.notificationAsignationPichanga -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

                Config.NotificationType.notificationPichangaPlayers -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

                Config.NotificationType.notificationRequestJoinPichanga -> urlImage = "${App.server}/FutImages/upload/players/"+item.playerRequest.image

                Config.NotificationType.notificationVotePlayerEnabledToPichanga -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

                Config.NotificationType.notificationInvitationToPichangaFriendly -> urlImage = "${App.server}/FutImages/upload/teams/"+item.team.image

                // Only the bundled drawable is set here; urlImage stays empty, so the Glide block
                // below is skipped.
                Config.NotificationType.notificationRequestJoinToTeam -> image.setImageResource(R.drawable.ic_futplayers_2)
            }
            if(urlImage.isNotEmpty()) {
                // Loads against the context given to the constructor, not the row's own context,
                // with ic_futplayers_2 shown until the image arrives.
                Glide.with(context).load(urlImage)
                    .apply(
                        RequestOptions().circleCrop()
                            .placeholder(R.drawable.ic_futplayers_2)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    ).into(image)
            }


        // The Notification is attached to the row so click code can recover it from the view
        // alone.
        rowView.tag = item
        return rowView
    }
}
