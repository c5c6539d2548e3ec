/*
 * Describes, as compiled Apollo selections, a query that fetches collections whose slug equals the
 * slugStr variable, with each collection's device groups and its subcollections. The nesting runs
 * from collections to subcollection junction rows, then to the subcollection record, and from
 * there to its translations and image ids. Each level is a list defined above the one that uses
 * it, and getCollectionsSelections returns the root. Both language filters read the languageCode
 * variable.
 */
package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.type.Collections
import com.syrerex.recipe.graphql.type.Collections_subcollections
import com.syrerex.recipe.graphql.type.Collections_translations
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.JSON
import com.syrerex.recipe.graphql.type.Query
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Compiled selection sets for the collection lookup by slug.
 */
object GetCategoriesQuerySelections {
  private val titleSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("title", GraphQLString.type).build()
  )

  /**
   * image, category_image_png and category_image_svg each fetch only the file's non-null id,
   * through three lists with the same content.
   */
  private val idSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build()
  )

  private val categoryIdSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build()
  )

  private val subcollectionIdSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build()
  )

  /**
   * device_groups is typed JSON, so it has no child selection and its value is read whole.
   * translations is filtered to languageCode and reads only the nullable title.
   */
  private val subcollectionFieldSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("slug", GraphQLString.type).build(),
    CompiledField.Builder("device_groups", JSON.type).build(),
    CompiledField.Builder("translations", Collections_translations.Companion.type.list())
            .arguments(listOf(
      CompiledArgument.Builder(Collections.Companion.secondFilterArg).value(mapOf<String,Any>("languages_code"
      to mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to CompiledVariable("languageCode")))))
              .build()
    ))
            .selections(titleSelections)
            .build(),
    CompiledField.Builder("image", Directus_files.Companion.type)
            .selections(idSelections)
            .build(),
    CompiledField.Builder("category_image_png", Directus_files.Companion.type)
            .selections(categoryIdSelections)
            .build(),
    CompiledField.Builder("category_image_svg", Directus_files.Companion.type)
            .selections(subcollectionIdSelections)
            .build()
  )

  private val subcollectionSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("subcollection", Collections.Companion.type)
            .selections(subcollectionFieldSelections)
            .build()
  )

  /**
   * The subcollections filter goes down through subcollection, translations and languages_code to
   * code. With languageCode "fr", junction rows whose subcollection has no translation coded "fr"
   * are left out. For the rows that remain, the inner translations filter keeps only the "fr"
   * entries.
   */
  private val collectionFieldSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("device_groups", JSON.type).build(),
    CompiledField.Builder("subcollections", Collections_subcollections.Companion.type.list())
            .arguments(listOf(
      CompiledArgument.Builder(Collections.Companion.filterArg).value(mapOf<String,Any>("subcollection"
      to mapOf<String,Any>("translations" to mapOf<String,Any>("languages_code" to
      mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to CompiledVariable("languageCode"))))))).build()
    ))
            .selections(subcollectionSelections)
            .build()
  )

  /**
   * Root field, filtered by {slug: {_eq: $slugStr}}. It is typed as a non-null list of non-null
   * items, so a slug with no match gives an empty list, not null.
   */
  private val collectionsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("collections", Collections.Companion.type.notNull().list().notNull())
            .arguments(listOf(
      CompiledArgument.Builder(Query.Companion.filterArg1).value(mapOf<String,Any>("slug" to mapOf<String,Any>("_eq" to CompiledVariable("slugStr"))))
              .build()
    ))
            .selections(collectionFieldSelections)
            .build()
  )

  /**
   * Returns the root list held by this object. The same instance comes back on each call.
   */
  public fun getCollectionsSelections(): List<CompiledSelection> = collectionsSelections

}
