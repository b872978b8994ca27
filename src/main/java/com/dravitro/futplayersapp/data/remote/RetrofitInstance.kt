package com.dravitro.futplayersapp.data.remote

import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.data.remote.team.TeamService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {
    // Retrofit requires the base URL to end in '/'
    private val BASE_URL = "${App.server}/futservice/api/"

    /** Holds the session's token; UpdateData sets it each time it logs the user in. */
    val tokenInterceptor = BearerTokenInterceptor()

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(tokenInterceptor)
        .addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
            redactHeader("Authorization")
        })
        .build()

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val teamService: TeamService by lazy {
        retrofit.create(TeamService::class.java)
    }
}
