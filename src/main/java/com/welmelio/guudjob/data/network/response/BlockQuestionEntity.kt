/*
 * Represents one block question as received, with its type, title, description, required flag,
 * image, options, multiple flag, choice limits and an answer string.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.AvatarEntity

/**
 * Every field is nullable, so code reading it must handle missing values, including the id.
 */
data class BlockQuestionEntity(val id: String?,
                               val questionType: String?,
                               val title: String?,
                               val description: String?,
                               val required: Boolean?,
                               val image: AvatarEntity?,
                               val options: List<OptionEntity>?,
                               val multiple: Boolean?,
                               val minChoices: Int?,
                               val maxChoices: Int?,
                               val answer: String?)
