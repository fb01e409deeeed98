/*
 * Maps option entities to BlockQuestionOption models one by one. id and content are required,
 * description stays nullable and a null hasQuestionToShow becomes false. Any option missing id or
 * content fails the whole list.
 */
package app.mapping

import com.welmelio.guudjob.android.models.BlockQuestionOption
import com.welmelio.guudjob.data.network.response.OptionEntity

class BlockQuestionOptionMapper {
    fun toBlockQuestionOptions(options: List<OptionEntity>): List<BlockQuestionOption> {
        return options.map { option ->
            val id = option.id ?: throw Exception("missing id")
            val content = option.content ?: throw Exception("missing content")
            val description = option.description
            val hasQuestionToShow = option.hasQuestionToShow ?: false
            BlockQuestionOption(id, content, description, hasQuestionToShow)
        }
    }
}
