/*
 * Maps the DirectusErrorWarningCode fragment to and from JSON in the same way as the error-code
 * adapter, but without a dismissible field. The outer adapter handles the scalar keys itself and
 * passes each translations element to the nested Translation adapter through a
 * nullable-object-list wrapper chain, on both the read and the write path. Reading fails only when
 * error_type is absent; every other key defaults to null.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object DirectusErrorWarningCodeImpl_ResponseAdapter {
  object DirectusErrorWarningCode : Adapter<com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode> {
    /**
     * The position of each name is the branch number in fromJson. With no dismissible entry, the indices
     * after error_type differ from the DirectusErrorCode adapter.
     */
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
      "error_number",
      "error_code",
      "error_type",
      "hardware_error_id",
      "translations"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode {
      // Keys absent from the input leave their fields null; if a key repeats, the later value
      // overwrites the earlier one.
      var errorNumber: kotlin.Int? = null
      var errorCode: kotlin.String? = null
      var errorType: kotlin.Int? = null
      var hardwareErrorId: kotlin.String? = null
      var translations: kotlin.collections.List<com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode.Translation?>? = null
      while(true) {
        // selectName matches keys whatever their order in the JSON; a result outside 0..4 leaves
        // the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> errorNumber = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> errorCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The non-null IntAdapter is used here, so "error_type": null is rejected at read time
          // rather than stored.
          2 -> errorType = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> hardwareErrorId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // This chain is repeated in toJson. Keep both identical so written values read back
          // unchanged.
          4 -> translations = Translation.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField does not return, so after this check errorType is non-null for the
      // constructor call.
      if (errorType == null) {
        missingField(reader, "error_type")
      }
      return com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode(
        errorNumber,
        errorCode,
        errorType,
        hardwareErrorId,
        translations
      )
    }

    /**
     * Emits name/value pairs into an object the caller has already opened; null fields appear as
     * explicit JSON nulls rather than being skipped.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode
    ) {
      writer.name("error_number")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.error_number)
      writer.name("error_code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.error_code)
      writer.name("error_type")
      IntAdapter.toJson(writer, customScalarAdapters, value.error_type)
      writer.name("hardware_error_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hardware_error_id)
      writer.name("translations")
      // Example: a null list writes null. For [{…}, null], an array is written whose first element
      // is an object opened and closed by obj() and whose second element is null.
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
    }
  }

  /**
   * Handles a single translation entry inside the braces that the parent adapter's obj() wrapper
   * opens and closes.
   */
  object Translation : Adapter<com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode.Translation> {
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
      "notification_title",
      "description",
      "help_guide_url"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode.Translation {
      var notificationTitle: kotlin.String? = null
      var description: kotlin.String? = null
      var helpGuideUrl: kotlin.String? = null
      // With no required keys, any subset of the three names is accepted, and {} gives a
      // Translation with every field null.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> notificationTitle = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> helpGuideUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode.Translation(
        notificationTitle,
        description,
        helpGuideUrl
      )
    }

    /**
     * Writes all three keys every time, including those whose value is null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode.Translation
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
