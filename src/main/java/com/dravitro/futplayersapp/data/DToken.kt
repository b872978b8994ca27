/*
 * Reads the Token row from the table Wrapper names, with no where clause, and casts the result.
 */
package com.dravitro.futplayersapp.data

import android.content.Context
import com.dravitro.futplayersapp.entity.Token
import com.dravitro.futplayersapp.legacy.Wrapper

class DToken(context: Context) : Wrapper<Token>(
    context, Token::class.java
) {
    fun get(): Token {
        return get("select * from $tableName") as Token
    }
}
