package com.syrerex.recipe.graphql.fragment

import oc.a0_2
import oc.a_2
import oc.b_2
import sc.f_2
import sc.g_2

object DirectusErrorWarningCodeImpl_ResponseAdapter {
  object DirectusErrorWarningCode : a_2<com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode> {
    /**
     * The position of each name is the branch number in b. With no dismissible entry, the indices
     * after error_type differ from the DirectusErrorCode adapter.
     */
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
      "error_number",
      "error_code",
      "error_type",
      "hardware_error_id",
      "translations"
    )

    /**
     * Fields may arrive in any order. Those never read stay null.
     */
    override fun b(reader: f_2, customScalarAdapters: a0_2):
        com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode {
      var errorNumber: kotlin.Int? = null
      var errorCode: kotlin.String? = null
      var errorType: kotlin.Int? = null
      var hardwareErrorId: kotlin.String? = null
      var translations: kotlin.collections.List<com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode.Translation?>? = null
      while(true) {
        // A result other than 0 to 4 ends the loop.
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> errorNumber = b_2.k.b(reader, customScalarAdapters)
          1 -> errorCode = b_2.i.b(reader, customScalarAdapters)
          2 -> errorType = b_2.b.b(reader, customScalarAdapters)
          3 -> hardwareErrorId = b_2.i.b(reader, customScalarAdapters)
          // This chain is repeated in a. Keep both identical so written values read back
          // unchanged.
          4 -> translations = b_2.b(b_2.a(b_2.b(b_2.d(Translation, false, 1, null))))
              .b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only error_type is non-null in the model. When it was absent or null, this call runs
      // rather than passing null to the Int constructor parameter.
      if (errorType == null) {
        oc.f_2.a(reader, "error_type")
      }
      return com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode(
        errorNumber,
        errorCode,
        errorType,
        hardwareErrorId,
        translations
      )
    }

    override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode
    ) {
      writer.P0("error_number")
      b_2.k.a(writer, customScalarAdapters, value.error_number)
      writer.P0("error_code")
      b_2.i.a(writer, customScalarAdapters, value.error_code)
      writer.P0("error_type")
      b_2.b.a(writer, customScalarAdapters, value.error_type)
      writer.P0("hardware_error_id")
      b_2.i.a(writer, customScalarAdapters, value.hardware_error_id)
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.d(Translation, false, 1, null)))).a(writer, customScalarAdapters, value.translations)
    }
  }

  object Translation : a_2<com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode.Translation> {
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
      "notification_title",
      "description",
      "help_guide_url"
    )

    /**
     * All three fields are optional, so an object with none of them gives a Translation of three
     * nulls.
     */
    override fun b(reader: f_2, customScalarAdapters: a0_2):
        com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode.Translation {
      var notificationTitle: kotlin.String? = null
      var description: kotlin.String? = null
      var helpGuideUrl: kotlin.String? = null
      while(true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> notificationTitle = b_2.i.b(reader,
              customScalarAdapters)
          1 -> description = b_2.i.b(reader, customScalarAdapters)
          2 -> helpGuideUrl = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode.Translation(
        notificationTitle,
        description,
        helpGuideUrl
      )
    }

    override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusErrorWarningCode.Translation
    ) {
      // Names are written unconditionally, so null values still appear by name.
      writer.P0("notification_title")
      b_2.i.a(writer, customScalarAdapters, value.notification_title)
      writer.P0("description")
      b_2.i.a(writer, customScalarAdapters, value.description)
      writer.P0("help_guide_url")
      b_2.i.a(writer, customScalarAdapters, value.help_guide_url)
    }
  }
}
