// Stand-in for Google Play services maps (com.google.android.gms.maps.SupportMapFragment): a support
// Fragment that renders no map. Its view copies the one piece of the real map view's layout that the
// app reaches into: a RelativeLayout holding views with ids 1, 2 (my-location button) and 5 (compass).
// getMapAsync hands the GoogleMap to the callback once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        RelativeLayout controls = new RelativeLayout(inflater.getContext());
        for (int id : new int[] {1, 2, 5}) {
            View control = new View(inflater.getContext());
            control.setId(id);
            controls.addView(control, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        root.addView(controls, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map());
        }
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            callback.onMapReady(map());
        } else {
            pending.add(callback);
        }
    }

    private GoogleMap map() {
        if (map == null) {
            map = new GoogleMap(getContext());
        }
        return map;
    }
}
