/*
 * Holds the GrillModes fragment result as immutable data classes. The top-level fields sit beside
 * nullable lists of modes and translations whose elements may also be null, and each mode item
 * carries its type name and an optional OnGrill_modes part.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

public data class GrillModes(
  public val id: String,
  public val description: String,
  public val presentation_hint: String?,
  public val modes: List<Mode?>?,
  public val translations: List<Translation?>?,
) : Fragment.Data {
  public data class Mode(
    public val id: String,
    public val collection: String?,
    public val item: Item?,
  )

  public data class Translation(
    public val languages_code: Languages_code?,
    public val title: String?,
  )

  public data class Item(
    public val __typename: String,
    public val onGrill_modes: OnGrill_modes?,
  )

  public data class Languages_code(
    public val code: String,
  )

  public data class OnGrill_modes(
    public val __typename: String,
    public val grillMode: GrillMode,
  )
}
