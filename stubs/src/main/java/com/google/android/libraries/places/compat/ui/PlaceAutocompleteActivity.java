// Stand-in for the Places SDK compatibility library (places-compat; not served by any registry):
// the autocomplete screen is a small text field where the user types the place's name; the
// place handed back carries that name and an id derived from it. Its activity,
// com.google.android.libraries.places.compat.ui.PlaceAutocompleteActivity, must be declared in
// the app's manifest.
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * A field for the place's name. Done hands the place back with RESULT_OK; back cancels. The id
 * is the same for the same name whatever its case and surrounding spaces.
 */
public class PlaceAutocompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText field = new EditText(this);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        field.setOnEditorActionListener((view, actionId, event) -> {
            String name = view.getText().toString().trim();
            if (name.isEmpty()) {
                return true;
            }
            finishWithPlace(name);
            return true;
        });
        setContentView(field);
    }

    private void finishWithPlace(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        // The id is a name-based UUID of the lower-cased name rather than a real place id, and no
        // address or coordinates are added, unlike the library, which returns a looked-up place.
        Intent result = new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_ID, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString())
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, name);
        setResult(RESULT_OK, result);
        finish();
    }
}
