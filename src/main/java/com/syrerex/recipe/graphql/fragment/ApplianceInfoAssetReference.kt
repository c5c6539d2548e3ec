/*
 * Holds the ApplianceInfoAssetReference fragment: a required id plus optional type and embed.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

data class ApplianceInfoAssetReference(
  val id: String,
  val type: String?,
  val embed: String?,
) : Fragment.Data
