package com.welmelio.guudjob.android.restV1.entity

/**
 * Model of any available product with name and indication if this product should be shown
 *
 */
data class SidebarAvailableProductEntity(
        val show: Boolean?,
        val name: String?
)
