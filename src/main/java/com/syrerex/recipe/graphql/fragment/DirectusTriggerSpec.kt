/*
 * Holds a GraphQL fragment result that describes exit conditions. It has an optional exit
 * requirement string plus a list of triggers, each with a type, target id and target value, all
 * nullable strings. Both classes compare, hash and print by value over every field, so equal data
 * gives equal objects.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter",
    "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType",
    "METHOD_OF_IA_MIGHT_USE_INITIABLE_PROPERTY", "LocalVariableName"
)
/**
 * Implements Fragment.Data. Either field may be null, and the triggers list may also contain null
 * entries.
 */
class DirectusTriggerSpec(
  val exit_requirement: String?,
  val exit_triggers: List<Exit_trigger?>?
) : Fragment.Data {
  /**
   * The triggers are compared with List.equals, so the same triggers in a different order are not
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DirectusTriggerSpec) return false
    if (exit_requirement != other.exit_requirement) return false
    if (exit_triggers != other.exit_triggers) return false
    return true
  }

  /**
   * A null field counts as 0. With both fields null the hash is 0.
   */
  override fun hashCode(): Int {
        var result = exit_requirement?.hashCode() ?: 0
        result = 31 * result + (exit_triggers?.hashCode() ?: 0)
        return result
  }

  override fun toString(): String =
      "DirectusTriggerSpec(" +
        "exit_requirement=$exit_requirement, " +
        "exit_triggers=$exit_triggers" +
        ")"

  /**
   * One exit trigger. Its three strings are compared, hashed and printed in constructor order.
   */
  class Exit_trigger(
    val type: String?,
    val target_id: String?,
    val target_value: String?
  ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Exit_trigger) return false
        if (type != other.type) return false
        if (target_id != other.target_id) return false
        if (target_value != other.target_value) return false
        return true
    }

    /**
     * Example: type "a" (hash 97) with the other two fields null gives 97, then 31 * 97 = 3007,
     * then 31 * 3007 = 93217.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (target_id?.hashCode() ?: 0)
        result = 31 * result + (target_value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Exit_trigger(" +
          "type=$type, " +
          "target_id=$target_id, " +
          "target_value=$target_value" +
          ")"
  }
}
