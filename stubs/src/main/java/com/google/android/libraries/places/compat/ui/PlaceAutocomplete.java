// Stand-in for the Places SDK compatibility library (places-compat; not served by any registry):
// the autocomplete screen is a small text field where the user types the place's name; the
// place handed back carries that name and an id derived from it. Its activity,
// com.google.android.libraries.places.compat.ui.PlaceAutocompleteActivity, must be declared in
// the app's manifest.
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.Place;

public final class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_OVERLAY = 2;

    static final String EXTRA_MODE = "mode";
    static final String EXTRA_TYPE_FILTER = "type_filter";
    static final String EXTRA_PLACE_ID = "place_id";
    static final String EXTRA_PLACE_NAME = "place_name";
    static final String EXTRA_PLACE_ADDRESS = "place_address";

    private PlaceAutocomplete() {
    }

    /** The place in an autocomplete result; null when the result holds none. */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_PLACE_ID) == null) {
            return null;
        }
        final String id = intent.getStringExtra(EXTRA_PLACE_ID);
        final CharSequence name = intent.getCharSequenceExtra(EXTRA_PLACE_NAME);
        // The activity in this stub never puts an address, so this is null for every place it
        // returns, whereas the library returns the place's address.
        final CharSequence address = intent.getCharSequenceExtra(EXTRA_PLACE_ADDRESS);
        return new Place() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public com.google.android.gms.maps.model.LatLng getLatLng() {
                // Always null in this stub, whereas a place picked through the library's
                // autocomplete carries its coordinates.
                return null;
            }
        };
    }

    public static class IntentBuilder {

        private final int mode;
        private AutocompleteFilter filter;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        public Intent build(Activity activity) {
            Intent intent = new Intent(activity, PlaceAutocompleteActivity.class);
            // The activity never reads the mode or the type filter, so both modes show the same
            // text field and no kind of place is filtered out, unlike the library.
            intent.putExtra(EXTRA_MODE, mode);
            intent.putExtra(EXTRA_TYPE_FILTER, filter == null ? AutocompleteFilter.TYPE_FILTER_NONE : filter.getTypeFilter());
            return intent;
        }
    }
}
