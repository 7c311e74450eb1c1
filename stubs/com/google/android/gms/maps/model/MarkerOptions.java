// Stand-in for Google Maps' MarkerOptions: play-services-maps is served only at 17.0.0, which pulls
// in AndroidX and clashes with the support library, so the map renderer is replaced by plain text.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private String title;

    // Only the title is shown; the camera line of the map text already says where it points.
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
