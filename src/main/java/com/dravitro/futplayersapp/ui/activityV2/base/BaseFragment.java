/*
 * Base fragment offering a reusable progress overlay, keyboard hiding, a simple alert and a
 * null-or-empty string check, all built on the host activity from getActivity(). The overlay is
 * created on the first showProgressDialog call, reused afterwards, and closed by
 * hideProgressDialog, which onStop also calls.
 */
package com.dravitro.futplayersapp.ui.activityV2.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dravitro.futplayersapp.R;

public class BaseFragment extends Fragment {

    public Dialog mProgressDialog;

    public void showProgressDialog(String message) {
        if(mProgressDialog == null){
            // Built against the activity that hosts the fragment at the first call, and the dialog
            // keeps that activity for later shows.
            mProgressDialog = new Dialog(getActivity());
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setContentView(R.layout.layout_progress);
            mProgressDialog.setCancelable(false);
            ImageView image = mProgressDialog.findViewById(R.id.image);
            Glide.with(getActivity())
                    .asGif()
                    .load(R.raw.ball_loading)
                    .into(image);
        }

        // Only a non-empty message replaces the text, so a null or empty one keeps what was shown
        // before.
        if(message != null && !message.isEmpty())
            ((TextView) mProgressDialog.findViewById(R.id.textView1)).setText(message);

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    public void hideKeyboard(View view){
        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (in != null) {
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showDialog(String title, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // The button text is the literal "Done", not a string resource, and its null listener just
        // closes the dialog.
        builder.setNeutralButton("Done", null);
        builder.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
    }

    public boolean isNullOrEmpty(String text){
        // True only for null and for "". A string of spaces counts as not empty.
        return text == null || text.isEmpty();
    }

}
