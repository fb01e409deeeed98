/*
 * Converts one suggestion category entity into its model, used for each child of a main category.
 * Both id and name are required, and either one missing throws a RuntimeException.
 */
package app.mapping

import com.welmelio.guudjob.android.models.SuggestionCategory
import com.welmelio.guudjob.android.restV1.entity.SuggestionCategoryEntity

class SuggestionCategoryMapper {
    companion object {

        fun transformSuggestionCategory(category: SuggestionCategoryEntity): SuggestionCategory {
            return SuggestionCategory(id = category.id ?: throw RuntimeException("missing id"),
                    name = category.name ?: throw RuntimeException("missing name"))
        }

    }
}
