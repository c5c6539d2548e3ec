package com.syrerex.recipe.graphql.fragment

import oc.a0_2
import oc.a_2
import oc.b_2
import sc.f_2
import sc.g_2

object DirectusErrorCodeImpl_ResponseAdapter {
  object DirectusErrorCode : a_2<com.syrerex.recipe.graphql.fragment.DirectusErrorCode> {
    /**
     * The position of each name in this list is the branch number used in b below. Reordering or
     * inserting a name means renumbering those branches.
     */
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
      "error_number",
      "error_code",
      "error_type",
      "dismissible",
      "hardware_error_id",
      "translations"
    )

    /**
     * Fields are read in whatever order they arrive. Any field never seen keeps its null start
     * value.
     */
    override fun b(reader: f_2, customScalarAdapters: a0_2):
        com.syrerex.recipe.graphql.fragment.DirectusErrorCode {
      var errorNumber: kotlin.Int? = null
      var errorCode: kotlin.String? = null
      var errorType: kotlin.Int? = null
      var dismissible: kotlin.Boolean? = null
      var hardwareErrorId: kotlin.String? = null
      var translations: kotlin.collections.List<com.syrerex.recipe.graphql.fragment.DirectusErrorCode.Translation?>? = null
      while(true) {
        // Any result outside 0 to 5 ends the loop, and the object is built from what was read so
        // far.
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> errorNumber = b_2.k.b(reader, customScalarAdapters)
          1 -> errorCode = b_2.i.b(reader, customScalarAdapters)
          2 -> errorType = b_2.b.b(reader, customScalarAdapters)
          3 -> dismissible = b_2.l.b(reader, customScalarAdapters)
          4 -> hardwareErrorId = b_2.i.b(reader, customScalarAdapters)
          // The same nested adapter is built again in a. Both must stay identical so a value reads
          // back as it was written.
          5 -> translations = b_2.b(b_2.a(b_2.b(b_2.d(Translation, false, 1, null))))
              .b(reader, customScalarAdapters)
          else -> break
        }
      }
      // error_type is the only field the model declares non-null. A missing or null value goes to
      // this call because the constructor takes an Int.
      if (errorType == null) {
        oc.f_2.a(reader, "error_type")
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

    override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusErrorCode
    ) {
      // Every name is written before its value, even when the optional value is null.
      writer.P0("error_number")
      b_2.k.a(writer, customScalarAdapters, value.error_number)
      writer.P0("error_code")
      b_2.i.a(writer, customScalarAdapters, value.error_code)
      writer.P0("error_type")
      b_2.b.a(writer, customScalarAdapters, value.error_type)
      writer.P0("dismissible")
      b_2.l.a(writer, customScalarAdapters, value.dismissible)
      writer.P0("hardware_error_id")
      b_2.i.a(writer, customScalarAdapters, value.hardware_error_id)
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.d(Translation, false, 1, null)))).a(writer, customScalarAdapters, value.translations)
    }
  }

  object Translation : a_2<com.syrerex.recipe.graphql.fragment.DirectusErrorCode.Translation> {
    private val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
      "notification_title",
      "description",
      "help_guide_url"
    )

    override fun b(reader: f_2, customScalarAdapters: a0_2):
        com.syrerex.recipe.graphql.fragment.DirectusErrorCode.Translation {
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
      return com.syrerex.recipe.graphql.fragment.DirectusErrorCode.Translation(
        notificationTitle,
        description,
        helpGuideUrl
      )
    }

    override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusErrorCode.Translation
    ) {
      writer.P0("notification_title")
      b_2.i.a(writer, customScalarAdapters, value.notification_title)
      writer.P0("description")
      b_2.i.a(writer, customScalarAdapters, value.description)
      writer.P0("help_guide_url")
      b_2.i.a(writer, customScalarAdapters, value.help_guide_url)
    }
  }
}
