package com.welmelio.guudjob.android.models

import fn.NameFormatter

enum class LoginProvider {
    EMAIL,
    FACEBOOK,
    GOOGLE;

    /**
     * Display text comes from NameFormatter, not the constant name; parse with name().
     */
    override fun toString(): String {
        return NameFormatter.capitalizeFully(
            super.toString()
        )
    }
}
