/*
 * Three reply modes; their ordinal and name values follow this declaration order.
 */
package com.welmelio.guudjob.android.models

/**
 * How a rating may be answered, if at all.
 */
enum class ReplyMode {
    NO_REPLY,
    REGULAR_REPLY,
    MAIN_COMPANY_REPLY
}
