/*
 * Turns GraphQL results for a category collection into app models: a category screen with its
 * recipes sorted by title, and a featured list that keeps only smart and grill guidance in sort
 * order. Both mappers return null when the id, the first translation's title or the cook program
 * list is missing. Both drop repeated cook programs by id and build asset URLs by joining the
 * Directus assets base path with an asset id. The filter helpers then split a recipe list by
 * guidance group.
 */
package com.syrerex.recipe.data

import com.syrerex.directus.DirectusClient
import com.syrerex.recipe.GuidanceType
import com.syrerex.recipe.graphql.GetRecipesInCategoryQuery
import com.syrerex.recipe.graphql.GetRecipesInCategorySlugQuery
import com.syrerex.recipe.isClassic
import com.syrerex.recipe.isDonenessGuide
import com.syrerex.recipe.isGrill
import com.syrerex.recipe.isSmart

fun GetRecipesInCategoryQuery.Collections_by_id?.toCategoryRecipeData(): CategoryRecipeData? {
    val id = this?.id ?: return null
    val slug = this.slug
    // Only the first translation is read, so an empty translations list makes the whole category
    // null.
    val title = this.translations?.firstOrNull()?.title ?: return null
    val description = this.translations?.firstOrNull()?.description

    val assetsBaseUrl = DirectusClient.getAssetsRelativeUrl()
    val bannerImageName = this.image?.id
    val logoImageName = this.category_image_svg?.id
    val videoName = this.video?.id

    // A null list yields no category, but an empty list still gives a category with no recipes.
    val cookProgramsRaw = this.cook_programs ?: return null

    val uniqueCookPrograms = cookProgramsRaw
        .distinctBy { it?.cook_program?.id }

    val recipes = uniqueCookPrograms.mapNotNull { cook ->
        val program = cook?.cook_program
        val programId = program?.id
        val universalId = program?.universal_id

        // Programs without an id or universal id are skipped rather than failing the whole
        // category.
        if (program == null || programId == null || universalId == null) return@mapNotNull null

        // A missing title or image becomes an empty string. Times add non-cooking and cooking
        // minutes, with null counted as 0, so 10 and null give 10.
        ShortRecipeData(
            id = programId,
            universalId = universalId,
            title = program.translations?.firstOrNull()?.title?: "",
            imageUrl = program.image?.id?.let { imageName -> "$assetsBaseUrl/$imageName"}?: "" ,
            skillLevel = getSkillLevel(program.skill_level),
            guidance = getGuidanceType(program.render_type),
            totalMinTimeMins = (program.non_cooking_time_min ?: 0) + (program.cooking_time_min ?: 0),
            totalMaxTimeMins = (program.non_cooking_time_max ?: 0) + (program.cooking_time_max ?: 0),
        )
    }

    // Sort by title, ignoring case
    val sortedRecipes = recipes.sortedWith(
        compareBy(String.CASE_INSENSITIVE_ORDER) { it.title }
    )

    // Category assets stay null when absent, unlike recipe images, which fall back to an empty
    // string.
    return CategoryRecipeData(
        categoryId = id,
        categorySlug = slug,
        categoryName = title,
        categoryDescription = description,
        imageUrl = bannerImageName?.let { name -> "$assetsBaseUrl/$name" },
        svgImageUrl = logoImageName?.let { name -> "$assetsBaseUrl/$name" },
        videoUrl = videoName?.let { name -> "$assetsBaseUrl/$name" },
        recipeList = sortedRecipes
    )
}

/**
 * Each filter returns a new list in the same order as the input.
 */
fun List<ShortRecipeData>.filterClassicGuidance() = filter {
    it.guidance.isClassic
}

fun List<ShortRecipeData>.filterSmartGuidance() = filter {
    it.guidance.isSmart
}

fun List<ShortRecipeData>.filterGrillGuidance() = filter {
    it.guidance.isGrill
}

fun List<ShortRecipeData>.filterDonenessGuidance() = filter {
    it.guidance.isDonenessGuide
}

fun GetRecipesInCategorySlugQuery.Collection?.toFeaturedRecipeData(): FeaturedRecipeData? {
    val id = this?.id ?: return null
    val title = this.translations?.firstOrNull()?.title ?: return null

    val cookProgramsRaw = this.cook_programs ?: return null

    // Repeats are removed before sorting, so the first occurrence in response order wins whatever
    // its sort_order. Entries with a null sort_order sort first.
    val uniqueCookPrograms = cookProgramsRaw
        .distinctBy { it?.cook_program?.id }
        .sortedBy { it?.sort_order }

    val recipes = uniqueCookPrograms.mapNotNull { cook ->
        val program = cook?.cook_program
        val programId = program?.id
        val universalId = program?.universal_id

        if (program == null || programId == null || universalId == null) null
        else {
            val guidance = getGuidanceType(program.render_type)

            // Because this when is the lambda's value, it must cover every GuidanceType, so a new
            // constant needs a branch here.
            when(guidance) {
                GuidanceType.CLASSIC, GuidanceType.PRIMITIVE, GuidanceType.DONENESS_GUIDE, GuidanceType.UNKNOWN -> {
                    null
                }
                GuidanceType.SMART_VIDEO, GuidanceType.SMART_IMAGE, GuidanceType.SMART_NO_MEDIA, GuidanceType.GRILL_VIDEO, GuidanceType.GRILL_IMAGE, GuidanceType.GRILL_NO_MEDIA ->  {

                    val assetsBaseUrl = DirectusClient.getAssetsRelativeUrl()
                    FeaturedShortRecipeData(
                        id = programId,
                        universalId = universalId,
                        title = program.translations?.firstOrNull()?.title ?: "",
                        imageUrl = program.image?.id?.let { imageName -> "$assetsBaseUrl/$imageName" } ?: "",
                        videoUrl = program.video?.id?.let { videoName -> "$assetsBaseUrl/$videoName" } ?: "",
                        skillLevel = getSkillLevel(program.skill_level),
                        guidance = guidance,
                        totalMinTimeMins = (program.non_cooking_time_min ?: 0) + (program.cooking_time_min ?: 0),
                        totalMaxTimeMins = (program.non_cooking_time_max ?: 0) + (program.cooking_time_max ?: 0)
                    )
                }
            }
        }
    }

    // A featured result is still built when no program survives the guidance filter.
    return FeaturedRecipeData(
        id = id,
        title = title,
        recipes = recipes
    )
}
