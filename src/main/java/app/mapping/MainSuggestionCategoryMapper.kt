/*
 * Converts a network response of main suggestion categories into model objects, each main category
 * carrying its own converted child categories. The list function hands each entity to the
 * single-category function, which passes every child to SuggestionCategoryMapper. A missing id,
 * name or child list in any entity throws and abandons the whole list.
 */
package app.mapping

import com.welmelio.guudjob.android.models.MainSuggestionCategory
import com.welmelio.guudjob.android.models.SuggestionCategory
import com.welmelio.guudjob.android.restV1.entity.MainSuggestionCategoryEntity
import com.welmelio.guudjob.android.restV1.entity.SuggestionCategoryEntity
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesNetworkResponse

class MainSuggestionCategoryMapper {
    companion object {
        fun transformMainSuggestionCategories( response: GetMainSuggestionCategoriesNetworkResponse): List<MainSuggestionCategory> {
            val mainSuggestionCategories: List<MainSuggestionCategoryEntity>? = response.mainSuggestionCategories
            // A null list in the response yields an empty result rather than an error, unlike the
            // missing fields inside each entity.
            return mainSuggestionCategories?.map { category ->
                transformMainSuggestionCategory(category)
            } ?: emptyList()
        }

        fun transformMainSuggestionCategory(mainCategory: MainSuggestionCategoryEntity): MainSuggestionCategory {
            val id: String = mainCategory.id ?: throw RuntimeException("missing id")
            val name: String = mainCategory.name ?: throw RuntimeException("missing name")
            // A null child list throws, but an empty one is accepted and gives a main category
            // with no children.
            val categoriesEntity: List<SuggestionCategoryEntity> = mainCategory.suggestionCategories
                    ?: throw RuntimeException("missing suggestion categories")
            val categories: List<SuggestionCategory> = categoriesEntity.map { suggestionCategory ->
                SuggestionCategoryMapper.transformSuggestionCategory(suggestionCategory)
            }
            return MainSuggestionCategory(id, name, categories)
        }

    }
}
