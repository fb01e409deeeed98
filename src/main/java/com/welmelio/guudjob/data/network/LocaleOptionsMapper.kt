/*
 * Exposes an injected mapper as a function that turns a list of locale-option entities into a list
 * of LocaleOption models.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.LocaleOption
import com.welmelio.guudjob.android.restV1.entity.LocaleOptionEntity

class LocaleOptionsMapper(private val mapper: app.mapping.LocaleOptionMapper) :
        (List<LocaleOptionEntity>) -> List<LocaleOption> {

    override fun invoke(it: List<LocaleOptionEntity>): List<LocaleOption> {
        return mapper.mapLocaleOptions(it)
    }

}
