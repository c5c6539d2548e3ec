/*
 * Maps a nullable Cook_program query result into the flat ShortRecipeData used in recipe lists,
 * returning null when the program or either of its ids is missing.
 */
package com.syrerex.recipe.data

import com.syrerex.directus.DirectusClient
import com.syrerex.recipe.graphql.GetRecipeDataQuery

internal fun GetRecipeDataQuery.Cook_program?.toShortRecipeData(): ShortRecipeData? {
    if (this == null)
        return null

    // Without both id and universal_id no ShortRecipeData is built, and the whole mapping yields
    // null.
    val id = id ?: return null
    val universalId = universal_id ?: return null
    // Only the first translation is read; if there are no translations, the title is an empty
    // string.
    val title = translations?.firstOrNull()?.title ?: ""
    val assetId = image?.directusAssetReference?.id
    val imageUrl = if (assetId != null)
        DirectusClient.getAssetsRelativeUrl() + "/$assetId"
    else
        ""
    val skillLevel = skill_level
    val guidance = render_type

    val cookProgramTimes = cookProgramTimes

    // Null parts count as zero, so a cooking min of 20 with a null non-cooking min gives a total
    // of 20.
    val totalMinTimeMins = (cookProgramTimes.cooking_time_min ?: 0) + (cookProgramTimes.non_cooking_time_min ?: 0)
    val totalMaxTimeMins = (cookProgramTimes.cooking_time_max ?: 0) + (cookProgramTimes.non_cooking_time_max ?: 0)
    return ShortRecipeData(
        id = id,
        universalId = universalId,
        title = title,
        imageUrl = imageUrl,
        skillLevel = getSkillLevel(skillLevel),
        guidance = getGuidanceType(guidance),
        totalMinTimeMins = totalMinTimeMins,
        totalMaxTimeMins = totalMaxTimeMins
    )
}
