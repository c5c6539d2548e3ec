/*
 * Contract for a stream of language code strings chosen by purpose and requested code;
 * Purpose.toString returns exactly each constant's name.
 */
package com.syrerex.recipe.repository

import kotlinx.coroutines.flow.Flow

interface LanguageRepository {

    enum class Purpose {
        RECIPES, OTHER;

        override fun toString(): String = when (this) {
            RECIPES -> "RECIPES"
            OTHER -> "OTHER"
        }
    }

    fun observeLanguages(purpose: Purpose, requestedLanguageCode: String): Flow<String>
}
