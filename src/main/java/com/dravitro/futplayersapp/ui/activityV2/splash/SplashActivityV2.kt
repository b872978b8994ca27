/*
 * Splash screen that checks Google Play Services, gets the needed runtime permissions and then
 * runs one background sync before it routes the user onward. Control flows from onResume or the
 * retry button through synchronice and askForPermissions, either straight to startDataTask or
 * through the permission dialog and onRequestPermissionsResult. DataTask waits, refreshes data,
 * loads the stored user, and in onPostExecute opens the notification, main or login-selection
 * screen. The syncRunning flag is shared across these paths so that only one DataTask runs at a
 * time. On failure the retry button is shown and the same path starts again.
 */
package com.dravitro.futplayersapp.ui.activityV2.splash

import android.Manifest
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DUser
import com.dravitro.futplayersapp.databinding.ActivitySplashv2Binding
import com.dravitro.futplayersapp.entity.User
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2
import com.dravitro.futplayersapp.ui.activityV2.login.SelectActivityV2
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2
import com.dravitro.futplayersapp.ui.activityV2.notification.NotificationActivityV2
import com.dravitro.futplayersapp.util.Functions
import com.dravitro.futplayersapp.util.JFunctions
import com.dravitro.futplayersapp.util.UpdateData

/**
 * Pantalla inicial de la aplicación.
 * Se encarga de verificar permisos y sincronizar los datos iniciales.
 */
class SplashActivityV2 : BaseActivityV2() {
    
    private lateinit var binding: ActivitySplashv2Binding
    
    /**
     * Assigned only inside DataTask.doInBackground; onPostExecute reads it only when that method
     * returned true, which happens only after the assignment.
     */
    lateinit var user: User
    /**
     * Stays empty unless the launching intent carries an "id_notification" string extra; it is
     * parsed to a number only when routing.
     */
    var idNotification = ""
    /**
     * True from startDataTask until DataTask.onPostExecute, so that onResume, retry and the
     * permission callback can't start overlapping tasks.
     */
    private var syncRunning = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivitySplashv2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Keeps Firebase in-app messages from being displayed while the splash is showing.
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true)
        JFunctions.getKeyFacebook(this)
        
        if (intent.extras != null && intent.extras!!.getString("id_notification") != null) {
            idNotification = intent.extras!!.getString("id_notification").toString()
        }
        
        // Configurar botón reintentar
        binding.retry.setOnClickListener {
            // Disables retry until DataTask.onPostExecute calls releaseUI, so repeated taps don't
            // queue extra permission requests.
            blockUI()
            synchronice()
        }
        
        // Reproducir sonido de estadio
        playSound()
    }
    
    private fun playSound() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0)
        
        val sound = MediaPlayer.create(this, R.raw.stadium)
        // Playback starts 6000 ms into the clip instead of at its beginning.
        sound.seekTo(6000)
        // The player frees its own resources once the clip ends.
        sound.setOnCompletionListener { it.release() }
        sound.start()
    }
    
    override fun onResume() {
        super.onResume()
        
        try {
            // Asks Play Services to update the security provider; a repairable failure and a
            // missing Play Services both fall through, so the sync check below still runs.
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            GooglePlayServicesUtil.getErrorDialog(e.connectionStatusCode, this, 0)
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }
        
        // Runs on every resume, not only the first; the syncRunning guard in startDataTask
        // prevents a second task while one is active.
        if (checkPlayServices()) {
            synchronice()
        }
    }
    
    private fun blockUI() {
        binding.retry.isEnabled = false
    }
    
    fun releaseUI() {
        binding.retry.isEnabled = true
    }
    
    /**
     * Returns true only for ConnectionResult.SUCCESS. Any other result blocks the sync, and a
     * dialog with request code 2404 is shown only when the error can be resolved by the user.
     */
    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                val dialog = googleAPI.getErrorDialog(this, result, 2404)
                dialog?.show()
            }
            return false
        }
        return true
    }
    
    private fun synchronice() {
        askForPermissions()
    }
    
    private fun startDataTask() {
        if (syncRunning) return
        syncRunning = true
        // The serial executor runs queued AsyncTasks one at a time.
        DataTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
    }
    
    private fun askForPermissions() {
        // On API 33 and above, media access is READ_MEDIA_IMAGES and notifications need their own
        // permission, so four permissions are checked; older versions check three.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasAllPermissions = checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED
            
            if (hasAllPermissions) {
                // A second start from onResume or retry is skipped while a sync is still running.
                startDataTask()
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.POST_NOTIFICATIONS
                    ),
                    101
                )
            }
        } else {
            val hasAllPermissions = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED
            
            if (hasAllPermissions) {
                startDataTask()
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA
                    ),
                    101
                )
            }
        }
    }
    
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        
        // Starts true, so an empty grantResults array counts as complete and leads to
        // startDataTask; any single denial sets it false.
        var permisosCompletos = true
        for (result in grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                permisosCompletos = false
            }
        }
        
        if (permisosCompletos) {
            startDataTask()
        } else {
            Toast.makeText(this, getString(R.string.not_permission), Toast.LENGTH_SHORT).show()
            // A denial closes the splash instead of asking again.
            finish()
        }
    }
    
    inner class DataTask : AsyncTask<Void, Void, Boolean>() {
        
        override fun onPreExecute() {}
        
        override fun doInBackground(vararg params: Void?): Boolean {
            // The 2500 ms wait happens before the sync and on the background thread, so the splash
            // stays visible at least that long.
            Thread.sleep(2500) // Tiempo de muestra del splash screen
            try {
                UpdateData().updateData(this@SplashActivityV2)
                
                val dbUser = DUser(this@SplashActivityV2)
                user = dbUser.get()
                
                // An id above zero marks a logged-in user; for example, id 0 skips the user
                // refresh and later routes to SelectActivityV2.
                if (user.id > 0) {
                    val updateData = UpdateData()
                    updateData.udpateUserData(this@SplashActivityV2, user.id)
                }
                
                return true
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            }
        }
        
        override fun onPostExecute(successful: Boolean) {
            // Cleared before branching so that the retry button can start a new task after a
            // failure.
            syncRunning = false
            releaseUI()
            
            if (successful) {
                val intent: Intent
                
                if (user.id > 0) {
                    // Usuario ya logueado
                    if (idNotification.isNotEmpty() && idNotification != "0") {
                        // For example, "57" opens NotificationActivityV2 with the Long 57 as
                        // extra, while a non-numeric value like "abc" falls back to
                        // JMainActivityV2; empty and "0" never reach this parse.
                        val idActualizado = idNotification.toLongOrNull()
                        if (idActualizado != null) {
                            intent = Intent(applicationContext, NotificationActivityV2::class.java)
                            intent.putExtra("id_notification", idActualizado)
                        } else {
                            intent = Intent(applicationContext, JMainActivityV2::class.java)
                        }
                    } else {
                        intent = Intent(applicationContext, JMainActivityV2::class.java)
                    }
                } else {
                    // Usuario no logueado - ir a seleccionar login
                    intent = Intent(applicationContext, SelectActivityV2::class.java)
                }
                
                startActivity(intent)
                // Finishing removes the splash from the back stack, so going back from the next
                // screen doesn't return here.
                finish()
            } else {
                // Error al sincronizar
                val title = getString(R.string.login)
                val message = getString(R.string.message_data_cannot_sync)
                Functions.showAlert(this@SplashActivityV2, title, message)
                // The retry button becomes visible only after a failed sync; releaseUI above has
                // already re-enabled it.
                binding.retry.visibility = View.VISIBLE
            }
        }
    }
    
    /**
     * Returns false for every key without calling super, so no key is handled by the Activity's
     * default key processing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Deshabilitar botón Atrás
        return false
    }
}
