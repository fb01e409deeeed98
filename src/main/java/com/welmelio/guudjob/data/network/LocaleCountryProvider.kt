/*
 * Supplies the country code of the JVM default locale, read afresh on every call.
 */
package com.welmelio.guudjob.data.network

import java.util.Locale

internal object LocaleCountryProvider : Function0<String>{
    override fun invoke(): String = Locale.getDefault().country
}
