/*
 * Lets the user choose between creating a league match and a friendly match; the choice starts the
 * matching create screen and closes the dialog. Both constructors build the same dialog. The one
 * that takes a Team also passes it as the "teamLocal" extra to whichever screen is opened.
 * Touching outside the dialog does not close it.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyMatchCreateV2;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchCreateV2;

public class DialogSelectMatchV2 extends Dialog {

    public DialogSelectMatchV2(Context context){
        // The device-default MinWidth dialog theme keeps the dialog from shrinking to the width of
        // its content.
        super(context, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_select_match_type_v2);
        // Touching outside does not dismiss it, so it closes only through a choice or a back
        // press.
        setCanceledOnTouchOutside(false);

        findViewById(R.id.selectMatch).setOnClickListener(view -> {
            context.startActivity(new Intent(context, AJMatchCreateV2.class));
            dismiss();
        });

        findViewById(R.id.selectFriendly).setOnClickListener(view -> {
            context.startActivity(new Intent(context, AJFriendlyMatchCreateV2.class));
            dismiss();
        });

    }

    public DialogSelectMatchV2(Context context, Team team){
        super(context, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_select_match_type_v2);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.selectMatch).setOnClickListener(view -> {
            Intent intent = new Intent(context, AJMatchCreateV2.class);
            // The given team is passed as "teamLocal" so the create screen can start with it as
            // the local team.
            intent.putExtra("teamLocal", team);
            context.startActivity(intent);
            dismiss();
        });

        findViewById(R.id.selectFriendly).setOnClickListener(view -> {
            Intent intent = new Intent(context, AJFriendlyMatchCreateV2.class);
            // The friendly-match screen receives the same "teamLocal" extra as the league-match
            // screen.
            intent.putExtra("teamLocal", team);
            context.startActivity(intent);
            dismiss();
        });

    }

}
