/*
 * Declares a lookup that, given a purpose and a requested language code, returns an f_2.
 */
package com.zensaro.recipe.repository

import ww.f_2

interface LanguageRepository {
    enum class Purpose {
        RECIPES,
        OTHER;
        /**
         * Gives each constant's own name.
         */
        override fun toString(): String {
            val str = when (this) {
                RECIPES -> "RECIPES"
                OTHER -> "OTHER"
            }
            return str
        }
    }

    fun getLanguage(purpose: Purpose, requestedLanguageCode: String): f_2<*>
}
