/*
 * Lets the user ask for a password reset by email. A click on the reset button checks that the
 * field is not blank, then starts a ValidateEmailTask. The task shows a loading dialog and
 * disables the inputs. In the background it first checks that the email exists, then requests the
 * reset, and reduces the outcome to a WsResponse that picks the alert shown. The task stores its
 * dialog in loadingDialog so that onDestroy can cancel a running task and dismiss that dialog.
 */
package com.dravitro.futplayersapp.ui.activityV2.forgotPassword

import android.app.AlertDialog
import android.os.AsyncTask
import android.os.Bundle
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.databinding.ActivityForgotv2Binding
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2
import com.dravitro.futplayersapp.util.Functions

class ForgotPasswordV2 : BaseActivityV2() {

    private lateinit var binding: ActivityForgotv2Binding
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private var validateTask: ValidateEmailTask? = null
    /**
     * Set by the task in onPreExecute, so a dialog still showing when the activity is destroyed
     * gets dismissed.
     */
    private var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotv2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.resetPassword.setOnClickListener {
            if (validate()) {
                val email = binding.forgotEmail.text.toString().trim()
                validateTask = ValidateEmailTask(email)
                // The serial executor runs tasks one at a time, so a second task queues behind the
                // first instead of running alongside it.
                validateTask?.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
            }
        }

    }

    override fun onDestroy() {
        // Once cancelled, AsyncTask calls onCancelled rather than onPostExecute, so no alert is
        // built on a destroyed activity.
        validateTask?.cancel(true)
        validateTask = null
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    fun validate(): Boolean {
        // Only blankness is checked; input of just spaces trims to empty, sets the field error and
        // sends no request.
        if (binding.forgotEmail.text.toString().trim().isBlank()) {
            binding.forgotEmail.error = getString(R.string.error_email)
            return false
        }
        return true
    }

    private fun blockUI() {
        binding.forgotEmail.isEnabled = false
        binding.resetPassword.isEnabled = false
    }

    private fun releaseUI() {
        binding.forgotEmail.isEnabled = true
        binding.resetPassword.isEnabled = true
    }

    inner class ValidateEmailTask(val email: String) : AsyncTask<Void, Void, WsResponse>() {
        /**
         * Built in the constructor, which runs on the main thread inside the click listener.
         */
        private var progressDialog: AlertDialog = Functions.createLoading(this@ForgotPasswordV2)

        override fun onPreExecute() {
            loadingDialog = progressDialog
            progressDialog.show()
            blockUI()
        }

        override fun doInBackground(vararg params: Void?): WsResponse {
            return try {
                val service = WebService(this@ForgotPasswordV2)
                val response = service.postValidateEmail(email)
                // The reset request is sent only after the email check returns true; false maps to
                // EmailNotFound without a second call.
                if (response) {
                    val responseSend = service.postResetPassword(email)
                    if (responseSend) WsResponse.Ok else WsResponse.Error
                } else {
                    WsResponse.EmailNotFound
                }
            } catch (e: Exception) {
                e.printStackTrace()
                WsResponse.Error
            }
        }

        override fun onPostExecute(result: WsResponse) {
            progressDialog.dismiss()
            releaseUI()
            // Only the Ok alert's callback finishes the screen; the other outcomes leave it open
            // with inputs re-enabled so the user can retry.
            when (result) {
                WsResponse.Ok -> {
                    Functions.showAlert(this@ForgotPasswordV2,
                        getString(R.string.resetPassword),
                        getString(R.string.message_email_send)) {
                        this@ForgotPasswordV2.finish()
                    }
                }
                WsResponse.EmailNotFound -> {
                    Functions.showAlert(this@ForgotPasswordV2,
                        getString(R.string.resetPassword),
                        getString(R.string.message_email_not_found))
                }
                else -> {
                    Functions.showAlert(this@ForgotPasswordV2,
                        getString(R.string.resetPassword),
                        getString(R.string.message_service_error))
                }
            }
        }
    }
}
