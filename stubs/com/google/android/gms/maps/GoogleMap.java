// Stand-in for Google Maps' GoogleMap: play-services-maps is served only at 17.0.0, which pulls in
// AndroidX and clashes with the support library. This one only keeps the camera and the markers
// and has its MapView print them as text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // There is no location layer to draw.
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
        view.show(describe());
    }

    // The real method returns a Marker; no caller uses it, so nothing is returned here.
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.show(describe());
    }

    String describe() {
        StringBuilder text = new StringBuilder("Map");
        if (camera != null) {
            text.append(String.format(Locale.US, ": %.5f, %.5f (zoom %.0f)",
                    camera.target.latitude, camera.target.longitude, camera.zoom));
        }
        for (MarkerOptions marker : markers) {
            text.append("\nMarker: ").append(marker.getTitle());
        }
        return text.toString();
    }
}
