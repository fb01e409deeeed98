/*
 * Builds a UserProgress from an average rate and a list of categories: the rate becomes the
 * points, the reached category's name the description, and each category's minimum points the
 * limits, in list order.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.UserProgress
import com.welmelio.guudjob.android.restV1.entity.ProfileCategoryEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity

class ProfileProgressMapper {

    // Picks the last category whose minimum points are reached
    private fun getLevelForPoints(points: Double, categoryEntityList: List<ProfileCategoryEntity>): ProfileCategoryEntity =
            categoryEntityList.reduce { acc, next ->
                if (points >= next.minPoints ?: throw Exception("missing min points"))
                    // Because reduce seeds the accumulator with the first category unchecked,
                    // points below every minimum still return the first; with minimums 0, 20, 50
                    // and 35 points the result is the 20 category. An empty list makes reduce
                    // throw.
                    next
                else acc
            }

    private fun getLimitsForPoints(categoryEntityList: List<ProfileCategoryEntity>): List<Double> =
            categoryEntityList.map { it.minPoints ?: throw Exception("missing min points") }

    fun transform(progress: ProfileProgressEntity) = UserProgress().apply {
        val points = progress.avgRate ?: throw Exception("missing avg rate")
        val categories = progress.category ?: throw Exception("missing category")
        setPoints(points)
        setDescription(getLevelForPoints(points, categories).name)
        setLimits(getLimitsForPoints(categories))
    }
}
