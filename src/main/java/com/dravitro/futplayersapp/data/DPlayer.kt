/*
 * Reads the Player row from the table Wrapper names, with no where clause.
 */
package com.dravitro.futplayersapp.data

import android.content.Context
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.legacy.Wrapper

class DPlayer(context: Context) : Wrapper<Player>(
    context, Player::class.java
) {
    fun get(): Player {
        val player = get("select * from $tableName") as Player
        // Whatever was loaded, the player's collectionPosition is replaced with a new empty list.
        player.collectionPosition = ArrayList()
        return player
    }
}
