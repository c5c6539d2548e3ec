package com.syrerex.recipe.graphql.fragment

import oc.a
import oc.a0_2
import oc.a_2
import oc.b
import oc.c
import oc.k
import sc.f_2
import sc.g_2

/**
 * Adapters that read and write the GrillModeTemperatureRange fragment of GraphQL responses
 */
public object GrillModeTemperatureRangeImpl_ResponseAdapter {
  /**
   * Adapter for [com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange]
   */
  public object GrillModeTemperatureRange : a_2<com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange> {
    /**
     * Each name's position is its branch number in b, so reordering this list without renumbering
     * the when cases would put values into the wrong fields.
     */
    private val RESPONSE_NAMES = listOf("temperature_limit","burner_mask","image","translations")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange {
      var temperatureLimit: Int? = null
      var burnerMask: Int? = null
      var image: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image? = null
      var translations: List<com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation?>? = null
      // Repeats until the reader returns a number outside the listed branches; any field never
      // matched keeps its null start value.
      loop@ while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> temperatureLimit = b.b(reader, customScalarAdapters)
          1 -> burnerMask = k.b(reader, customScalarAdapters)
          2 -> image = Image.c(true).b().b(reader, customScalarAdapters)
          3 -> translations = Translation.c().b().a().b().b(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Only temperature_limit is checked here, so burner_mask, image and translations may be null
      // in the result.
      if (temperatureLimit == null) {
        a(reader, "temperature_limit")
      }
      return com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange(temperatureLimit, burnerMask, image, translations)
    }

    /**
     * Writes every field, nulls included, in the same order as RESPONSE_NAMES.
     */
    override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange) {
      writer.P0("temperature_limit")
      b.a(
        writer,
        customScalarAdapters,
        value.temperature_limit
      )
      writer.P0("burner_mask")
      k.a(
        writer,
        customScalarAdapters,
        value.burner_mask
      )
      writer.P0("image")
      Image.c(true).b().a(writer, customScalarAdapters, value.image)
      writer.P0("translations")
      Translation.c().b().a().b().a(
        writer,
        customScalarAdapters,
        value.translations
      )
    }
  }

  /**
   * Adapter for [com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation]
   */
  public object Translation : a_2<com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation> {
    private val RESPONSE_NAMES = listOf("languages_code","title")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation {
      var languagesCode: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code? = null
      var title: String? = null
      loop@ while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> languagesCode = Languages_code.c().b().b(reader, customScalarAdapters)
          1 -> title = a.b(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // title is the only checked field, so languages_code may stay null.
      if (title == null) {
        a(reader, "title")
      }
      return com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation(languagesCode, title)
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Translation) {
      writer.P0("languages_code")
      Languages_code.c().b().a(writer, customScalarAdapters,
          value.languages_code)
      writer.P0("title")
      a.a(
        writer,
        customScalarAdapters,
        value.title
      )
    }
  }

  /**
   * Adapter for [com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code]
   */
  public object Languages_code : a_2<com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code> {
    private val RESPONSE_NAMES = listOf("code")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code {
      var code: String? = null
      loop@ while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> code = a.b(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // code is checked once the loop ends, so an object without it still reaches this check.
      if (code == null) {
        a(reader, "code")
      }
      return com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code(code)
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Languages_code) {
      writer.P0("code")
      a.a(
        writer,
        customScalarAdapters,
        value.code
      )
    }
  }

  /**
   * Adapter for [com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image]
   */
  public object Image : a_2<com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image> {
    /**
     * Only __typename is matched here; the object's other fields are left for the asset fragment
     * after the rewind.
     */
    private val RESPONSE_NAMES = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: a0_2): com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image {
      var typename: String? = null
      loop@ while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> typename = a.b(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Goes back to the start of the object so the asset fragment reads it again
      reader.o()

      // Reads from the rewound start of the same object, so the asset fields sit beside __typename
      // rather than under a nested key.
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(reader, customScalarAdapters)

      // __typename is checked only after the asset fragment has been read.
      if (typename == null) {
        a(reader, "__typename")
      }
      return com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image(typename, directusAssetReference)
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: com.syrerex.recipe.graphql.fragment.GrillModeTemperatureRange.Image) {
        writer.P0("__typename")
          a.a(
            writer,
            customScalarAdapters,
            value.__typename
          )
      // Writes the asset fields right after __typename at the same level, matching how b reads
      // them.
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(writer, customScalarAdapters, value.directusAssetReference)
    }
  }
}
