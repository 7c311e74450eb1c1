// Stand-in for Google Maps' OnMapReadyCallback: play-services-maps is served only at 17.0.0, which
// pulls in AndroidX and clashes with the support library, so the map renderer is replaced by text.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
