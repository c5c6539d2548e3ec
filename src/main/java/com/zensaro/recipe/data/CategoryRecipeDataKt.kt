/*
 * Turns category query results from the GraphQL layer into recipe summaries, and splits recipe
 * lists by grill guidance. Both converters return null when the category, its id, its first
 * translation's title or its cook program list is missing. They skip any program that lacks an id
 * or universal id. Asset ids become URLs by appending them to DirectusClient.assetsBaseUrl.
 * Category recipes end up sorted by title ignoring case, and featured ones by rank.
 */
package com.zensaro.recipe.data

import com.zensaro.directus.DirectusClient
import com.zensaro.recipe.GuidanceType
import com.zensaro.recipe.graphql.GetRecipesInCategoryQuery
import com.zensaro.recipe.graphql.GetRecipesInCategorySlugQuery

/**
 * Keeps recipes whose guidance is none of the three grill types; filterGrill tests the same three
 * types, so the two functions split a list with no overlap.
 */
fun List<ShortRecipeData>.filterOutGrill(): List<ShortRecipeData> {
    return filter {
        !(it.guidance == GuidanceType.GRILL_IMAGE ||
            it.guidance == GuidanceType.GRILL_VIDEO ||
            it.guidance == GuidanceType.GRILL_NO_MEDIA)
    }
}

fun List<ShortRecipeData>.filterGrill(): List<ShortRecipeData> {
    return filter {
        (it.guidance == GuidanceType.GRILL_IMAGE ||
            it.guidance == GuidanceType.GRILL_VIDEO ||
            it.guidance == GuidanceType.GRILL_NO_MEDIA)
    }
}

fun GetRecipesInCategoryQuery.Collections_by_id?.toCategoryRecipeData(): CategoryRecipeData? {
    val category = this ?: return null
    val categoryId = category.id ?: return null
    val name = category.translations?.getOrNull(0)?.title ?: return null
    val description = category.translations?.getOrNull(0)?.description
    val imageId = category.image?.id
    val videoId = category.video?.id
    // A null cookPrograms list makes the whole result null, while an empty one gives a category
    // with no recipes. Deduplication keeps the first entry for each program id and runs before
    // mapping, so if that first entry is later dropped for a missing universal id, its duplicates
    // are already gone.
    val recipes = this.cookPrograms
        ?.distinctBy { it?.cookProgram?.id }
        ?.mapNotNull {
            val cookProgram = it?.cookProgram ?: return@mapNotNull null
            ShortRecipeData(
                id = cookProgram.id ?: return@mapNotNull null,
                universalId = cookProgram.universalId ?: return@mapNotNull null,
                title = cookProgram.translations?.getOrNull(0)?.title ?: "",
                imageUrl = cookProgram.image?.id?.let { "${DirectusClient.assetsBaseUrl}/$it" } ?: "",
                skillLevel = cookProgram.skillLevel.toSkillLevel(),
                guidance = cookProgram.renderType.toGuidanceType(),
                totalMinTimeMins = (cookProgram.nonCookingTimeMin ?: 0) +
                        (cookProgram.cookingTimeMin ?: 0),
                totalMaxTimeMins = (cookProgram.nonCookingTimeMax ?: 0) +
                        (cookProgram.cookingTimeMax ?: 0)
            )
        }
        ?.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.title })
        ?: return null
    return CategoryRecipeData(
        id = categoryId,
        name = name,
        description = description,
        imageUrl = imageId?.let { "${DirectusClient.assetsBaseUrl}/$it" },
        videoUrl = videoId?.let { "${DirectusClient.assetsBaseUrl}/$it" },
        recipes = recipes
    )
}

fun GetRecipesInCategorySlugQuery.Collection?.toFeaturedRecipeData(): FeaturedRecipeData? {
    val category = this ?: return null
    val categoryId = category.id ?: return null
    val name = category.translations?.firstOrNull()?.title ?: return null
    // Sorting by rank comes after deduplication, so the duplicate kept is the first in server
    // order, not the best ranked. Entries with a null rank sort ahead of ranked ones, and no title
    // sort follows.
    val recipes = this.cookPrograms
        ?.distinctBy { it?.cookProgram?.id }
        ?.sortedBy { it?.rank }
        ?.mapNotNull {
            val cookProgram = it?.cookProgram ?: return@mapNotNull null
            // Unlike the category converter, a missing video becomes an empty string here rather
            // than null.
            FeaturedShortRecipeData(
                id = cookProgram.id ?: return@mapNotNull null,
                universalId = cookProgram.universalId ?: return@mapNotNull null,
                title = cookProgram.translations?.getOrNull(0)?.title ?: "",
                imageUrl = cookProgram.image?.id?.let { "${DirectusClient.assetsBaseUrl}/$it" } ?: "",
                videoUrl = cookProgram.video?.id?.let { "${DirectusClient.assetsBaseUrl}/$it" } ?: "",
                skillLevel = cookProgram.skillLevel.toSkillLevel(),
                guidance = cookProgram.renderType.toGuidanceType(),
                totalMinTimeMins = (cookProgram.nonCookingTimeMin ?: 0) +
                        (cookProgram.cookingTimeMin ?: 0),
                totalMaxTimeMins = (cookProgram.nonCookingTimeMax ?: 0) +
                        (cookProgram.cookingTimeMax ?: 0)
            )
        }
        ?: return null

    return FeaturedRecipeData(
        id = categoryId,
        title = name,
        recipes = recipes
    )
}
