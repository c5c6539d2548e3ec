/*
 * Reads and writes the ApplianceInfoAssetReference fragment as a flat JSON object of three string
 * fields. fromJson collects the keys in any order and then checks the required one, while toJson
 * writes them back in a fixed order.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object ApplianceInfoAssetReferenceImpl_ResponseAdapter {
  object ApplianceInfoAssetReference : Adapter<com.syrerex.recipe.graphql.fragment.ApplianceInfoAssetReference> {
    /**
     * Index order here must match the when branches in fromJson: 0 is id, 1 is type, 2 is embed.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "type",
      "embed"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.ApplianceInfoAssetReference {
      var id: String? = null
      var type: String? = null
      var embed: String? = null
      while (true) {
        // Keys arrive in any order, and any result outside 0 to 2 breaks out of the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> embed = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id is required. An object with type and embed but no id fails through missingField,
      // while a missing type or embed simply stays null.
      return com.syrerex.recipe.graphql.fragment.ApplianceInfoAssetReference(
        id = id ?: missingField(reader, "id"),
        type = type,
        embed = embed
      )
    }

    /**
     * Writes all three keys every time, using JSON null for an absent type or embed, so the output
     * has the shape fromJson reads.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.ApplianceInfoAssetReference,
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
