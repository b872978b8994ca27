/*
 * Base dialog fragment with the same progress overlay, keyboard and alert helpers as the activity
 * base, plus a helper that cancels an AsyncTask. A fragment is not itself a Context, so most
 * helpers take one from the caller. The overlay is created once in mProgressDialog, reused
 * afterwards and hidden in onStop.
 */
package com.dravitro.futplayersapp.ui.activityV2.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.dravitro.futplayersapp.R;

public class BaseDialogFragment extends DialogFragment {

    public Dialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system rebuilds after a rotation or a restart has lost what its
        // constructor was given, so it closes instead of showing empty.
        if (savedInstanceState != null)
            dismissAllowingStateLoss();
    }


    /**
     * The context is used only when the overlay is first built. Later calls reuse that dialog and
     * ignore the argument.
     */
    public void showProgressDialog(Context context, String message) {
        if(mProgressDialog == null){
            mProgressDialog = new Dialog(context);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setContentView(R.layout.layout_progress);
            mProgressDialog.setCancelable(false);
            ImageView image = mProgressDialog.findViewById(R.id.image);
            // Glide is bound to this fragment, so the GIF load follows the fragment's lifecycle,
            // not that of the passed context.
            Glide.with(this)
                    .asGif()
                    .load(R.raw.ball_loading)
                    .into(image);
        }

        // Null or empty keeps the previously set text.
        if(message != null && !message.isEmpty())
            ((TextView) mProgressDialog.findViewById(R.id.textView1)).setText(message);

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    public void showKeyboard(Context context){
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // up hides it.
        if(inputManager != null) inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void hideKeyboard(Context context, View view){
        InputMethodManager in = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (in != null) {
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showDialog(Context context,String title, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means the neutral button just closes the dialog.
        builder.setNeutralButton(getString(R.string.accept), null);
        builder.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
    }

    public void cancelTask(AsyncTask task){
        // A pending or running task is cancelled with interruption allowed, and a null or finished
        // task is left alone. After cancel, AsyncTask calls onCancelled instead of onPostExecute,
        // so the task classes' callbacks do not fire.
        if(task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
    }

}
