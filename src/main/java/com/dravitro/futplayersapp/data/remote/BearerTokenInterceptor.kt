/*
 * Adds a Bearer Authorization header to each request while a token is set; with a null token,
 * requests pass unchanged.
 */
package com.dravitro.futplayersapp.data.remote

import okhttp3.Interceptor
import okhttp3.Response

class BearerTokenInterceptor: Interceptor {

    /**
     * Volatile so that a token set on one thread is seen by requests running on other threads.
     */
    @Volatile
    private var token: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = token?.let {
            original.newBuilder()
                .addHeader("Authorization", "Bearer $it")
                .build()
        } ?: original
        return chain.proceed(request)
    }

    fun setToken(newToken: String?) {
        token = newToken
    }
}
