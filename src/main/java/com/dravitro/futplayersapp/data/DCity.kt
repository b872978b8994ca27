/*
 * Reads City rows from the table Wrapper names, either one by id or all cities of a country, and
 * casts Wrapper's results to City.
 */
package com.dravitro.futplayersapp.data

import android.content.Context
import com.dravitro.futplayersapp.entity.City
import com.dravitro.futplayersapp.legacy.Wrapper

class DCity(context: Context) : Wrapper<City>(
    context, City::class.java
) {
    override operator fun get(id: Long): City {
        return get("select * from $tableName where id = $id") as City
    }

    fun getListByCountry(countryId: Long): List<City> {
        // The country id goes straight into the SQL text, and the cities come back sorted by name.
        return list("select * from $tableName where CountryId = $countryId order by name") as List<City>
    }
}
