/*
 * Reads the stored Player synchronously by building a new DPlayer on each call and returning its
 * get() result.
 */
package com.dravitro.futplayersapp.domain.usecase.player

import android.content.Context
import com.dravitro.futplayersapp.data.DPlayer
import com.dravitro.futplayersapp.entity.Player
import javax.inject.Inject

class GetPlayerUseCase @Inject constructor(private val context: Context){

    fun execute(): Player{
        return DPlayer(context).get()
    }
}
