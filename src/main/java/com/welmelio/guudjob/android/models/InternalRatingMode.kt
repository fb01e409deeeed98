/*
 * Lists the three modes an InternalRatingConfiguration can carry.
 */
package com.welmelio.guudjob.android.models

enum class InternalRatingMode {
    USER_CHOOSES,  ALWAYS_PRIVATE,NEGATIVE_PRIVATE;

}
