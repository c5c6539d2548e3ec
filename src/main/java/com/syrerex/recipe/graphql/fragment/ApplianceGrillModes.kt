/*
 * Holds the typed result of a fragment about appliance grill modes, with an id, a description, an
 * optional presentation hint, linked modes and per-language translations. Outer lists and their
 * elements may both be null, so callers must check each level.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

public data class ApplianceGrillModes(
  val id: String,
  val description: String,
  val presentation_hint: String?,
  val modes: List<Mode?>?,
  val translations: List<Translation?>?,
) : Fragment.Data {
  public data class Mode(
    val id: String,
    val sort: Int?,
    val collection: String?,
    val item: Item?,
  )

  /**
   * __typename names the concrete type, and at most the matching on… field is expected to be set.
   */
  public data class Item(
    val __typename: String,
    val onGrill_modes: OnGrill_modes?,
    val onAppliance_grill_modes: OnAppliance_grill_modes?,
  )

  public data class OnGrill_modes(
    val __typename: String,
    val grillMode: GrillMode,
  )

  public data class OnAppliance_grill_modes(
    val __typename: String,
    public val grillModes: GrillModes,
  )

  public data class Translation(
    val languages_code: Languages_code?,
    val title: String?,
  )

  public data class Languages_code(
    val code: String,
  )
}
