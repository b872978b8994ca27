/*
 * Opens a full-screen dialog fragment to edit the name and picture of one team of a Pichanga. The
 * team string "A" (any case) selects team A, and anything else selects team B. The photo button
 * opens a picture activity; a returned image is resized, Base64-encoded, previewed and given a
 * time-based file name. Accept writes the name, and the picture if one was picked, onto the
 * Pichanga. It then posts the change through TaskPostUpdatePichangaImageTeam behind a progress
 * dialog, and on success it calls onFinish and closes. The Pichanga is changed in place before the
 * request, so after a failure it still holds the edited values.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.task.pichanga.TaskPostUpdatePichangaImageTeam;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseDialogFragment;
import com.dravitro.futplayersapp.ui.activityV2.profile.JPictureForRegisterUserBasicActivityV2;
import com.dravitro.futplayersapp.util.ImagePickers;
import com.dravitro.futplayersapp.util.JFunctions;

import java.util.Calendar;

public class DialogEditTeamFriendlyV2 extends BaseDialogFragment {
    private Button bAccept;
    private EditText etName;
    private ImageView ivImage, ibBack;
    private ImageButton ibPhoto;
    /**
     * Base64 of the picked picture. Both this and pictureName stay null until a picture returns.
     */
    private String image64;
    private String name;
    /**
     * Request code used when the picture activity is started.
     */
    private int REQUEST_PICTURE = 900;
    private Context context;
    private OnFinish onFinish;
    private Pichanga pichanga;
    private String team;
    /**
     * A null value means no new picture was picked, and Accept then keeps the team's current
     * picture.
     */
    private String pictureName;

    /** For the system, which rebuilds the dialog after a rotation or a restart; it then closes. */
    public DialogEditTeamFriendlyV2() {
    }

    /**
     * These values are held only in fields, so an instance the system rebuilds has none of them.
     */
    public DialogEditTeamFriendlyV2(Context context, Pichanga pichanga, String team, OnFinish onFinish) {
        this.context = context;
        this.pichanga = pichanga;
        this.onFinish = onFinish;
        this.team = team;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the full-screen
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_register_player_with_out_user_v2, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists only once the dialog has started. Here it fills the screen and
            // resizes when the soft keyboard opens.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etName = view.findViewById(R.id.alias);
        ivImage = view.findViewById(R.id.photo);
        ibPhoto = view.findViewById(R.id.editPhoto);
        ibBack = view.findViewById(R.id.ibBack);
        bAccept = view.findViewById(R.id.updateAccount);
        // The Accept button is made visible here whatever its state in the layout.
        bAccept.setVisibility(View.VISIBLE);


        // The team test ignores case, so "a" also edits team A.
        if (team.equalsIgnoreCase("A")) {
            etName.setText(pichanga.getNameTeamA(context));
            pichanga.loadImageA(context, ivImage);
        } else {
            etName.setText(pichanga.getNameTeamB(context));
            pichanga.loadImageB(context, ivImage);
        }

        ibPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JPictureForRegisterUserBasicActivityV2.class);
                // Starts the picture activity with an empty imageName extra.
                intent.putExtra("imageName", "");
                startActivityForResult(intent, REQUEST_PICTURE);
            }
        });
        bAccept.setOnClickListener(v -> {
            if (team.equalsIgnoreCase("A")) {
                // Records "A" as the team being edited before the name and picture are set.
                pichanga.setTypeTeamToEdit("A");
                pichanga.setNameTeamA(etName.getText().toString());
                // The picture fields are written only when a new picture was picked.
                if (pictureName != null) {
                    pichanga.setPictureTeamA(pictureName);
                    pichanga.setImageToEditBase64(image64);
                }
            } else {
                pichanga.setTypeTeamToEdit("B");
                pichanga.setNameTeamB(etName.getText().toString());
                if (pictureName != null) {
                    pichanga.setPictureTeamB(pictureName);
                    pichanga.setImageToEditBase64(image64);
                }
            }
            // Shows a progress dialog that the task callback hides in both outcomes.
            showProgressDialog(context,getString(R.string.loading));
            // The callback hides progress; a saved change reports the Pichanga and closes, a
            // failed one (null) is told and the dialog stays open.
            new TaskPostUpdatePichangaImageTeam(context, pichanga, response -> {
                hideProgressDialog();
                if (response == null) {
                    new DialogConfirmationV2(context, DialogConfirmationV2.ALERT, getString(R.string.error_to_connect)).show();
                    return;
                }
                onFinish.onFinish(pichanga);
                // Closes even if the host has already saved its state.
                dismissAllowingStateLoss();
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });

        ibBack.setOnClickListener(v->{
            // Closes without saving anything; edits made in the fields are dropped.
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled. The request code is not checked here.
        if (resultCode == Activity.RESULT_OK) {
            String imgURI = data.getStringExtra("image");
            // The "image" extra holds the picture URI as text. When it is null, nothing changes.
            if (imgURI != null) {
                Uri frontImageUri = Uri.parse(imgURI);
                // The resized bitmap is used both for the Base64 upload and for the preview.
                Bitmap bitmap = ImagePickers.getImageResized(context, frontImageUri);
                image64 = JFunctions.encodeImage(bitmap);
                // The new picture name is the current time in milliseconds plus .jpg. The name
                // and Base64 image are stored on the Pichanga and sent only when Accept is pressed.
                pictureName = Calendar.getInstance().getTime().getTime() + ".jpg";
                // Shows the new picture cropped to a circle, with the avatar drawable as a
                // placeholder while it loads.
                Glide.with(context)
                        .asBitmap()
                        .load(bitmap)
                        .apply(RequestOptions.circleCropTransform()
                                .placeholder(R.drawable.ic_player_avatar)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(ivImage);
            }
        }
    }

    /**
     * Receives the updated Pichanga after the server accepts the change.
     */
    public interface OnFinish {
        void onFinish(Pichanga pichanga);
    }
}
