/*
 * Packs the region and language codes into a Pair, with the region first.
 */
package com.syrerex.recipe.repository

internal class PromotedContentPairSelector {
    suspend fun create(
        regionCode: String,
        languageCode: String,
    ) = regionCode to languageCode
}
