package com.syrerex.recipe.repository

import p60.f_2

interface LanguageRepository {

    enum class Purpose {
        RECIPES, OTHER;

        /**
         * Spelled out so the text stays fixed even if the constants are renamed.
         */
        override fun toString(): String = when (this) {
            RECIPES -> "RECIPES"
            OTHER -> "OTHER"
        }
    }

    fun observeLanguages(purpose: Purpose, requestedLanguageCode: String?): f_2<*>
}
