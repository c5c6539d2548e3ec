/*
 * Converts the JSON response of the supported-languages query to and from Kotlin objects. The Data
 * adapter handles the top-level "languages" array and hands each element to the Language adapter,
 * which handles "code" and "name". Each reader loops over selectName until no known field matches,
 * keeps what it has read in local variables, then builds the result. Required fields that never
 * appeared end in missingField. Writers emit every field in a fixed order, each name before its
 * value.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

internal object GetSupportedLanguagesQuery_ResponseAdapter {
  object Data: Adapter<GetSupportedLanguagesQuery.Data> {
    // JSON field names; selectName returns the index of the matched one
    private val RESPONSE_NAMES: List<String> = listOf("languages")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSupportedLanguagesQuery.Data {
      // Stays null unless the "languages" field is read, so null here means the field was absent.
      var _languages: List<GetSupportedLanguagesQuery.Language>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads each array element as a nested object with the Language adapter, and
          // list() applies that to the whole array.
          0 -> _languages = Language.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without "languages" fails here instead of yielding an empty list.
      return GetSupportedLanguagesQuery.Data(
          languages = _languages ?: missingField(reader, "languages")
        )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetSupportedLanguagesQuery.Data,
    ) {
      writer.name("languages")
      // The same obj().list() chain as in fromJson, so written JSON reads back through this
      // adapter.
      Language.obj().list().toJson(writer, customScalarAdapters, value.languages)
    }

  }

  object Language: Adapter<GetSupportedLanguagesQuery.Language> {
    // JSON field names; selectName returns the index of the matched one
    private val RESPONSE_NAMES: List<String> = listOf("code", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSupportedLanguagesQuery.Language {
      // Both start null, so a field missing from the JSON can be told apart from one that was
      // read.
      var _code: String? = null
      var _name: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter accepts a JSON null, while StringAdapter above needs a real
          // string for code.
          1 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only code is required. name stays null both when the field is absent and when it is JSON
      // null.
      return GetSupportedLanguagesQuery.Language(
          code = _code ?: missingField(reader, "code"), 
          name = _name
        )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetSupportedLanguagesQuery.Language,
    ) {
      writer.name("code")
      StringAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("name")
      // name is written even when null, so the output always has both keys.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

  }
}
