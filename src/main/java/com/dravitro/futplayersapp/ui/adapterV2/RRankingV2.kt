/*
 * Shows a team ranking list that can be filtered live by team name. getView fills each row from a
 * Team with a cup image chosen by rank, the rank number, name, city, points, a win/draw/loss
 * summary and a remote crest. getFilter returns a single ValueFilter, created lazily. That filter
 * keeps the first list it sees as the full set, filters from it, and swaps the result into
 * dataSource before the list redraws.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.entity.Team
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class RRankingV2(private val context: Context, private var dataSource: List<Team>) : BaseAdapter(), Filterable {
    private var valueFilter: ValueFilter? = null
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Holds the unfiltered teams once filtering has started; until then it is empty.
     */
    private var initialDataSource: List<Team> = ArrayList()

    private val REQUEST_TEAM = 999

    override fun getCount() = dataSource.size

    override fun getItem(position: Int) = dataSource[position]

    override fun getItemId(position: Int) = position.toLong()

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = inflater.inflate(R.layout.ranking_list_item_v2, parent, false)
        val team = getItem(position)

        val number: TextView = rowView.findViewById(R.id.number)
        val title: TextView = rowView.findViewById(R.id.title)
        val city: TextView = rowView.findViewById(R.id.city)
        val playerNumber: TextView = rowView.findViewById(R.id.playerNumber)
        val image: CircleImageView = rowView.findViewById(R.id.teamImage)
        val score: TextView = rowView.findViewById(R.id.score)
        val cup: ImageView = rowView.findViewById(R.id.cup)

        // Ranks 1, 2 and 3 each get their own cup image; any other value, including 0, falls
        // through to copa_4.
        if( team.ranking == 1 ){
            cup.setImageResource(R.drawable.copa_1)
        }
        else if( team.ranking == 2 ){
            cup.setImageResource(R.drawable.copa_2)
        }
        else if( team.ranking == 3 ){
            cup.setImageResource(R.drawable.copa_3)
        }
        else{
            cup.setImageResource(R.drawable.copa_4)
        }

        number.text = team.ranking.toString()
        title.text = team.name
        city.text = team.nameCityGoogle
        // The playerNumber view shows the team's points, not a count of players.
        playerNumber.text = team.points.toString()
        // For example, 5 wins, 2 draws and 1 loss display as G:5-E:2-P:1.
        score.text = "G:${team.gameWins}-E:${team.gameDraw}-P:${team.gameLose}"

        Glide.with(context)
            .load("${App.server}/FutImages/upload/teams/${team.image}")
            .apply(RequestOptions.circleCropTransform()
                .placeholder(R.drawable.ic_futplayers_2)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(image)

        // Tagging the row with its Team lets outside code get the item back from the view.
        rowView.setTag(team)
        return rowView
    }

    override fun getFilter(): Filter {
        // The filter is created on first request and reused, so its state stays the same across
        // searches.
        if (valueFilter == null) {
            valueFilter = ValueFilter()
        }
        return valueFilter!!
    }

    private inner class ValueFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            // Capturing the list on the first call means later searches filter the full set, not
            // the previous result; while the captured list is empty it is copied from dataSource
            // again on each call.
            if (initialDataSource.isEmpty()) {
                initialDataSource = dataSource
            }
            val results = FilterResults()
            //Implement filter logic
            // if edittext is null return the actual list
            if (constraint == null || constraint.isEmpty()) {
                //No need for filter
                results.count = initialDataSource.size
                results.values = initialDataSource
            } else {
                //Need Filter
                // it matches the text  entered in the edittext and set the data in adapter list
                val fTeamList: MutableList<Team> = ArrayList()
                for (team in initialDataSource) {
                    // Both strings are upper-cased, which makes this a case-insensitive substring
                    // test; for example, "uni" matches a team named "Union".
                    if (team.name.toUpperCase().contains(constraint.toString().toUpperCase())) fTeamList.add(team)
                }
                results.count = fTeamList.size
                results.values = fTeamList
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {

            //it set the data from filter to the adapter list and refresh the screen
            dataSource = results.values as ArrayList<Team>
            // Redraws the list from the replaced dataSource, so getCount and getItem now reflect
            // the filtered teams.
            notifyDataSetChanged()
        }
    }
}
