/*
 * Converts GrillModeInstruction fragment data to and from Apollo JSON, with one adapter object per
 * nested type. The top-level adapter delegates its fields to the Image, Video and Translation
 * adapters, and Translation delegates to Languages_code. Image and Video read their type name,
 * then rewind so the DirectusAssetReference fragment adapter can read the same object. Each
 * fromJson takes fields in any order and fails on a missing required one; each toJson writes names
 * and values only, leaving object braces to the caller or obj().
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

public object GrillModeInstructionImpl_ResponseAdapter {
  public object GrillModeInstruction : Adapter<com.syrerex.recipe.graphql.fragment.GrillModeInstruction> {
    /**
     * selectName returns indices into this list, so its order must match the when branches in
     * fromJson: 0 image, 1 video, 2 translations.
     */
    private val RESPONSE_NAMES: List<String> = listOf("image", "video", "translations")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillModeInstruction {
      var _image: com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Image? = null

      var _video: com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Video? = null

      var _translations: List<com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Translation?>? =
          null

      // Fields are matched by name, so JSON order does not matter. A field that never appears
      // keeps its null, which is allowed because all three properties are nullable.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object so Image.fromJson can rewind over it. nullable()
          // turns a JSON null into null without calling Image.
          0 -> _image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _video = Video.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // The adapter is built inside out: nullable Translation objects, in a list that may
          // itself be null. For example, null gives null, and [null, {"title": "x"}] gives a
          // two-element list whose first entry is null.
          2 -> _translations = Translation.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.GrillModeInstruction(
        image = _image,
        video = _video,
        translations = _translations
      )
    }

    /**
     * Writes every field, null ones included, in the order image, video, translations; the caller
     * opens and closes the enclosing object.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillModeInstruction
    ) {
      writer.name("image")
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)

      writer.name("video")
      Video.obj(true).nullable().toJson(writer, customScalarAdapters, value.video)

      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
    }
  }

  public object Image : Adapter<com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Image {
      // The loop only captures __typename. The asset fields are taken afterwards by the
      // DirectusAssetReference adapter, from the rewound object.
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment's fields are read from the start of the same object
      reader.rewind()
      // This works only because Image is read through obj(true), which supplies a reader that can
      // rewind. The fragment adapter therefore sees the whole object, __typename included.
      val _directusAssetReference: com.syrerex.recipe.graphql.fragment.DirectusAssetReference =
          DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader,
          customScalarAdapters)

      // A missing __typename fails the whole parse through missingField rather than producing a
      // default.
      return com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Image(
        __typename = __typename ?: missingField(reader, "__typename"),
        directusAssetReference = _directusAssetReference
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment gets no field name of its own, so its fields are written flat into the same
      // object as __typename, matching how fromJson reads them.
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  public object Video : Adapter<com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Video {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment's fields are read from the start of the same object
      reader.rewind()
      // This is the same rewind-then-delegate step as in Image. Video must likewise be read
      // through obj(true) for the rewind to work.
      val _directusAssetReference: com.syrerex.recipe.graphql.fragment.DirectusAssetReference =
          DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader,
          customScalarAdapters)

      return com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Video(
        __typename = __typename ?: missingField(reader, "__typename"),
        directusAssetReference = _directusAssetReference
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Video
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  public object Translation :
      Adapter<com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Translation> {
    /**
     * The order must match fromJson's branches: 0 languages_code, 1 title, 2 instruction.
     */
    private val RESPONSE_NAMES: List<String> = listOf("languages_code", "title", "instruction")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Translation {
      var _languages_code:
          com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Languages_code? = null

      var _title: String? = null

      var _instruction: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // No buffering is needed here, since Languages_code never rewinds. A JSON null gives a
          // null language.
          0 -> _languages_code = Languages_code.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // NullableStringAdapter, unlike StringAdapter, accepts JSON null, so both text fields
          // may be absent or null in any translation.
          1 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _instruction = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Translation(
        languages_code = _languages_code,
        title = _title,
        instruction = _instruction
      )
    }

    /**
     * Always writes all three names, with JSON null for absent values, so a round trip keeps null
     * fields instead of dropping them.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Translation
    ) {
      writer.name("languages_code")
      Languages_code.obj().nullable().toJson(writer, customScalarAdapters, value.languages_code)

      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("instruction")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.instruction)
    }
  }

  public object Languages_code :
      Adapter<com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Languages_code> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Languages_code {
      // code is required: if the object lacks it, missingField below aborts parsing rather than
      // returning a Languages_code.
      var _code: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Languages_code(
        code = _code ?: missingField(reader, "code")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.GrillModeInstruction.Languages_code
    ) {
      writer.name("code")
      StringAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
