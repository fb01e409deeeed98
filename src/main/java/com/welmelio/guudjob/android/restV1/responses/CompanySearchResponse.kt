/*
 * Search response with separate nullable lists of matching companies and places, so callers must
 * check each list.
 */
package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.restV1.entity.CompanySearchResultEntity
import com.welmelio.guudjob.android.restV1.entity.PlaceSearchResultEntity

data class CompanySearchResponse(val companies: List<CompanySearchResultEntity>?, val places: List<PlaceSearchResultEntity>?)
