package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetSoftwareVersionQuery_ResponseAdapter
import com.syrerex.recipe.graphql.selections.GetSoftwareVersionQuerySelections
import com.syrerex.recipe.graphql.type.Query
import oc.a0_2
import oc.a_2
import oc.d
import oc.r_2
import oc.s0_2
import sc.g_2

class GetSoftwareVersionQuery : s0_2<GetSoftwareVersionQuery.Data> {
  // The query has no variables, so all instances are equal
  override fun equals(other: Any?): Boolean = other != null && other::class == GetSoftwareVersionQuery::class

  override fun hashCode(): Int = GetSoftwareVersionQuery::class.hashCode()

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

  override fun a(): a_2<Data> = GetSoftwareVersionQuery_ResponseAdapter.Data.d()

  override fun b(): String = Companion.OPERATION_DOCUMENT

  override fun c(): r_2 = r_2.a_2("data", Query.type).e(GetSoftwareVersionQuerySelections.selections).c()

  data class Data(
    val software_versions: List<Software_version>,
  ) : s0_2.a_2

  data class Software_version(
    val minimum_required_version: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "57be9d7da28cc7822d890ef60efdc546959537890e1f98d9a6fc4853b746e8ea"

    /**
     * Only the "android-companion" row is requested. The list can be empty, and
     * minimum_required_version can be null.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "query GetSoftwareVersion { software_versions(filter: { software: { _eq: \"android-companion\" }  } ) { minimum_required_version } }"

    const val OPERATION_NAME: String = "GetSoftwareVersion"
  }
}
