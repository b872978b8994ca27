/*
 * Offers a fixed two-entry language list built in code and passes the chosen language code back
 * through OnLanguage before closing. The accept button closes the dialog without any callback.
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

public class DialogLanguageV2 extends Dialog {

    private Context context;
    private OnLanguage onLanguage;

    public interface OnLanguage {
        void onLanguage(String language);
    }

    public DialogLanguageV2(Context context, OnLanguage onLanguage) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A full-width window that wraps its content height, like the other list dialogs in this
        // package.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_languagev2);

        this.context = context;
        this.onLanguage = onLanguage;

        initComponent();
    }

    private void initComponent() {
        new DClassifier(context);
        List<Classifier> lstClassifiers = new ArrayList<>();
        Classifier classifier;

        // Each entry pairs a display name with the code that is returned, so tapping English sends
        // "en" and tapping Español sends "es"; insertion order is the list order.
        classifier = new Classifier();
        classifier.setName("Español");
        classifier.setValue("es");
        lstClassifiers.add(classifier);

        classifier = new Classifier();
        classifier.setName("English");
        classifier.setValue("en");
        lstClassifiers.add(classifier);

        ListView listView = findViewById(R.id.listview);
        // The rows reuse the generic classifier adapter and row layout, which is why the languages
        // are wrapped in Classifier objects.
        listView.setAdapter(new GenericListAdapter(context, R.layout.item_classifiers, lstClassifiers));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Classifier comes from the row view's tag, so the adapter must tag each row
                // with its item; the caller receives only getValue(), the language code.
                Classifier classifier = (Classifier) view.getTag();
                onLanguage.onLanguage(classifier.getValue());
                dismiss();
            }
        });

        // Dismisses without calling onLanguage, so the current language stays as it was.
        findViewById(R.id.alertAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
