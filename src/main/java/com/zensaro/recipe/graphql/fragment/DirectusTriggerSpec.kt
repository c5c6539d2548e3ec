/*
 * An optional exit requirement and optional list of exit triggers; items and their strings may be
 * null.
 */
package com.zensaro.recipe.graphql.fragment

import api.Fragment

data class DirectusTriggerSpec(
  val exit_requirement: String?,
  val exit_triggers: List<Exit_trigger?>?
) : Fragment.Data {
  data class Exit_trigger(
    val type: String?,
    val target_id: String?,
    val target_value: String?
  )
}
