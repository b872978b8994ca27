/*
 * Renders finished friendly matches (Pichanga) as cards. Each card shows place and date, both
 * teams with images and names, the score, and goal scorers split by side. It also shows an
 * in-review, draw, win or lose status and a best-player block. Every row can be shared as a
 * screenshot through DialogShare. When isClickeable is true, the share button shows and tapping a
 * row opens AJFriendlyDashboardV2 for that match in read-only mode. The date language follows the
 * "My_Lang" entry in the "Settings" preferences.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.entity.Match
import com.dravitro.futplayersapp.entity.Pichanga
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare
import com.dravitro.futplayersapp.util.Config
import com.dravitro.futplayersapp.util.JFunctions
import de.hdodenhof.circleimageview.CircleImageView
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.apache.commons.lang3.text.WordUtils

/**
 * isClickeable governs two things: whether the share button is visible and whether rows open the
 * dashboard.
 */
class RHistoryFriendlyV2(private val context: Context, private var dataSource: List<Pichanga>, private var isClickeable: Boolean) : BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var initialDataSource: List<Match> = ArrayList()

    private val REQUEST_TEAM = 999

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Pichanga {
        return dataSource.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SimpleDateFormat")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get view for row item
        val rowView = inflater.inflate(R.layout.item_match_finalized_v2, parent, false)
        val match = getItem(position)
        // A null or empty place name becomes " - ", so the header still reads as place/date.
        val matchLocation: String = if (match.placeName.isNullOrEmpty()) " - " else match.placeName!!

        // The language is read again for every row. Only "en", in any case, forces English month
        // names. Any other value, including the "" default for a missing key, uses the device's
        // default locale.
        val preferences = context.getSharedPreferences("Settings",Context.MODE_PRIVATE)
        val currentLang: String? = preferences.getString("My_Lang", "")

        var matchDate : String

        if (currentLang.equals("en", ignoreCase = true)){
            val format = SimpleDateFormat("dd MMMM yyyy", Locale.US)
            matchDate = format.format(match.matchDate)
        } else {
            val format = SimpleDateFormat("dd MMMM yyyy")
            matchDate = format.format(match.matchDate)
        }

        // WordUtils.capitalize uppercases the first letter of each space-separated word, so
        // "parque central/05 …" becomes "Parque Central/05 …". The slash does not start a new
        // word.
        rowView.findViewById<TextView>(R.id.locationDate).setText(WordUtils.capitalize(matchLocation + "/" + matchDate))
        rowView.findViewById<TextView>(R.id.teamPichanga).setText(match!!.team!!.name)

        val localImage : CircleImageView = rowView.findViewById(R.id.localImage)
        val rivalImage : CircleImageView = rowView.findViewById(R.id.rivalImage)

        match.loadImageA(context, localImage)

        match.loadImageB(context, rivalImage)

        rowView.findViewById<TextView>(R.id.localName).setText(match!!.getNameTeamA(context))
        rowView.findViewById<TextView>(R.id.rivalName).setText(match!!.getNameTeamB(context))
        rowView.findViewById<TextView>(R.id.goal).setText(match!!.localScore.toString() + " - " + match!!.rivalScore.toString())

        val lytLocalGoal = rowView.findViewById<LinearLayout>(R.id.lytLocalGoal)
        val lytRivalGoal = rowView.findViewById<LinearLayout>(R.id.lytRivalGoal)

        // Both columns are emptied first, so only the scorers added below appear.
        lytLocalGoal.removeAllViews()
        lytRivalGoal.removeAllViews()

        // Players with zero goals are skipped. A typeTeam of "A", in any case, goes to the local
        // column; any other value goes to the rival column. For example, 2 goals with typeTeam "a"
        // adds "2" plus the goal string under local.
        for (playersStats in match!!.collectionPichangaPlayer) {
            if (playersStats.goals == 0) continue
            if (playersStats!!.typeTeam.equals("A", ignoreCase = true)) {
                val itemLocal = inflater.inflate(R.layout.item_goal_v2, lytLocalGoal, false) as LinearLayout
                itemLocal.findViewById<TextView>(R.id.namePlayer).setText(playersStats.player.nickName)
                itemLocal.findViewById<TextView>(R.id.goal).setText(playersStats.goals.toString() + " " + context.getString(R.string.goal))
                lytLocalGoal.addView(itemLocal)
            } else {
                val itemRival = inflater.inflate(R.layout.item_goal_v2, lytRivalGoal, false) as LinearLayout
                itemRival.findViewById<TextView>(R.id.namePlayer).setText(playersStats.player.nickName)
                itemRival.findViewById<TextView>(R.id.goal).setText(playersStats.goals.toString() + " " + context.getString(R.string.goal))
                lytRivalGoal.addView(itemRival)
            }
        }

        val stateTv = rowView.findViewById<TextView>(R.id.state)
        // A pending-checking status replaces the result text. Otherwise the scores are compared:
        // equal gives draw, a higher local score gives win, and a lower one gives lose.
        if (match.statusIdc == Config.MatchStatus.matchPendingChecking) {
            stateTv.setText(context.getString(R.string.in_revision))
        } else {
            if (match!!.localScore == match!!.rivalScore) stateTv.setText(context.getString(R.string.msg_draw)) else if (match!!.localScore > match!!.rivalScore) stateTv.setText(context.getString(R.string.msg_win)) else if (match!!.localScore < match!!.rivalScore) stateTv.setText(context.getString(R.string.msg_lose))
        }

        val bestPlayerNameTV = rowView.findViewById<TextView>(R.id.bestPlayerName)
        val bestPlayerGolTV = rowView.findViewById<TextView>(R.id.bestPlayerGol)
        val bestPlayerTeamImageIV = rowView.findViewById<CircleImageView>(R.id.bestPlayerTeamImage)
        val bestPlayerImageIV = rowView.findViewById<CircleImageView>(R.id.bestPlayerImage)
        val bestPlayerGolIconIV = rowView.findViewById<ImageView>(R.id.bestPlayerGolIcon)
        val bestPlayer: Player? = match.selectBestPlayer

        // With no best player chosen, the name slot shows the in-review text, and the goal count,
        // both images and the goal icon are hidden.
        if(bestPlayer  == null)
        {
            bestPlayerNameTV.setText(context.getString(R.string.in_revision))
            bestPlayerGolTV.setVisibility(View.GONE)
            bestPlayerTeamImageIV.setVisibility(View.GONE)
            bestPlayerImageIV.setVisibility(View.GONE)
            bestPlayerGolIconIV.setVisibility(View.GONE)
        }
        else
        {
            bestPlayerNameTV.setText(bestPlayer.nickName)

            // The photo URL is App.server, then the players upload folder, then the player's image
            // file name. The launcher icon shows while it loads.
            Glide.with(context)
                .load("${App.server}/FutImages/upload/players/" + bestPlayer.image)
                .apply(RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.ic_launcher_round)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .into(bestPlayerImageIV)

            // The best player's stats entry is found by id. If several entries match, the last
            // one's goals and team image remain. If none match, the goal text and team image keep
            // their layout defaults.
            match.collectionPichangaPlayer.forEach {

                if(it.playerId.toLong() == bestPlayer.id)
                {
                    bestPlayerGolTV.setText(it.goals.toString() + " " + context.getString(R.string.gol))
                    val team : Team = if(it.teamId.toLong() == match.teamId) match.team else match.team
                    Glide.with(context)
                        .load("${App.server}/FutImages/upload/teams/" + team.image)
                        .apply(RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(bestPlayerTeamImageIV)
                }

            }

        }

        val share: ImageButton = rowView.findViewById(R.id.share)
        // The share button follows isClickeable, but its click handler is attached either way.
        if (isClickeable) {
            share.visibility = View.VISIBLE
        } else {
            share.visibility = View.GONE
        }
        share.setOnClickListener {
            // The rendered row is captured as a bitmap and stored as a PNG named after the current
            // time in milliseconds. The message fills share_history with both team names, the long
            // date, the 24-hour time and a Google Maps query link for the match coordinates.
            val b = JFunctions.getScreenShot(rowView)
            val fileUrl = JFunctions.store(context, b, Date().time.toString() + ".png")
            val mapUrl = "http://maps.google.com/maps?q=" + match!!.latitude + "," + match!!.longitude
            // The long date pattern inserts literal "de" words and uses the device's default
            // locale. The time uses the US locale.
            val msg: String = String.format(context.getString(R.string.share_history), match!!.getNameTeamA(context), match!!.getNameTeamB(context), SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(match!!.matchDate), SimpleDateFormat("HH:mm", Locale.US).format(match!!.matchDate), mapUrl)
            val dialog = DialogShare(
                context,
                fileUrl,
                msg,
                context.getString(R.string.match_recent),
                context.getString(R.string.match_recent)
            )
            dialog.show()
        }
        if (isClickeable) {
            // The row opens the dashboard only in clickable mode.
            rowView.setOnClickListener {
                // Open the match dashboard in read-only mode
                val intent = Intent(context, AJFriendlyDashboardV2::class.java)
                // The match is passed as Serializable under "pichanga", together with isEdit
                // false.
                intent.putExtra("pichanga", match!! as Serializable)
                intent.putExtra("isEdit", false)
                context.startActivity(intent)
            }
        }

        // The tag holds the Pichanga, so callers can read the match back from the row.
        rowView.tag = match
        return rowView
    }
}
