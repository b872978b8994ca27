/*
 * Shows a list of teams as rows of item_match_team_v2, each with the team name and a
 * circle-cropped image loaded through Glide from the server's teams upload folder. A tap on a
 * row's container goes to the ClickListener. The secondary constructor supplies the context and
 * team list that binding relies on, and setClickListener must be called before the first tap.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.entity.Team

import de.hdodenhof.circleimageview.CircleImageView

class RTeamsFriendly() : RecyclerView.Adapter<RTeamsFriendly.ViewHolder>() {

    /**
     * Sets the context used for Glide loads and the teams to show; with the no-arg constructor the
     * list stays empty, so getItemCount returns 0 and no row is bound.
     */
    constructor(context: Context, teams: List<Team>) : this() {
        this.context = context
        this.teams = teams
    }

    private var teams: List<Team> = ArrayList()
    /**
     * Lateinit, so tapping a row before setClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: ClickListener
    private lateinit var context: Context

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name = itemView.findViewById<TextView>(R.id.name)
        var imagen = itemView.findViewById<CircleImageView>(R.id.imagen)
        var container = itemView.findViewById<LinearLayout>(R.id.container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_match_team_v2, parent, false)
        return ViewHolder(view!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val team = teams[position]
        holder.name.text = team.name
        // The URL is App.server, then the fixed teams path, then the image name; an image "a.png"
        // gives "<server>/FutImages/upload/teams/a.png". The launcher icon shows until the load
        // completes.
        Glide.with(context)
            .load("${App.server}/FutImages/upload/teams/" + team.image)
            .apply(
                RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.ic_launcher_round)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(holder.imagen)
        // Passes the whole row view, not the container, with the team captured when the row was
        // bound.
        holder.container.setOnClickListener {
            clickListener.onClickTeam(holder.itemView, team)
        }
    }

    override fun getItemCount(): Int = teams.size

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }
}
