/*
 * Builds the Apollo compiled selection tree for a query that reads the minimum required version
 * from software_versions records. It uses no operation variables; the filter value is a fixed
 * string.
 */
package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Query
import com.syrerex.recipe.graphql.type.Software_versions
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

object GetSoftwareVersionQuerySelections {
  private val minimumVersionFields = listOf(
    CompiledField.Builder("minimum_required_version", GraphQLString.type)
      .build()
  )

  /**
   * The filter matches software equal to the literal "android-companion". The result is a non-null
   * list that can be empty, so callers must handle the case where no record matches as well as the
   * case where several do.
   */
  private val softwareVersionsQuery = listOf(
    CompiledField.Builder("software_versions",
        Software_versions.type.notNull().list().notNull())
      .arguments(listOf(
        CompiledArgument.Builder(Query.filterArg4)
          .value(mapOf(
            "software" to mapOf(
              "_eq" to "android-companion")
          ))
          .build()
      ))
      .selections(minimumVersionFields)
      .build()
  )

  /**
   * Public entry point: the single-field tree rooted at software_versions.
   */
  val selections: List<CompiledField> = softwareVersionsQuery
}
