/*
 * Converts JSON for the StepData fragment and its nested Attachment, Image, Translation,
 * Used_attachment_id and Video types to and from their Kotlin data classes through Apollo
 * adapters. Each fromJson reads the keys it knows by index through selectName. Where a type embeds
 * other fragments, it then rewinds the reader so that each fragment's adapter reads the same
 * object again, and it checks the required fields last. Each toJson writes the known keys in a
 * fixed order and then hands the same writer to the embedded fragment adapters, so all fields land
 * in one JSON object. The Image, Video and Used_attachment_id adapters rewind, so their callers
 * wrap them with obj(true), which buffers the object so it can be read twice.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/**
 * Groups one adapter object per data class. The only state any of them holds is an immutable list
 * of response names, so the same object serves every call.
 */
public object StepDataImpl_ResponseAdapter {
  /**
   * @link [com.syrerex.recipe.graphql.fragment.StepData.Attachment]
   */
  public object Attachment : Adapter<com.syrerex.recipe.graphql.fragment.StepData.Attachment> {
    /**
     * selectName answers with a position in this list, so index 0 means used_attachment_id. Any
     * edit here must match the when branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("used_attachment_id")

    /**
     * If the key never appears, used_attachment_id stays null instead of failing, because the
     * field is nullable.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.StepData.Attachment {
      var _used_attachment_id_used_attachment_id: com.syrerex.recipe.graphql.fragment.StepData.Used_attachment_id? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object because Used_attachment_id.fromJson rewinds the
          // reader. nullable() turns a JSON null into a Kotlin null without calling the inner
          // adapter.
          0 -> _used_attachment_id_used_attachment_id = Used_attachment_id.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.syrerex.recipe.graphql.fragment.StepData.Attachment(
        used_attachment_id = _used_attachment_id_used_attachment_id
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.StepData.Attachment
    ) {
      // The enclosing object is opened and closed by whoever calls this adapter, so only the name
      // and value are written here. A null used_attachment_id is written as JSON null by the
      // nullable wrapper.
      writer.name("used_attachment_id")
      Used_attachment_id.obj(true).nullable().toJson(writer, customScalarAdapters, value.used_attachment_id)
    }
  }

  /**
   * @link [com.syrerex.recipe.graphql.fragment.StepData.Image]
   */
  public object Image : Adapter<com.syrerex.recipe.graphql.fragment.StepData.Image> {
    /**
     * Only __typename is read directly. Every other field of the object is left for the
     * DirectusAssetReference adapter, which reads it after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.StepData.Image {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter is the non-null string adapter, so __typename is expected to be a
          // string.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Moves the reader back to the start of this object so the fragment adapter sees every
      // field, including those the loop passed over. This depends on the object being buffered,
      // which obj(true) in the caller provides.
      reader.rewind()
      val concreteType = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)
      // This check runs after the fragment read, so a missing __typename is reported through
      // missingField only once DirectusAssetReference has parsed the object.
      require(__typename != null) {
        missingField(reader, "__typename")
      }

      // The type name and the fragment's fields come from one JSON object.
      return com.syrerex.recipe.graphql.fragment.StepData.Image(
        __typename = __typename,
        directusAssetReference = concreteType
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.StepData.Image
    ) {
      // Writes __typename and then passes the same writer, still inside this object, to the
      // fragment adapter. Its fields are written next to __typename rather than under a key.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.directusAssetReference)
    }
  }

  /**
   * @link [com.syrerex.recipe.graphql.fragment.StepData.Translation]
   */
  public object Translation : Adapter<com.syrerex.recipe.graphql.fragment.StepData.Translation> {
    /**
     * Index 0 is title, 1 is short_title and 2 is description, matching the when branches below. A
     * key missing from the response leaves that field null.
     */
    private val RESPONSE_NAMES: List<String> = listOf("title", "short_title", "description")

    /**
     * There is no rewind here, so callers wrap this adapter with plain obj() and no buffering.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.StepData.Translation {
      var _title_title: String? = null
      var _short_title_short_title: String? = null
      var _description_description: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title_title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _short_title_short_title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description_description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No field is required, so an empty JSON object yields a Translation whose three fields are
      // all null.
      return com.syrerex.recipe.graphql.fragment.StepData.Translation(
        title = _title_title,
        short_title = _short_title_short_title,
        description = _description_description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.StepData.Translation
    ) {
      // All three names are always written, using JSON null for absent values. A round trip
      // therefore produces the same keys even when the source object lacked them.
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("short_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.short_title)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * @link [com.syrerex.recipe.graphql.fragment.StepData.Used_attachment_id]
   */
  public object Used_attachment_id : Adapter<com.syrerex.recipe.graphql.fragment.StepData.Used_attachment_id> {
    /**
     * Same shape as Image: only __typename is read directly, and the rest is left for the
     * DirectusUsedAttachment adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.StepData.Used_attachment_id {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Lets DirectusUsedAttachment re-read this object from the start. It relies on Attachment
      // wrapping this adapter with obj(true), which buffers the object.
      reader.rewind()
      val concreteType = DirectusUsedAttachmentImpl_ResponseAdapter.DirectusUsedAttachment.fromJson(reader, customScalarAdapters)
      // As in Image, the presence check runs only after the fragment adapter has consumed the
      // object.
      require(__typename != null) {
        missingField(reader, "__typename")
      }

      return com.syrerex.recipe.graphql.fragment.StepData.Used_attachment_id(
        __typename = __typename,
        directusUsedAttachment = concreteType
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.StepData.Used_attachment_id
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields follow __typename inside the same object.
      DirectusUsedAttachmentImpl_ResponseAdapter.DirectusUsedAttachment.toJson(writer, customScalarAdapters, value.directusUsedAttachment)
    }
  }

  /**
   * @link [com.syrerex.recipe.graphql.fragment.StepData.Video]
   */
  public object Video : Adapter<com.syrerex.recipe.graphql.fragment.StepData.Video> {
    /**
     * Handled exactly like Image, with the same DirectusAssetReference fragment holding its other
     * fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.StepData.Video {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val concreteType = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)
      require(__typename != null) {
        missingField(reader, "__typename")
      }

      return com.syrerex.recipe.graphql.fragment.StepData.Video(
        __typename = __typename,
        directusAssetReference = concreteType
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.StepData.Video
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.directusAssetReference)
    }
  }

  /**
   * @link [com.syrerex.recipe.graphql.fragment.StepData]
   */
  public object StepData : Adapter<com.syrerex.recipe.graphql.fragment.StepData> {
    /**
     * Each name's position is the index selectName returns. For example, "type" is index 3 and
     * lands in the branch that sets type, and "image" is index 13. Reordering or inserting names
     * without renumbering the when branches would put values into the wrong variables.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "step_id", "type", "base_duration", "browsable", "include_ingredients_list", "conv_0", "conv_1", "cook_mode", "requires_user_confirmation", "cavity_temperature", "accessory_temperature", "image", "video", "reference_identifier", "reference_presentation_hint", "reference_contributes_supplies", "presentation_type", "translations", "attachments")

    /**
     * Reads the step's own fields, then rewinds twice so that DirectusHeatingConfiguration and
     * DirectusTriggerSpec each read the same object. Only after that does it check that __typename
     * and id were found. The reader passed in must support rewind, so callers have to supply this
     * object buffered.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.syrerex.recipe.graphql.fragment.StepData {
      var __typename: String? = null
      var id: String? = null
      var step_id: Int? = null
      var type: String? = null
      var baseDuration: Int? = null
      var browsable: Boolean? = null
      var includeIngredientsList: Boolean? = null
      var conv_0: Int? = null
      var conv_1: Int? = null
      var cookMode: String? = null
      var requiresUserConfirmation: Boolean? = null
      var cavityTemperature: Int? = null
      var accessoryTemperature: Int? = null
      var image: com.syrerex.recipe.graphql.fragment.StepData.Image? = null
      var video: com.syrerex.recipe.graphql.fragment.StepData.Video? = null
      var referenceIdentifier: String? = null
      var referencePresentationHint: String? = null
      var referenceContributesSupplies: Boolean? = null
      var presentationType: String? = null
      var translations: List<com.syrerex.recipe.graphql.fragment.StepData.Translation?>? = null
      var attachments: List<com.syrerex.recipe.graphql.fragment.StepData.Attachment?>? = null
      // Keys may arrive in any order, and each hit overwrites its variable; any result that is not
      // a listed index ends the loop. For input {"__typename":"S","id":"7","image":null}, the loop
      // sets __typename to "S", id to "7" and image to null, and every other variable keeps its
      // initial null.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // id uses the non-null StringAdapter and is checked again after the loop, since a
          // missing key would leave it null.
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> step_id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> baseDuration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> browsable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> includeIngredientsList = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> conv_0 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> conv_1 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> cookMode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> requiresUserConfirmation = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> cavityTemperature = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          12 -> accessoryTemperature = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // image and video are wrapped with obj(true) because their adapters rewind to read
          // DirectusAssetReference. A JSON null skips that read and leaves the variable null.
          13 -> image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          14 -> video = Video.obj(true).nullable().fromJson(reader, customScalarAdapters)
          15 -> referenceIdentifier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          16 -> referencePresentationHint = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          17 -> referenceContributesSupplies = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          18 -> presentationType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Parses a nullable JSON array whose elements are each a Translation object or null.
          // Translation does not rewind, so obj() is used without buffering; attachments uses the
          // same chain.
          19 -> translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          20 -> attachments = Attachment.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns the reader to the start of the step object so DirectusHeatingConfiguration reads
      // from the full object, not from where the loop stopped.
      reader.rewind()
      val directusHeatingConfiguration = DirectusHeatingConfigurationImpl_ResponseAdapter.DirectusHeatingConfiguration.fromJson(reader, customScalarAdapters)
      // A second rewind is needed because the heating configuration read leaves the reader where
      // its own read stopped. Without it, DirectusTriggerSpec would not see the object's fields.
      reader.rewind()
      val directusTriggerSpec = DirectusTriggerSpecImpl_ResponseAdapter.DirectusTriggerSpec.fromJson(reader, customScalarAdapters)
      // Both required checks run after both fragment reads, so a response lacking id is rejected
      // only once the fragments have been parsed. missingField names the absent key.
      require(__typename != null) {
        missingField(reader, "__typename")
      }

      require(id != null) {
        missingField(reader, "id")
      }

      // The two fragment results are stored beside the step's own fields.
      return com.syrerex.recipe.graphql.fragment.StepData(
        __typename = __typename,
        id = id,
        step_id = step_id,
        type = type,
        base_duration = baseDuration,
        browsable = browsable,
        include_ingredients_list = includeIngredientsList,
        conv_0 = conv_0,
        conv_1 = conv_1,
        cook_mode = cookMode,
        requires_user_confirmation = requiresUserConfirmation,
        cavity_temperature = cavityTemperature,
        accessory_temperature = accessoryTemperature,
        image = image,
        video = video,
        reference_identifier = referenceIdentifier,
        reference_presentation_hint = referencePresentationHint,
        reference_contributes_supplies = referenceContributesSupplies,
        presentation_type = presentationType,
        translations = translations,
        attachments = attachments,
        directusHeatingConfiguration = directusHeatingConfiguration,
        directusTriggerSpec = directusTriggerSpec
      )
    }

    /**
     * Writes all 21 keys in the order of RESPONSE_NAMES, then lets both fragment adapters append
     * their fields. The caller must open the JSON object before this runs and close it afterwards.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.StepData
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("step_id")
      // Null values are written as JSON null rather than omitted, so every key always appears in
      // the output.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.step_id)

      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("base_duration")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.base_duration)

      writer.name("browsable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.browsable)

      writer.name("include_ingredients_list")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.include_ingredients_list)

      writer.name("conv_0")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.conv_0)

      writer.name("conv_1")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.conv_1)

      writer.name("cook_mode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cook_mode)

      writer.name("requires_user_confirmation")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.requires_user_confirmation)

      writer.name("cavity_temperature")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.cavity_temperature)

      writer.name("accessory_temperature")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.accessory_temperature)

      writer.name("image")
      // Uses the same buffered wrappers as fromJson, keeping writing symmetric with reading. A
      // null image becomes JSON null.
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)

      writer.name("video")
      Video.obj(true).nullable().toJson(writer, customScalarAdapters, value.video)

      writer.name("reference_identifier")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reference_identifier)

      writer.name("reference_presentation_hint")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reference_presentation_hint)

      writer.name("reference_contributes_supplies")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.reference_contributes_supplies)

      writer.name("presentation_type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.presentation_type)

      writer.name("translations")
      // Writes a JSON array, or null when the list itself is null. Null elements appear as null
      // entries.
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)

      writer.name("attachments")
      Attachment.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.attachments)

      // No name is written before the fragment calls, so their fields go straight into the current
      // object after attachments.
      DirectusHeatingConfigurationImpl_ResponseAdapter.DirectusHeatingConfiguration.toJson(writer, customScalarAdapters, value.directusHeatingConfiguration)

      // Trigger spec fields are written last, after the heating configuration fields, in the same
      // order in which fromJson rewound for each.
      DirectusTriggerSpecImpl_ResponseAdapter.DirectusTriggerSpec.toJson(writer, customScalarAdapters, value.directusTriggerSpec)
    }
  }

}
