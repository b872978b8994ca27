/*
 * Shows a message together with one of three example images, chosen by a type constant, in a
 * dialog that ignores touches outside it. The accept button dismisses the dialog unless setOnClick
 * replaces that listener.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DialogImageExample extends Dialog {

    private Context context;

    /**
     * Type codes for the constructor; any other value leaves the image as the layout defines it.
     */
    public static final int PLAYER = 1;
    public static final int TEAM = 2;
    public static final int INVITETEAM = 3;

    private TextView message;
    private Button accept;
    private CircleImageView image;

    public DialogImageExample(Context context, int type, String title) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_image_example);
        // Only outside touches are ignored; the back key can still cancel, because the dialog
        // stays cancelable.
        this.setCanceledOnTouchOutside(false);
        this.context = context;

        initComponent();
        message.setText(title);
        if(type == PLAYER){
            image.setImageResource(R.drawable.ic_player_example);
        }else if(type == TEAM){
            image.setImageResource(R.drawable.ic_team_example);
        }else if(type == INVITETEAM){
            image.setImageResource(R.drawable.ic_invited);
        }
    }

    /**
     * Resolves a drawable name to its resource id in the app package via getIdentifier, which
     * returns 0 when no drawable has that name.
     */
    public int getImage(String imageName) {

        int drawableResourceId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

        return drawableResourceId;
    }

    private void initComponent() {
        message = (TextView) findViewById(R.id.message);
        accept = (Button) findViewById(R.id.accept);
        image = (CircleImageView) findViewById(R.id.image);

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the default dismiss listener, so the supplied listener must call dismiss itself if
     * the dialog should close after the tap.
     */
    public void setOnClick(View.OnClickListener onClick){
        accept.setOnClickListener(onClick);
    }

}
