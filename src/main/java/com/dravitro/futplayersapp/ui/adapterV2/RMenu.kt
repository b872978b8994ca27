/*
 * Turns a list of menu label strings into rows. Each row shows the label and an icon picked by
 * matching the label against localized menu strings. The notifications row alone also shows a
 * badge with the count given at construction.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dravitro.futplayersapp.R
import java.util.ArrayList

/**
 * count is fixed for the adapter's lifetime, so showing a new count needs a new adapter.
 */
class RMenu(private val context: Context, private val dataSource: ArrayList<String>, private val count: Int) : BaseAdapter() {

    private val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int { return dataSource.size }

    override fun getItem(position: Int): Any = dataSource[position]

    override fun getItemId(position: Int): Long { return position.toLong() }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call, so the icon and badge start from the layout's
        // defaults each time.
        val rowView = inflater.inflate(R.layout.listview_menu_item, parent, false)

        /* get object TextView */
        val label = rowView.findViewById(R.id.label) as TextView
        label.text = getItem(position).toString()

        /* get instance object icon */
        val imageView = rowView.findViewById(R.id.icon) as ImageView

        /* set image according to the option */
        when (getItem(position).toString()){
            // Matching is done on the displayed text, so the labels in dataSource must be the same
            // localized strings. A label that matches none of them keeps the layout's default
            // icon.
            context.getString(R.string.menu_home)               -> imageView.setImageResource(R.drawable.ic_home_menu)
            context.getString(R.string.menu_account)            -> imageView.setImageResource(R.drawable.ic_account_menu)
            context.getString(R.string.menu_notifications)      -> imageView.setImageResource(R.drawable.ic_notification_menu)
            context.getString(R.string.menu_search_match)       -> imageView.setImageResource(R.drawable.ic_search_game_menu)
            context.getString(R.string.menu_teams)              -> imageView.setImageResource(R.drawable.ic_my_team_menu)
            context.getString(R.string.menu_matches)            -> imageView.setImageResource(R.drawable.ic_game_menu)
            context.getString(R.string.menu_ranking)            -> imageView.setImageResource(R.drawable.ic_ranking_menu)
            context.getString(R.string.menu_history)            -> imageView.setImageResource(R.drawable.ic_history_menu)
            context.getString(R.string.menu_invite_friends)     -> imageView.setImageResource(R.drawable.ic_invite_friend_menu)
            context.getString(R.string.menu_help)               -> imageView.setImageResource(R.drawable.ic_question_menu)
            context.getString(R.string.menu_close_session)      -> imageView.setImageResource(R.drawable.ic_exit_menu)
            context.getString(R.string.change_languaje)         -> imageView.setImageResource(R.drawable.ic_language_menu)
        }

        // Only the notifications row touches its badge. A count of 3 shows "3", while zero or a
        // negative count hides the badge and clears its text. Other rows leave the badge view as
        // the layout defines it.
        if (getItem(position).toString() == context.getString(R.string.menu_notifications)){
            val tvNoti = rowView.findViewById(R.id.tvNotificationMenu) as TextView
            if (count > 0){
                tvNoti.visibility = View.VISIBLE
                tvNoti.text = count.toString()
            } else {
                tvNoti.visibility = View.GONE
                tvNoti.text = ""
            }
        }
        return rowView
    }
}
