/*
 * Builds the Apollo compiled selection tree for a query that lists languages whose status is
 * "published", each with its code and name. It takes no operation variables, so every run sends
 * the same filter.
 */
package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Languages
import com.syrerex.recipe.graphql.type.Query
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

object GetSupportedLanguagesQuerySelections {
  /**
   * The code is a non-null ID and is always present, while the name is a nullable string that may
   * be absent.
   */
  private val languageFields = listOf(
    CompiledField.Builder("code", GraphQLID.type.notNull())
      .build(),
    CompiledField.Builder("name", GraphQLString.type)
      .build()
  )

  /**
   * The result is a non-null list of non-null languages, so an empty list means that no language
   * has the status "published".
   */
  private val languagesQuery = listOf(
    CompiledField.Builder("languages",
        Languages.type.notNull().list().notNull())
      .arguments(listOf(
        CompiledArgument.Builder(Query.filterArg2)
          .value(mapOf(
            "status" to mapOf(
              "_eq" to "published")
          ))
          .build()
      ))
      .selections(languageFields)
      .build()
  )

  /**
   * Public entry point: the tree rooted at the filtered languages field.
   */
  val selections: List<CompiledField> = languagesQuery
}
