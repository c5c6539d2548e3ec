/*
 * Converts GraphQL response JSON for a grill mode fragment to and from typed Kotlin values, with
 * one Adapter object per nested selection. Reading starts at GrillMode.fromJson, which sends each
 * known key to a child adapter; obj, nullable and list wrap that adapter to match the field's
 * shape. The child adapters read deeper objects until they reach plain string and integer fields,
 * and writing walks the same tree in a fixed key order. Icon and Grill_mode_instructions_id read
 * their object twice, first for __typename and then through another fragment adapter, so their
 * callers wrap them with a buffered obj(true) that allows rewinding.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/**
 * A container only: each nested adapter is a Kotlin object whose lone field is an immutable name
 * list, so one instance of each serves every read and write.
 */
public object GrillModeImpl_ResponseAdapter {
  /**
   * Reads the object that holds a single optional cook_programs_id reference; the obj wrapper at
   * the call site, not this adapter, opens and closes the JSON object.
   */
  public object Cook_program : Adapter<com.syrerex.recipe.graphql.fragment.GrillMode.Cook_program> {
    /**
     * A key's position in this list is the index that selectName reports, so the when branches
     * below must stay aligned with it.
     */
    private val RESPONSE_NAMES: List<String> = listOf("cook_programs_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillMode.Cook_program {
      var _cookProgramsId: com.syrerex.recipe.graphql.fragment.GrillMode.Cook_programs_id? = null
      while (true) {
        // Keys may arrive in any order, and a key seen twice keeps its last value. Any result
        // outside the listed indexes ends the loop, and fields that were never matched stay null.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) streams the nested object without buffering, and nullable turns a JSON null
          // into a Kotlin null; {"cook_programs_id":null} yields Cook_program(cook_programs_id =
          // null).
          0 -> _cookProgramsId = Cook_programs_id.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // There is no missingField check here, so an absent cook_programs_id key is accepted and
      // stored as null, the same as an explicit null.
      return com.syrerex.recipe.graphql.fragment.GrillMode.Cook_program(
        cook_programs_id = _cookProgramsId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillMode.Cook_program,
    ) {
      // Only the name/value pair is emitted, so the writer must already be inside an object opened
      // by the caller.
      writer.name("cook_programs_id")
      Cook_programs_id.obj(false).nullable().toJson(writer, customScalarAdapters,
          value.cook_programs_id)
    }
  }

  /**
   * A reference object with a required id; unlike its parent, this adapter treats an absent key as
   * an error.
   */
  public object Cook_programs_id : Adapter<com.syrerex.recipe.graphql.fragment.GrillMode.Cook_programs_id> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillMode.Cook_programs_id {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter yields a non-null String, unlike the NullableStringAdapter used for the
          // optional text fields in Translation.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField raises an error naming the key when the response had no id, so a
      // Cook_programs_id is never built without one.
      return com.syrerex.recipe.graphql.fragment.GrillMode.Cook_programs_id(
        id = _id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillMode.Cook_programs_id,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Has the same required single-string shape as Cook_programs_id, keyed on code.
   */
  public object Languages_code : Adapter<com.syrerex.recipe.graphql.fragment.GrillMode.Languages_code> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillMode.Languages_code {
      var _code: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // {"code":"de"} yields Languages_code(code = "de"), while {} fails in missingField.
      return com.syrerex.recipe.graphql.fragment.GrillMode.Languages_code(
        code = _code ?: missingField(reader, "code")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillMode.Languages_code,
    ) {
      writer.name("code")
      StringAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  /**
   * Another required-id wrapper, which this file reaches through Range_group.
   */
  public object Temperature_range_groups_id :
      Adapter<com.syrerex.recipe.graphql.fragment.GrillMode.Temperature_range_groups_id> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillMode.Temperature_range_groups_id {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.GrillMode.Temperature_range_groups_id(
        id = _id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillMode.Temperature_range_groups_id,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  public object Range_group : Adapter<com.syrerex.recipe.graphql.fragment.GrillMode.Range_group> {
    private val RESPONSE_NAMES: List<String> = listOf("temperature_range_groups_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillMode.Range_group {
      var _temperatureRangeGroupsId:
          com.syrerex.recipe.graphql.fragment.GrillMode.Temperature_range_groups_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The referenced group is optional: an absent key and a JSON null both leave
          // temperature_range_groups_id as null.
          0 -> _temperatureRangeGroupsId = Temperature_range_groups_id.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.GrillMode.Range_group(
        temperature_range_groups_id = _temperatureRangeGroupsId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillMode.Range_group,
    ) {
      writer.name("temperature_range_groups_id")
      Temperature_range_groups_id.obj(false).nullable().toJson(writer,
          customScalarAdapters, value.temperature_range_groups_id)
    }
  }

  public object Grill_mode_instructions_id :
      Adapter<com.syrerex.recipe.graphql.fragment.GrillMode.Grill_mode_instructions_id> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillMode.Grill_mode_instructions_id {
      // Only __typename is captured on this first pass; other keys of the object are not stored
      // here.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // After rewind the reader is back at the start of this same object, so GrillModeInstruction
      // sees all of its keys again and builds the fragment from them. This depends on the caller
      // having buffered the object, which Instruction does with obj(true).
      val grillModeInstruction = GrillModeInstructionImpl_ResponseAdapter.GrillModeInstruction.fromJson(reader, customScalarAdapters)

      // __typename is still required even though the fragment has already parsed, so a response
      // without it fails here, after the fragment read.
      return com.syrerex.recipe.graphql.fragment.GrillMode.Grill_mode_instructions_id(
        __typename = __typename ?: missingField(reader, "__typename"),
        grillModeInstruction = grillModeInstruction
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillMode.Grill_mode_instructions_id,
    ) {
      // Serialization is flat: __typename and the fragment's own fields go into one shared JSON
      // object, not a nested one.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      GrillModeInstructionImpl_ResponseAdapter.GrillModeInstruction.toJson(writer,
          customScalarAdapters, value.grillModeInstruction)
    }
  }

  public object Instruction : Adapter<com.syrerex.recipe.graphql.fragment.GrillMode.Instruction> {
    private val RESPONSE_NAMES: List<String> = listOf("grill_mode_instructions_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillMode.Instruction {
      var _grillModeInstructionsId:
          com.syrerex.recipe.graphql.fragment.GrillMode.Grill_mode_instructions_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) makes the rewind in Grill_mode_instructions_id possible by reading the whole
          // nested object into a buffer first; a streaming obj(false) reader could not go back.
          0 -> _grillModeInstructionsId = Grill_mode_instructions_id.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.GrillMode.Instruction(
        grill_mode_instructions_id = _grillModeInstructionsId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillMode.Instruction,
    ) {
      writer.name("grill_mode_instructions_id")
      Grill_mode_instructions_id.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.grill_mode_instructions_id)
    }
  }

  /**
   * Holds localized text for a grill mode, and every one of its fields is optional.
   */
  public object Translation : Adapter<com.syrerex.recipe.graphql.fragment.GrillMode.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("languages_code", "title", "state_title",
        "subhead")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillMode.Translation {
      var _languagesCode: com.syrerex.recipe.graphql.fragment.GrillMode.Languages_code? = null
      var _title: String? = null
      var _stateTitle: String? = null
      var _subhead: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // For {"languages_code":{"code":"de"},"title":null}, selectName returns 0 and then 1.
          // The result has languages_code with code "de" and a null title, while state_title and
          // subhead stay null because their keys never appeared.
          0 -> _languagesCode = Languages_code.obj(false).nullable().fromJson(reader, customScalarAdapters)
          1 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _stateTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _subhead = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.GrillMode.Translation(
        languages_code = _languagesCode,
        title = _title,
        state_title = _stateTitle,
        subhead = _subhead
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillMode.Translation,
    ) {
      // All four keys are always written, nulls included, so a field that was absent on read comes
      // back out as an explicit JSON null.
      writer.name("languages_code")
      Languages_code.obj(false).nullable().toJson(writer, customScalarAdapters,
          value.languages_code)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("state_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.state_title)
      writer.name("subhead")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.subhead)
    }
  }

  /**
   * Follows the same two-pass pattern as Grill_mode_instructions_id, with DirectusAssetReference
   * supplying the fragment fields.
   */
  public object Icon : Adapter<com.syrerex.recipe.graphql.fragment.GrillMode.Icon> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillMode.Icon {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // rewind needs a buffered reader, which GrillMode supplies through Icon.obj(true).
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)

      return com.syrerex.recipe.graphql.fragment.GrillMode.Icon(
        __typename = __typename ?: missingField(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillMode.Icon,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  /**
   * The root adapter for the fragment; among its own fields only id and description are required.
   */
  public object GrillMode : Adapter<com.syrerex.recipe.graphql.fragment.GrillMode> {
    /**
     * There are thirteen keys, indexed 0 to 12 in the when below. A new field needs an entry
     * appended here, plus a matching branch, a constructor argument and a write step.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "description", "josl_mode_id",
        "cook_program", "tag", "behavior", "icon", "instructions", "temperature_low",
        "temperature_high", "temperature_default", "range_group", "translations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillMode {
      var _id: String? = null
      var _description: String? = null
      var _joslModeId: Int? = null
      // List fields carry two levels of nullability: the list itself may be null, and so may each
      // element.
      var _cookProgram: List<com.syrerex.recipe.graphql.fragment.GrillMode.Cook_program?>? = null
      var _tag: String? = null
      var _behavior: String? = null
      var _icon: com.syrerex.recipe.graphql.fragment.GrillMode.Icon? = null
      var _instructions: List<com.syrerex.recipe.graphql.fragment.GrillMode.Instruction?>? = null
      var _temperatureLow: Int? = null
      var _temperatureHigh: Int? = null
      var _temperatureDefault: Int? = null
      var _rangeGroup: List<com.syrerex.recipe.graphql.fragment.GrillMode.Range_group?>? = null
      var _translations: List<com.syrerex.recipe.graphql.fragment.GrillMode.Translation?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _joslModeId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // Read the wrappers from the inside out: obj reads each element object, nullable allows
          // null elements, list reads the array, and the outer nullable allows the whole field to
          // be null. "cook_program":[null,{"cook_programs_id":{"id":"7"}}] becomes a two-element
          // list whose first entry is null.
          3 -> _cookProgram = Cook_program.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          4 -> _tag = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _behavior = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Icon is the only field here read with obj(true), because Icon.fromJson rewinds its
          // object.
          6 -> _icon = Icon.obj(true).nullable().fromJson(reader, customScalarAdapters)
          7 -> _instructions = Instruction.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // temperature_low, temperature_high and temperature_default are read independently, and
          // nothing checks how they compare to one another.
          8 -> _temperatureLow = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> _temperatureHigh = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          10 -> _temperatureDefault = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          11 -> _rangeGroup = Range_group.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          12 -> _translations = Translation.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The required checks run only after the whole object has been read, so a missing field is
      // reported even when every other key parsed. {"id":"1"} fails on description, while an
      // absent tag simply gives null.
      return com.syrerex.recipe.graphql.fragment.GrillMode(
        id = _id ?: missingField(reader, "id"),
        description = _description ?: missingField(reader, "description"),
        josl_mode_id = _joslModeId,
        cook_program = _cookProgram,
        tag = _tag,
        behavior = _behavior,
        icon = _icon,
        instructions = _instructions,
        temperature_low = _temperatureLow,
        temperature_high = _temperatureHigh,
        temperature_default = _temperatureDefault,
        range_group = _rangeGroup,
        translations = _translations
      )
    }

    /**
     * Keys are written in RESPONSE_NAMES order no matter what order they were read in, and every
     * key is emitted, with nulls as JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillMode,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("josl_mode_id")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.josl_mode_id)
      writer.name("cook_program")
      Cook_program.obj(false).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.cook_program)
      writer.name("tag")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tag)
      writer.name("behavior")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.behavior)
      writer.name("icon")
      // Matches the read side's obj(true) for Icon, so both directions use the same wrapper.
      Icon.obj(true).nullable().toJson(writer, customScalarAdapters, value.icon)
      writer.name("instructions")
      Instruction.obj(false).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.instructions)
      writer.name("temperature_low")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.temperature_low)
      writer.name("temperature_high")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.temperature_high)
      writer.name("temperature_default")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.temperature_default)
      writer.name("range_group")
      Range_group.obj(false).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.range_group)
      writer.name("translations")
      Translation.obj(false).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.translations)
    }
  }
}
