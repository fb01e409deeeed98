/*
 * Abstract Rating subclass that adds a nullable role, which stays unset until assigned.
 */
package com.welmelio.guudjob.android.models

/**
 * A rating given inside a company, in the role the rater holds there.
 */
abstract class InternalRating : Rating() {
    var role: Role? = null
}
