/*
 * Full-screen dialog fragment where the user types a place, runs a search and picks one of the
 * results. The view is inflated in onCreateView and wired in onViewCreated, and onStart then sizes
 * the window to the full screen and makes it resize for the keyboard. Pressing search shows a
 * progress dialog and runs TaskGetPlace in the background, and its results fill the list. Tapping
 * a row returns that row's PlaceResult through OnFinish and closes the fragment.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.google.PlaceResult;
import com.dravitro.futplayersapp.task.google.TaskGetPlace;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseDialogFragment;
import com.dravitro.futplayersapp.ui.adapterV2.RSearchPlaceV2;

public class DialogSearchPlaceV2 extends BaseDialogFragment{

    private EditText etPlace;
    private ListView lvPlaces;
    private Button btnSearch;
    private ImageButton ibBack;

    private Context context;
    /**
     * Receives the chosen place; set only by the two-argument constructor.
     */
    private OnFinish onFinish;

    private View view;

    /** For the system, which rebuilds the dialog after a rotation or a restart; it then closes. */
    public DialogSearchPlaceV2() {
    }

    public DialogSearchPlaceV2(Context context, OnFinish onFinish){
        super();
        this.context = context;
        this.onFinish = onFinish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style is set in onCreate, before the fragment builds its dialog, so the
        // dialog uses it.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_search_place, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so the window is sized
        // only when one exists.
        if (dialog != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            // Adjust-resize shrinks the window when the keyboard opens, so the search box and the
            // list stay in view.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ibBack = view.findViewById(R.id.ibBack);
        btnSearch = view.findViewById(R.id.btnSearch);
        etPlace = view.findViewById(R.id.etPlace);

        lvPlaces = view.findViewById(R.id.lvPlaces);
        lvPlaces.setOnItemClickListener((parent, view1, position, id) -> {
            // The place is read from the row's tag rather than by position, so the adapter must
            // set each row's tag to its PlaceResult.
            PlaceResult place = (PlaceResult) view1.getTag();
            onFinish.onFinish(place);
            // dismissAllowingStateLoss closes the fragment even after its state has been saved,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss();
        });

        ibBack.setOnClickListener(v -> dismissAllowingStateLoss());

        btnSearch.setOnClickListener(v -> {
            showProgressDialog(context, getString(R.string.loading));
            new TaskGetPlace(context, etPlace.getText().toString(), google -> {
                hideProgressDialog();
                // A null response or null results returns after hiding the progress dialog,
                // leaving the previous list as it was.
                if(google == null || google.getResults() == null)
                    return;
                // Each successful search replaces the adapter, so only the latest results are
                // shown.
                lvPlaces.setAdapter(new RSearchPlaceV2(context, google.getResults()));
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });

    }


    public interface OnFinish{
        void onFinish(PlaceResult place);
    }
}
