/*
 * Loads one ClassifierType by id from the table Wrapper names and casts the result.
 */
package com.dravitro.futplayersapp.data

import android.content.Context
import com.dravitro.futplayersapp.entity.ClassifierType
import com.dravitro.futplayersapp.legacy.Wrapper

class DClassifierType(context: Context) : Wrapper<ClassifierType>(
    context, ClassifierType::class.java
) {
    override operator fun get(id: Long): ClassifierType {
        return get("select * from $tableName where id = $id") as ClassifierType
    }
}
