/*
 * Runs the first screen a user sees before signing in: it applies the saved language, wires the
 * register, login and language buttons, and starts a background DataTask. DataTask shows a
 * progress dialog and makes sure classifier data is stored locally. When it succeeds it calls
 * handleDeepLink; when it fails it shows a toast and closes the screen. handleDeepLink may open
 * registration prefilled with a user fetched by id. A RESULT_OK from registration or login goes
 * through onActivityResult, which saves preferences and moves on to JMainActivityV2. The
 * permission path also starts DataTask once every requested permission is granted.
 */
package com.dravitro.futplayersapp.ui.activityV2.login

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DClassifier
import com.dravitro.futplayersapp.data.DUser
import com.dravitro.futplayersapp.databinding.ActivitySelectv2Binding
import com.dravitro.futplayersapp.entity.Classifier
import com.dravitro.futplayersapp.entity.User
import com.dravitro.futplayersapp.task.user.TaskGetUser
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterActivityV2
import com.dravitro.futplayersapp.ui.dialogv2.DialogLanguageV2
import com.dravitro.futplayersapp.util.Functions
import com.dravitro.futplayersapp.util.UpdateData
import java.io.Serializable
import java.util.Locale

class SelectActivityV2 : BaseActivityV2() {
    /**
     * Request codes that tell onActivityResult which child activity returned: 700 is registration
     * and 800 is login.
     */
    private var registerResult = 700
    var loginResult = 800
    private lateinit var binding: ActivitySelectv2Binding
    lateinit var dynamicLink: FirebaseDynamicLinks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated so the view's strings resolve in the saved language.
        loadLocale()
        binding = ActivitySelectv2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.register.setOnClickListener {
            startActivityForResult(Intent(applicationContext, RegisterActivityV2::class.java), registerResult)
        }
        binding.login.setOnClickListener {
            startActivityForResult(Intent(applicationContext, LoginActivityV2::class.java), loginResult)
        }
        // The dialog passes back the chosen language code; setLocale applies and stores it, and
        // recreate rebuilds the screen so onCreate loads it again through loadLocale.
        binding.txtChangeLanguage.setOnClickListener { DialogLanguageV2(this) { s: String? ->
            setLocale(s)
            recreate()
            }.show() }
        // DataTask starts on every creation, including after a language change recreates the
        // activity.
        DataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun handleDeepLink() {
        // Only launches that carry the userIdDeepLink extra are handled; every other launch
        // returns here and the screen stays as it is.
        if (!intent.hasExtra("userIdDeepLink")) return
        val extras = intent.extras
        val userIdDeepLink = extras?.getString("userIdDeepLink", "")

        val context: Context = this
        val daUser: DUser = DUser(context)
        val user: User = daUser.get()

        // Registration is opened only when the extra is a positive id and no local user exists.
        // For example, "42" with a stored user id of 0 fetches user 42; the same link with a
        // stored user id of 5 falls through to the dialog.
        if (userIdDeepLink != null && userIdDeepLink.toInt()>0 && user.id<=0) {

            showProgressDialog(getString(R.string.loading))
            // The callback ignores code and passes userRsp to registration as a Serializable
            // extra; its outcome comes back through onActivityResult under registerResult.
            TaskGetUser(context, userIdDeepLink.toLong(), { code, userRsp ->
                //If no exist send to register player
                hideProgressDialog()
                val intentRegister = Intent(applicationContext, RegisterActivityV2::class.java)
                intentRegister.putExtra("user", userRsp as Serializable)
                startActivityForResult(intentRegister, registerResult)
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else {
            // Also reached when the extra is null; the callback passed here starts the main screen
            // without finishing this one.
            showDialog(
                getString(R.string.player_exists_for_deep_link),
                {
                    startActivity(Intent(applicationContext, JMainActivityV2::class.java))
                })
        }
    }

    private fun setLocale(lang: String?) {
        // Sets the process default locale, updates the base context's resources, then saves the
        // code under "My_Lang" in the "Settings" preferences so loadLocale can restore it on the
        // next start.
        val locale = Locale(lang!!)
        Locale.setDefault(locale)
        val config = Configuration()
        config.setLocale(locale)
        baseContext.resources.updateConfiguration(
            config,
            baseContext.resources.displayMetrics
        )
        val editor = getSharedPreferences("Settings", MODE_PRIVATE).edit()
        editor.putString("My_Lang", lang)
        editor.apply()
    }

    fun loadLocale() {
        val prefs = getSharedPreferences("Settings", MODE_PRIVATE)
        // Falls back to "es" when no language has been saved yet.
        val language = prefs.getString("My_Lang", "es")
        setLocale(language)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results act; a cancelled registration or login leaves the user on this
        // screen.
        if (resultCode == RESULT_OK) {
            Functions.saveSharedPreferences(true, true, true, true, 15, this)
            // Both branches open the main screen and finish this one, so pressing back does not
            // return here.
            if (requestCode == registerResult) {
                val intent = Intent(applicationContext, JMainActivityV2::class.java)
                startActivity(intent)
                finish()
            } else if (requestCode == loginResult) {
                startActivity(Intent(applicationContext, JMainActivityV2::class.java))
                finish()
            }
        }
    }

    private fun synchronice() {
        askForPermissions()
    }

    fun askForPermissions() {
        // API 33 and above ask for READ_MEDIA_IMAGES and POST_NOTIFICATIONS instead of
        // READ_EXTERNAL_STORAGE; both paths use request code 101 and start DataTask right away
        // when every permission is already granted.
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                DataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.POST_NOTIFICATIONS
                    ), 101
                )
            }
        } else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                DataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA
                    ), 101
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every entry must be PERMISSION_GRANTED for DataTask to run; an empty grantResults array
        // leaves permited true.
        var permited = true
        for (permission in grantResults) {
            if (permission != PackageManager.PERMISSION_GRANTED){
                permited = false
            }
        }
        if(permited){
            DataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }else{
            // If any single permission is denied, a toast is shown and the activity closes.
            Toast.makeText(this, getString(R.string.not_permission), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * An inner class so it can reach the activity's progress dialogs, strings and handleDeepLink.
     */
    inner class DataTask : AsyncTask<Void?, Void?, Boolean>() {

        override fun onPreExecute() {
            showProgressDialog(getString(R.string.loading))
        }

        override fun doInBackground(vararg params: Void?): Boolean {
            // Waits a fixed 1.5 seconds before checking the data, which keeps the progress dialog
            // on screen for at least that long.
            Thread.sleep(1500)
            return try {
                // Classifiers of type 1 act as a marker for local data: a null or empty list
                // triggers a full UpdateData download. Any exception from the lookup or the update
                // makes the task return false.
                val list =
                    DClassifier(this@SelectActivityV2).getListByTypeForAccount(1)as MutableCollection<Classifier>?
                if (list.isNullOrEmpty()) UpdateData().updateData(this@SelectActivityV2)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Runs on the main thread after doInBackground, so it may touch dialogs and start the deep
         * link flow.
         */
        override fun onPostExecute(result: Boolean) {
            hideProgressDialog()
            if (result) {
                handleDeepLink()
            } else {
                Toast.makeText(this@SelectActivityV2, getString(R.string.error_to_connect), Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }
}
