/*
 * Reads User rows from the table Wrapper names, either the single row get returns or all rows
 * through list.
 */
package com.dravitro.futplayersapp.data

import android.content.Context
import com.dravitro.futplayersapp.entity.User
import com.dravitro.futplayersapp.legacy.Wrapper

class DUser(context: Context) : Wrapper<User>(
    context, User::class.java
) {
    fun get(): User {
        return get("select * from $tableName") as User
    }

    fun list(): List<User> {
        // No ordering is given, so the rows come back in whatever order the database returns.
        return list("select * from $tableName") as List<User>
    }
}
