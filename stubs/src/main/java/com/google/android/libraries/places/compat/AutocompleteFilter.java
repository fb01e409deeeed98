// Stand-in for the Places SDK compatibility library (places-compat; not served by any registry):
// the autocomplete screen is a small text field where the user types the place's name; the
// place handed back carries that name and an id derived from it. Its activity,
// com.google.android.libraries.places.compat.ui.PlaceAutocompleteActivity, must be declared in
// the app's manifest.
package com.google.android.libraries.places.compat;

/** Which kind of place the autocomplete offers. */
public final class AutocompleteFilter {

    public static final int TYPE_FILTER_NONE = 0;
    public static final int TYPE_FILTER_ESTABLISHMENT = 34;

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public int getTypeFilter() {
        return typeFilter;
    }

    /**
     * Only the type filter can be set; the library's builder can also set a country.
     */
    public static final class Builder {
        private int typeFilter = TYPE_FILTER_NONE;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
