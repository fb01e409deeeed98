/*
 * Reduces survey block entities to plain identifiable items that carry only their ids.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.data.network.response.SurveyBlockEntity

class SurveyBlocksMapper {

    @Throws(Exception::class)
    fun mapSurveyBlocks(blocks: List<SurveyBlockEntity>): List<Identifiable> {
        // Order is kept; one block without an id throws for the whole list.
        return blocks.map {
            Identifiable(
                id = it.id ?: throw Exception("missing id"),
            )
        }
    }

}
