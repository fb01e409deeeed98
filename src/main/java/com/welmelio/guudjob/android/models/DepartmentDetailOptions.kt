package com.welmelio.guudjob.android.models

/**
 * This class contains the display options for a department detail.
 */
data class DepartmentDetailOptions(
        /** Whether to show the subsections */
        val showSubsections: Boolean) {

}
