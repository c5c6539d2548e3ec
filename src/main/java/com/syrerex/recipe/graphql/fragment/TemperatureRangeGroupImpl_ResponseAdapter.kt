/*
 * Converts a temperature range group between JSON and its Kotlin model: a required id, an optional
 * description and an optional list of ranges, each range optionally pointing to a grill mode
 * temperature range. Data passes down a chain of adapters, from the group to each Range, then to
 * Grill_mode_temperature_ranges_id, which hands the same JSON object on to
 * GrillModeTemperatureRangeImpl_ResponseAdapter.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object TemperatureRangeGroupImpl_ResponseAdapter {
  object TemperatureRangeGroup : Adapter<com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup> {
    /**
     * Positions in this list are the indices that selectName returns and that the when branches in
     * fromJson match, so reordering the names means renumbering the branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "description",
      "ranges"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup {
      var id: String? = null
      var description: String? = null
      var ranges: List<com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Range?>? = null
      // Fields may arrive in any order; any result other than 0, 1 or 2 ends the loop, and fields
      // that were never read stay null.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The wrappers read from the inside out: obj reads one Range object, nullable allows a
          // null entry, list reads the array, and the outer nullable allows a null field. So
          // [null, {...}] gives a two-element list whose first entry is null.
          2 -> ranges = Range.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws when id was never seen, so no group is built without one; description
      // and ranges may stay null.
      return com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup(
        id = id ?: missingField(reader, "id"),
        description = description,
        ranges = ranges
      )
    }

    /**
     * Writes names and values only; the caller writes the enclosing braces, as obj() does for
     * nested objects.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("ranges")
      Range.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.ranges)
    }
  }

  object Range : Adapter<com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Range> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "grill_mode_temperature_ranges_id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Range {
      var grill_mode_temperature_ranges_id: com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Grill_mode_temperature_ranges_id? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the object so that the adapter below can rewind and read it a second
          // time.
          0 -> grill_mode_temperature_ranges_id = Grill_mode_temperature_ranges_id.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Range(
        grill_mode_temperature_ranges_id = grill_mode_temperature_ranges_id
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Range) {
      writer.name("grill_mode_temperature_ranges_id")
      Grill_mode_temperature_ranges_id.obj(true).nullable().toJson(writer, customScalarAdapters, value.grill_mode_temperature_ranges_id)
    }
  }

  object Grill_mode_temperature_ranges_id : Adapter<com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Grill_mode_temperature_ranges_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Grill_mode_temperature_ranges_id {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the spread fragment's fields
      reader.rewind()
      // After the rewind this adapter sees every field of the object, not just the ones that come
      // after the loop's last read.
      val grillModeTemperatureRange = GrillModeTemperatureRangeImpl_ResponseAdapter.GrillModeTemperatureRange.fromJson(reader, customScalarAdapters)
      // If __typename never appeared, missingField throws instead of returning.
      return com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Grill_mode_temperature_ranges_id(
        __typename = __typename ?: missingField(reader, "__typename"),
        grillModeTemperatureRange = grillModeTemperatureRange
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Grill_mode_temperature_ranges_id) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go straight into the same JSON object after __typename, with no name
      // of their own, mirroring how fromJson reads both from one object.
      GrillModeTemperatureRangeImpl_ResponseAdapter.GrillModeTemperatureRange.toJson(writer, customScalarAdapters, value.grillModeTemperatureRange)
    }
  }
}
