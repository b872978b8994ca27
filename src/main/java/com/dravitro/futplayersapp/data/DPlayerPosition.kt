/*
 * Reads PlayerPosition rows and attaches to each one its Classifier, looked up by placeIdc. When
 * the stored language is not Spanish, translate then sets fixed English names for a known set of
 * classifier ids.
 */
package com.dravitro.futplayersapp.data

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.dravitro.futplayersapp.entity.Classifier
import com.dravitro.futplayersapp.entity.PlayerPosition
import com.dravitro.futplayersapp.legacy.Wrapper

class DPlayerPosition(context: Context) : Wrapper<PlayerPosition>(
    context, PlayerPosition::class.java
) {
    fun get(): PlayerPosition {
        return get("select * from $tableName") as PlayerPosition
    }

    fun list(): List<PlayerPosition> {
        val list = list("select * from $tableName") as MutableList<PlayerPosition>
        for (item in list) {
            // A new DClassifier and one query are made for each position. DClassifier's get has
            // already applied nameEnglish, and the translate call below can then overwrite that
            // name.
            item.classifier = DClassifier(context)[item.placeIdc]
            item.classifier = translate(item.classifier)
        }
        return list
    }

    fun translate(classifier: Classifier): Classifier {
        val sp: SharedPreferences = context.getSharedPreferences("Settings", MODE_PRIVATE)
        // The default here is "es" as in DClassifier, so with no stored setting
        // the names are kept as they arrived.
        val lang: String? = sp.getString("My_Lang", "es")
        // With "es" in any case, the classifier is returned untouched.
        if (lang.equals("es", ignoreCase = true))
            return classifier
        // If the id is null or not in the list below, the name stays as it arrived. For example,
        // with "en" stored, id 9 becomes "Midfield" and id 11 keeps its name.
        val idc = classifier.id
        if (idc != null) {
            if (idc == 1L) {
                classifier.name = "Male"
            } else if (idc == 2L) {
                classifier.name = "Female"
            } else if (idc == 19L) {
                classifier.name = "Other"
            } else if (idc == 3L) {
                classifier.name = "Soccer 5"
            } else if (idc == 4L) {
                classifier.name = "Soccer 7"
            } else if (idc == 5L) {
                classifier.name = "Soccer 11"
            } else if (idc == 6L) {
                classifier.name = "Beach soccer"
            } else if (idc == 7L) {
                classifier.name = "Goalkeeper"
            } else if (idc == 8L) {
                classifier.name = "Defender"
            } else if (idc == 9L) {
                classifier.name = "Midfield"
            } else if (idc == 10L) {
                classifier.name = "Forward"
            } else if (idc == 20L) {
                classifier.name = "Undefined"
            }
        }
        return classifier
    }
}
