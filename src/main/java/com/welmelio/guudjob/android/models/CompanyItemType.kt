/*
 * Two-value tag that decides which kind a company search row is.
 */
package com.welmelio.guudjob.android.models

/**
 * What a company search result stands for: a place without a company yet, or a company.
 */
enum class CompanyItemType {
    PLACE,
    COMPANY
}
