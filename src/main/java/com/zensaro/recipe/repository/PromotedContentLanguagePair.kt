/*
 * Packs the two language codes into a Pair, supported code first.
 */
package com.zensaro.recipe.repository

internal suspend fun promotedContentLanguagePair(supportedLanguageCode: String, languageCode: String): Pair<String, String> = supportedLanguageCode to languageCode
