/*
 * Holds a fragment result: a required id plus optional type and embed strings.
 */
package com.zensaro.recipe.graphql.fragment

import api.Fragment

data class ApplianceInfoAssetReference(
  val id: String,
  val type: String?,
  val embed: String?,
) : Fragment.Data
