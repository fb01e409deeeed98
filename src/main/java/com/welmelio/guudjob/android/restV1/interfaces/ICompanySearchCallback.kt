package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.CompanySearchResultEntity
import com.welmelio.guudjob.android.restV1.entity.PlaceSearchResultEntity

/**
 * Interface implemented by classes that need to access
 * API V1 search company callback
 */
interface ICompanySearchCallback : IRestInterface {
    /**
     * Companies and places come back as two separate lists in the same call; either list may be
     * empty.
     */
    fun onSuccess(companies: List<CompanySearchResultEntity>, places: List<PlaceSearchResultEntity>)
}
