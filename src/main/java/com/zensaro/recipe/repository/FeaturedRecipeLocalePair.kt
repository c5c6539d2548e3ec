package com.zensaro.recipe.repository

/**
 * [FeaturedRecipeLocalePair] pairs the two given locale codes, keeping their order.
 */
internal class FeaturedRecipeLocalePair {
    /**
     * The language code comes first and the country code second in the result.
     */
    suspend operator fun invoke(
        languageCode: String,
        countryCode: String,
    ): Pair<String, String> = languageCode to countryCode
}
