package com.zensaro.recipe.repository

/**
 * [CategoryRecipeLocalePair] pairs the two given locale codes, keeping their order.
 */
internal class CategoryRecipeLocalePair {

    /**
     * The result holds languageCode first and countryCode second, with no checks on either value.
     */
    suspend operator fun invoke(
        languageCode: String,
        countryCode: String
    ): Pair<String, String> = languageCode to countryCode
}
