/*
 * Converts user search entities into UserSearchResult models. For each one it builds a capitalised
 * full name, hides rating data when the profile has no ratings, and measures the distance to the
 * search point when one is given. One LocationDistanceCalculator is built per call and reused for
 * every result.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.ext.isNullOrEmpty
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.android.restV1.entity.UserSearchResultEntity
import org.apache.commons.lang3.text.WordUtils
import app.common.DistanceCalculator
import app.common.LocationDistanceCalculator

/**
* A mapper between UserSearchResultEntity instances and instances of the
* domain UserSearchResult class
*/
class UserSearchResultMapper {

    /**
     * when(true) takes the first branch whose condition is true. A missing or empty first name
     * throws. A missing or empty surname gives the first name alone. capitalizeFully lowercases
     * each word and then capitalises its first letter, so "mARY ann" becomes "Mary Ann".
     */
    @Throws(Exception::class)
    private fun createFullName(userName: String?, userSurname: String?): String {
        return when(true){
            userName.isNullOrEmpty() -> throw Exception("missing user name")
            else -> {
                val capitalizedFirstName = WordUtils.capitalizeFully(userName)
                if(userSurname.isNullOrEmpty()){
                    capitalizedFirstName
                }else{
                    val capitalizedLastName = WordUtils.capitalizeFully(userSurname)
                    "$capitalizedFirstName $capitalizedLastName"
                }
            }
        }
    }

    /**
     * Entries are never skipped. One entry missing a user id or a user name makes the whole call
     * throw.
     */
    @Throws(Exception::class)
    fun transform(
            results: List<UserSearchResultEntity>,
            location: Pair<Double, Double>?
    ): List<UserSearchResult> {
        // The calculator is null when no location is given, which later makes every distance null.
        val locationDistanceCalculator: DistanceCalculator? = location?.let{
            LocationDistanceCalculator(location.first, location.second)
        }
        return results.map {
            val userId = it.userId ?: throw Exception("missing user id")
            val userAvatarUrl = it.userAvatar?.let{ AvatarMapper.transform(it) }?.smallUrl
            val fullName = createFullName(it.userName, it.userSurname)
            val jobTitle = it.jobName
            val companyName = it.companyName
            // profiles without ratings get neither an average nor a count
            val averageRating = when(it.profileRatingsCount == 0){
                true -> null
                false -> it.profileAvg
            }
            // A null count is not equal to 0, so it passes through as null, while profileAvg is
            // still kept as the average.
            val ratingsCount = when(it.profileRatingsCount == 0){
                true -> null
                false -> it.profileRatingsCount
            }
            // The distance is in metres from the search point to the address coordinates. It is
            // null when the entity has no address or no search location was given.
            val distanceToSearchPointMeters = it.address?.let { address ->
                Pair(address.latitude, address.longitude)
            }?.let { addressCoordinatePair ->
                locationDistanceCalculator?.distanceMeters(addressCoordinatePair)
            }
            UserSearchResult(
                    userId,
                    userAvatarUrl,
                    fullName,
                    jobTitle,
                    companyName,
                    averageRating,
                    ratingsCount,
                    distanceToSearchPointMeters
            )
        }
    }

}
