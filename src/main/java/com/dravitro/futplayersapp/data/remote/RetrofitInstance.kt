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

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(BearerTokenInterceptor())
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
