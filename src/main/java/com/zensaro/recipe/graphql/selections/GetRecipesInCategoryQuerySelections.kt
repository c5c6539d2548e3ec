/*
 * Describes the response shape for loading one collection by categoryId together with the cook
 * programs linked to it, as a tree of Apollo compiled fields built bottom-up from private lists.
 * The collection level reads its translated text, media ids and up to 1000 link rows sorted by id.
 * Each link row points at one cook program through a compound filter. The operation must therefore
 * supply categoryId, languageCode, maxSchemaVersion, platforms and region. Programs carry only
 * summary fields such as title, image id, skill level and time ranges.
 */
package com.zensaro.recipe.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.zensaro.recipe.graphql.type.Collections
import com.zensaro.recipe.graphql.type.Collections_cook_programs
import com.zensaro.recipe.graphql.type.Collections_translations
import com.zensaro.recipe.graphql.type.Cook_programs
import com.zensaro.recipe.graphql.type.Cook_programs_translations
import com.zensaro.recipe.graphql.type.Directus_files
import com.zensaro.recipe.graphql.type.GraphQLID
import com.zensaro.recipe.graphql.type.GraphQLInt
import com.zensaro.recipe.graphql.type.GraphQLString
import com.zensaro.recipe.graphql.type.JSON

object GetRecipesInCategoryQuerySelections {
  /**
   * Collection title and description, taken from translations filtered to languageCode.
   */
  private val __textSelections = listOf(
    CompiledField.Builder("title", GraphQLString.type).build(),
    CompiledField.Builder("description", GraphQLString.type).build()
  )

  /**
   * Unlike the recipe query, only the image id is requested here, with no asset-reference
   * fragment.
   */
  private val __imageSelections = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build()
  )

  /**
   * Only the video id is read, and it is non-null whenever a video object is present.
   */
  private val __videoSelections = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build()
  )

  /**
   * Program translations contribute just the title.
   */
  private val __translationSelections = listOf(
    CompiledField.Builder("title", GraphQLString.type).build()
  )

  private val __programImageSelections = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build()
  )

  /**
   * Summary fields only; the four nullable ints give the minimum and maximum of the non-cooking
   * and cooking times.
   */
  private val __programSelections = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("universal_id", GraphQLString.type).build(),
    CompiledField.Builder("device_groups", JSON.type).build(),
    CompiledField.Builder("translations", Cook_programs_translations.type.list()).arguments(listOf(
      CompiledArgument.Builder("filter", mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable("languageCode"))))).build()
    ))
      .selections(__translationSelections)
      .build(),
    CompiledField.Builder("image", Directus_files.type)
      .selections(__programImageSelections)
      .build(),
    CompiledField.Builder("skill_level", GraphQLString.type).build(),
    CompiledField.Builder("render_type", GraphQLString.type).build(),
    CompiledField.Builder("non_cooking_time_min", GraphQLInt.type).build(),
    CompiledField.Builder("non_cooking_time_max", GraphQLInt.type).build(),
    CompiledField.Builder("cooking_time_min", GraphQLInt.type).build(),
    CompiledField.Builder("cooking_time_max", GraphQLInt.type).build()
  )

  /**
   * Every condition in _and must hold for the linked program. It must be published, have a
   * translation in languageCode, and have metadata schema_version at or below maxSchemaVersion.
   * One of its platform names must also be in the platforms list. For example, with
   * maxSchemaVersion 3, a program at schema version 4 fails. With region "FR", a program that is
   * not distributed worldwide passes only if one of its countries has code "FR".
   */
  private val __programLinkSelections = listOf(
    CompiledField.Builder("cook_program", Cook_programs.type).arguments(listOf(
      CompiledArgument.Builder("filter", mapOf("_and" to listOf(
        mapOf("status" to mapOf("_in" to listOf("published"))),
        mapOf("translations" to mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable("languageCode"))))),
        mapOf("metadata" to mapOf("schema_version" to mapOf("_lte" to CompiledVariable("maxSchemaVersion")))),
        mapOf("platforms" to mapOf("platforms_id" to mapOf("name" to mapOf("_in" to CompiledVariable("platforms"))))),
        mapOf("_or" to listOf(
          mapOf("distribute_worldwide" to mapOf("_eq" to true)),
          mapOf("distribute_countries" to mapOf("countries_id" to mapOf("code" to mapOf("_eq" to CompiledVariable("region")))))
        ))
      ))).build()
    ))
      .selections(__programSelections)
      .build()
  )

  /**
   * Link rows are requested in id order with a limit of 1000, so links beyond the first 1000 are
   * not fetched.
   */
  private val __collectionSelections = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("device_groups", JSON.type).build(),
    CompiledField.Builder("translations", Collections_translations.type.list()).arguments(listOf(
      CompiledArgument.Builder("filter", mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable("languageCode"))))).build()
    ))
      .selections(__textSelections)
      .build(),
    CompiledField.Builder("image", Directus_files.type)
      .selections(__imageSelections)
      .build(),
    CompiledField.Builder("video", Directus_files.type)
      .selections(__videoSelections)
      .build(),
    CompiledField.Builder("cook_programs", Collections_cook_programs.type.list()).arguments(listOf(
      CompiledArgument.Builder("limit", 1000).build(),
      CompiledArgument.Builder("sort", listOf("id")).build()
    ))
      .selections(__programLinkSelections)
      .build()
  )

  /**
   * The root field binds its id argument to the categoryId variable, not to a variable named id.
   */
  private val __rootSelections = listOf(
    CompiledField.Builder("collections_by_id", Collections.type).arguments(listOf(
      CompiledArgument.Builder("id", CompiledVariable("categoryId")).build()
    ))
      .selections(__collectionSelections)
      .build()
  )

  /**
   * Returns the same prebuilt list on every call.
   */
  fun getRootSelections() = __rootSelections
}
