/*
 * Merges company and place search hits into one list of search result models. Each result is
 * tagged with its item type and an optional distance from the calculator. Every entity goes
 * through a tryToTransform overload that logs and returns null on any exception, so one bad hit
 * never fails the whole search. Companies come first, then places, each keeping its input order.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.common.DistanceCalculator
import app.common.Logger
import com.welmelio.guudjob.android.models.CompanyItemType
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.restV1.entity.CompanySearchResultEntity
import com.welmelio.guudjob.android.restV1.entity.PlaceSearchResultEntity

/**
 * With a null calculator, every result has a null distance.
 */
internal class CompanySearchResultMapper(
    private val distanceCalculator: DistanceCalculator?
) {

    private fun transform(
        entity: CompanySearchResultEntity
    ): CompanySearchResult {
        return CompanySearchResult(
            id = entity.id ?: throw Exception("missing company id"),
            type = CompanyItemType.COMPANY,
            companyName = entity.name ?: throw Exception("missing company name"),
            companyPicture = entity.avatarUrl,
            companyAddress = entity.address?.let { AddressMapper.transformToModel(it) }?.rawAddress ?: throw Exception("missing company address"),
            latitude = entity.address!!.latitude,
            longitude = entity.address!!.longitude,
            distanceInMeters = distanceCalculator?.distanceMeters(entity.address!!.latitude to entity.address!!.longitude),
            ratingAverage = entity.avgRate,
            ratingCount = entity.ratesCount
        )
    }

    private fun tryToTransform(
        entity: CompanySearchResultEntity
    ): CompanySearchResult? {
        // Any exception from the company transform becomes a logged null, which the caller filters
        // out.
        return try {
            transform(entity)
        } catch (e: Exception) {
            Logger.instance.logError(TAG, e)
            null
        }
    }

    private fun tryToTransform(
        entity: PlaceSearchResultEntity
    ): CompanySearchResult? {
        return try {
            transform(entity)
        } catch (e: Exception) {
            Logger.instance.logError(TAG, e)
            null
        }
    }

    private fun transform(
        entity: PlaceSearchResultEntity
    ): CompanySearchResult {
        return CompanySearchResult(
            id = entity.placeId ?: throw Exception("missing place id"),
            type = CompanyItemType.PLACE,
            companyName = entity.name ?: throw Exception("missing place name"),
            companyPicture = null,
            companyAddress = entity.address?.let { AddressMapper.transformToModel(it) }?.rawAddress ?: throw Exception("missing place address"),
            latitude = entity.address!!.latitude,
            longitude = entity.address!!.longitude,
            distanceInMeters = distanceCalculator?.distanceMeters(entity.address!!.latitude to entity.address!!.longitude),
            ratingAverage = null,
            ratingCount = null
        )
    }

    /**
     * For example, two companies and three places where one place lacks a name give four results:
     * both companies, then the two valid places.
     */
    fun transform(
        companies: List<CompanySearchResultEntity>,
        places: List<PlaceSearchResultEntity>
    ) = companies.map {
        tryToTransform(it)
    }.plus(
        places.map {
            tryToTransform(it)
        }
    ).filterNotNull()

    companion object {
        @Deprecated("need to be removed")
        private val TAG = CompanySearchResultMapper::class.java.simpleName
    }

}
