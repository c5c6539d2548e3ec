package com.syrerex.recipe.data

import com.syrerex.directus.DirectusClient
import com.syrerex.recipe.graphql.GetRecipeDataQuery

/**
 * Yields null when the receiver, its id or its universalId is null. A missing title becomes "",
 * and a missing image asset gives an empty imageUrl.
 */
internal fun GetRecipeDataQuery.Cook_program?.toShortRecipeData(): ShortRecipeData? {
    if (this == null)
        return null

    val id = id ?: return null
    val universalId = universalId ?: return null
    val title = translations?.firstOrNull()?.title ?: ""
    val assetId = image?.directusAssetReference?.id
    val imageUrl = if (assetId != null)
        DirectusClient.instance.assetsRelativeUrl + "/$assetId"
    else
        ""
    val skillLevel = skillLevel
    val guidance = renderType

    val cookProgramTimes = cookProgramTimes

    // A null part counts as zero. For example, a 20 minute min cook time with no min prep time
    // gives 20.
    val totalMinTimeMins = (cookProgramTimes.minCookTime ?: 0) + (cookProgramTimes.minPrepTime ?: 0)
    val totalMaxTimeMins = (cookProgramTimes.maxCookTime ?: 0) + (cookProgramTimes.maxPrepTime ?: 0)
    return ShortRecipeData(
        id = id,
        universalId = universalId,
        title = title,
        imageUrl = imageUrl,
        skillLevel = skillLevel.parseSkillLevel(),
        guidance = guidance.parseGuidanceType(),
        totalMinTimeMins = totalMinTimeMins,
        totalMaxTimeMins = totalMaxTimeMins
    )
}
