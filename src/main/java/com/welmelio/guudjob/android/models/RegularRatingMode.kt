/*
 * Lists the four regular rating modes that RegularRatingConfiguration can hold.
 */
package com.welmelio.guudjob.android.models

enum class RegularRatingMode {
    USER_CHOOSES,
    ALWAYS_PRIVATE,
    ALWAYS_PUBLIC,
    NEGATIVE_PRIVATE
}
