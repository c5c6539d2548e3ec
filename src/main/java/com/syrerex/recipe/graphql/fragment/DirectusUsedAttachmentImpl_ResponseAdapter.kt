/*
 * Converts between JSON and the DirectusUsedAttachment fragment model, with one Apollo Adapter per
 * nested type. DirectusUsedAttachment reads id, adhoc, translations and attachment. Attachment in
 * turn reads translations and media, each Medium holds a Directus_files_id, and that one reads its
 * __typename, then rewinds so DirectusAssetReference can read the same object. Reading fills local
 * nullable slots from whichever known keys appear, then builds the model, failing through
 * missingField only for fields typed non-null. Writing emits every key in a fixed order, nulls
 * included, while the obj() wrappers open and close each nested JSON object around these methods.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/**
 * Nested adapters refer to each other by simple name, so Translation inside this object means the
 * adapter, while the model class is always written fully qualified.
 */
public object DirectusUsedAttachmentImpl_ResponseAdapter {
  public object Translation :
      Adapter<com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Translation> {
    /**
     * Position in this list is the index selectName returns, so the when branches below must keep
     * the same order.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "quantity",
      "note"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Translation {
      // Both fields start null and stay null when the key is absent, which the model accepts
      // because both are nullable.
      var quantity: String? = null
      var note: String? = null

      while(true) {
        // Each pass matches one key to its index; once the result is not a listed index the object
        // is finished and the loop breaks.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> quantity = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> note = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Translation(
        quantity = quantity,
        note = note
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Translation,
    ) {
      // Both keys are written even when null, so a value with no data becomes
      // {"quantity":null,"note":null} rather than an empty object.
      writer.name("quantity")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.quantity)
      writer.name("note")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.note)
    }
  }

  public object Medium : Adapter<com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Medium> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "directus_files_id"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Medium {
      var directusFilesId: com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Directus_files_id? =
          null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object, which Directus_files_id needs for its rewind;
          // nullable() maps a JSON null to a null reference.
          0 -> directusFilesId =
              Directus_files_id.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Medium(
        directus_files_id = directusFilesId
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Medium,
    ) {
      writer.name("directus_files_id")
      Directus_files_id.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.directus_files_id)
    }
  }

  /**
   * Same shape as Translation but for name and description; the 1 suffix separates it from the
   * usage-level Translation of this fragment.
   */
  public object Translation1 :
      Adapter<com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "name",
      "description"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Translation1 {
      var name: String? = null
      var description: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Translation1(
        name = name,
        description = description
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Translation1,
    ) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Combines a __typename field with the DirectusAssetReference fragment, both taken from one JSON
   * object.
   */
  public object Directus_files_id :
      Adapter<com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Directus_files_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Directus_files_id {
      var typename: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // __typename goes through the non-null StringAdapter, so a JSON null here fails instead
          // of being stored.
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the asset reference fragment
      reader.rewind()
      // rewind relies on Medium wrapping this adapter with obj(true); without buffering, this
      // second pass could not start again from the first key. The first loop picks out only
      // __typename and leaves the remaining fields to the fragment adapter.
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)
      // typename is checked only after both passes, so a missing __typename fails through
      // missingField even though the fragment was read successfully.
      return com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Directus_files_id(
        __typename = typename ?: missingField(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Directus_files_id,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its fields straight into this same object, right after
      // __typename, with no nested object around them.
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  public object DirectusUsedAttachment :
      Adapter<com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment> {
    /**
     * Order matters as in Translation: indexes 0 to 3 map to the when branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "adhoc",
      "translations",
      "attachment"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment {
      var id: String? = null
      var adhoc: Boolean? = null
      var translations: List<com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Translation?>? =
          null
      var attachment: com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Attachment? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> adhoc = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Reads an optional array of optional objects: [{"quantity":"2","note":null}, null]
          // gives a two-element list whose second entry is null, and a JSON null gives a null
          // list.
          2 -> translations =
              Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          3 -> attachment = Attachment.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // id and adhoc are required; if either key never appeared, missingField stops the read
      // instead of building a partial model.
      return com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment(
        id = id ?: missingField(reader, "id"),
        adhoc = adhoc ?: missingField(reader, "adhoc"),
        translations = translations,
        attachment = attachment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("adhoc")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.adhoc)
      writer.name("translations")
      // The wrapper chain mirrors fromJson, so the written output can be read back by the same
      // adapter.
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
      writer.name("attachment")
      Attachment.obj().nullable().toJson(writer, customScalarAdapters,
          value.attachment)
    }
  }

  public object Attachment :
      Adapter<com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Attachment> {
    /**
     * Only id is required here; identifier, type, translations and media may be absent or null.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "identifier",
      "type",
      "translations",
      "media"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Attachment {
      var id: String? = null
      var identifier: String? = null
      var type: String? = null
      var translations: List<com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Translation1?>? =
          null
      var media: List<com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Medium?>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> identifier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> translations =
              Translation1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Medium itself is not buffered; only its inner directus_files_id uses obj(true), so
          // buffering happens per file reference rather than for the whole media list.
          4 -> media = Medium.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Attachment(
        id = id ?: missingField(reader, "id"),
        identifier = identifier,
        type = type,
        translations = translations,
        media = media
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment.Attachment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("identifier")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.identifier)
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("translations")
      Translation1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
      writer.name("media")
      // media is written last; each entry's file reference comes out as __typename followed by the
      // asset reference fields.
      Medium.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.media)
    }
  }
}
