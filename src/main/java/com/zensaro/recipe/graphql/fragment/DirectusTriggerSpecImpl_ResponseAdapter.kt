/*
 * Converts DirectusTriggerSpec and its Exit_trigger items between JSON and objects, following the
 * same pattern as the other fragment adapters. fromJson gathers fields in any order into nullable
 * locals, and toJson writes them in list order. The exit_triggers array is passed item by item to
 * the Exit_trigger adapter through list and nullable wrappers, and neither adapter opens or closes
 * an object itself.
 */
package com.zensaro.recipe.graphql.fragment

import api.Adapter
import api.CustomScalarAdapters
import api.NullableStringAdapter
import api.list
import api.nullable
import api.obj
import json.JsonReader
import json.JsonWriter

object DirectusTriggerSpecImpl_ResponseAdapter {
  object DirectusTriggerSpec : Adapter<com.zensaro.recipe.graphql.fragment.DirectusTriggerSpec> {
    /**
     * Index 0 selects exit_requirement and 1 selects exit_triggers in the when below.
     */
    private val RESPONSE_NAMES = listOf<String>(
      "exit_requirement",
      "exit_triggers"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.zensaro.recipe.graphql.fragment.DirectusTriggerSpec {
      var exit_requirement: String? = null
      var exit_triggers: List<com.zensaro.recipe.graphql.fragment.DirectusTriggerSpec.Exit_trigger?>? = null
      // Any selectName result other than 0 or 1 ends the loop; both fields are optional, so {}
      // yields both values null.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> exit_requirement = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The outer nullable covers a null array and the inner nullable a null item, so [null,
          // {"type":"a"}] keeps a null first entry.
          1 -> exit_triggers =
              Exit_trigger.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.zensaro.recipe.graphql.fragment.DirectusTriggerSpec(
        exit_requirement = exit_requirement,
        exit_triggers = exit_triggers
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.zensaro.recipe.graphql.fragment.DirectusTriggerSpec
    ) {
      writer.name("exit_requirement")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.exit_requirement)
      writer.name("exit_triggers")
      // Same chain as in fromJson, so a null list and null items are written back as null.
      Exit_trigger.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.exit_triggers)
    }
  }

  object Exit_trigger : Adapter<com.zensaro.recipe.graphql.fragment.DirectusTriggerSpec.Exit_trigger> {
    private val RESPONSE_NAMES = listOf<String>(
      "type",
      "target_id",
      "target_value"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.zensaro.recipe.graphql.fragment.DirectusTriggerSpec.Exit_trigger {
      var type: String? = null
      var target_id: String? = null
      var target_value: String? = null
      // All three keys are optional strings; a key read twice keeps its last value.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> target_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> target_value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.zensaro.recipe.graphql.fragment.DirectusTriggerSpec.Exit_trigger(
        type = type,
        target_id = target_id,
        target_value = target_value
      )
    }

    /**
     * Writes type, target_id and target_value in that order into an object the caller has already
     * opened.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.zensaro.recipe.graphql.fragment.DirectusTriggerSpec.Exit_trigger
    ) {
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("target_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.target_id)
      writer.name("target_value")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.target_value)
    }
  }
}
