/*
 * Wraps one nullable flag saying whether group acknowledgement is active.
 */
package com.welmelio.guudjob.android.restV1.entity

data class GroupAcknowledgementConfigurationEntity(
    val active: Boolean?
)
