/*
 * Signs a user into the app's backend using a typed email and password, Facebook, or Google.
 * Manual login starts LoginTask at once. The social paths first sign in to Firebase with the
 * provider's credential, then pass the Firebase user and email to updateOnLogin, which starts
 * LoginTask. LoginTask finds the backend user, posts the login, stores the returned token and
 * refreshes user data, then closes provider sessions and either finishes with RESULT_OK or shows
 * an alert. The shared field loginWith decides how LoginTask builds the user and which provider
 * closeSessions signs out of, so each button sets it before anything else runs.
 */
package com.dravitro.futplayersapp.ui.activityV2.login

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.databinding.ActivityLoginv2Binding
import com.dravitro.futplayersapp.entity.User
import com.dravitro.futplayersapp.entity.WsLogin
import com.dravitro.futplayersapp.legacy.Action
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2
import com.dravitro.futplayersapp.ui.activityV2.forgotPassword.ForgotPasswordV2
import com.dravitro.futplayersapp.util.Functions
import com.dravitro.futplayersapp.util.UpdateData
import org.json.JSONException
import org.json.JSONObject

class LoginActivityV2 : BaseActivityV2() {

    private lateinit var binding: ActivityLoginv2Binding
    private lateinit var googleSignInClient: GoogleSignInClient

    private lateinit var auth: FirebaseAuth
    private lateinit var callbackManager: CallbackManager
    private lateinit var loginFacebookButton: LoginButton
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to tell
     * Google results from Facebook ones.
     */
    var googleResult: Int = 800
    /**
     * Read on the background thread by LoginTask.doInBackground and by closeSessions, so it must
     * be set before a task or sign-out runs.
     */
    var loginWith: Int = 0 //0 No, 1 Facebook, 2 Google

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginv2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        //Login manual
        binding.login.setOnClickListener {
            loginWith = 0
            if (validate()) {
                val email = binding.email.text.toString().trim()
                val password = binding.password.text.toString().trim()

                // The uid is empty but the email was validated as non-blank, so LoginTask takes
                // the email path and, with loginWith at 0, sends the typed credentials. Both
                // fields are trimmed, so leading or trailing spaces in a password are dropped.
                LoginTask(email, password, "").executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
            }
        }

        //Forgot password
        binding.forgotPassword.setOnClickListener {
            startActivity(Intent(applicationContext, ForgotPasswordV2::class.java))
        }

        //Facebook login
        binding.facebook.setOnClickListener {
            loginWith = 1
            // The UI stays blocked until one of the Facebook callbacks or onActivityResult calls
            // releaseUI.
            blockUI()
            loginFacebookButton.callOnClick()
        }

        //Google login
        binding.google.setOnClickListener {
            loginWith = 2
            blockUI()
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, googleResult)
        }

        // Initialize Firebase Auth and Facebook CallbackManager
        auth = FirebaseAuth.getInstance()
        callbackManager = CallbackManager.Factory.create()
        // The hidden Facebook LoginButton performs the actual Facebook flow; the visible facebook
        // button only clicks it.
        loginFacebookButton = findViewById(R.id.loginFacebookButton)
        loginFacebookButton.setReadPermissions("email", "public_profile")
        loginFacebookButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                Log.d(App.tag, "facebook:onSuccess:$loginResult")
                releaseUI()
                // The UI is released here, then blocked again by LoginTask.onPreExecute if the
                // Firebase and Graph steps reach updateOnLogin.
                handleFacebookAccessToken(loginResult.accessToken)
            }

            override fun onCancel() {
                Log.d(App.tag, "facebook:onCancel")
                releaseUI()
            }

            override fun onError(error: FacebookException) {
                Log.d(App.tag, "facebook:onError", error)
                releaseUI()
            }
        })

        // Configure Google Sign In
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build()
        googleSignInClient = GoogleSignIn.getClient(this, options)

        closeSessions()

    }

    private fun blockUI() {
        binding.facebook.isEnabled = false
        binding.google.isEnabled = false
        binding.forgotPassword.isEnabled = false
        binding.login.isEnabled = false
        binding.email.isEnabled = false
        binding.password.isEnabled = false
    }

    private fun releaseUI() {
        binding.facebook.isEnabled = true
        binding.google.isEnabled = true
        binding.login.isEnabled = true
        binding.email.isEnabled = true
        binding.password.isEnabled = true
        binding.forgotPassword.isEnabled = true
    }

    /**
     * Signs in to Firebase with the Facebook token, then asks the Graph API for the user's fields
     * so the Facebook email can be passed on. If the response object is null the email is null and
     * updateOnLogin falls back to the Firebase user's email. If the object has no email key,
     * getString throws JSONException, which is only printed, so no LoginTask starts.
     */
    private fun handleFacebookAccessToken(token: AccessToken) {
        Log.d(App.tag, "handleFacebookAccessToken:$token")
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {

                val request = GraphRequest.newMeRequest(
                    token
                ) { obj: JSONObject?, _response: GraphResponse? ->
                    try {
                        val email: String? = obj?.getString("email")
                        updateOnLogin(auth.currentUser, email)
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                }
                val bundle = Bundle()
                bundle.putString("fields", "id,name,email,gender")
                request.parameters = bundle
                request.executeAsync()

            } else {
                Log.w(App.tag, "signInWithCredential:failure", task.exception)
                // A null user makes updateOnLogin close the sessions instead of logging in.
                updateOnLogin(null, null)
            }
        }
    }

    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount, email: String?) {
        Log.d(App.tag, "firebaseAuthWithGoogle:" + acct.id!!)

        val idToken = acct.idToken
        // Only the ID token is used; the access-token argument is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                // Sign in success, update UI with the signed-in user's information
                Log.d(App.tag, "signInWithCredentialGoogle:success")
                updateOnLogin(auth.currentUser, email)
            } else {
                Log.w(App.tag, "signInWithCredential:failure", task.exception)
                // The email is ignored here because a null user always leads to closeSessions.
                updateOnLogin(null, email)
            }
        }
    }

    fun updateOnLogin(user: FirebaseUser?, mail: String?) {
        if (user != null && user.uid != "") {
            val email: String = if (mail.isNullOrEmpty()) user.email ?: "" else mail
            LoginTask(email, "", user.uid).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        } else
            closeSessions()

    }

    /**
     * Clears old errors first and checks both fields without stopping early, so an empty email and
     * an empty password are flagged together.
     */
    fun validate(): Boolean {
        var valid = true
        binding.email.error = null
        binding.password.error = null
        if (binding.email.text.toString().trim().isBlank()) {
            binding.email.error = getString(R.string.error_email)
            valid = false
        }
        if (binding.password.text.toString().trim().isBlank()) {
            binding.password.error = getString(R.string.error_password)
            valid = false
        }
        return valid
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs for every result, Facebook's included, so the UI is re-enabled even when Google
        // sign-in fails or is cancelled.
        releaseUI()

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == googleResult) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                task.getResult(ApiException::class.java)

                val taskMail = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // Google Sign In was successful, authenticate with Firebase
                    val account = taskMail.getResult(ApiException::class.java)!!
                    firebaseAuthWithGoogle(account, account.email)
                } catch (e: ApiException) {
                    // Shows the error text to the user when the account cannot be read.
                    Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
                }

            } catch (e: ApiException) {
                // Google Sign In failed
                Log.w(App.tag, "Google sign in failed", e)
            }

        } else {
            // Any other request code is handed to the Facebook CallbackManager, which dispatches
            // to the callback registered in onCreate.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }

    }

    //Cerrar todas las sesiones
    fun closeSessions() {
        try {
            // loginWith 0 means manual login, where there is no Firebase or provider session to
            // end.
            if (loginWith > 0) {
                auth.signOut()
                // Firebase sign-out is always paired with the provider sign-out that matches the
                // chosen login method.
                if (loginWith == 1) LoginManager.getInstance().logOut()
                else if (loginWith == 2) googleSignInClient.signOut()
            }
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    fun onClickBack(view: View) {
        onBackPressed()
    }

    /**
     * Inner class, so it reads the activity's loginWith and calls its UI helpers. It runs on the
     * serial executor, so login tasks run one after another.
     */
    inner class LoginTask(email: String, password: String, uuid: String) :
        AsyncTask<Void, Void, WsResponse>() {

        val email: String = email
        val password: String = password
        val uid: String = uuid

        override fun onPreExecute() {
            showProgressDialog(getString(R.string.loading_login))
            blockUI()
        }

        /**
         * Builds the user in one of three ways. With an email and loginWith at 0, it uses the
         * typed login and password. With an email from a social login, it uses the user returned
         * by postSearchByEmail. With no email, it looks the user up by uid. Any email is first
         * checked with postValidateEmail, and a false result ends the task with EmailNotFound.
         */
        override fun doInBackground(vararg p0: Void?): WsResponse {

            try {
                val token = DToken(this@LoginActivityV2)
                val service = WebService(this@LoginActivityV2)
                val login = WsLogin()
                var user = User()

                if (!email.isEmpty()) {
                    if (!service.postValidateEmail(email))
                        return WsResponse.EmailNotFound
                    if (loginWith == 0) {
                        user.login = email
                        user.password = password
                    } else user = service.postSearchByEmail(email)
                } else user = service.postSearchByUid(uid)

                login.username = user.login
                login.password = user.password

                val _token = service.postLogin(login)
                _token.action = Action.Insert
                // clean runs before save, so the new token is stored after whatever clean removes.
                token.clean()
                token.save(_token)
                // The new token string is set on this service instance.
                service.token = _token.token

                // The user data is refreshed with the userId from the login response. Any
                // exception from it, as from any earlier step, makes the task return Error.
                UpdateData().udpateUserData(this@LoginActivityV2, _token.userId)
                return WsResponse.Ok
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Every failure ends here and shows the generic invalid-user alert, not a specific
                // message.
                return WsResponse.Error
            }
        }

        override fun onPostExecute(result: WsResponse) {
            // Runs on the main thread. It re-enables the UI and hides the dialog before showing
            // any alert.
            releaseUI()
            hideProgressDialog()
            // Signs out of Firebase and the provider for every result, success included.
            closeSessions()
            when (result) {
                WsResponse.Ok -> {
                    // Reports success to the calling activity before this screen closes.
                    setResult(RESULT_OK)
                    finish()
                }
                WsResponse.EmailNotFound -> {
                    Functions.showAlert(
                        this@LoginActivityV2,
                        getString(R.string.app_name),
                        getString(R.string.message_email_not_found)
                    )
                }
                else -> {
                    Functions.showAlert(
                        this@LoginActivityV2,
                        getString(R.string.app_name),
                        getString(R.string.message_user_invalid)
                    )
                }
            }
        }

    }

}
