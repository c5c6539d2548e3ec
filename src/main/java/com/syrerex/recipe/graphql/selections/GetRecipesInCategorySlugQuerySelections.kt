/*
 * Builds the Apollo compiled selection tree for a query that looks up collections by slug rather
 * than by id and returns their localized title and filtered cook programs. It follows the same
 * bottom-up nesting as the id-based query: cook program fields, then the link entry, then the
 * collection, then the root field, with each list declared before the field that uses it. Compared
 * with the id-based query, the collection carries no slug, description or media fields, while each
 * cook program adds a video id and each link entry adds sort_order.
 */
package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.type.Collections
import com.syrerex.recipe.graphql.type.Collections_cook_programs
import com.syrerex.recipe.graphql.type.Collections_translations
import com.syrerex.recipe.graphql.type.Cook_programs
import com.syrerex.recipe.graphql.type.Cook_programs_translations
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLInt
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.JSON
import com.syrerex.recipe.graphql.type.Query
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

object GetRecipesInCategorySlugQuerySelections {
  /**
   * Title for the collection's translations; it has the same content as translationTitleFields but
   * is a separate list.
   */
  private val titleFields = listOf(
    CompiledField.Builder("title", GraphQLString.type)
      .build()
  )

  private val translationTitleFields = listOf(
    CompiledField.Builder("title", GraphQLString.type)
      .build()
  )

  private val imageIdFields = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
      .build()
  )

  private val videoIdFields = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
      .build()
  )

  /**
   * Cook program fields, with translations filtered to languageCode so the list holds only texts
   * in that language or is empty. Unlike the id-based query, this one also selects the video id.
   */
  private val cookProgramFields = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
      .build(),
    CompiledField.Builder("universal_id", GraphQLString.type)
      .build(),
    CompiledField.Builder("device_groups", JSON.type)
      .build(),
    CompiledField.Builder("translations", Cook_programs_translations.type.list())
      .arguments(listOf(
        CompiledArgument.Builder(Cook_programs.filterArg)
          .value(mapOf(
            "languages_code" to mapOf(
              "code" to mapOf(
                  "_eq" to CompiledVariable("languageCode")))
          ))
          .build()
      ))
      .selections(translationTitleFields)
      .build(),
    CompiledField.Builder("image", Directus_files.type)
            .selections(imageIdFields)
      .build(),
    CompiledField.Builder("video", Directus_files.type)
            .selections(videoIdFields)
      .build(),
    CompiledField.Builder("skill_level", GraphQLString.type)
      .build(),
    CompiledField.Builder("render_type", GraphQLString.type)
      .build(),
    CompiledField.Builder("non_cooking_time_min", GraphQLInt.type)
      .build(),
    CompiledField.Builder("non_cooking_time_max", GraphQLInt.type)
      .build(),
    CompiledField.Builder("cooking_time_min", GraphQLInt.type)
      .build(),
    CompiledField.Builder("cooking_time_max", GraphQLInt.type)
      .build()
  )

  /**
   * A link entry carries its own nullable sort_order next to the program. The cook_program filter
   * requires all five _and conditions: a published status, a translation in languageCode, a
   * schema_version no more than maxSchemaVersion, a platform name in platforms, and either
   * worldwide distribution or a country code equal to region. Example: a program with
   * distribute_worldwide false passes only if one of its distribution countries has a code equal
   * to region.
   */
  private val cookProgramsFields = listOf(
    CompiledField.Builder("sort_order", GraphQLInt.type)
      .build(),
    CompiledField.Builder("cook_program", Cook_programs.type)
      .arguments(listOf(
        CompiledArgument.Builder(Collections_cook_programs.filterArg)
          .value(mapOf(
            "_and" to listOf(
              mapOf(
                  "status" to mapOf(
                    "_in" to listOf("published"))),
              mapOf(
                  "translations" to mapOf(
                    "languages_code" to mapOf(
                      "code" to mapOf(
                          "_eq" to CompiledVariable("languageCode"))))),
              mapOf(
                  "metadata" to mapOf(
                    "schema_version" to mapOf(
                      "_lte" to CompiledVariable("maxSchemaVersion")))),
              mapOf(
                  "platforms" to mapOf(
                    "platforms_id" to mapOf(
                      "name" to mapOf(
                        "_in" to CompiledVariable("platforms"))))),
              mapOf(
                  "_or" to listOf(
                    mapOf(
                        "distribute_worldwide" to mapOf(
                          "_eq" to true)),
                    mapOf(
                        "distribute_countries" to mapOf(
                          "countries_id" to mapOf(
                            "code" to mapOf(
                              "_eq" to CompiledVariable("region"))))))))
          ))
          .build()
      ))
      .selections(cookProgramFields)
      .build()
  )

  /**
   * The cook_programs list is capped at 1000 entries and sorted by id, not by the sort_order field
   * selected below it, so any ordering by sort_order has to be done by whoever reads the result.
   */
  private val collectionFields = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
      .build(),
    CompiledField.Builder("device_groups", JSON.type)
      .build(),
    CompiledField.Builder("translations", Collections_translations.type.list())
      .arguments(listOf(
        CompiledArgument.Builder(Collections.secondFilterArg)
          .value(mapOf(
            "languages_code" to mapOf(
              "code" to mapOf(
                  "_eq" to CompiledVariable("languageCode")))
          ))
          .build()
      ))
      .selections(titleFields)
      .build(),
    CompiledField.Builder("cook_programs", Collections_cook_programs.type.list())
      .arguments(listOf(CompiledArgument.Builder(Collections.limitArg).value(1000).build(),
          CompiledArgument.Builder(Collections.sortArg).value(listOf("id")).build()))
      .selections(cookProgramsFields)
      .build()
  )

  /**
   * The root field is filtered by slug equal to slugStr and is typed as a non-null list of
   * non-null collections. A lookup therefore always yields a list, which is empty when nothing
   * matches and could hold more than one collection if several share the slug.
   */
  private val collectionsBySlugQuery = listOf(
    CompiledField.Builder("collections",
        Collections.type.notNull().list().notNull())
      .arguments(listOf(
        CompiledArgument.Builder(Query.filterArg1)
          .value(mapOf(
            "slug" to mapOf(
              "_eq" to CompiledVariable("slugStr"))
          ))
          .build()
      ))
      .selections(collectionFields)
      .build()
  )

  /**
   * Public entry point: the tree rooted at the slug-filtered collections field.
   */
  val selections: List<CompiledField> = collectionsBySlugQuery
}
