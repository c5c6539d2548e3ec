/*
 * Describes a GraphQL query, with no variables, that fetches the code and name of every language
 * whose status is "published". serializeVariables writes nothing, and any two instances count as
 * equal. The response is parsed into Data, which holds a list of Language entries, through the
 * response adapter. rootField() pairs the Query root type with the selections for this query.
 */
package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetSupportedLanguagesQuery_ResponseAdapter
import com.syrerex.recipe.graphql.selections.GetSupportedLanguagesQuerySelections
import com.syrerex.recipe.graphql.type.Query
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.json.JsonWriter

class GetSupportedLanguagesQuery : com.apollographql.apollo.api.Query<GetSupportedLanguagesQuery.Data> {
  // The query has no variables, so all instances are equal
  override fun equals(other: Any?): Boolean = other != null && other::class == GetSupportedLanguagesQuery::class

  /**
   * Consistent with equals: every instance yields the same hash, so any instance finds the same
   * entry in a hash-based cache.
   */
  override fun hashCode(): Int = GetSupportedLanguagesQuery::class.hashCode()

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

  override fun adapter(): Adapter<Data> = GetSupportedLanguagesQuery_ResponseAdapter.Data.obj()

  override fun document(): String = Companion.OPERATION_DOCUMENT

  override fun rootField(): CompiledField = CompiledField.Builder("data", Query.type).selections(GetSupportedLanguagesQuerySelections.selections).build()

  data class Data(
    val languages: List<Language>,
  ) : com.apollographql.apollo.api.Query.Data

  /**
   * code is non-null and name is nullable, so callers showing a language must handle a missing
   * name.
   */
  data class Language(
    val code: String,
    val name: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "4d72eba83e33fd17066330d3491173e08f14107d81dc8e020795307f8cf7727d"

    val OPERATION_DOCUMENT: String
      get() =
          "query GetSupportedLanguages { languages(filter: { status: { _eq: \"published\" }  } ) { code name } }"

    const val OPERATION_NAME: String = "GetSupportedLanguages"
  }
}
