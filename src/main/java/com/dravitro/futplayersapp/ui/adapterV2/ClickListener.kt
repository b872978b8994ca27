/*
 * Callback receiving a clicked view and the Team it shows.
 */
package com.dravitro.futplayersapp.ui.adapterV2

import android.view.View
import com.dravitro.futplayersapp.entity.Team

interface ClickListener {
    fun onClickTeam(view: View, team: Team)
}
