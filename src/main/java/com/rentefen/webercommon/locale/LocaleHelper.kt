/*
 * Reads the context's configured locales in list order and treats the first as the user's main
 * locale.
 */
package com.rentefen.webercommon.locale

import android.content.Context
import java.util.Locale

class LocaleHelper(private val context: Context) {

    private fun getUserLocales(): List<Locale> {
        val configuration = context.resources.configuration
        return List(configuration.locales.size()) { index -> configuration.locales.get(index) }
    }

    /**
     * first() throws NoSuchElementException on an empty list.
     */
    fun getUserMainLocale(): Locale = getUserLocales().first()

    fun getUserMainLocaleString(): String = getUserMainLocale().toString()
}
