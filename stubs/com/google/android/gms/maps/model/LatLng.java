// Stand-in for Google Maps' LatLng: play-services-maps is served only at 17.0.0, which pulls in
// AndroidX and clashes with the support library, so the map renderer is replaced by plain text.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
