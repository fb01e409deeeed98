/*
 * Tells whether text is neither null nor empty; text made only of spaces counts as non-empty.
 */
package com.welmelio.guudjob.userinterface.rating.validation;

import android.text.TextUtils;

class RatingCodeChecks {
    static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
