/*
 * Converts the GrillModeTemperatureRange fragment and its nested objects between JSON and Kotlin
 * values for the Apollo client. The outer adapter reads fields by name and hands image to Image
 * and each translation to Translation, which in turn hands languages_code to Languages_code. Image
 * reads its __typename, rewinds the reader and lets the DirectusAssetReference adapter read the
 * same object again, so it needs a reader that can be rewound. Each fromJson collects fields into
 * local variables and builds the value only after the loop, calling missingField for any required
 * field that never arrived.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Adapters that read and write the GrillModeTemperatureRange fragment of GraphQL responses
 */
public object GrillModeTemperatureRangeImpl_ResponseAdapter {
  /**
   * Adapter for [com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange]
   */
  public object GrillModeTemperatureRange : Adapter<com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange> {
    /**
     * Each name's position is its branch number in fromJson, so reordering this list without renumbering
     * the when cases would put values into the wrong fields.
     */
    private val RESPONSE_NAMES = listOf("temperature_limit","burner_mask","image","translations")

    /**
     * Fields may arrive in any order, and each selectName result picks one branch. For example,
     * {"temperature_limit": 250, "image": null} takes branch 0, then branch 2, then stops, leaving
     * burnerMask and translations null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange {
      var temperatureLimit: Int? = null
      var burnerMask: Int? = null
      var image: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image? = null
      var translations: List<com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation?>? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> temperatureLimit = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> burnerMask = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // The true flag on obj buffers the image object so that Image.fromJson can rewind it;
          // without it the second read in Image would find the object already consumed.
          2 -> image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // The wrappers apply from the inside out: each element may be null, and the list itself
          // may be null or absent.
          3 -> translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // temperature_limit is the only required field at this level. missingField throws, so a
      // response without it never yields a value.
      if (temperatureLimit == null) {
        missingField(reader, "temperature_limit")
      }
      return com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange(temperatureLimit, burnerMask, image, translations)
    }

    /**
     * Writes every field, nulls included, in the same order as RESPONSE_NAMES, so the output
     * always carries all four names.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange) {
      writer.name("temperature_limit")
      IntAdapter.toJson(
        writer,
        customScalarAdapters,
        value.temperature_limit
      )
      writer.name("burner_mask")
      NullableIntAdapter.toJson(
        writer,
        customScalarAdapters,
        value.burner_mask
      )
      writer.name("image")
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(
        writer,
        customScalarAdapters,
        value.translations
      )
    }
  }

  /**
   * Adapter for [com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation]
   */
  public object Translation : Adapter<com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation> {
    /**
     * The same index rule holds here: position 0 feeds languagesCode and position 1 feeds title.
     */
    private val RESPONSE_NAMES = listOf("languages_code","title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation {
      var languagesCode: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code? = null
      var title: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> languagesCode = Languages_code.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // title is required, while languages_code may be null or absent without an error.
      if (title == null) {
        missingField(reader, "title")
      }
      return com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation(languagesCode, title)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation) {
      writer.name("languages_code")
      Languages_code.obj().nullable().toJson(writer, customScalarAdapters,
          value.languages_code)
      writer.name("title")
      StringAdapter.toJson(
        writer,
        customScalarAdapters,
        value.title
      )
    }
  }

  /**
   * Adapter for [com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code]
   */
  public object Languages_code : Adapter<com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code> {
    private val RESPONSE_NAMES = listOf("code")

    /**
     * Only code is read; a missing code ends in missingField rather than a Languages_code holding
     * null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code {
      var code: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> code = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      if (code == null) {
        missingField(reader, "code")
      }
      return com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code(code)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code) {
      writer.name("code")
      StringAdapter.toJson(
        writer,
        customScalarAdapters,
        value.code
      )
    }
  }

  /**
   * Adapter for [com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image]
   */
  public object Image : Adapter<com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image {
      var typename: String? = null
      // The loop ends once selectName reports no further wanted names, which can leave the reader
      // past the asset fields of this object.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Goes back to the start of the object so the asset fragment reads it again
      reader.rewind()

      // Reads the same object a second time, now as the asset fragment, so both parts come from
      // one JSON object.
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)

      // This check runs after the fragment read, so a missing __typename is reported only after
      // both passes have finished.
      if (typename == null) {
        missingField(reader, "__typename")
      }
      return com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image(typename, directusAssetReference)
    }

    /**
     * Writes __typename and the asset fields flat into one object rather than nesting the asset
     * under a separate name.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image) {
        writer.name("__typename")
          StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.__typename
          )
      // Writes the asset fields right after __typename at the same level, matching how fromJson reads
      // them.
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.directusAssetReference)
    }
  }
}
