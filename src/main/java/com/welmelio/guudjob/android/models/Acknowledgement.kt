/*
 * Internal rating that adds an optional badge URL and reason.
 */
package com.welmelio.guudjob.android.models

class Acknowledgement(
        var badgeUrl: String? = null,
        var reason: AcknowledgementReason? = null,

        ) : InternalRating()
