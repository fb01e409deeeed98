// Stand-in for the Places SDK compatibility library (places-compat; not served by any registry):
// the autocomplete screen is a small text field where the user types the place's name; the
// place handed back carries that name and an id derived from it. Its activity,
// com.google.android.libraries.places.compat.ui.PlaceAutocompleteActivity, must be declared in
// the app's manifest.
package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    String getId();

    CharSequence getName();

    /** Null when the place was given by name only. */
    CharSequence getAddress();

    /** Null when the place was given by name only. */
    LatLng getLatLng();
}
