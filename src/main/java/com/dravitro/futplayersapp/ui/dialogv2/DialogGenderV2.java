/*
 * Shows the gender classifiers read through DClassifier in a full-width, title-less list dialog. A
 * tapped row is reported through OnGender and then the dialog closes, while the accept button only
 * closes it.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.util.GenericListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogGenderV2 extends Dialog {

    private Context context;
    private OnGender onGender;
    /**
     * The initial empty list is replaced in initComponent by the result of the DClassifier query.
     */
    private List<Classifier> lstClassifiers = new ArrayList<>();

    public interface OnGender {
        void onGender(Classifier classifier);
    }

    public DialogGenderV2(Context context, OnGender onGender) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The width fills the screen and the height wraps the list, so short lists do not stretch
        // the dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_genderv2);

        this.context = context;
        this.onGender = onGender;

        initComponent();
    }

    private void initComponent() {
        DClassifier dClassifier = new DClassifier(context);
        // Classifier type 1 holds the gender entries
        lstClassifiers = dClassifier.getListByType(1L);
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new GenericListAdapter(context, R.layout.item_classifiers, lstClassifiers));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the Classifier from the tapped row's tag rather than from lstClassifiers
                // by position, so the adapter's row views must carry that object as their tag.
                Classifier classifier = (Classifier) view.getTag();
                onGender.onGender(classifier);
                dismiss();
            }
        });

        // Closing through this button makes no onGender call, so the caller gets no notice that
        // nothing was chosen.
        findViewById(R.id.alertAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
