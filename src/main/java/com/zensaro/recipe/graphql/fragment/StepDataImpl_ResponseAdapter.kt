/*
 * Maps the StepData fragment model and its nested Image, Video, Translation, Attachment and
 * Used_attachment_id parts to and from JSON. StepData.fromJson reads its own fields by name, then
 * rewinds the reader twice so the heating-configuration and trigger-spec adapters can each read
 * the same object from the start. Image, Video and Used_attachment_id follow the same pattern with
 * their asset-reference and used-attachment adapters. Each toJson writes its fields in a fixed
 * order and then lets the same delegate adapters add their fields to the same open object. The
 * adapters are stateless singletons, so one instance serves every call.
 */
package com.zensaro.recipe.graphql.fragment

import api.Adapter
import api.Adapters
import api.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

@Suppress(
  "DEPRECATION_ERROR",
  "RedundantVisibilityModifier",
  "RemoveExplicitTypeArguments",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UnnecessaryOptInAnnotation",
  "FoldInitializerAndIfToElvis")
/**
 * Top-level adapter for a step; the nested objects are nested adapters below, combined with
 * Adapters.nullable, Adapters.list and Adapters.obj where a field is optional, a list or an
 * object.
 */
public object StepDataImpl_ResponseAdapter {
  public object StepData : Adapter<com.zensaro.recipe.graphql.fragment.StepData> {
    /**
     * Position in this list is the number selectName returns, and the when in fromJson matches on
     * those numbers, so order matters here. For example, "image" sits at index 13, which routes to
     * the Image adapter. Inserting or reordering a name without renumbering the branches would
     * send values to the wrong variables.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "step_id", "type", "base_duration", "browsable", "include_ingredients_list", "conv_0", "conv_1", "cook_mode", "requires_user_confirmation", "cavity_temperature", "accessory_temperature", "image", "video", "reference_identifier", "reference_presentation_hint", "reference_contributes_supplies", "presentation_type", "translations", "attachments")


    /**
     * Builds a StepData in three passes over one JSON object: its own named fields, then the
     * heating configuration, then the trigger spec. A missing nullable field stays null, while a
     * missing __typename or id fails at construction.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.zensaro.recipe.graphql.fragment.StepData {
      var _typename: String? = null
      var _id: String? = null
      var _step_id: Int? = null
      var _type: String? = null
      var _base_duration: Int? = null
      var _browsable: Boolean? = null
      var _include_ingredients_list: Boolean? = null
      var _conv_0: Int? = null
      var _conv_1: Int? = null
      var _cook_mode: String? = null
      var _requires_user_confirmation: Boolean? = null
      var _cavity_temperature: Int? = null
      var _accessory_temperature: Int? = null
      var _image: com.zensaro.recipe.graphql.fragment.StepData.Image? = null
      var _video: com.zensaro.recipe.graphql.fragment.StepData.Video? = null
      var _reference_identifier: String? = null
      var _reference_presentation_hint: String? = null
      var _reference_contributes_supplies: Boolean? = null
      var _presentation_type: String? = null
      var _translations: List<com.zensaro.recipe.graphql.fragment.StepData.Translation?>? = null
      var _attachments: List<com.zensaro.recipe.graphql.fragment.StepData.Attachment?>? = null
      // Loops until selectName returns an index with no branch, which ends the named-field pass.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // __typename and id use the non-nullable StringAdapter; every other scalar here accepts
          // null.
          0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _step_id = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _type = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _base_duration = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _browsable = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _include_ingredients_list = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _conv_0 = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> _conv_1 = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> _cook_mode = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _requires_user_confirmation = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> _cavity_temperature = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          12 -> _accessory_temperature = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // Image and Video are passed to Adapters.obj with true, as is Used_attachment_id. These
          // are exactly the nested adapters that call rewind. Translation and Attachment never
          // rewind and are wrapped without the flag.
          13 -> _image = Adapters.nullable(Adapters.obj(StepDataImpl_ResponseAdapter.Image, true)).fromJson(reader, customScalarAdapters)
          14 -> _video = Adapters.nullable(Adapters.obj(StepDataImpl_ResponseAdapter.Video, true)).fromJson(reader, customScalarAdapters)
          15 -> _reference_identifier = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          16 -> _reference_presentation_hint = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          17 -> _reference_contributes_supplies = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          18 -> _presentation_type = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Both the list and each entry may be null, so a JSON array such as [null, {...}] keeps
          // its null entry in place.
          19 -> _translations = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(StepDataImpl_ResponseAdapter.Translation)))).fromJson(reader, customScalarAdapters)
          20 -> _attachments = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(StepDataImpl_ResponseAdapter.Attachment)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds so the heating-configuration adapter reads this same object from the beginning.
      // The fields already read above are not consumed away from it.
      reader.rewind()

      val _directusHeatingConfiguration =
        DirectusHeatingConfigurationImpl_ResponseAdapter.DirectusHeatingConfiguration.fromJson(reader, customScalarAdapters)

      // A second rewind is needed because the heating-configuration pass has already moved through
      // the object. Without it, the trigger-spec adapter would start after that position.
      reader.rewind()
      val __triggerSpec = DirectusTriggerSpecImpl_ResponseAdapter.DirectusTriggerSpec.fromJson(reader, customScalarAdapters)

      // The !! on typename and id throws a NullPointerException when either key was absent from
      // the JSON. Every other field is passed through as read, including null.
      return com.zensaro.recipe.graphql.fragment.StepData(
          typename = _typename!!,
          id = _id!!,
          stepId = _step_id,
          type = _type,
          baseDuration = _base_duration,
          browsable = _browsable,
          includeIngredientsList = _include_ingredients_list,
          conv0 = _conv_0,
          conv1 = _conv_1,
          cookMode = _cook_mode,
          requiresUserConfirmation = _requires_user_confirmation,
          cavityTemperature = _cavity_temperature,
          accessoryTemperature = _accessory_temperature,
          image = _image,
          video = _video,
          referenceIdentifier = _reference_identifier,
          referencePresentationHint = _reference_presentation_hint,
          referenceContributesSupplies = _reference_contributes_supplies,
          presentationType = _presentation_type,
          translations = _translations,
          attachments = _attachments,
          heatingConfiguration = _directusHeatingConfiguration,
          triggerSpec = __triggerSpec
      )
    }

    /**
     * Writes names and values into an object the caller has already opened; no object is begun or
     * ended here. That is what lets the two delegate adapters at the end add their fields to the
     * same object. Null nullable fields are written using the Nullable adapters rather than being
     * skipped.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.zensaro.recipe.graphql.fragment.StepData) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("step_id")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.stepId)
      writer.name("type")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("base_duration")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.baseDuration)
      writer.name("browsable")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.browsable)
      writer.name("include_ingredients_list")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.includeIngredientsList)
      writer.name("conv_0")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.conv0)
      writer.name("conv_1")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.conv1)
      writer.name("cook_mode")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.cookMode)
      writer.name("requires_user_confirmation")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.requiresUserConfirmation)
      writer.name("cavity_temperature")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.cavityTemperature)
      writer.name("accessory_temperature")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.accessoryTemperature)
      writer.name("image")
      Adapters.nullable(Adapters.obj(StepDataImpl_ResponseAdapter.Image, true)).toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Adapters.nullable(Adapters.obj(StepDataImpl_ResponseAdapter.Video, true)).toJson(writer, customScalarAdapters, value.video)
      writer.name("reference_identifier")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.referenceIdentifier)
      writer.name("reference_presentation_hint")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.referencePresentationHint)
      writer.name("reference_contributes_supplies")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.referenceContributesSupplies)
      writer.name("presentation_type")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.presentationType)
      writer.name("translations")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(StepDataImpl_ResponseAdapter.Translation)))).toJson(writer, customScalarAdapters, value.translations)
      writer.name("attachments")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(StepDataImpl_ResponseAdapter.Attachment)))).toJson(writer, customScalarAdapters, value.attachments)

      // Runs after the named fields, so the heating-configuration fields come after "attachments"
      // in the output. The trigger-spec fields follow them.
      DirectusHeatingConfigurationImpl_ResponseAdapter.DirectusHeatingConfiguration.toJson(writer, customScalarAdapters, value.heatingConfiguration)

      DirectusTriggerSpecImpl_ResponseAdapter.DirectusTriggerSpec.toJson(writer, customScalarAdapters, value.triggerSpec)
    }
  }

  /**
   * Reads only __typename itself and takes everything else about the image from the
   * asset-reference adapter over the same object.
   */
  public object Image : Adapter<com.zensaro.recipe.graphql.fragment.StepData.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")


    /**
     * Follows the same two-pass read as StepData.fromJson. The __typename key is required, or the
     * !! below throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.zensaro.recipe.graphql.fragment.StepData.Image {
      var _typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Resets to the object's start so the asset-reference adapter sees the whole image object,
      // including keys this adapter skipped.
      reader.rewind()

      val _directusAssetReference =
        DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)

      return com.zensaro.recipe.graphql.fragment.StepData.Image(
          typename = _typename!!,
          reference = _directusAssetReference
      )
    }

    /**
     * Emits __typename, then appends the asset-reference fields into the same object, mirroring
     * the read order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.zensaro.recipe.graphql.fragment.StepData.Image) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.reference)
    }
  }

  /**
   * Same structure as Image: __typename is read here, and the rest is delegated to the
   * asset-reference adapter after a rewind.
   */
  public object Video : Adapter<com.zensaro.recipe.graphql.fragment.StepData.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.zensaro.recipe.graphql.fragment.StepData.Video {
      var _typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind, the asset-reference adapter would start where the __typename pass
      // stopped.
      reader.rewind()

      val _directusAssetReference =
        DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)

      return com.zensaro.recipe.graphql.fragment.StepData.Video(
          typename = _typename!!,
          reference = _directusAssetReference
      )
    }

    /**
     * Writes __typename, then the reference fields into the same object the caller opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.zensaro.recipe.graphql.fragment.StepData.Video) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.reference)
    }
  }

  /**
   * Plain adapter with no delegate and no rewind. All three fields are nullable, so an empty JSON
   * object yields a Translation whose values are all null.
   */
  public object Translation : Adapter<com.zensaro.recipe.graphql.fragment.StepData.Translation> {
    /**
     * Index order must match the branches: 0 is title, 1 is short_title and 2 is description.
     */
    private val RESPONSE_NAMES: List<String> = listOf("title", "short_title", "description")


    /**
     * Nothing is required here, so this read cannot fail on a missing key.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.zensaro.recipe.graphql.fragment.StepData.Translation {
      var _title: String? = null
      var _short_title: String? = null
      var _description: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _short_title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.zensaro.recipe.graphql.fragment.StepData.Translation(
          title = _title,
          shortTitle = _short_title,
          description = _description
      )
    }

    /**
     * Always writes all three names, with null values where the model holds null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.zensaro.recipe.graphql.fragment.StepData.Translation) {
      writer.name("title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("short_title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.shortTitle)
      writer.name("description")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Wraps a single optional Used_attachment_id object. A JSON null or a missing key leaves
   * usedAttachmentId as null.
   */
  public object Attachment : Adapter<com.zensaro.recipe.graphql.fragment.StepData.Attachment> {
    private val RESPONSE_NAMES: List<String> = listOf("used_attachment_id")


    /**
     * Reads "used_attachment_id" through a nullable object adapter built with the rewind flag,
     * because Used_attachment_id rewinds inside its own fromJson.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.zensaro.recipe.graphql.fragment.StepData.Attachment {
      var _used_attachment_id: com.zensaro.recipe.graphql.fragment.StepData.Used_attachment_id? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _used_attachment_id = Adapters.nullable(Adapters.obj(StepDataImpl_ResponseAdapter.Used_attachment_id, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.zensaro.recipe.graphql.fragment.StepData.Attachment(
          usedAttachmentId = _used_attachment_id
      )
    }

    /**
     * Writes the nested value through the same adapter chain used for reading, so a null
     * usedAttachmentId is written as a JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.zensaro.recipe.graphql.fragment.StepData.Attachment) {
      writer.name("used_attachment_id")
      Adapters.nullable(Adapters.obj(StepDataImpl_ResponseAdapter.Used_attachment_id, true)).toJson(writer, customScalarAdapters, value.usedAttachmentId)
    }
  }

  /**
   * Reads __typename and then hands the same object to the used-attachment adapter. This is the
   * same pattern as Image and Video.
   */
  public object Used_attachment_id : Adapter<com.zensaro.recipe.graphql.fragment.StepData.Used_attachment_id> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")


    /**
     * __typename is mandatory here as well; its absence throws at the !! when the result is built.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.zensaro.recipe.graphql.fragment.StepData.Used_attachment_id {
      var _typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds so the used-attachment adapter reads the full object from its start.
      reader.rewind()

      val _directusUsedAttachment =
        DirectusUsedAttachmentImpl_ResponseAdapter.DirectusUsedAttachment.fromJson(reader, customScalarAdapters)

      return com.zensaro.recipe.graphql.fragment.StepData.Used_attachment_id(
          typename = _typename!!,
          attachment = _directusUsedAttachment
      )
    }

    /**
     * Writes __typename first, then lets the used-attachment adapter add its fields to the same
     * open object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.zensaro.recipe.graphql.fragment.StepData.Used_attachment_id) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      DirectusUsedAttachmentImpl_ResponseAdapter.DirectusUsedAttachment.toJson(writer, customScalarAdapters, value.attachment)
    }
  }
}
