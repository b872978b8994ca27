/*
 * Turns a list of Google place search results into two-line rows that show each place's name and
 * formatted address, inflating a fresh row for every position.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.entity.google.PlaceResult

class RSearchPlaceV2(
    private val context: Context,
    private var dataSource: List<PlaceResult>
) : BaseAdapter() {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount() = dataSource.size

    override fun getItem(position: Int) = dataSource[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = inflater.inflate(R.layout.item_search_place, parent, false)
        val place = getItem(position)

        val text1: TextView = rowView.findViewById(R.id.text1)
        val text2: TextView = rowView.findViewById(R.id.text2)

        text1.text = place.name
        text2.text = place.formatted_address

        // Tagging the row with its PlaceResult lets a click handler get the chosen place back from
        // the view.
        rowView.setTag(place)
        return rowView
    }
}
