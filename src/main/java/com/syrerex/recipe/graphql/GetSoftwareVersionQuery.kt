/*
 * Describes a GraphQL query, with no variables, for the minimum_required_version of every
 * software_versions row whose software equals "android-companion". Because there are no variables,
 * serializeVariables writes nothing. Instances are told apart only by class. The response is read
 * into Data through the response adapter, following the selections that rootField() attaches to
 * the Query root type.
 */
package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetSoftwareVersionQuery_ResponseAdapter
import com.syrerex.recipe.graphql.selections.GetSoftwareVersionQuerySelections
import com.syrerex.recipe.graphql.type.Query
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.json.JsonWriter

class GetSoftwareVersionQuery : com.apollographql.apollo.api.Query<GetSoftwareVersionQuery.Data> {
  // The query has no variables, so all instances are equal
  override fun equals(other: Any?): Boolean = other != null && other::class == GetSoftwareVersionQuery::class

  /**
   * Matches equals: every instance gives the same hash, so instances can serve as interchangeable
   * map keys.
   */
  override fun hashCode(): Int = GetSoftwareVersionQuery::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * Left empty because the document declares no variables.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
  }

  override fun adapter(): Adapter<Data> = GetSoftwareVersionQuery_ResponseAdapter.Data.obj()

  override fun document(): String = Companion.OPERATION_DOCUMENT

  override fun rootField(): CompiledField = CompiledField.Builder("data", Query.type).selections(GetSoftwareVersionQuerySelections.selections).build()

  /**
   * The list is empty when no row matches the filter, and each row's minimum_required_version may
   * itself be null.
   */
  data class Data(
    val software_versions: List<Software_version>,
  ) : com.apollographql.apollo.api.Query.Data

  data class Software_version(
    val minimum_required_version: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "57be9d7da28cc7822d890ef60efdc546959537890e1f98d9a6fc4853b746e8ea"

    val OPERATION_DOCUMENT: String
      get() =
          "query GetSoftwareVersion { software_versions(filter: { software: { _eq: \"android-companion\" }  } ) { minimum_required_version } }"

    const val OPERATION_NAME: String = "GetSoftwareVersion"
  }
}
