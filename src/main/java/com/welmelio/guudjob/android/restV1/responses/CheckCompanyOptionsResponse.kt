/*
 * Response with one nullable flag saying whether sections are shown.
 */
package com.welmelio.guudjob.android.restV1.responses

data class CheckCompanyOptionsResponse(val showSections: Boolean?)
