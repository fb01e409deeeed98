package com.welmelio.guudjob.android.models

/**
 * Model class holding product identifiers
 */
class GlobalProduct {
    /**
     * Compile-time constants, inlined into callers when compiled.
     */
    companion object {
        const val IDEAS = 11
        const val ONBOARDING = 13
    }
}
