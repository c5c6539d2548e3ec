/*
 * Converts the DirectusAssetReference fragment between JSON and its data class. fromJson collects
 * id, type and embed through selectName, then rejects an object that has no id. toJson writes all
 * three names in the same order, and the caller opens and closes the object.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object DirectusAssetReferenceImpl_ResponseAdapter {
  object DirectusAssetReference : Adapter<com.syrerex.recipe.graphql.fragment.DirectusAssetReference> {
    /**
     * Positions here match the when branches in fromJson: 0 is id, 1 is type, 2 is embed.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "type", "embed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusAssetReference {
      // id is held as nullable while reading so that its absence can be detected after the loop.
      var id: String? = null
      var type: String? = null
      var embed: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> embed = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An absent id reaches this point as null and goes to missingField. The constructor takes a
      // non-null id, so this compiles only because missingField never returns normally.
      if (id == null) {
        missingField(reader, "id")
      }
      return com.syrerex.recipe.graphql.fragment.DirectusAssetReference(
        id = id,
        type = type,
        embed = embed
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusAssetReference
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
