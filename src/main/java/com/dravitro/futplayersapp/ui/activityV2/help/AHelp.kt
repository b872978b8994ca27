/*
 * Shows a help web page in a WebView. Its URL comes from the Firebase Remote Config key helpUrl,
 * and App.helpUrl is used when the fetch fails. The loading view is swapped for the WebView only
 * after the fetch completes, and links the user taps open inside the same WebView.
 */
package com.dravitro.futplayersapp.ui.activityV2.help

import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.databinding.ActivityHelpBinding

class AHelp : AppCompatActivity() {

    private lateinit var binding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()

        binding.webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view?.loadUrl(url!!)
                return true
            }
        }
        binding.webView.settings.javaScriptEnabled = true
        var remoteConfig = FirebaseRemoteConfig.getInstance()

        // This overload ties the listener to the activity, so it is removed when the activity
        // stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this){ task ->
            var url = App.helpUrl
            if(task.isSuccessful){
                url = remoteConfig.getString("helpUrl")
            }
            Log.d(App.tag,"Help $url")
            binding.loading.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
            binding.webView.loadUrl(url)
        }



    }





    fun initToolbar(){
        binding.toolbar.iconBack.setOnClickListener {
            finish()
        }
        // The shared toolbar's search icon is hidden here; only the back icon is active.
        binding.toolbar.iconSearch.visibility = View.GONE
    }




}
