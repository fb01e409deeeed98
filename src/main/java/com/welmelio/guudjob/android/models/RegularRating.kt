/*
 * Rating subclass that adds a mutable canShowCreateProfile flag, which starts as false.
 */
package com.welmelio.guudjob.android.models

class RegularRating: Rating() {
    var canShowCreateProfile: Boolean = false
}
