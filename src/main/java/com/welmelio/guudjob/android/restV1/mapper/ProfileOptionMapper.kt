/*
 * Maps profile option entities to ProfileOption models, keeping only those that convert and
 * logging the failures.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.ProfileOption
import com.welmelio.guudjob.android.restV1.entity.ProfileOptionEntity
import app.common.Logger

class ProfileOptionMapper {

    private companion object {
        private val TAG = ProfileOptionMapper::class.java.simpleName
    }

    private fun transformOption(optionEntity: ProfileOptionEntity): ProfileOption {
        val id = optionEntity.id ?: throw Exception("missing id")
        val jobState = optionEntity.job
        // The rating type is converted to Int before mapping, a null rating type gives a null
        // rating, and a fresh RatingTypeMapper is created per option.
        val ratingTransformer = optionEntity.ratingType?.let { RatingTypeMapper().transform(it.toInt()) }

        return ProfileOption(id, jobState?.name, ratingTransformer, optionEntity.editable ?: false)
    }

    fun transform(options: List<ProfileOptionEntity>): List<ProfileOption> = mutableListOf<ProfileOption>().apply {
        // An option without an id is logged under TAG and skipped, so the result can be shorter
        // than the input.
        options.forEach {
            try {
                val model = transformOption(it)
                add(model)
            } catch (e: Exception) {
                Logger.instance.logError(TAG, e)
            }
        }
    }
}
