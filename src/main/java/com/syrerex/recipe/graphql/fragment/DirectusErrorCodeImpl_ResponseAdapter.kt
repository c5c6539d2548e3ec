/*
 * Converts the DirectusErrorCode fragment and its nested translation entries between JSON and
 * Kotlin objects, in both directions. The outer adapter reads and writes the scalar keys itself
 * and hands each translations element to the Translation adapter through a wrapper chain. Writing
 * follows the same path as reading. Only the fixed name lists are shared between calls, and
 * error_type is the only key whose absence stops reading.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object DirectusErrorCodeImpl_ResponseAdapter {
  object DirectusErrorCode : Adapter<com.syrerex.recipe.graphql.fragment.DirectusErrorCode> {
    /**
     * The index of each name in this list is what selectName returns, so "dismissible" at index 3
     * feeds branch 3; reordering the list without renumbering the branches would put values into
     * the wrong fields.
     */
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
      "error_number",
      "error_code",
      "error_type",
      "dismissible",
      "hardware_error_id",
      "translations"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusErrorCode {
      // Every field starts as null, so a key missing from the JSON leaves its field null, and a
      // key seen twice keeps the last value read.
      var errorNumber: kotlin.Int? = null
      var errorCode: kotlin.String? = null
      var errorType: kotlin.Int? = null
      var dismissible: kotlin.Boolean? = null
      var hardwareErrorId: kotlin.String? = null
      var translations: kotlin.collections.List<com.syrerex.recipe.graphql.fragment.DirectusErrorCode.Translation?>? = null
      while(true) {
        // Keys are matched by name, so their order in the JSON does not matter; any result outside
        // 0..5 ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> errorNumber = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> errorCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike the other keys, error_type uses the non-null IntAdapter, so an explicit JSON
          // null here fails instead of yielding null.
          2 -> errorType = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> dismissible = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> hardwareErrorId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The same nested adapter is built again in toJson. Both must stay identical so a value reads
          // back as it was written.
          5 -> translations = Translation.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField never returns, so errorType is known to be a non-null Int when it reaches the
      // constructor below.
      if (errorType == null) {
        missingField(reader, "error_type")
      }
      return com.syrerex.recipe.graphql.fragment.DirectusErrorCode(
        errorNumber,
        errorCode,
        errorType,
        dismissible,
        hardwareErrorId,
        translations
      )
    }

    /**
     * Writes only the name/value pairs, not the braces, so the caller must already have opened a
     * JSON object; every key is emitted, and null values are written as JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusErrorCode
    ) {
      writer.name("error_number")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.error_number)
      writer.name("error_code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.error_code)
      writer.name("error_type")
      IntAdapter.toJson(writer, customScalarAdapters, value.error_type)
      writer.name("dismissible")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.dismissible)
      writer.name("hardware_error_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hardware_error_id)
      writer.name("translations")
      // For translations = [null, {…}], the outer nullable passes the list on and list() writes an
      // array. The inner nullable writes null for the first element, and obj() wraps the second in
      // its own braces; a null list becomes a plain null.
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
    }
  }

  /**
   * Reached here through the obj() wrapper in the parent adapter, which opens and closes the
   * braces around each entry.
   */
  object Translation : Adapter<com.syrerex.recipe.graphql.fragment.DirectusErrorCode.Translation> {
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
      "notification_title",
      "description",
      "help_guide_url"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusErrorCode.Translation {
      var notificationTitle: kotlin.String? = null
      var description: kotlin.String? = null
      var helpGuideUrl: kotlin.String? = null
      // No key here is required, so an empty object {} yields a Translation with all three values
      // null.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> notificationTitle = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> helpGuideUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.DirectusErrorCode.Translation(
        notificationTitle,
        description,
        helpGuideUrl
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusErrorCode.Translation
    ) {
      writer.name("notification_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.notification_title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("help_guide_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.help_guide_url)
    }
  }
}
