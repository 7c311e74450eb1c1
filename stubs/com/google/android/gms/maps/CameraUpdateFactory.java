// Stand-in for Google Maps' CameraUpdateFactory: play-services-maps is served only at 17.0.0, which
// pulls in AndroidX and clashes with the support library, so the map renderer is replaced by text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
