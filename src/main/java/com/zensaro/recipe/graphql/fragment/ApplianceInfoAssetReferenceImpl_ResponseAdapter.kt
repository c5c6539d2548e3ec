/*
 * Reads and writes ApplianceInfoAssetReference as JSON. fromJson collects keys into locals through
 * selectName and then builds the data class, while toJson emits the same three keys in the same
 * order. Neither method begins or ends the object, so the caller must already have the reader or
 * writer inside it.
 */
package com.zensaro.recipe.graphql.fragment

import api.Adapter
import api.Adapters
import api.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object ApplianceInfoAssetReferenceImpl_ResponseAdapter {
  object ApplianceInfoAssetReference :
      Adapter<com.zensaro.recipe.graphql.fragment.ApplianceInfoAssetReference> {
    /**
     * The index order here must match the when branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "type", "embed")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): com.zensaro.recipe.graphql.fragment.ApplianceInfoAssetReference {
      var assetId: String? = null
      var assetType: String? = null
      var assetEmbed: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> assetId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> assetType = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> assetEmbed = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws NullPointerException if no id key was read; a repeated key keeps its last value
      // because each branch reassigns its local.
      return com.zensaro.recipe.graphql.fragment.ApplianceInfoAssetReference(assetId!!, assetType, assetEmbed)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.zensaro.recipe.graphql.fragment.ApplianceInfoAssetReference,
    ) {
      // All three keys are written on every call, even when type or embed is null.
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("embed")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.embed)
    }
  }
}
