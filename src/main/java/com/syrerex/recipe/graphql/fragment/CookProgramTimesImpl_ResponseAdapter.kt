/*
 * Converts the CookProgramTimes fragment between JSON and its data class, with one nullable
 * integer per field. fromJson walks the object's names with selectName against RESPONSE_NAMES and
 * stores each matched value in a local. When no listed name is left, it builds the data class, and
 * toJson writes the same 26 names back in the same order. Neither method opens or closes the JSON
 * object, so the caller must place the reader or writer inside it. Each name's position in
 * RESPONSE_NAMES, the branch numbers in fromJson and the field each branch fills must stay in
 * step.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Holder object that groups the adapter for this fragment and keeps no state of its own.
 */
object CookProgramTimesImpl_ResponseAdapter {
  /**
   * Stateless singleton adapter, so one instance can serve every call, and all per-call state
   * lives in fromJson's locals.
   */
  object CookProgramTimes : Adapter<com.syrerex.recipe.graphql.fragment.CookProgramTimes> {
    /**
     * An index in this list is the contract with fromJson: selectName reports a match by its
     * position here, so 0 is non_cooking_time_min and 25 is resting_time_max. Inserting or
     * reordering a name without renumbering the when branches would put values into the wrong
     * fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("non_cooking_time_min",
        "non_cooking_time_max", "cooking_time_min", "cooking_time_max", "brining_time_min",
        "brining_time_max", "marinating_time_min", "marinating_time_max", "rising_time_min",
        "rising_time_max", "refrigeration_time_min", "refrigeration_time_max", "standing_time_min",
        "standing_time_max", "baking_time_min", "baking_time_max", "boiling_time_min",
        "boiling_time_max", "smoking_time_min", "smoking_time_max", "steaming_time_min",
        "steaming_time_max", "chilling_time_min", "chilling_time_max", "resting_time_min",
        "resting_time_max")

    /**
     * Reads one fragment object field by field. For example, with the members cooking_time_min: 10
     * and resting_time_max: 5, branch 2 sets cooking_time_min to 10, branch 25 sets
     * resting_time_max to 5, and the other 24 fields come out null. Every field is nullable, so an
     * empty object yields a CookProgramTimes with all 26 values null and nothing is reported as
     * missing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.CookProgramTimes {
      // Locals start at null, so a name absent from the JSON stays null in the result. An explicit
      // JSON null gives the same null, so afterwards the two cases cannot be told apart.
      var non_cooking_time_min: Int? = null
      var non_cooking_time_max: Int? = null
      var cooking_time_min: Int? = null
      var cooking_time_max: Int? = null
      var brining_time_min: Int? = null
      var brining_time_max: Int? = null
      var marinating_time_min: Int? = null
      var marinating_time_max: Int? = null
      var rising_time_min: Int? = null
      var rising_time_max: Int? = null
      var refrigeration_time_min: Int? = null
      var refrigeration_time_max: Int? = null
      var standing_time_min: Int? = null
      var standing_time_max: Int? = null
      var baking_time_min: Int? = null
      var baking_time_max: Int? = null
      var boiling_time_min: Int? = null
      var boiling_time_max: Int? = null
      var smoking_time_min: Int? = null
      var smoking_time_max: Int? = null
      var steaming_time_min: Int? = null
      var steaming_time_max: Int? = null
      var chilling_time_min: Int? = null
      var chilling_time_max: Int? = null
      var resting_time_min: Int? = null
      var resting_time_max: Int? = null
      // The loop's only exit is the else branch, which returns. Each pass matches one name and
      // then reads its value through NullableIntAdapter.
      while (true) {
        // Any result outside 0..25 falls to else and ends reading, returning whatever was
        // collected so far.
        when (reader.selectName(RESPONSE_NAMES)) {
          // If a name repeats, the later value overwrites the earlier one, because each branch is
          // a plain assignment.
          0 -> non_cooking_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> non_cooking_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> cooking_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> cooking_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> brining_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> brining_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> marinating_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> marinating_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> rising_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> rising_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          10 -> refrigeration_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          11 -> refrigeration_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          12 -> standing_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          13 -> standing_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          14 -> baking_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          15 -> baking_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          16 -> boiling_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          17 -> boiling_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          18 -> smoking_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          19 -> smoking_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          20 -> steaming_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          21 -> steaming_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          22 -> chilling_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          23 -> chilling_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          24 -> resting_time_min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // This is the last listed index. A new field needs a new name in RESPONSE_NAMES, a new
          // local, a branch with the matching index here, a constructor argument below and a
          // name/value pair in toJson.
          25 -> resting_time_max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> return com.syrerex.recipe.graphql.fragment.CookProgramTimes(
            non_cooking_time_min = non_cooking_time_min,
            non_cooking_time_max = non_cooking_time_max,
            cooking_time_min = cooking_time_min,
            cooking_time_max = cooking_time_max,
            brining_time_min = brining_time_min,
            brining_time_max = brining_time_max,
            marinating_time_min = marinating_time_min,
            marinating_time_max = marinating_time_max,
            rising_time_min = rising_time_min,
            rising_time_max = rising_time_max,
            refrigeration_time_min = refrigeration_time_min,
            refrigeration_time_max = refrigeration_time_max,
            standing_time_min = standing_time_min,
            standing_time_max = standing_time_max,
            baking_time_min = baking_time_min,
            baking_time_max = baking_time_max,
            boiling_time_min = boiling_time_min,
            boiling_time_max = boiling_time_max,
            smoking_time_min = smoking_time_min,
            smoking_time_max = smoking_time_max,
            steaming_time_min = steaming_time_min,
            steaming_time_max = steaming_time_max,
            chilling_time_min = chilling_time_min,
            chilling_time_max = chilling_time_max,
            resting_time_min = resting_time_min,
            resting_time_max = resting_time_max
          )
        }
      }
    }

    /**
     * Writes every field under its response name, null values included, so the output always
     * carries all 26 names in RESPONSE_NAMES order. No beginObject or endObject is called here, so
     * the caller must open the enclosing object before this call and close it after.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.CookProgramTimes
    ) {
      // Each name call must be followed by exactly one value write, or the writer's pairing of
      // names and values goes out of step.
      writer.name("non_cooking_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.non_cooking_time_min)
      writer.name("non_cooking_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.non_cooking_time_max)
      writer.name("cooking_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.cooking_time_min)
      writer.name("cooking_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.cooking_time_max)
      writer.name("brining_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.brining_time_min)
      writer.name("brining_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.brining_time_max)
      writer.name("marinating_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.marinating_time_min)
      writer.name("marinating_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.marinating_time_max)
      writer.name("rising_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.rising_time_min)
      writer.name("rising_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.rising_time_max)
      writer.name("refrigeration_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.refrigeration_time_min)
      writer.name("refrigeration_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.refrigeration_time_max)
      writer.name("standing_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.standing_time_min)
      writer.name("standing_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.standing_time_max)
      writer.name("baking_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.baking_time_min)
      writer.name("baking_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.baking_time_max)
      writer.name("boiling_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.boiling_time_min)
      writer.name("boiling_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.boiling_time_max)
      writer.name("smoking_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.smoking_time_min)
      writer.name("smoking_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.smoking_time_max)
      writer.name("steaming_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.steaming_time_min)
      writer.name("steaming_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.steaming_time_max)
      writer.name("chilling_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.chilling_time_min)
      writer.name("chilling_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.chilling_time_max)
      writer.name("resting_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.resting_time_min)
      writer.name("resting_time_max")
      // This is the last pair, and the object is left open for the caller to close.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.resting_time_max)
    }
  }
}
