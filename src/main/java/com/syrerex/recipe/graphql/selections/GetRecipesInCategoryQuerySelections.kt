/*
 * Builds the Apollo compiled selection tree for a query that fetches one collection by its id,
 * together with its localized texts, media ids and the cook programs linked to it. The leaf field
 * lists are declared first and nested into their parents through selections(), from the cook
 * program up to collections_by_id; the object's initializers run top to bottom, so each list must
 * be declared above the field that uses it. CompiledVariable entries stand for the operation
 * variables categoryId, languageCode, maxSchemaVersion, platforms and region, whose values are
 * supplied when the query runs.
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

object GetRecipesInCategoryQuerySelections {
  /**
   * Used under the collection's translations field, which is filtered to languageCode, so these
   * nullable title and description strings are in the requested language.
   */
  private val translationFields = listOf(
    CompiledField.Builder("title", GraphQLString.type)
      .build(),
    CompiledField.Builder("description", GraphQLString.type)
      .build()
  )

  /**
   * Only the non-null file id is fetched for media. The image, video and both category image
   * fields each get their own one-field list with identical content, so editing one of them leaves
   * the others unchanged.
   */
  private val imageFields = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
      .build()
  )

  private val videoFields = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
      .build()
  )

  private val categoryImagePngFields = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
      .build()
  )

  private val categoryImageSvgFields = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
      .build()
  )

  /**
   * Title of a cook program translation; it is nested under a translations field that is filtered
   * by languageCode.
   */
  private val cookProgramTitleFields = listOf(
    CompiledField.Builder("title", GraphQLString.type)
      .build()
  )

  /**
   * Id of the cook program's own image, separate from the collection-level imageFields.
   */
  private val imageIdFields = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
      .build()
  )

  /**
   * Fields of one cook program. The translations list is limited to entries whose
   * languages_code.code equals languageCode, so it holds only texts in that language and can be
   * empty. The min and max times for cooking and non-cooking are nullable ints that are read as
   * ranges.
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
      .selections(cookProgramTitleFields)
      .build(),
    CompiledField.Builder("image", Directus_files.type)
            .selections(imageIdFields)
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
   * Selects the program through the collection-to-program link. Its filter nests five conditions
   * under _and, so a program must pass all of them: status is "published"; it has a translation in
   * languageCode; metadata.schema_version is no more than maxSchemaVersion; a linked platform name
   * is in the platforms list; and, by the inner _or, it is either distributed worldwide or has a
   * distribution country whose code equals region. Example: with maxSchemaVersion 3, a published
   * program with schema_version 4 fails the _lte test even if every other condition holds.
   */
  private val cookProgramsFields = listOf(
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
   * Fields of the collection itself. Its cook_programs list is capped at 1000 link entries and
   * sorted by id, so if a collection has more than 1000 links, the entries beyond that are not
   * returned.
   */
  private val collectionFields = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull())
      .build(),
    CompiledField.Builder("slug", GraphQLString.type)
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
      .selections(translationFields)
      .build(),
    CompiledField.Builder("image", Directus_files.type)
            .selections(imageFields)
      .build(),
    CompiledField.Builder("video", Directus_files.type)
            .selections(videoFields)
      .build(),
    CompiledField.Builder("category_image_png", Directus_files.type)
            .selections(categoryImagePngFields)
      .build(),
    CompiledField.Builder("category_image_svg", Directus_files.type)
            .selections(categoryImageSvgFields)
      .build(),
    CompiledField.Builder("cook_programs", Collections_cook_programs.type.list())
      .arguments(listOf(CompiledArgument.Builder(Collections.limitArg).value(1000).build(),
          CompiledArgument.Builder(Collections.sortArg).value(listOf("id")).build()))
      .selections(cookProgramsFields)
      .build()
  )

  /**
   * Root field of the query. The argument binds the categoryId variable, and the result type is
   * not wrapped in notNull, so the collection may come back as null, for example when no
   * collection has that id.
   */
  private val collectionsByIdQuery = listOf(
    CompiledField.Builder("collections_by_id", Collections.type)
      .arguments(listOf(
        CompiledArgument.Builder(Query.idArg2)
          .value(CompiledVariable("categoryId"))
          .build()
      ))
      .selections(collectionFields)
      .build()
  )

  /**
   * Public entry point: the full tree, rooted at collections_by_id, for the operation to hand to
   * Apollo.
   */
  val selections: List<CompiledField> = collectionsByIdQuery
}
