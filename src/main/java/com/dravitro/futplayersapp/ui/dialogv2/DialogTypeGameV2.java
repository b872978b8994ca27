/*
 * Lists the game types the account can use and returns the one the user taps. The constructor
 * calls initComponent, which reads the classifiers from local data, binds them to the list and
 * sets the listeners. Tapping a row passes that Classifier to OnTypeGame and closes the dialog.
 * The accept button only closes it, without choosing anything.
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

public class DialogTypeGameV2 extends Dialog {

    private Context context;
    private OnTypeGame onTypeGame;
    /**
     * Starts empty and is replaced by the loaded list in initComponent.
     */
    private List<Classifier> lstClassifiers = new ArrayList<>();

    public DialogTypeGameV2(Context context, OnTypeGame onTypeGame){
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_game_type_v2);
        this.context = context;
        this.onTypeGame = onTypeGame;

        initComponent();
    }

    private void initComponent(){
        // classifier type 2: game types
        lstClassifiers = new DClassifier(context).getListByTypeForAccount(2L);

        ListView listview = findViewById(R.id.listview);
        // GenericListAdapter draws each classifier with the item_classifiers row layout.
        listview.setAdapter(new GenericListAdapter(context, R.layout.item_classifiers, lstClassifiers));

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen item comes from the row's tag, not from lstClassifiers by position,
                // so the adapter must tag each row with its Classifier.
                Classifier item = (Classifier) view.getTag();
                onTypeGame.onTypeGame(item);
                dismiss();
            }
        });

        findViewById(R.id.alertAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling onTypeGame, so the caller gets no selection in this case.
                dismiss();
            }
        });
    }

    public interface OnTypeGame{
        void onTypeGame(Classifier classifier);
    }
}
