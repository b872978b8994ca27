/*
 * Reads Classifier rows from the table Wrapper names, either one by id or filtered by type. Every
 * read is passed through translate, which swaps in the English name unless the stored language is
 * Spanish.
 */
package com.dravitro.futplayersapp.data

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.dravitro.futplayersapp.entity.Classifier
import com.dravitro.futplayersapp.legacy.Wrapper

class DClassifier(context: Context) : Wrapper<Classifier>(
    context, Classifier::class.java
) {
    override operator fun get(id: Long): Classifier {
        return translate(get("select * from $tableName where id = $id") as Classifier)
    }

    fun getListByType(typeId: Long): List<Classifier> {
        return translate(list("select * from $tableName where classifierTypeId = $typeId order by name") as List<Classifier>)
    }

    fun getListByTypeOrderByValue(typeId: Long): List<Classifier> {
        // Casting value to Integer sorts it numerically: "10" comes before "9" in descending
        // order, while a text sort would put "9" first.
        return translate(list("select * from $tableName where classifierTypeId = $typeId order by cast(value as Integer) desc") as List<Classifier>)
    }

    fun getListByTypeForAccount(typeId: Long): List<Classifier> {
        // Leaves out the classifier with id 19, which DPlayerPosition.translate calls "Other" in
        // English.
        return translate(list("select * from $tableName where classifierTypeId = $typeId and id <> 19 order by name") as List<Classifier>)
    }

    /**
     * The language is read from the "Settings" preferences under "My_Lang" and defaults to "es".
     * Any other value, compared ignoring case, overwrites name with nameEnglish on each object.
     * The list is changed in place and the same list is returned.
     */
    fun translate(lstClassifier: List<Classifier>): List<Classifier> {
        val sp: SharedPreferences = context.getSharedPreferences("Settings", MODE_PRIVATE)
        val lang: String? = sp.getString("My_Lang", "es")

        if (!lang.equals("es", ignoreCase = true)) {
            for (classifier in lstClassifier) {
                classifier.name = classifier.nameEnglish
            }
        }
        return lstClassifier
    }

    /**
     * This is the single-object form of the list translate above and follows the same language
     * rule.
     */
    fun translate(classifier: Classifier): Classifier {
        val sp: SharedPreferences = context.getSharedPreferences("Settings", MODE_PRIVATE)
        val lang: String? = sp.getString("My_Lang", "es")

        if (!lang.equals("es", ignoreCase = true)) {
            classifier.name = classifier.nameEnglish
        }
        return classifier
    }
}
