/*
 * Holds one asset reference: a required id plus an optional type and embed.
 */
package com.zensaro.recipe.graphql.fragment

import api.Fragment

data class DirectusAssetReference(
  val id: String,
  val type: String?,
  val embed: String?
) : Fragment.Data
