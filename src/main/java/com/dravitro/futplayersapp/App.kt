/*
 * Holds app-wide settings as mutable static values in a companion object, and keeps a reference to
 * the application object Android creates. The server addresses can be replaced through system
 * properties, and every other value is a fixed default that any caller can reassign at runtime.
 */
package com.dravitro.futplayersapp

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    companion object {
        /**
         * This is lateinit and is only assigned in the init block below, so reading it before the
         * application object is constructed throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: App
        @JvmStatic
        var tag = "Futplayers"
        @JvmStatic
        var databaseVersion = 12
        /** The server's address; runs and tests set the system property futplayers.server. */
        @JvmStatic
        var server: String = System.getProperty("futplayers.server") ?: "http://203.0.113.10"
        /** Google's Places text search; runs and tests set the system property futplayers.places. */
        @JvmStatic
        var placesServer: String = System.getProperty("futplayers.places") ?: "https://maps.googleapis.com"
        /**
         * The literal 'T' separates date and time, and HH gives a 24-hour clock; formatAppDate
         * below puts the day first and drops the seconds.
         */
        @JvmStatic
        var formatDate = "yyyy-MM-dd'T'HH:mm:ss"
        @JvmStatic
        var formatAppDate = "dd/MM/yyyy HH:mm"
        @JvmStatic
        var helpUrl = "https://app.example/preguntas-frecuentes/"
        @JvmStatic
        var termsAndConditionsUrl = "https://terms.app.example/terms.html"
        @JvmStatic
        var inviteSubject = "Invitación a FutPlayers"
        @JvmStatic
        var inviteUrl =
            "https://invite.app.example/?link=https://invite.app.example/invitePlayerWelcome&apn=com.dravitro.futplayersapp&isi=YOUR_APP_STORE_ID&ibi=YOUR_IOS_BUNDLE_ID"
        @JvmStatic
        var daysCloseMatch = 3L
        @JvmStatic
        var distanceDefaultCity: Long = 500L
    }

    init {
        // The assignment runs inside the constructor, so instance is set before onCreate and
        // before any component can ask for it.
        instance = this
    }
}
