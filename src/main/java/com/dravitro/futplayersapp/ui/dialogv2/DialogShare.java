package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.databinding.DialogShareMatchBinding;
import com.dravitro.futplayersapp.util.JFunctions;

import java.io.File;
import java.util.Date;

/**
 * Shows a screenshot with a title and the app's download badges, and shares a picture of all of it
 * together with a message.
 */
public class DialogShare extends Dialog {

    private DialogShareMatchBinding binding;

    public DialogShare(Context context, File file, String message) {
        this(context, file, message, "", context.getString(R.string.share));
    }

    /**
     * title goes under the picture and as the subject of the share; action heads the dialog.
     */
    public DialogShare(Context context, File file, String message, String title, String action) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = DialogShareMatchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        binding.imagen.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        binding.alertTitle.setText(action);
        binding.title.setText(title);
        binding.lytData.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        binding.share.setOnClickListener(view -> share(context, binding.lytScreen, message, title));
    }

    /**
     * Shares a picture of the view with the message. The picture is stored like the screenshots and
     * handed out through the app's FileProvider.
     */
    static void share(Context context, View screen, String message, String subject) {
        File file = JFunctions.store(context, JFunctions.getScreenShot(screen), new Date().getTime() + ".png");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }
}
