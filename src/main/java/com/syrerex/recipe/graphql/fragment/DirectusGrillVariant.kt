/*
 * Holds one grill variant's fragment data: a required id, optional text fields, features kept as
 * an untyped kotlinx JsonElement, and an optional nested grill model.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment
import kotlinx.serialization.json.JsonElement

public data class DirectusGrillVariant(
  public val id: String,
  public val product_SKU: String?,
  public val sap_description: String?,
  public val control_interfaces: String?,
  public val led_and_button_layout: String?,
  public val thermal_profile: String?,
  public val main_burners: String?,
  public val features: JsonElement?,
  public val grill_model: Grill_model?,
) : Fragment.Data {
  /**
   * Pairs the nested object's __typename with the grill model fragment data read from that same
   * object.
   */
  public data class Grill_model(
    public val __typename: String,
    public val directusGrillModel: DirectusGrillModel,
  )
}
