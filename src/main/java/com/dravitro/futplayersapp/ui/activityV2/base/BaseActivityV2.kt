/*
 * Base activity that gives its subclasses a shared progress dialog showing an animated GIF, a
 * helper that hides the soft keyboard, and alert dialogs built on DialogConfirmationV2. The
 * progress dialog is built once, on the first showProgressDialog call, and kept in
 * mMProgressDialog for reuse. hideProgressDialog dismisses it only when it is showing, and onStop
 * calls it so the dialog does not stay up after the activity stops.
 */
package com.dravitro.futplayersapp.ui.activityV2.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2

open class BaseActivityV2: AppCompatActivity() {
    var mProgressDialog: Dialog? = null
    /**
     * The dialog is built only on the first call. If a later call passes a null or empty message,
     * the text set by an earlier call stays in place.
     */
    fun showProgressDialog(message: String?=null) {
        if (mProgressDialog == null) {
            mProgressDialog = Dialog(this)
            mProgressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mProgressDialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            mProgressDialog!!.setContentView(R.layout.layout_progress)
            // Because the dialog cannot be cancelled, it stays up until hideProgressDialog is
            // called.
            mProgressDialog!!.setCancelable(false)
            val image: ImageView = mProgressDialog!!.findViewById(R.id.image)
            Glide.with(this).asGif().load(R.raw.ball_loading).into(image)
        }
        if (!message.isNullOrEmpty()) {
            mProgressDialog!!.findViewById<TextView>(R.id.textView1).text = message
        }
        mProgressDialog!!.show()
    }

    fun hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The listener goes to the neutral button, so callers can run navigation after the user
     * acknowledges the message.
     */
    open fun showDialog(message:String?, onClickNeutral: View.OnClickListener?){
        val v = DialogConfirmationV2(this,DialogConfirmationV2.ALERT,message)
        v.setOnclickNeutralButton(onClickNeutral)
        v.show()
    }

    /**
     * Shows an alert with the generic service error text and sets no button listener.
     */
    open fun showDialogError(){
        val v = DialogConfirmationV2(this,DialogConfirmationV2.ALERT,getString(R.string.message_service_error))
        v.show()
    }

    override fun onStop() {
        super.onStop()
        hideProgressDialog()
    }
}
