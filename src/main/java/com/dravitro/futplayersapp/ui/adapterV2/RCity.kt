/*
 * Backs a list with WsCity items, one row each, showing the city label and its country. Items are
 * looked up by position, and row ids are simply the positions.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.entity.WsCity

class RCity(private val context: Context, private val dataSource: List<WsCity>) : BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): WsCity {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each call inflates a fresh row from city_item; convertView is not reused.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get view for row item
        val rowView = inflater.inflate(R.layout.city_item, parent, false)
        val item = getItem(position)
        val txtName = rowView
                .findViewById<View>(R.id.name) as TextView
        val txtCountry = rowView
                .findViewById<View>(R.id.country) as TextView
        txtName.text = item.label
        // For countryCode "PE" and country "Peru" this gives "(PE)Peru", with no space after the
        // parenthesis.
        txtCountry.text = "(" + item.countryCode + ")" + item.address.country
        // The row's tag carries its WsCity, so a selection handler can read the item back from the
        // view.
        rowView.tag = item
        return rowView
    }

}
