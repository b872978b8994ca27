package com.dravitro.futplayersapp.util

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.dravitro.futplayersapp.R
import org.apache.commons.lang3.text.WordUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Functions {

    companion object {

        /**
         * Shows the app's alert (alert_v2) with one accept button. onAccept runs after the alert
         * is dismissed by that button; the alert cannot be cancelled otherwise.
         */
        fun showAlert(context: Context, title: String, message: String, onAccept: (() -> Unit)? = null) {
            val view = LayoutInflater.from(context).inflate(R.layout.alert_v2, null)
            val dialog = AlertDialog.Builder(context).setView(view).setCancelable(false).create()
            view.findViewById<TextView>(R.id.alertTitle).text = title
            view.findViewById<TextView>(R.id.alertMessage).text = message
            view.findViewById<Button>(R.id.alertAccept).setOnClickListener {
                dialog.dismiss()
                onAccept?.invoke()
            }
            dialog.show()
        }

        /**
         * A loading dialog that the user cannot cancel; the caller shows and dismisses it.
         */
        fun createLoading(context: Context): AlertDialog {
            val dialog = AlertDialog.Builder(context).setView(R.layout.loading).setCancelable(false).create()
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }

        /**
         * Stores the notification settings in the "PLAYER" preferences that AccountActivityV2
         * reads back.
         */
        fun saveSharedPreferences(inviteTeam: Boolean, newTeams: Boolean, nearMatch: Boolean, confirmations: Boolean, alertTime: Int, context: Context) {
            context.getSharedPreferences("PLAYER", Context.MODE_PRIVATE).edit()
                .putBoolean("inviteTeam", inviteTeam)
                .putBoolean("newTeams", newTeams)
                .putBoolean("nearMatch", nearMatch)
                .putBoolean("confirmations", confirmations)
                .putInt("alertTime", alertTime)
                .apply()
        }

        /**
         * Today, tomorrow or yesterday by name; any other day as the long date the dashboards show,
         * in English when the stored "My_Lang" is "en" and in the device's language otherwise.
         */
        fun getDate(context: Context, date: Date): String {
            val day = 24 * 60 * 60 * 1000L
            return when {
                DateUtils.isToday(date.time) -> context.getString(R.string.today)
                DateUtils.isToday(date.time - day) -> context.getString(R.string.tomorrow)
                DateUtils.isToday(date.time + day) -> context.getString(R.string.yesterday)
                else -> {
                    val lang = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("My_Lang", "")
                    val locale = if (lang.equals("en", true)) Locale.US else Locale.getDefault()
                    WordUtils.capitalize(SimpleDateFormat(if (locale == Locale.US) "EEEE',' MMM dd',' yyyy" else "EEEE',' dd 'de' MMM 'de' yyyy", locale).format(date))
                }
            }
        }

        /**
         * Writes the bitmap as JPEG under fileName in the app's private files.
         */
        fun saveImage(context: Context, fileName: String, bitmap: Bitmap) {
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        }
    }
}
