/*
 * Runs the sign-up screen, which either checks typed name, email and password or signs the user in
 * to Firebase through Facebook or Google, then hands the collected details to
 * RegisterPlayerActivityV2. registerWith records which route was taken. It decides which provider
 * id extra is sent and which sessions closeSessions ends. Social routes go click, blockUI,
 * provider result, Firebase credential sign-in, updateOnLogin, then the next screen. An optional
 * User passed in as the "user" extra is announced in a dialog and forwarded. When the next screen
 * returns RESULT_OK, this activity returns RESULT_OK and closes.
 */
package com.dravitro.futplayersapp.ui.activityV2.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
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
import com.dravitro.futplayersapp.databinding.ActivityRegisterv2Binding
import com.dravitro.futplayersapp.entity.User
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2
import com.dravitro.futplayersapp.ui.activityV2.termandcondition.ATermsAndConditions
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2
import org.json.JSONException

class RegisterActivityV2 : BaseActivityV2() {
    private lateinit var binding: ActivityRegisterv2Binding

    /**
     * Request codes for startActivityForResult: 800 marks the Google sign-in result and 700 the
     * player registration screen; onActivityResult compares requestCode against both.
     */
    private var googleResult : Int = 800
    private var registerResult : Int = 700
    private lateinit var auth: FirebaseAuth
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var callbackManager: CallbackManager
    // 0 = email/password, 1 = Facebook, 2 = Google
    private var registerWith = 0

    /**
     * The layout's Facebook LoginButton, clicked from code by binding.facebook so that the
     * callback registered on it in onCreate receives the login result.
     */
    private lateinit var loginFacebookButton: LoginButton

    /**
     * Read from the serializable "user" extra and passed on unchanged as "userByDynamicLink" by
     * both the email route and updateOnLogin.
     */
    var userByDynamicLink: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterv2Binding.inflate(layoutInflater)

        setContentView(binding.root)

        if(intent.extras != null){
            intent.extras?.let { bundle ->
                userByDynamicLink = bundle.getSerializable("user") as User?
            }
        }

        if(userByDynamicLink != null){
            // Puts the player's nickname into the enable_player_dynamic format string and shows it
            // once in an alert dialog as the screen opens.
            val enablePlayer = String.format( getString(R.string.enable_player_dynamic), userByDynamicLink!!.player.nickName )
            DialogConfirmationV2(this,DialogConfirmationV2.ALERT, enablePlayer).show()
        }

        binding.registerMe.setOnClickListener {
            // startActivityForResult does not wait, so releaseUI below re-enables the inputs right
            // after launching, and also when validation fails and the field errors are left for
            // the user.
            blockUI()

            if(validate()){
                registerWith = 0

                val intent = Intent(applicationContext, RegisterPlayerActivityV2::class.java)

                intent.putExtra("name",binding.name.text.toString().trim())
                intent.putExtra("email",binding.email.text.toString().trim())
                intent.putExtra("password",binding.password.text.toString().trim())
                // The email route has no Firebase or provider ids, so the id extras are sent as
                // the Int 0 while the typed, trimmed name, email and password are passed.
                intent.putExtra("firebaseId",0)
                intent.putExtra("facebookId",0)
                intent.putExtra("googleId",0)
                intent.putExtra("firebaseId",0)
                intent.putExtra("userByDynamicLink",userByDynamicLink)

                startActivityForResult(intent,registerResult)
            }

            releaseUI()
        }

        binding.facebook.setOnClickListener {
            blockUI()

            registerWith = 1

            // The buttons stay disabled until a Facebook callback method calls releaseUI.
            loginFacebookButton.callOnClick()
        }

        binding.google.setOnClickListener {
            blockUI()

            registerWith = 2

            val signInIntent = googleSignInClient.signInIntent
            // The account comes back in onActivityResult under googleResult, which re-enables the
            // inputs.
            startActivityForResult(signInIntent, googleResult)
        }

        binding.termsAndConditionsView.setOnClickListener {
            startActivity(Intent(this, ATermsAndConditions::class.java))
        }

        // auth, callbackManager and googleSignInClient are lateinit and set after the listeners
        // are attached; the listeners can only fire once onCreate has returned, so the fields are
        // set by then.
        auth = FirebaseAuth.getInstance()

        callbackManager = CallbackManager.Factory.create()

        loginFacebookButton = findViewById(R.id.loginFacebookButton)
        // The email permission backs the Graph request in handleFacebookAccessToken, which reads
        // the "email" field.
        loginFacebookButton.setReadPermissions("email", "public_profile")
        loginFacebookButton.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    Log.d(App.tag, "facebook:onSuccess:$loginResult")
                    // Firebase sign-in continues asynchronously, so the inputs are released before
                    // updateOnLogin runs.
                    handleFacebookAccessToken(loginResult.accessToken)

                    releaseUI()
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

        // Requesting an ID token with the default web client id fills acct.idToken, which
        // GoogleAuthProvider needs to build the Firebase credential.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    fun onClickBack(view: View) {
        onBackPressed()
    }

    /**
     * Disables both social buttons and the four text fields; registerMe and the terms link stay
     * clickable.
     */
    private fun blockUI(){
        binding.facebook.isEnabled = false
        binding.google.isEnabled = false
        binding.name.isEnabled = false
        binding.email.isEnabled = false
        binding.password.isEnabled = false
        binding.confirmPassword.isEnabled = false
    }

    private fun releaseUI(){
        binding.facebook.isEnabled = true
        binding.google.isEnabled = true
        binding.name.isEnabled = true
        binding.email.isEnabled = true
        binding.password.isEnabled = true
        binding.confirmPassword.isEnabled = true
    }

    /**
     * Exchanges the Facebook token for a Firebase credential. On success it asks the Graph API for
     * the profile's email and then calls updateOnLogin. On failure it passes null, so
     * updateOnLogin does nothing.
     */
    private fun handleFacebookAccessToken(token: AccessToken) {
        Log.d(App.tag, "handleFacebookAccessToken:$token")

        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val request = GraphRequest.newMeRequest(token) { jsonObject, _ ->
                        try {
                            // If the response has no "email" key, getString throws JSONException,
                            // which is only printed, and updateOnLogin is not called. A null
                            // jsonObject gives a null mail, so updateOnLogin falls back to the
                            // Firebase user's email.
                            val mail: String? = jsonObject?.getString("email")

                            updateOnLogin(auth.currentUser, mail)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    val parameters = Bundle()
                    parameters.putString("fields", "id,name,email,gender")
                    request.parameters = parameters
                    request.executeAsync()
                } else {
                    Log.w(App.tag, "signInWithCredential:failure", task.exception)
                    updateOnLogin(null, null)
                }
            }
    }

    /**
     * Signs in to Firebase with the Google ID token and passes the Google account's email on,
     * since updateOnLogin prefers it to the Firebase user's own.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount, email: String?) {
        Log.d(App.tag, "firebaseAuthWithGoogle:" + acct.id!!)

        val idToken = acct.idToken
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    Log.d(App.tag, "signInWithCredential:success")

                    updateOnLogin(auth.currentUser, email)
                } else {
                    Log.w(App.tag, "signInWithCredential:failure", task.exception)

                    updateOnLogin(null, email)
                }
            }
    }

    /**
     * Acts only for a non-null user with a non-empty uid. It signs out of Firebase and the
     * provider before building the intent, still reading name, photo, uid and providerId from the
     * FirebaseUser object it already holds.
     */
    fun updateOnLogin(user: FirebaseUser?, mail: String?){
        if(user != null && user.uid != "") {

            closeSessions()

            val userMail = if(!mail.isNullOrEmpty()){
                mail
            }else{
                user.email?:""
            }

            val intent = Intent(applicationContext, RegisterPlayerActivityV2::class.java)
            intent.putExtra("name",user.displayName)
            intent.putExtra("email",userMail)
            intent.putExtra("password",registerWith)
            intent.putExtra("image",user.photoUrl)
            intent.putExtra("firebaseId",user.uid)

            intent.putExtra("facebookId",0)
            intent.putExtra("googleId",0)
            intent.putExtra("firebaseId",user.uid)
            intent.putExtra("userByDynamicLink",userByDynamicLink)

            // A later putExtra with the same key replaces the earlier value. With registerWith 1,
            // facebookId becomes user.providerId; with 2, googleId does; any other value leaves
            // both at 0.
            when(registerWith){
                1 -> {
                    intent.putExtra("facebookId",user.providerId)
                }
                2 ->{
                    intent.putExtra("googleId",user.providerId)
                }
            }

            startActivityForResult(intent,registerResult)
        }
    }

    /**
     * Clears the old errors, then flags each blank field and keeps checking rather than stopping
     * at the first. Passwords are compared only when both are non-blank and after trimming, so
     * "abc " and "abc" count as equal.
     */
    fun validate(): Boolean{
        var validate = true

        binding.name.error = null
        binding.email.error = null
        binding.confirmPassword.error = null
        binding.password.error = null

        if(binding.name.text.toString().trim().isBlank()){
            validate = false

            binding.name.error = getString(R.string.error_name)
        }

        if(binding.email.text.toString().trim().isBlank()){
            validate = false

            binding.email.error = getString(R.string.error_email)
        }

        if(binding.password.text.toString().trim().isBlank()){
            validate = false

            binding.password.error = getString(R.string.error_password)
        }

        if(binding.confirmPassword.text.toString().trim().isBlank()){
            validate = false

            binding.confirmPassword.error = getString(R.string.error_password)
        }

        if(!binding.confirmPassword.text.toString().trim().isBlank()){
            if(!binding.password.text.toString().trim().isBlank()){
                val inputPassword = binding.password.text.toString().trim()
                val inputConfirmPassword = binding.confirmPassword.text.toString().trim()

                if(inputPassword != inputConfirmPassword){
                    validate = false

                    binding.password.error = getString(R.string.error_password_confirm)
                    binding.confirmPassword.error = getString(R.string.error_password_confirm)
                }
            }
        }

        return validate
    }

    /**
     * Re-enables the inputs for every returning result, whether it comes from Google, Facebook or
     * the registration screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        releaseUI()

        if(requestCode == googleResult){
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed, so a failure is only logged
                // and Firebase is never reached. On success the intent is parsed again for the
                // account that is used.
                task.getResult(ApiException::class.java)

                val task1 = GoogleSignIn.getSignedInAccountFromIntent(data)

                try {
                    val account1 =  task1.getResult(ApiException::class.java)!!

                    firebaseAuthWithGoogle(account1, account1.email)

                } catch (e: ApiException) {
                    Toast.makeText( this, e.message,  Toast.LENGTH_LONG ).show();
                }
            } catch (e: ApiException) {
                Log.w(App.tag, "Google sign in failed", e)
            }
        }else {
            // Every code other than googleResult, registerResult included, is handed to the
            // Facebook CallbackManager so that the LoginButton callback can fire.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }

        // A successful registration screen passes RESULT_OK back to whoever started this activity
        // and closes it.
        if(requestCode == registerResult && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Ends the Firebase session and the matching provider session for routes 1 and 2; the email
     * route (0) signs nothing out. Any exception is printed rather than thrown, so updateOnLogin
     * still launches the next screen.
     */
    fun closeSessions(){
        try {
            if(registerWith > 0){
                auth.signOut()

                if(registerWith == 1){
                    LoginManager.getInstance().logOut()
                }else if(registerWith == 2){
                    googleSignInClient.signOut()
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
