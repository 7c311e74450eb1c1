// Stand-in for Google Maps' UiSettings: play-services-maps is served only at 17.0.0, which pulls in
// AndroidX and clashes with the support library, so the map renderer is replaced by plain text.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    // There is no button to show or hide.
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
