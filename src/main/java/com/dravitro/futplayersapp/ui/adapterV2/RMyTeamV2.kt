/*
 * Adapter for the team list, with a name search. Rows are numbered from 1 and show the name and a
 * game-type/gender summary. The settings icon is shown only for teams the user administers, and
 * its click opens ABMTeamActivityV2 for a result through the MyTeamsActivityV2 context. The first
 * filter run takes a snapshot of the full list into initialDataSource, and every later search
 * matches against that snapshot. publishResults then swaps the backing list and redraws.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.ui.activityV2.team.ABMTeamActivityV2
import com.dravitro.futplayersapp.ui.activityV2.team.MyTeamsActivityV2

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The context must be a MyTeamsActivityV2 for the settings click to start the editor for a result.
 */
class RMyTeamV2(private val context: Context, private var dataSource: MutableList<Team>) : BaseAdapter(), Filterable {
    /**
     * Created lazily by getFilter and then reused for every search.
     */
    private var valueFilter: ValueFilter? = null
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Stays empty until the first filter run, then holds the full unfiltered list.
     */
    private var initialDataSource: MutableList<Team> =  mutableListOf()
    /**
     * Request code passed with the team editor launch, so MyTeamsActivityV2 can recognise that
     * result.
     */
    private val REQUEST_TEAM = 999

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Team {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get view for row item
        val rowView = inflater.inflate(R.layout.team_list_item_v2, parent, false)

        val item = getItem(position)

        val mNumber = rowView.findViewById(R.id.number) as TextView
        val mName = rowView.findViewById(R.id.title) as TextView
        val mDetail = rowView.findViewById(R.id.resume) as TextView
        val imageSelected = rowView.findViewById(R.id.teamImage) as CircleImageView
        val mEdit = rowView.findViewById(R.id.settings) as ImageView

        // The number is the 1-based position in the current, possibly filtered, list, so position
        // 0 shows "1".
        mNumber.text = (position + 1).toString()
        mName.text = item.name
        // Fills team_resume with the game type name and then the gender name.
        mDetail.text = String.format(context.getString(R.string.team_resume), item.gameType.name, item.gender.name)

        rowView.tag = item

        // Only admin teams make the settings icon visible; other rows keep the layout's
        // visibility.
        if (item.isAdmin) {
            mEdit.visibility = View.VISIBLE
        }
        mEdit.setOnClickListener { view ->
            val team = rowView.tag as Team
            Log.d(App.tag, "Click Setting " + team.name)
            val intent = Intent(context, ABMTeamActivityV2::class.java)
            intent.putExtra("team", team)
            (context as MyTeamsActivityV2).startActivityForResult(intent, REQUEST_TEAM)
        }


        // The image URL is App.server plus the fixed teams upload path plus the file name; the
        // launcher icon shows until the image loads, and the result is circle-cropped.
        Glide.with(context)
                .load("${App.server}/FutImages/upload/teams/" + item.image)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imageSelected)


        return rowView
    }

    override fun getFilter(): Filter {
        if (valueFilter == null) {
            valueFilter = ValueFilter()
        }
        return valueFilter!!
    }

    private inner class ValueFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {

            // The snapshot is taken only once, so later searches scan every team rather than the
            // previous results.
            if (initialDataSource.isEmpty()) {
                initialDataSource = dataSource
            }

            val results = FilterResults()

            // A null or empty constraint returns the whole snapshot, which clears the search.
            if (constraint != null && constraint.isNotEmpty()) {

                val filterList = mutableListOf<Team>()

                for (i in initialDataSource.indices) {

                    // Both sides are uppercased, so the match ignores case: "rea" matches "Real".
                    if (initialDataSource[i].name.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(initialDataSource[i])
                    }
                }

                results.count = filterList.size
                results.values = filterList

            } else {
                results.count = initialDataSource.size
                results.values = initialDataSource
            }

            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // The cast accepts both the list built by mutableListOf and the snapshot; the result
            // replaces the backing list before notifying the view.
            dataSource = results.values as ArrayList<Team>
            notifyDataSetChanged()
        }
    }
}
