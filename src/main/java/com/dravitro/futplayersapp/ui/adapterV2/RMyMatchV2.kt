/*
 * Turns a list of Match objects into list rows. Each row shows the match time, the place and the
 * long date, both team names and crests loaded by Glide, and four actions. getView binds the match
 * at a position and sets listeners that capture that match. The row and its confirm button open
 * the match dashboard, the map button opens a maps URL, and share screenshots the row into a share
 * dialog. Cancel confirms, checks that the current player is an admin of either team, then runs a
 * background task that needs the context to be JMatchesActivityV2.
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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DPlayer
import com.dravitro.futplayersapp.entity.Match
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.task.match.TaskPutMatchCancel
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2
import com.dravitro.futplayersapp.ui.activityV2.match.JMatchesActivityV2
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare
import com.dravitro.futplayersapp.util.Config
import com.dravitro.futplayersapp.util.JFunctions

import de.hdodenhof.circleimageview.CircleImageView

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * dataSource backs the count and item lookups, so list positions map straight to indices in it.
 */
class RMyMatchV2(private val context: Context, private var dataSource: List<Match>) : BaseAdapter() {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var initialDataSource: List<Match> = ArrayList()
    private val REQUEST_TEAM = 999

    override fun getCount(): Int = dataSource.size

    override fun getItem(position: Int): Match = dataSource[position]

    /**
     * The id is just the position, so ids shift whenever the list contents change.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("SimpleDateFormat")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Each call inflates a new row, so the listeners set below belong only to this row and its
        // item.
        val view = inflater.inflate(R.layout.item_match_v2, parent, false)
        val item = getItem(position)

        val hour = view.findViewById<TextView>(R.id.hour)
        val location = view.findViewById<TextView>(R.id.location)
        val localName = view.findViewById<TextView>(R.id.localName)
        val localImage = view.findViewById<CircleImageView>(R.id.localImage)
        val rivalName = view.findViewById<TextView>(R.id.rivalName)
        val rivalImage = view.findViewById<CircleImageView>(R.id.rivalImage)
        val shareButton = view.findViewById<ImageButton>(R.id.share)
        val mapButton = view.findViewById<ImageButton>(R.id.map)
        val confirmButton = view.findViewById<Button>(R.id.confirm)
        val cancelButton = view.findViewById<Button>(R.id.cancel)
        // Locale.US keeps ASCII digits in the 24-hour time, so a match at 6:05 PM shows as 18:05.
        hour.text = (SimpleDateFormat("HH:mm", Locale.US)).format(item.matchDate)

        // A null or empty place name gives an empty prefix, so the location text starts with the
        // date. A name such as "Park" becomes "Park - " before the date.
        val placeName = if (item.placeName?.isNotEmpty() == true) {
            item.placeName + " - "
        } else {
            ""
        }
         val settings = context.getSharedPreferences("Settings", 0)
        // Only a stored "en" switches to Locale.US, and the check ignores case. Any other or
        // missing value uses the device default locale, whose pattern keeps the quoted 'de' literals.
        if (settings.getString("My_Lang", "").equals("en", ignoreCase = true)) {
            location.text = placeName + (SimpleDateFormat("EEEE',' MMMM dd',' yyyy", Locale.US)).format(item.matchDate)
        } else {
            location.text = placeName + (SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy")).format(item.matchDate)
        }

        localName.text = item.localTeam.name
        rivalName.text = item.rivalTeam.name

        // The crest URL joins App.server, a fixed upload path and the team's image name. The
        // launcher icon shows until the image loads.
        Glide.with(context)
                .load("${App.server}/FutImages/upload/teams/" + item.localTeam.image)
                .apply(RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(localImage)

        Glide.with(context)
                .load("${App.server}/FutImages/upload/teams/" + item.rivalTeam.image)
                .apply(RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(rivalImage)

        shareButton.setOnClickListener {
            // Captures the row exactly as drawn, then stores it under a name built from the
            // current time in milliseconds.
            val bitmap = JFunctions.getScreenShot(view)
            val nameFile = Date().time.toString() + ".png"

            val image = JFunctions.store(context, bitmap, nameFile)

            val googleMaps = "http://maps.google.com/maps?q=" + item.latitude + "," + item.longitude
            // Fills share_my_match with the local team, the rival team, the long date, the time
            // and the map link, in that order. This date always uses the default-locale pattern,
            // whatever My_Lang holds.
            val message = String.format(context.getString(R.string.share_my_match), item.localTeam.name, item.rivalTeam.name, SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(item.matchDate), SimpleDateFormat("HH:mm", Locale.US).format(item.matchDate), googleMaps)
            val title = context.getString(R.string.match_next_match)
            val action = context.getString(R.string.menu_matches)
            val dialogShare = DialogShare(context, image, message, title, action)
            dialogShare.show()
        }

        mapButton.setOnClickListener {
            val url = "http://maps.google.com/maps?q=" + item.latitude + "," + item.longitude
            // ACTION_VIEW with an http maps URL lets the system choose which app opens the
            // coordinates.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        }

        view.setOnClickListener {
            val i = Intent(context, AJMatchDashboardV2::class.java)
            // The confirm button sends these same extras, so both open the dashboard the same way.
            i.putExtra("match", item as Serializable?)
            i.putExtra("isEdit", true)
            context.startActivity(i)
        }

        confirmButton.setOnClickListener {
            val i = Intent(context, AJMatchDashboardV2::class.java)
            i.putExtra("match", item as Serializable?)
            i.putExtra("isEdit", true)
            context.startActivity(i)
        }

        cancelButton.setOnClickListener {
            // Nothing changes until the positive button is pressed. Dismissing the dialog leaves
            // the match untouched.
            val dialog = DialogConfirmationV2(context, DialogConfirmationV2.CONFIRM, context.getString(R.string.match_msg_cancel_match))
            dialog.setOnClickPositiveButton {
                dialog.dismiss()

                // Only an admin of either team may cancel the match
                val player = DPlayer(context).get()
                var isAdminMatch = false
                for (matchPlayer in item.collectionMatchPlayer) {
                    // && binds tighter than ||, so this reads as (same player and admin of the
                    // local team) or (same player and admin of the rival team). An empty player
                    // collection leaves isAdminMatch false.
                    if (matchPlayer.playerId == player.id.toInt() && matchPlayer.isAdmin(player, item.localTeam) || matchPlayer.playerId == player.id.toInt() && matchPlayer.isAdmin(player, item.rivalTeam)) {
                        isAdminMatch = true
                        break
                    }
                }

                if (isAdminMatch) {
                    // The status is written into the shared item before the request, since the
                    // task is given this same object. A failed request restores the previous status.
                    val previousStatus = item.statusIdc
                    item.statusIdc = Config.MatchStatus.matchCancel

                    (context as JMatchesActivityV2).showProgressDialog(context.getString(R.string.loading_cancel))
                   
                    // executeOnExecutor with the thread pool lets the cancel request run in
                    // parallel with other tasks instead of waiting on the serial executor.
                    TaskPutMatchCancel(context, item) { response ->
                        (context as JMatchesActivityV2).hideProgressDialog()

                        if (response == WsResponse.Ok) {
                            (context as JMatchesActivityV2).updateMatches(true)
                        } else {
                            item.statusIdc = previousStatus
                            DialogConfirmationV2(context, DialogConfirmationV2.ALERT, context.getString(R.string.error_cancel_match)).show()
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                } else {
                    // Players who are not admins only get this alert. No request is sent and the
                    // status is never changed.
                    DialogConfirmationV2(context, DialogConfirmationV2.ALERT, context.getString(R.string.match_msg_admin_delete)).show()
                }
            }
            dialog.show()
        }
        // The tag carries the bound match, so code holding only the row view can reach its item.
        view.tag = item
        return view
    }
}
