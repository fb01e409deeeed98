/*
 * Builds BlockQuestion models from survey question entities, handing image conversion to
 * AvatarMapper and option conversion to BlockQuestionOptionMapper. Required fields raise a plain
 * Exception when null, while optional ones pass through as null or fall back to false.
 * toBlockQuestions applies the same conversion to every item, so one bad question fails the list.
 */
package app.mapping

import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionType
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper
import com.welmelio.guudjob.data.network.response.BlockQuestionEntity

class BlockQuestionMapper {

    fun toBlockQuestion(entity: BlockQuestionEntity): BlockQuestion {
        val id = entity.id ?: throw Exception("missing id")
        // Any null result from fromString ends conversion with this message, whatever questionType
        // string was given.
        val type = BlockQuestionType.fromString(entity.questionType)
            ?: throw Exception("missing questionType")
        val title = entity.title ?: throw Exception("missing title")
        val description = entity.description ?: throw Exception("missing description")
        val required = entity.required ?: throw Exception("missing required")
        val image = entity.image?.let { AvatarMapper.transform(it) }
        val options =
            entity.options?.let(BlockQuestionOptionMapper()::toBlockQuestionOptions)
                ?: throw Exception("missing options")
        // multiple defaults to false, but minChoices, maxChoices and answer stay nullable with no
        // default.
        val multiple = entity.multiple ?: false
        val minChoices = entity.minChoices
        val maxChoices = entity.maxChoices
        val answer = entity.answer

        return BlockQuestion(
            id,
            type,
            title,
            description,
            required,
            image,
            options,
            multiple,
            minChoices,
            maxChoices,
            answer
        )
    }

    fun toBlockQuestions(questions: List<BlockQuestionEntity>): List<BlockQuestion> {
        return questions.map(::toBlockQuestion)
    }
}
