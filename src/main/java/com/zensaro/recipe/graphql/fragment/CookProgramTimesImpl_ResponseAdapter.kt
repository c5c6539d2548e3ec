/*
 * Converts CookProgramTimes to and from JSON. fromJson starts all twenty-six locals at null and
 * lets selectName map each key to its index in RESPONSE_NAMES. It fills the matching local and
 * stops at the first result outside 0..25, then passes the locals positionally to the constructor.
 * toJson writes every key back in the same order. Three orderings must stay in step: the name
 * list, the when branches and the constructor's parameter list. Neither method begins or ends the
 * object, so the caller must already have the reader or writer inside it.
 */
package com.zensaro.recipe.graphql.fragment

import api.Adapter
import api.Adapters
import api.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object CookProgramTimesImpl_ResponseAdapter {
  /**
   * The singleton holds no per-call state; the only field is the fixed name list, and everything
   * else lives in each call's locals.
   */
  object CookProgramTimes : Adapter<com.zensaro.recipe.graphql.fragment.CookProgramTimes> {
    /**
     * Names come in min/max pairs, so index 2k is the minimum and 2k+1 the maximum of pair k; for
     * example, 14 is baking_time_min and 15 is baking_time_max.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "non_cooking_time_min",
        "non_cooking_time_max",
        "cooking_time_min",
        "cooking_time_max",
        "brining_time_min",
        "brining_time_max",
        "marinating_time_min",
        "marinating_time_max",
        "rising_time_min",
        "rising_time_max",
        "refrigeration_time_min",
        "refrigeration_time_max",
        "standing_time_min",
        "standing_time_max",
        "baking_time_min",
        "baking_time_max",
        "boiling_time_min",
        "boiling_time_max",
        "smoking_time_min",
        "smoking_time_max",
        "steaming_time_min",
        "steaming_time_max",
        "chilling_time_min",
        "chilling_time_max",
        "resting_time_min",
        "resting_time_max"
    )

    /**
     * Every field is nullable, so there is no non-null assertion before construction. A response
     * lacking any of these keys still yields an instance, with the missing fields left null.
     */
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): com.zensaro.recipe.graphql.fragment.CookProgramTimes {
      // Each local stays null unless its key is read. Because all of them share the type Int?,
      // assigning a value to the wrong local still compiles.
      var nonCookingTimeMin: Int? = null
      var nonCookingTimeMax: Int? = null
      var cookingTimeMin: Int? = null
      var cookingTimeMax: Int? = null
      var briningTimeMin: Int? = null
      var briningTimeMax: Int? = null
      var marinatingTimeMin: Int? = null
      var marinatingTimeMax: Int? = null
      var risingTimeMin: Int? = null
      var risingTimeMax: Int? = null
      var refrigerationTimeMin: Int? = null
      var refrigerationTimeMax: Int? = null
      var standingTimeMin: Int? = null
      var standingTimeMax: Int? = null
      var bakingTimeMin: Int? = null
      var bakingTimeMax: Int? = null
      var boilingTimeMin: Int? = null
      var boilingTimeMax: Int? = null
      var smokingTimeMin: Int? = null
      var smokingTimeMax: Int? = null
      var steamingTimeMin: Int? = null
      var steamingTimeMax: Int? = null
      var chillingTimeMin: Int? = null
      var chillingTimeMax: Int? = null
      var restingTimeMin: Int? = null
      var restingTimeMax: Int? = null

      // The loop runs once per key read. A key seen twice overwrites the earlier value, because
      // each branch simply reassigns its local.
      while (true) {
        // Any result outside 0..25 falls to else and ends the loop. For input with
        // cooking_time_min 10 and then cooking_time_max 20, selectName yields 2 and then 3, which
        // sets cookingTimeMin to 10 and cookingTimeMax to 20 before a non-matching result breaks
        // out.
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each branch index equals the position of its key in RESPONSE_NAMES; renumbering one
          // without the other silently fills the wrong field.
          0 -> nonCookingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> nonCookingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> cookingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> cookingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> briningTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> briningTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> marinatingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> marinatingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> risingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> risingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          10 -> refrigerationTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          11 -> refrigerationTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          12 -> standingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          13 -> standingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          14 -> bakingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          15 -> bakingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          16 -> boilingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          17 -> boilingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          18 -> smokingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          19 -> smokingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          20 -> steamingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          21 -> steamingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          22 -> chillingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          23 -> chillingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          24 -> restingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // 25 is the last index. A name appended to RESPONSE_NAMES without a branch would return
          // 26, hit else and end the loop, dropping every key that follows it.
          25 -> restingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The arguments are positional and all of type Int?, so the compiler cannot catch a swapped
      // pair. Their order must exactly match the constructor's parameter order.
      return com.zensaro.recipe.graphql.fragment.CookProgramTimes(
          nonCookingTimeMin,
          nonCookingTimeMax,
          cookingTimeMin,
          cookingTimeMax,
          briningTimeMin,
          briningTimeMax,
          marinatingTimeMin,
          marinatingTimeMax,
          risingTimeMin,
          risingTimeMax,
          refrigerationTimeMin,
          refrigerationTimeMax,
          standingTimeMin,
          standingTimeMax,
          bakingTimeMin,
          bakingTimeMax,
          boilingTimeMin,
          boilingTimeMax,
          smokingTimeMin,
          smokingTimeMax,
          steamingTimeMin,
          steamingTimeMax,
          chillingTimeMin,
          chillingTimeMax,
          restingTimeMin,
          restingTimeMax
      )
    }

    /**
     * Writes all twenty-six keys on every call in RESPONSE_NAMES order, including keys whose value
     * is null, so the output always has the same shape.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.zensaro.recipe.graphql.fragment.CookProgramTimes,
    ) {
      // Each name call must be followed by exactly its own value before the next name; separating
      // the two would attach a value to the wrong key.
      writer.name("non_cooking_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.non_cooking_time_min)
      writer.name("non_cooking_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.non_cooking_time_max)
      writer.name("cooking_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.cooking_time_min)
      writer.name("cooking_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.cooking_time_max)
      writer.name("brining_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.brining_time_min)
      writer.name("brining_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.brining_time_max)
      writer.name("marinating_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.marinating_time_min)
      writer.name("marinating_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.marinating_time_max)
      writer.name("rising_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.rising_time_min)
      writer.name("rising_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.rising_time_max)
      // These literal key strings repeat the ones in RESPONSE_NAMES instead of reading them from
      // the list, so renaming a key means editing both places.
      writer.name("refrigeration_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.refrigeration_time_min)
      writer.name("refrigeration_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.refrigeration_time_max)
      writer.name("standing_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.standing_time_min)
      writer.name("standing_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.standing_time_max)
      writer.name("baking_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.baking_time_min)
      writer.name("baking_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.baking_time_max)
      writer.name("boiling_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.boiling_time_min)
      writer.name("boiling_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.boiling_time_max)
      writer.name("smoking_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.smoking_time_min)
      writer.name("smoking_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.smoking_time_max)
      writer.name("steaming_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.steaming_time_min)
      writer.name("steaming_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.steaming_time_max)
      writer.name("chilling_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.chilling_time_min)
      writer.name("chilling_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.chilling_time_max)
      writer.name("resting_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.resting_time_min)
      // This is the last pair; the method then returns without closing the object, leaving that to
      // the caller.
      writer.name("resting_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.resting_time_max)
    }
  }
}
