/*
 * Converts the response of the supported-languages query to and from data objects. Data reads a
 * required list of languages, and Language reads each entry's code and name. Each fromJson
 * collects values while matching keys in any order and builds the object only after the loop ends.
 */
package com.zensaro.recipe.graphql.adapter

import api.Adapter
import api.Adapters
import api.CustomScalarAdapters
import com.zensaro.recipe.graphql.GetSupportedLanguagesQuery
import json.JsonReader
import json.JsonWriter

internal object GetSupportedLanguagesQuery_ResponseAdapter {

  object Data : Adapter<GetSupportedLanguagesQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "languages"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSupportedLanguagesQuery.Data {
      var languages: List<GetSupportedLanguagesQuery.Language>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> languages =
              Adapters.list(Adapters.obj(Language)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // languages!! throws NullPointerException when the key is absent, and the list's elements
      // must all be non-null objects.
      return GetSupportedLanguagesQuery.Data(
        languages = languages!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSupportedLanguagesQuery.Data,
    ) {
      writer.name("languages")
      Adapters.list(Adapters.obj(Language)).toJson(writer, customScalarAdapters,
          value.languages)
    }
  }

  object Language : Adapter<GetSupportedLanguagesQuery.Language> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "code",
      "name"
    )

    /**
     * code is required and name is optional. For example, {"code":"de"} yields Language(code =
     * "de", name = null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSupportedLanguagesQuery.Language {
      var code: String? = null
      var name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> code = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // code!! throws when an entry has no code key. This makes code the one field every Language
      // is guaranteed to carry.
      return GetSupportedLanguagesQuery.Language(
        code = code!!,
        name = name
      )
    }

    /**
     * Writes code, then name, and writes name even when it is null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSupportedLanguagesQuery.Language,
    ) {
      writer.name("code")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("name")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
