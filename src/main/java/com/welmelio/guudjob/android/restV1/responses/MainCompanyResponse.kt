/*
 * Carries the main company of a reply as one nullable field.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity

data class MainCompanyResponse(val mainCompany: MainCompanyEntity?)
