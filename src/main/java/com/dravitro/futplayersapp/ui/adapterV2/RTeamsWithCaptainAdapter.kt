/*
 * Shows teams with their name, a circle-cropped server image and the nickname of the team's
 * captain, or a "no captain" text when there is none. setTeams swaps in a new list and redraws
 * every row. Taps anywhere on a row go to the optional ItemClickListener.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.entity.Team

class RTeamsWithCaptainAdapter : RecyclerView.Adapter<RTeamsWithCaptainAdapter.ViewHolder>() {

    private var teams: List<Team> = ArrayList()
    /**
     * Nullable, so taps made before setListener runs are ignored rather than failing.
     */
    private var listener: ItemClickListener? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var captain: TextView = itemView.findViewById(R.id.captain)
        var image: ImageView = itemView.findViewById(R.id.image)
        var name: TextView = itemView.findViewById(R.id.name)
    }

    /**
     * Keeps the caller's list reference without copying it; notifyDataSetChanged rebinds all rows
     * because no diff is computed.
     */
    fun setTeams(teams: List<Team>) {
        this.teams = teams
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_team_with_captain_v2, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val team = teams[position]
        holder.name.text = team.name
        // Takes the context from the row view, so the adapter needs no Context of its own.
        Glide.with(holder.itemView.context)
            .load("${App.server}/FutImages/upload/teams/" + team.image)
            .apply(
                RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.ic_launcher_round)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(holder.image)
        // The captain is the first team player with isTeamAdmin set; a null collection and a list
        // with no admin both reach the else branch.
        val captain = team.collectionCaptainsTeamPlayer?.find { it.isTeamAdmin }
        if (captain != null) {
            holder.captain.text = captain.player.nickName
        } else {
            holder.captain.text = holder.itemView.context.getString(R.string.no_captain)
        }
        holder.itemView.setOnClickListener {
            // The listener is read at tap time, so one set after binding still receives taps.
            listener?.onItemClick(it, team)
        }
    }

    override fun getItemCount(): Int = teams.size

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    interface ItemClickListener {
        fun onItemClick(view: View, item: Team)
    }
}
