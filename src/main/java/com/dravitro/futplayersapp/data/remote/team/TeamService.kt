/*
 * Declares a Retrofit GET to "team" returning one Team for the id query.
 */
package com.dravitro.futplayersapp.data.remote.team

import com.dravitro.futplayersapp.entity.Team
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TeamService {
    @GET("team")
    fun getTeam(@Query("id") id: Long): Call<Team>
}
