/*
 * Shows the terms-and-conditions page in a WebView. After the binding is inflated and the toolbar
 * is wired, the WebView is set to keep links inside itself and to run JavaScript. Firebase Remote
 * Config fetch-and-activate then picks the URL, falling back to App.termsAndConditionsUrl when the
 * fetch fails. Only after that does the loading view give way to the page.
 */
package com.dravitro.futplayersapp.ui.activityV2.termandcondition

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.databinding.ActivityTermsAndConditionsBinding

class ATermsAndConditions : AppCompatActivity() {
    private lateinit var binding: ActivityTermsAndConditionsBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsAndConditionsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        initToolbar()

        // Loading the URL in the same view and returning true keeps link taps inside this WebView
        // rather than handing them to an external browser.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url!!)
                return true
            }
        }


        binding.webView.settings.javaScriptEnabled = true

        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Passing the activity scopes the listener to it, so it is removed when the activity
        // stops.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this) { task1 ->
                    var url = App.termsAndConditionsUrl
                    // A failed fetch keeps the bundled default; a successful one uses the remote
                    // "termsAndConditionsUrl" value.
                    if (task1.isSuccessful) {
                        url =  mFirebaseRemoteConfig.getString("termsAndConditionsUrl")
                    }

                    val msg = url
                    Log.d(App.tag, "TermsAndConditions $msg")

                    // The loading view is hidden only once a URL is chosen, so it covers the wait
                    // for Remote Config.
                    binding.loading.visibility = View.GONE
                    binding.webView.visibility = View.VISIBLE
                    binding.webView.loadUrl(url)
                }


    }

    /**
     * The back icon closes this screen; the shared toolbar's search icon is hidden here.
     */
    fun initToolbar() {
        binding.toolbar.iconBack.setOnClickListener { finish() }
        binding.toolbar.iconSearch.visibility = View.GONE
    }
}
