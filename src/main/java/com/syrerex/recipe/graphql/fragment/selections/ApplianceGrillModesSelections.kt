/*
 * Describes, as a tree of compiled field selections, what the appliance grill modes fragment
 * requests: id, description, presentation_hint, a sorted list of modes and a filtered list of
 * translations. Each mode's item is a union, so its selections list __typename and one inline
 * fragment per member type. Those fragments in turn pull in the GrillModeSelections and
 * GrillModesSelections trees. The private lists are the branches and leaves that the public
 * selections list is assembled from.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.syrerex.recipe.graphql.type.Appliance_grill_modes
import com.syrerex.recipe.graphql.type.Appliance_grill_modes_modes
import com.syrerex.recipe.graphql.type.Appliance_grill_modes_modes_item_union
import com.syrerex.recipe.graphql.type.Appliance_grill_modes_translations
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLInt
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Languages

/**
 * Properties of this object are initialised top to bottom, so each private list must be declared
 * before the list that refers to it. Moving one below its user would leave a null inside the tree.
 */
internal object ApplianceGrillModesSelections {
  private val grillModesSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "grill_modes",
      possibleTypes = listOf("grill_modes")
    ).selections(com.syrerex.recipe.graphql.fragment.selections.GrillModeSelections.selections).build()
  )

  private val applianceGrillModesSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "appliance_grill_modes",
      possibleTypes = listOf("appliance_grill_modes")
    ).selections(com.syrerex.recipe.graphql.fragment.selections.GrillModesSelections.selections).build()
  )

  /**
   * __typename comes back with each item and decides which inline fragment applies. An item whose
   * __typename is grill_modes gets the first fragment's fields and not the second's.
   */
  private val modesSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "grill_modes",
      possibleTypes = listOf("grill_modes")
    ).selections(grillModesSelections).build(),
    CompiledFragment.Builder(
      typeCondition = "appliance_grill_modes",
      possibleTypes = listOf("appliance_grill_modes")
    ).selections(applianceGrillModesSelections).build()
  )

  /**
   * id is the only notNull field here; sort, collection and item may all be null.
   */
  private val modesFields: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sort",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "collection",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "item",
      type = Appliance_grill_modes_modes_item_union.type
    ).selections(modesSelections).build()
  )

  private val languagesCodeSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val translationsFields: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "languages_code",
      type = Languages.type
    ).selections(languagesCodeSelections).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).build()
  )

  /**
   * The translations argument nests languages_code, code and _eq, with the languageCode variable
   * at the innermost level. With languageCode set to de, only translations whose language code
   * equals de are requested. Modes are requested ordered by their sort field.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "presentation_hint",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "modes",
      type = Appliance_grill_modes_modes.type.list()
    ).arguments(listOf(
        CompiledArgument.Builder(Appliance_grill_modes.sortArg).value(listOf("sort")).build()
      )).selections(modesFields).build(),
    CompiledField.Builder(
      name = "translations",
      type = Appliance_grill_modes_translations.type.list()
    ).arguments(listOf(
        CompiledArgument.Builder(Appliance_grill_modes.filterArg).value(mapOf<String, Any?>("languages_code" to mapOf<String, Any?>("code" to mapOf<String, Any?>("_eq" to CompiledVariable("languageCode"))))).build()
      )).selections(translationsFields).build()
  )
}
