/*
 * Shows a modal message dialog in one of two modes. CONFIRM shows the positive and negative
 * buttons, and ALERT shows only the neutral one. By default the negative and neutral buttons
 * cancel the dialog, while the positive button has no listener until setOnClickPositiveButton is
 * called. Each setter replaces a button's listener, and passing null installs a plain dismiss. The
 * back key and outside taps are disabled, so only the buttons can close the dialog.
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

public class DialogConfirmationV2 extends Dialog {

    /**
     * Values for the type argument of the constructor. Any other value leaves the layout's own
     * button visibility unchanged.
     */
    public static final int CONFIRM = 0;
    public static final int ALERT = 1;

    private Context context;
    private TextView tvDescription;
    private Button btnPositive, btnNegative, btnNeutral;

    /**
     * Uses cancel() rather than dismiss(), so any OnCancelListener set on the dialog runs before
     * it closes.
     */
    private View.OnClickListener onCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
                DialogConfirmationV2.this.cancel();
        }
    };

    public DialogConfirmationV2(Context context, int type, String description) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_confirmation_v2);
        setCanceledOnTouchOutside(false);
        // Together with the previous line, this leaves the buttons as the only way to close the
        // dialog.
        setCancelable(false);
        this.context = context;
        initComponent(type);
        // The description is set after initComponent, because tvDescription is found there.
        tvDescription.setText(description);
    }

    private void initComponent(int type) {
        tvDescription = findViewById(R.id.confirmMessage);
        btnPositive = findViewById(R.id.confirmAccept);
        btnNeutral = findViewById(R.id.alertAccept);
        btnNegative = findViewById(R.id.confirmCancel);
        // Negative and neutral get their default cancel behaviour here; the positive button gets
        // no listener here.
        btnNegative.setOnClickListener(onCancelListener);
        btnNeutral.setOnClickListener(onCancelListener);
        switch (type) {
            case CONFIRM:
                btnPositive.setVisibility(View.VISIBLE);
                btnNegative.setVisibility(View.VISIBLE);
                btnNeutral.setVisibility(View.GONE);
                break;
            case ALERT:
                btnPositive.setVisibility(View.GONE);
                btnNegative.setVisibility(View.GONE);
                btnNeutral.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setDescription(String description) {
        tvDescription.setText(description);
    }

    public void setOnClickPositiveButton(View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            // Null installs a dismiss, which does not run the dialog's cancel listener the way the
            // default buttons do.
            btnPositive.setOnClickListener(view -> DialogConfirmationV2.this.dismiss());
        } else {
            btnPositive.setOnClickListener(onClickListener);
        }
    }

    public void setOnClickNegativeButton(View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            // Calling this with null replaces the default cancel with a dismiss.
            btnNegative.setOnClickListener(view -> DialogConfirmationV2.this.dismiss());
        } else {
            btnNegative.setOnClickListener(onClickListener);
        }
    }

    public void setOnclickNeutralButton(View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            // Calling this with null replaces the default cancel with a dismiss, as for the
            // negative button.
            btnNeutral.setOnClickListener(view -> DialogConfirmationV2.this.dismiss());
        } else {
            btnNeutral.setOnClickListener(onClickListener);
        }
    }

    public void setTextPositiveButton(String text) {
        this.btnPositive.setText(text);
    }

    public void setTextNegativeButton(String text) {
        this.btnNegative.setText(text);
    }

    public void setTextNeutralButton(String text) {
        this.btnNeutral.setText(text);
    }
}
