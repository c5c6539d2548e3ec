package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

/**
 * Directus error warning code model.
 * @param translations (Optional) List of translations
 */
data class DirectusErrorWarningCode(
  val error_number: Int?,
  val error_code: String?,
  val error_type: Int,
  val hardware_error_id: String?,
  val translations: kotlin.collections.List<Translation?>?
) : Fragment.Data {
  /**
   * @param notification_title Notification title
   * @param description Description
   * @param help_guide_url Help guide url
   */
  data class Translation(
    val notification_title: String?,
    val description: String?,
    val help_guide_url: String?
  )
}
