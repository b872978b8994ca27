/*
 * Builds a borderless full-width dialog from DialogShareBinding, fills it from an image file and a
 * Team, and wires the share button, all inside the constructor, so callers only construct and show
 * it.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.databinding.DialogShareBinding;
import com.dravitro.futplayersapp.entity.Team;

import java.io.File;

/**
 * Shows a screenshot of a team with its image and name, and shares a picture of it as DialogShare
 * does, with the team's name as the message.
 */
public class DialogShareTeam extends Dialog {

    private DialogShareBinding binding;

    public DialogShareTeam(Context context, File file, Team team) {
        super(context);
        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = DialogShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set after setContentView: full width, with the height fitted to the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // decodeFile gives null for a file it cannot decode, which leaves the image view empty.
        binding.imagen.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        binding.nameTeam.setText(team.name);
        // A getImage of "a.png" loads the server address followed by
        // "/FutImages/upload/teams/a.png"; the launcher icon shows until it arrives.
        Glide.with(context).load(App.getServer() + "/FutImages/upload/teams/" + team.getImage())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(binding.imageTeam);
        binding.share.setOnClickListener(view -> DialogShare.share(context, binding.lytScreen, team.name, team.name));
    }
}
