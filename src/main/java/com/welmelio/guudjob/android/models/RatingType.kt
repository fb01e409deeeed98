/*
 * Lists the three rating kinds; ProfileOption parcels them by serialization.
 */
package com.welmelio.guudjob.android.models

enum class RatingType {
    REGULAR,
    INTERNAL_STANDARD,
    ACKNOWLEDGE
}
