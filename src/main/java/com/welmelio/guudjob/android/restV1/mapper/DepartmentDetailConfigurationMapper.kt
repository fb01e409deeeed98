/*
 * Maps the department detail configuration entity to its model. It throws when the open-rating
 * flag is missing and passes the help button value through unchanged, blank or not.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.DepartmentDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.DepartmentDetailConfigurationEntity

internal class DepartmentDetailConfigurationMapper {

    fun transform(
        configuration: DepartmentDetailConfigurationEntity
    ): DepartmentDetailConfiguration {
        return DepartmentDetailConfiguration(
            canPerformOpenRating = configuration.canDoVoidRate ?: throw Exception("missing can do void rate"),
            instructionsUrl = configuration.helpButton
        )
    }

}
