/*
 * Lists the fields requested for an appliance info asset reference: a required id plus optional
 * type and embed strings, the same three fields as DirectusAssetReferenceSelections.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString

internal object ApplianceInfoAssetReferenceSelections {
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "embed",
      type = GraphQLString.type
    ).build()
  )
}
