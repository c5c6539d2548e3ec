/*
 * Turns the JSON of a trigger spec fragment into its Kotlin data class and back. The outer adapter
 * reads exit_requirement as a nullable string, and for exit_triggers it hands each list element to
 * the Exit_trigger adapter. Both readers follow the same pattern: local variables start null, a
 * loop dispatches each recognised key, and the object is built once the loop stops. Neither toJson
 * opens or closes an object itself; the obj() wrapper used for the trigger list does that around
 * each element.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object DirectusTriggerSpecImpl_ResponseAdapter {
  object DirectusTriggerSpec: Adapter<com.syrerex.recipe.graphql.fragment.DirectusTriggerSpec> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusTriggerSpec {
      // Both fields start as null, so a key that is absent from the JSON leaves its property null.
      var _exit_requirement: String? = null
      var _exit_triggers: List<com.syrerex.recipe.graphql.fragment.DirectusTriggerSpec.Exit_trigger?>?
          = null
      loop@while(true) {
        // selectName returns the index of the key within RESPONSE_NAMES, so the when branches must
        // stay in the same order as that list.
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _exit_requirement = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Read the chain from the inside out: each element is an object, each element may be
          // null, and the list itself may be null, so [null, {...}] and null both parse.
          1 -> _exit_triggers = Exit_trigger.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return com.syrerex.recipe.graphql.fragment.DirectusTriggerSpec(
        exit_requirement = _exit_requirement,
        exit_triggers = _exit_triggers
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusTriggerSpec,
    ) {
      writer.name("exit_requirement")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.exit_requirement)
      writer.name("exit_triggers")
      // This uses the same adapter chain as the reader, so a null list is written as JSON null and
      // null elements stay null.
      Exit_trigger.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.exit_triggers)
    }

    /**
     * Field order here fixes the selectName indices: 0 is exit_requirement and 1 is exit_triggers.
     */
    private val RESPONSE_NAMES: List<String> = listOf("exit_requirement", "exit_triggers")
  }

  object Exit_trigger: Adapter<com.syrerex.recipe.graphql.fragment.DirectusTriggerSpec.Exit_trigger> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusTriggerSpec.Exit_trigger {
      var _type: String? = null
      var _target_id: String? = null
      var _target_value: String? = null
      loop@while(true) {
        // Keys map to indices 0 type, 1 target_id and 2 target_value, and any other result ends
        // the loop.
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _target_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _target_value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return com.syrerex.recipe.graphql.fragment.DirectusTriggerSpec.Exit_trigger(
        type = _type,
        target_id = _target_id,
        target_value = _target_value
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusTriggerSpec.Exit_trigger,
    ) {
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("target_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.target_id)
      writer.name("target_value")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.target_value)
    }

    /**
     * Each adapter object has its own private RESPONSE_NAMES, so the two lists never clash.
     */
    private val RESPONSE_NAMES: List<String> = listOf("type", "target_id", "target_value")
  }
}
