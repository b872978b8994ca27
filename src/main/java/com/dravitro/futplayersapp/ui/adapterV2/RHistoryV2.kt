/*
 * Binds a list of finished Match objects to list rows and fills each row's place and date, both
 * team crests and names, the score, per-team goal scorers, a result label and a best player block.
 * It then sets up the share button and the row click. The isClickeable flag given at construction
 * decides both whether the share button shows and whether tapping a row opens the match dashboard.
 * Images load through Glide from App.server paths under FutImages/upload, with separate teams and
 * players folders.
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
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare
import com.dravitro.futplayersapp.util.Config
import com.dravitro.futplayersapp.util.JFunctions
import de.hdodenhof.circleimageview.CircleImageView
import org.apache.commons.lang3.text.WordUtils
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Read-only adapter over dataSource. getItemId returns the position itself, so ids do not stay
 * stable when the list changes.
 */
class RHistoryV2 (
        private val context: Context,
        private var dataSource: List<Match>,
        private var isClickeable:Boolean) : BaseAdapter()
{
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var initialDataSource: List<Match> = ArrayList()
    private val REQUEST_TEAM = 999

    override fun getCount(): Int { return dataSource.size }

    override fun getItem(position: Int): Match { return dataSource[position] }

    override fun getItemId(position: Int): Long { return position.toLong() }

    @SuppressLint("ViewHolder", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and filled from the Match from scratch, so nothing
        // carries over from the row shown at another position.
        val view = inflater.inflate(R.layout.item_match_finalized_v2, parent, false)
        val model = getItem(position)

        //location
        val place = if (model.placeName.isNullOrEmpty()) " - " else model.placeName
        // When the stored My_Lang preference is en, in any case, month names come from the US
        // locale; otherwise the device default locale is used. The text is place/date, and an
        // empty placeName gives " - /" followed by the date. WordUtils.capitalize then upper-cases
        // the first letter of each space-separated word, which also capitalizes the month name.
        val date: String = if (context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", "").equals("en", ignoreCase = true))
            SimpleDateFormat("dd MMMM yyyy", Locale.US).format(model.matchDate)
        else
            SimpleDateFormat("dd MMMM yyyy").format(model.matchDate)
        val data = view.findViewById<TextView>(R.id.locationDate)
        data.text = WordUtils.capitalize("$place/$date")

        //image club
        val localImage = view.findViewById<CircleImageView>(R.id.localImage)
        val rivalImage = view.findViewById<CircleImageView>(R.id.rivalImage)

        // localTeam and rivalTeam must be non-null, or the !! throws. The launcher icon shows as a
        // placeholder until each crest loads.
        Glide.with(context).load("${App.server}/FutImages/upload/teams/" + model.localTeam!!.image)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(localImage)
        Glide.with(context).load("${App.server}/FutImages/upload/teams/" + model.rivalTeam!!.image)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(rivalImage)


        val localName = view.findViewById<TextView>(R.id.localName)
        localName.text = model.localTeam!!.name
        val rivalName = view.findViewById<TextView>(R.id.rivalName)
        rivalName.text = model.rivalTeam!!.name

        val goal = view.findViewById<TextView>(R.id.goal)
        // The local score comes first, so localScore 2 and rivalScore 1 give "2 - 1".
        goal.text = "${model.localScore}" + " " + "-" + " " + "${model.rivalScore}"

        val lytLocalGoal = view.findViewById<LinearLayout>(R.id.lytLocalGoal)
        val lytRivalGoal = view.findViewById<LinearLayout>(R.id.lytRivalGoal)
        lytLocalGoal.removeAllViews()
        lytRivalGoal.removeAllViews()

        // Each player with a nonzero goal count gets one goal row. Players whose teamId equals
        // localTeamId go under the local team and all others under the rival team.
        // collectionMatchPlayer must be non-null, and every scorer must have a player.
        for (mp in model.collectionMatchPlayer!!) {
            if (mp.goals == 0) continue

            if (mp.teamId.toLong() == model.localTeamId) {
                val viewItem = inflater.inflate(R.layout.item_goal_v2, lytLocalGoal, false) as LinearLayout
                val tvPlayerName = viewItem.findViewById(R.id.namePlayer) as TextView
                tvPlayerName.text = mp.player!!.nickName
                val tvGoals = viewItem.findViewById(R.id.goal) as TextView
                tvGoals.text = "${mp.goals}" + " " + context.getString(R.string.goal)
                lytLocalGoal.addView(viewItem)
            } else {
                val viewItem = inflater.inflate(R.layout.item_goal_v2, lytRivalGoal, false) as LinearLayout
                val tvPlayerName = viewItem.findViewById(R.id.namePlayer) as TextView
                tvPlayerName.text = mp.player!!.nickName
                val tvGoals = viewItem.findViewById(R.id.goal) as TextView
                tvGoals.text = "${mp.goals}" + " " + context.getString(R.string.goal)
                lytRivalGoal.addView(viewItem)
            }
        }

        val state = view.findViewById<TextView>(R.id.state)

        // A match pending checking shows the in-revision text whatever the score. Otherwise the
        // label reads from the local team's side: 3 to 1 gives win, 1 to 3 gives lose, and 2 to 2
        // gives draw.
        when (model.statusIdc) {
            Config.MatchStatus.matchPendingChecking -> state.text = context.getString(R.string.in_revision)
            else -> {
                when {
                    model.localScore == model.rivalScore -> state.text = context.getString(R.string.msg_draw)
                    model.localScore > model.rivalScore -> state.text =context.getString(R.string.msg_win)
                    model.localScore < model.rivalScore -> state.text = context.getString(R.string.msg_lose)
                }
            }
        }

        //getting best player info
        val bestPlayer = view.findViewById<TextView>(R.id.bestPlayerName)
        val golBestPlayer = view.findViewById<TextView>(R.id.bestPlayerGol)
        val bestPlayerTeamImage = view.findViewById<CircleImageView>(R.id.bestPlayerTeamImage)
        val imgBestPlayer = view.findViewById<CircleImageView>(R.id.bestPlayerImage)
        val imgGolIcon = view.findViewById<ImageView>(R.id.bestPlayerGolIcon)

        // Without a selected best player, the name slot shows the in-revision text, and the goal
        // count, goal icon and both images are hidden.
        if(model.selectBestPlayer == null){
            bestPlayer.text = context.getString(R.string.in_revision)
            golBestPlayer.visibility = View.GONE
            bestPlayerTeamImage.visibility = View.GONE
            imgBestPlayer.visibility = View.GONE
            imgGolIcon.visibility = View.GONE
        } else {
            bestPlayer.text = model.selectBestPlayer!!.nickName

            Glide.with(context).load("${App.server}/FutImages/upload/players/" + model.selectBestPlayer!!.image)
                    .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imgBestPlayer)

            // Scans the match players for the best player's id to get their goal count. It also
            // picks the crest of the team they played for by comparing that entry's teamId with
            // localTeamId. If no entry matches, the goal text and team crest keep the layout
            // defaults.
            model.collectionMatchPlayer!!.forEach {
                if (it.playerId.toLong() == model.selectBestPlayer!!.id) {
                    golBestPlayer.text = "${it.goals}" + " " + context.getString(R.string.gol)
                    val filteredTeam = if (it.teamId.toLong() == model.localTeamId) model.localTeam else model.rivalTeam

                    Glide.with(context).load("${App.server}/FutImages/upload/teams/" + filteredTeam!!.image)
                            .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(bestPlayerTeamImage)
                }
            }
        }





        // The share button shows only when isClickeable is true, but its click listener below is
        // attached either way.
        if(isClickeable){
            view.findViewById<ImageButton>(R.id.share)!!.visibility = View.VISIBLE
        } else {
            view.findViewById<ImageButton>(R.id.share)!!.visibility = View.GONE
        }


        /*ACTION SHARE*/
        view.findViewById<ImageButton>(R.id.share)!!.setOnClickListener {

            // Sharing captures the whole row as a bitmap, stores it under a name built from the
            // current time in milliseconds, and builds a Google Maps query link from the match
            // coordinates. share_history receives the team names, a long date, the 24-hour time
            // and the link in that order, so its placeholders must follow that order.
            val bitmap = JFunctions.getScreenShot(view)
            val mPath = JFunctions.store(context, bitmap, "${Date().time}.png")
            val urlMap = "http://maps.google.com/maps?q=${model.latitude},${model.longitude}"

            val text = String.format(
                    context.getString(R.string.share_history),
                    model.localTeam!!.name, model.rivalTeam!!.name,
                    SimpleDateFormat("EEEE',' dd 'de' MMMM 'de' yyyy").format(model.matchDate),
                    SimpleDateFormat("HH:mm", Locale.US).format(model.matchDate),  urlMap )

            val dialog = DialogShare(context, mPath, text, context.getString(R.string.match_recent), context.getString(R.string.match_recent))
            dialog.show()
        }

        /*ACTION VIEW MATCH*/
        if(isClickeable) {
            // Tapping a row opens the match dashboard read-only, with isEdit set to false, and
            // passes the Match as a Serializable extra. The cast requires Match to implement
            // Serializable.
            view.setOnClickListener {
                val intent = Intent(context, AJMatchDashboardV2::class.java)
                intent.putExtra("match", model as Serializable)
                intent.putExtra("isEdit", false)
                context.startActivity(intent)
            }
        }

        /* save data on tag */
        view.tag = model

        // The Match was also stored on the row's tag, so code that holds only the view can get its
        // model back.
        return view
    }
}
