/*
 * Equality and hash use only id, so two reasons that differ in name, image or selected state still
 * compare equal.
 */
package com.welmelio.guudjob.android.models

data class AcknowledgementReason(
        val id: String,
        val name: String,
        val image: String?,
        val description: String?,

        var selected: Boolean = false
) {
    override fun equals(other: Any?): Boolean = other is AcknowledgementReason && other.id == id

    override fun hashCode(): Int = id.hashCode()
}
