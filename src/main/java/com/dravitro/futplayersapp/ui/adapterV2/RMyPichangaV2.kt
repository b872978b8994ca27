/*
 * Adapter that turns a list of Pichanga matches into rows showing the team, time, place and long
 * date, and the names and images of both sides. Each row wires four actions. Share sends a
 * screenshot and an invitation through DialogShare. Map opens the coordinates through a view
 * intent. The row itself and the confirm button open AJFriendlyDashboardV2 in edit mode. Cancel
 * asks for confirmation, checks that the current player is an admin of the match, marks the match
 * as cancelled, runs TaskPutPichangaCancel in the background, and on the result either reloads the
 * hosting JMatchesActivityV2 or restores the old status.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DPlayer
import com.dravitro.futplayersapp.entity.Pichanga
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.task.pichanga.TaskPutPichangaCancel
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2
import com.dravitro.futplayersapp.ui.activityV2.match.JMatchesActivityV2
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare
import com.dravitro.futplayersapp.util.Config
import com.dravitro.futplayersapp.util.JFunctions

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The context must be a JMatchesActivityV2 for the cancel flow, which casts it to show progress
 * and reload matches; dataSource backs the count and the items.
 */
class RMyPichangaV2(private val context: Context, private var dataSource: MutableList<Pichanga>) : BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var initialDataSource: MutableList<Pichanga> =  mutableListOf()
    private val REQUEST_TEAM = 999


    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Pichanga {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        // The ID is just the position, so it identifies a row only until the list changes.
        return position.toLong()
    }

    /**
     * The lint suppression covers the date patterns below that are built without an explicit
     * Locale and so use the device default.
     */
    @SuppressLint("SimpleDateFormat")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get view for row item

        val rowView = inflater.inflate(R.layout.item_match_v2, parent, false)

        // Each call inflates a fresh row, so every listener below captures this row's own item and
        // view.
        val item = getItem(position)

        val teamName = rowView.findViewById(R.id.teamPichanga)  as TextView
        val hour = rowView.findViewById(R.id.hour)  as TextView
        val locationName = rowView.findViewById(R.id.location) as TextView
        val localName = rowView.findViewById(R.id.localName) as TextView
        val localImage = rowView.findViewById(R.id.localImage) as CircleImageView
        val rivalName = rowView.findViewById(R.id.rivalName) as TextView
        val rivalImage = rowView.findViewById(R.id.rivalImage) as CircleImageView

        val btShare = rowView.findViewById(R.id.share) as ImageButton
        val btMap = rowView.findViewById(R.id.map) as ImageButton

        // Buttons to open the match or cancel it
        val confirm = rowView.findViewById(R.id.confirm) as Button
        val cancel = rowView.findViewById(R.id.cancel) as Button

        teamName.visibility = View.VISIBLE
        teamName.text = context.getString(R.string.pichanga_lb) +": "+ item.team.name
        // Formats 24-hour time, so a match at half past six in the evening shows as 18:30.
        hour.text = SimpleDateFormat("HH:mm", Locale.US).format(item.matchDate)


        // Builds the "place - date" text; the place part and its dash are left out when placeName
        // is null or empty.
        var locationAdress=""

        if(!item.placeName.isNullOrEmpty()){
            locationAdress=item.placeName+" - "
        }
       // The language is read from the "Settings" preferences key My_Lang; only "en" in any case
       // gets the US month-first pattern, and everything else gets the "day de month de year"
       // pattern.
       if(context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", "").equals("en",ignoreCase = true)){
           locationAdress+= SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US).format(item.matchDate)
       }
        else{
            locationAdress+=SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(item.matchDate)
        }
        locationName.text = locationAdress

        localName.text = item.getNameTeamA(context)
        rivalName.text = item.getNameTeamB(context)

        item.loadImageA(context, localImage)
        item.loadImageB(context, rivalImage)


        btShare.setOnClickListener {
            // The row screenshot is saved as a PNG named after the current time in milliseconds,
            // so repeated shares write separate files.
            val bitmap = JFunctions.getScreenShot(rowView)
            val file: File = JFunctions.store(context, bitmap, Date().time.toString() + ".png")
            val mapLink = "http://maps.google.com/maps?q=" + item.latitude + "," + item.longitude
            // Fills the three placeholders of share_my_pichanga_invited in order: the "de"-style
            // date, the 24-hour time and the maps link built from the latitude and longitude.
            val message = String.format(context.getString(R.string.share_my_pichanga_invited), SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(item.matchDate), SimpleDateFormat("HH:mm", Locale.US).format(item.matchDate),
                    mapLink)
            val url = context.getString(R.string.match_next_match)
            val action = context.getString(R.string.menu_matches)
            DialogShare(context, file, message,url,action).show()
        }

        btMap.setOnClickListener {
            val mapLink = "http://maps.google.com/maps?q=" + item.latitude + "," + item.longitude
            // ACTION_VIEW with the maps URL lets the system choose which app handles the link.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mapLink))
            context.startActivity(intent)
        }

        rowView.setOnClickListener {
            // The whole row and the confirm button do the same thing: they pass the pichanga with
            // isEdit true to the dashboard.
            context.startActivity(Intent(context, AJFriendlyDashboardV2::class.java).putExtra("pichanga", item).putExtra("isEdit", true))
        }

        confirm.setOnClickListener {
            context.startActivity(Intent(context, AJFriendlyDashboardV2::class.java).putExtra("pichanga", item).putExtra("isEdit", true))
        }

        cancel.setOnClickListener {

            val modal = DialogConfirmationV2(context, DialogConfirmationV2.CONFIRM, context.getString(R.string.match_msg_cancel_match))
            modal.setOnClickPositiveButton {
                modal.dismiss()

                // The current player is loaded from DPlayer; an entry qualifies only if its
                // playerId equals that player's id and it is an admin for the match's team.
                val player: Player = DPlayer(context).get()
                for (pp in item.collectionPichangaPlayer) {
                    if (pp.playerId == player.id.toInt() && pp.isAdmin(player, item.team)) {
                        // The status is set to cancelled before the request and the old value is
                        // kept, so a failed request can put it back.
                        val previousStatus = item.statusIdc
                        item.statusIdc = Config.MatchStatus.matchCancel
                        (context as JMatchesActivityV2).showProgressDialog(context.getString(R.string.loading_cancel))
                        // The callback first hides the progress dialog; on WsResponse.Ok it calls
                        // updateMatches(false) to reload, and on any other response it restores
                        // the status and shows an error.
                        TaskPutPichangaCancel(context, item) {
                            (context as JMatchesActivityV2).hideProgressDialog()
                            if (it == WsResponse.Ok) {
                                context.updateMatches(false)
                            } else {
                                item.statusIdc = previousStatus
                                DialogConfirmationV2(context, DialogConfirmationV2.ALERT,context.getString(R.string.error_cancel_match)).show()
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

                        // Leaves the click handler after the first qualifying entry, so only one
                        // cancel task starts and the non-admin alert below is skipped.
                        return@setOnClickPositiveButton
                    }
                }
                // Reached only when no entry qualified, including when collectionPichangaPlayer is
                // empty.
                DialogConfirmationV2(context, DialogConfirmationV2.ALERT,context.getString(R.string.match_msg_admin_delete)).show()
            }
            modal.show()
        }


        // Stores the Pichanga on the row so code holding the view can recover its item.
        rowView.tag = item

        return rowView
    }
}
