/*
 * Turns the language tag string resource into a Locale, reading it from the Context on each
 * access.
 */
package com.syrerex.common.helpers

import android.content.Context
import com.syrerex.common.utils.R
import java.util.Locale

class LocaleHelper(private val context: Context) {

    val languageTag: String get() = context.getString(R.string.language_tag)
    fun getLocale(): Locale = Locale.forLanguageTag(languageTag)

    companion object
}
