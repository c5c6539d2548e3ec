/*
 * Fragment data class with a required id and optional type and embed strings.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

data class DirectusAssetReference(
  val id: String,
  val type: String?,
  val embed: String?
) : Fragment.Data
