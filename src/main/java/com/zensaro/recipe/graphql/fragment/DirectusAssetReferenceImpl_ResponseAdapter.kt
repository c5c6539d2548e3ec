/*
 * Converts between JSON and DirectusAssetReference. fromJson reads the three fields in any order
 * into locals and then builds the object, while toJson writes them back in the fixed order id,
 * type, embed.
 */
package com.zensaro.recipe.graphql.fragment

import api.Adapter
import api.CustomScalarAdapters
import api.NullableStringAdapter
import api.StringAdapter
import json.JsonReader
import json.JsonWriter

object DirectusAssetReferenceImpl_ResponseAdapter {
  object DirectusAssetReference : Adapter<com.zensaro.recipe.graphql.fragment.DirectusAssetReference> {
    /**
     * Each name's position in this list is the number that fromJson's when branches match on, so
     * the list and the branches must be changed together.
     */
    private val RESPONSE_NAMES = listOf<String>(
      "id",
      "type",
      "embed"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.zensaro.recipe.graphql.fragment.DirectusAssetReference {
      var id: String? = null
      var type: String? = null
      var embed: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> embed = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id!! throws if no id was read before the loop ended, whereas a missing type or embed just
      // stays null.
      return com.zensaro.recipe.graphql.fragment.DirectusAssetReference(
        id = id!!,
        type = type,
        embed = embed
      )
    }

    /**
     * Writes only name/value pairs, so the caller must already have opened the enclosing object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.zensaro.recipe.graphql.fragment.DirectusAssetReference
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("embed")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.embed)
    }
  }
}
