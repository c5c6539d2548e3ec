/*
 * Holds the parsed heating configuration fragment: six nullable power values and an optional list
 * of curve configurations whose entries may themselves be null. Both classes define equals,
 * hashCode and toString over every constructor property, so two instances built from the same JSON
 * compare equal and hash alike. If a property is added, equals and hashCode must both be updated
 * to stay in step.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

public class DirectusHeatingConfiguration(
  public val top_power_0: Int?,
  public val top_power_1: Int?,
  public val top_power_2: Int?,
  public val top_power_3: Int?,
  public val bottom_power_0: Int?,
  public val bottom_power_1: Int?,
  public val curve_configurations: List<Curve_configuration?>?,
) : Fragment.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DirectusHeatingConfiguration) return false
    // curve_configurations is compared through List equality, so two lists match only when their
    // entries are equal and in the same order, null entries included.
    return top_power_0 == other.top_power_0 &&
        top_power_1 == other.top_power_1 &&
        top_power_2 == other.top_power_2 &&
        top_power_3 == other.top_power_3 &&
        bottom_power_0 == other.bottom_power_0 &&
        bottom_power_1 == other.bottom_power_1 &&
        curve_configurations == other.curve_configurations
  }

  public override fun hashCode(): Int {
    // A null property hashes to 0 and an Int hashes to its own value. With top_power_0 = 1 and
    // everything else null, the result goes 1, 31, 961, 29791, 923521, 28629151, 887503681; larger
    // values wrap around on Int overflow.
    var result_ = top_power_0.hashCode()
    result_ = 31 * result_ + top_power_1.hashCode()
    result_ = 31 * result_ + top_power_2.hashCode()
    result_ = 31 * result_ + top_power_3.hashCode()
    result_ = 31 * result_ + bottom_power_0.hashCode()
    result_ = 31 * result_ + bottom_power_1.hashCode()
    result_ = 31 * result_ + curve_configurations.hashCode()
    return result_
  }

  public override fun toString(): String =
      "DirectusHeatingConfiguration(top_power_0=$top_power_0, top_power_1=$top_power_1," +
          " top_power_2=$top_power_2, top_power_3=$top_power_3, bottom_power_0=$bottom_power_0," +
          " bottom_power_1=$bottom_power_1, curve_configurations=$curve_configurations)"

  /**
   * One entry of curve_configurations. Every field is optional, and equality and hashing follow
   * the same per-field pattern as the outer class.
   */
  public class Curve_configuration(
    public val curve_type: String?,
    public val element_index: Int?,
    public val offset_time: Int?,
    public val dead_time: Int?,
    public val period: Int?,
    public val amplitude: Int?,
    public val amplitude_offset: Int?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Curve_configuration) return false
      return curve_type == other.curve_type &&
          element_index == other.element_index &&
          offset_time == other.offset_time &&
          dead_time == other.dead_time &&
          period == other.period &&
          amplitude == other.amplitude &&
          amplitude_offset == other.amplitude_offset
    }

    public override fun hashCode(): Int {
      var result_ = curve_type.hashCode()
      result_ = 31 * result_ + element_index.hashCode()
      result_ = 31 * result_ + offset_time.hashCode()
      result_ = 31 * result_ + dead_time.hashCode()
      result_ = 31 * result_ + period.hashCode()
      result_ = 31 * result_ + amplitude.hashCode()
      result_ = 31 * result_ + amplitude_offset.hashCode()
      return result_
    }

    public override fun toString(): String = "Curve_configuration(curve_type=$curve_type," +
        " element_index=$element_index, offset_time=$offset_time, dead_time=$dead_time," +
        " period=$period, amplitude=$amplitude, amplitude_offset=$amplitude_offset)"
  }
}
