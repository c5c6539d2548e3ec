package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetSupportedLanguagesQuery_ResponseAdapter
import com.syrerex.recipe.graphql.selections.GetSupportedLanguagesQuerySelections
import com.syrerex.recipe.graphql.type.Query
import oc.a0_2
import oc.a_2
import oc.d
import oc.r_2
import oc.s0_2
import sc.g_2

class GetSupportedLanguagesQuery : s0_2<GetSupportedLanguagesQuery.Data> {
  // The query has no variables, so all instances are equal
  override fun equals(other: Any?): Boolean = other != null && other::class == GetSupportedLanguagesQuery::class

  override fun hashCode(): Int = GetSupportedLanguagesQuery::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * The document declares no variables, so nothing is written.
   */
  override fun d(
    writer: g_2,
    customScalarAdapters: a0_2,
    withDefaultValues: Boolean,
  ) {
  }

  override fun a(): a_2<Data> = GetSupportedLanguagesQuery_ResponseAdapter.Data.d()

  override fun b(): String = Companion.OPERATION_DOCUMENT

  override fun c(): r_2 = r_2.a_2("data", Query.type).e(GetSupportedLanguagesQuerySelections.selections).c()

  data class Data(
    val languages: List<Language>,
  ) : s0_2.a_2

  data class Language(
    val code: String,
    val name: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "4d72eba83e33fd17066330d3491173e08f14107d81dc8e020795307f8cf7727d"

    /**
     * Only languages with status "published" are returned. code is non-null, while name may be
     * null.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "query GetSupportedLanguages { languages(filter: { status: { _eq: \"published\" }  } ) { code name } }"

    const val OPERATION_NAME: String = "GetSupportedLanguages"
  }
}
