/*
 * Base activity that gives subclasses a shared progress overlay, keyboard hiding, alert dialogs
 * and lookup of ViewPager pages that are already added. The progress dialog is built on the first
 * showProgressDialog call, kept in mProgressDialog and reused after that. hideProgressDialog
 * closes it, and onStop calls hideProgressDialog, so the overlay is closed whenever the activity
 * stops.
 */
package com.dravitro.futplayersapp.ui.activityV2.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;

public class BaseActivity extends AppCompatActivity {

    public Dialog mProgressDialog;

    public void showProgressDialog(String message){
        // Returns early while the activity is finishing, so nothing is built or shown then.
        if(isFinishing()) return;

        if(mProgressDialog == null){
            mProgressDialog = new Dialog(this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setContentView(R.layout.layout_progress);
            // Not cancelable, so the back key and outside taps leave it open; it closes through
            // hideProgressDialog, which onStop also calls.
            mProgressDialog.setCancelable(false);
            ImageView image = mProgressDialog.findViewById(R.id.image);
            Glide.with(this)
                    .asGif()
                    .load(R.raw.ball_loading)
                    .into(image);
        }

        // A null or empty message leaves the text from the previous call, or the layout's own text
        // on the first call.
        if(message != null && !message.isEmpty())
            ((TextView) mProgressDialog.findViewById(R.id.textView1)).setText(message);

        mProgressDialog.show();
    }

    public void hideProgressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    /** The page a FragmentPagerAdapter on this ViewPager has already added, such as one restored after recreation. */
    protected Fragment findPage(ViewPager viewPager, int position) {
        // For a ViewPager with id 7 and position 2 the tag is "android:switcher:7:2". The call
        // returns null when no fragment with that tag has been added.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    public void hideKeyboard(View view){
        InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (in != null) {
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showDialog(String message, View.OnClickListener event){
        DialogConfirmationV2 dialog = new DialogConfirmationV2(this,DialogConfirmationV2.ALERT, message);
        dialog.setOnclickNeutralButton(event);
        dialog.show();
    }

    public void showDialogError(){
        DialogConfirmationV2 dialog = new DialogConfirmationV2(this, DialogConfirmationV2.ALERT, getString(R.string.message_service_error));
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
    }
}
