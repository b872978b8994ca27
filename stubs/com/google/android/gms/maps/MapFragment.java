// Stand-in for Google Maps' MapFragment: a platform fragment showing an empty FrameLayout that
// hands out one GoogleMap; draws nothing.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null) map = new GoogleMap(getActivity());
            callback.onMapReady(map);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null) map.setMyLocationEnabled(false);
    }
}
