package com.welmelio.guudjob.android.models

import org.apache.commons.lang3.text.WordUtils

enum class LoginProvider {
    EMAIL,
    FACEBOOK,
    GOOGLE;

    /**
     * Display text comes from WordUtils, not the constant name; parse with name().
     */
    override fun toString(): String {
        return WordUtils.capitalizeFully(
            super.toString()
        )
    }
}
