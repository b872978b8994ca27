/*
 * Reads Country rows from the table Wrapper names, either one by id or all of them.
 */
package com.dravitro.futplayersapp.data

import android.content.Context
import com.dravitro.futplayersapp.entity.Country
import com.dravitro.futplayersapp.legacy.Wrapper

class DCountry(context: Context) : Wrapper<Country>(
    context, Country::class.java
) {
    override operator fun get(id: Long): Country {
        return get("select * from $tableName where id = $id") as Country
    }

    fun getList(): List<Country> {
        // Every country is returned, sorted by name, with no filter.
        return list("select * from $tableName order by name") as List<Country>
    }
}
