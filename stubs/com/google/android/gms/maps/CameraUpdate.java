// Stand-in for Google Maps' CameraUpdate: play-services-maps is served only at 17.0.0, which pulls
// in AndroidX and clashes with the support library, so the map renderer is replaced by plain text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
