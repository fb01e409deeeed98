/*
 * Converts locale option entities into app models, with both value and text required.
 */
package app.mapping

import com.welmelio.guudjob.android.models.LocaleOption
import com.welmelio.guudjob.android.restV1.entity.LocaleOptionEntity

class LocaleOptionMapper {

    fun mapLocaleOption(entity: LocaleOptionEntity): LocaleOption =
        LocaleOption(
            value = entity.value ?: throw Exception("missing locale value"),
            text = entity.text ?: throw Exception("missing locale text")
        )

    /**
     * Entries are mapped in order; one entry missing either field throws for the whole list, and
     * an empty input gives an empty list.
     */
    fun mapLocaleOptions(questions: List<LocaleOptionEntity>): List<LocaleOption> = questions.map { mapLocaleOption(it) }

}
