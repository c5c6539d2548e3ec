/*
 * Converts the grill model GraphQL fragment between JSON and its Kotlin data classes for the
 * Apollo Kotlin runtime. The top-level adapter reads scalar fields directly and passes each nested
 * object field to a sibling adapter in this object, wrapped with obj and nullable, plus list for
 * onboarding content. Each nested adapter reads the object's __typename, rewinds the reader, and
 * lets another fragment's adapter read the same object from its start, so those adapters only work
 * when the enclosing wrapper buffers the object. Writing covers the same fields in the same order,
 * emitting each name before its value.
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

@Suppress(
  "NAME_SHADOWING",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UNUSED_PARAMETER",
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "RemoveExplicitTypeArguments",
  "LocalVariableName",
  "CanBeVal",
  "PropertyName",
  "EnumEntryName",
  "ClassName",
  "FunctionName",
)
public object DirectusGrillModelImpl_ResponseAdapter {
  /**
   * Reads and writes the top-level fragment; fields absent from the JSON stay null, except id,
   * which must be present.
   */
  public object DirectusGrillModel : Adapter<com.syrerex.recipe.graphql.fragment.DirectusGrillModel> {
    /**
     * Positions here are the indexes selectName returns, so the when branches in fromJson depend
     * on this order: small_image sits at position 7 and so lands in branch 7. Reordering or
     * inserting a name means renumbering those branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "display_name", "short_name", "model",
        "color", "weber_connect_device", "product_image", "small_image", "cropped_thumbnail",
        "onboarding_content")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusGrillModel {
      // Each field starts as null so a key that never appears keeps no value; only _id is later
      // checked for presence.
      var _id: String? = null
      var _display_name: String? = null
      var _short_name: String? = null
      var _model: String? = null
      var _color: String? = null
      var _weber_connect_device: com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Weber_connect_device? = null
      var _product_image: com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Product_image? = null
      var _small_image: com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Small_image? = null
      var _cropped_thumbnail: com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Cropped_thumbnail? = null
      var _onboarding_content: List<com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Onboarding_content?>? = null

      // Keys may arrive in any order and each matched key fills its slot; an index outside 0 to 9
      // ends the loop, and a key seen twice keeps its last value. For example,
      // {"id":"g1","color":null} selects 0 then 4, leaving id as g1 and color and every other
      // field null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Uses the non-nullable string adapter because id is the only required field of the
          // fragment.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> _display_name = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          2 -> _short_name = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          3 -> _model = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          4 -> _color = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          // obj(true) buffers the nested object so its adapter can rewind and read it a second
          // time; nullable() turns a JSON null into a null field without calling that adapter.
          5 -> _weber_connect_device = Weber_connect_device.obj(true).nullable().fromJson(reader,
              customScalarAdapters)

          6 -> _product_image = Product_image.obj(true).nullable().fromJson(reader,
              customScalarAdapters)

          7 -> _small_image = Small_image.obj(true).nullable().fromJson(reader,
              customScalarAdapters)

          8 -> _cropped_thumbnail = Cropped_thumbnail.obj(true).nullable().fromJson(reader,
              customScalarAdapters)

          // The array and its items are each nullable, so both a null list and null entries are
          // kept. Plain obj() doesn't buffer, which fits because the item adapter never rewinds;
          // its own nested field does the buffering.
          9 -> _onboarding_content = Onboarding_content.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }
      // missingField runs only when the id key never appeared; its Nothing return type lets the
      // elvis expression yield a String, so construction stops there rather than building a model
      // without an id.
      return com.syrerex.recipe.graphql.fragment.DirectusGrillModel(
        id = _id ?: missingField(reader, "id"),
        display_name = _display_name,
        short_name = _short_name,
        model = _model,
        color = _color,
        weber_connect_device = _weber_connect_device,
        product_image = _product_image,
        small_image = _small_image,
        cropped_thumbnail = _cropped_thumbnail,
        onboarding_content = _onboarding_content
      )
    }

    /**
     * Writes fields in the same order as RESPONSE_NAMES; no beginObject or endObject is called
     * here, so the caller must open and close the enclosing object.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusGrillModel,
    ) {
      // Each writer.name call must come directly before its value; null optional fields are still
      // written, as JSON null, through the nullable wrappers.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("display_name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name)
      writer.name("short_name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.short_name)
      writer.name("model")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.model)
      writer.name("color")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.color)
      writer.name("weber_connect_device")
      Weber_connect_device.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.weber_connect_device)
      writer.name("product_image")
      Product_image.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.product_image)
      writer.name("small_image")
      Small_image.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.small_image)
      writer.name("cropped_thumbnail")
      Cropped_thumbnail.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.cropped_thumbnail)
      writer.name("onboarding_content")
      // Uses the same wrapper chain as the read side, so the output parses back through fromJson.
      Onboarding_content.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.onboarding_content)
    }
  }

  /**
   * Reads one element of the onboarding_content array, an object holding only the nested
   * onboarding_content_id reference.
   */
  public object Onboarding_content : Adapter<com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Onboarding_content> {
    private val RESPONSE_NAMES: List<String> = listOf("onboarding_content_id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Onboarding_content {
      var _onboarding_content_id: com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Onboarding_content_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered because the Onboarding_content_id adapter rewinds to hand the same object to
          // the onboarding-content fragment adapter.
          0 -> _onboarding_content_id = Onboarding_content_id.obj(true).nullable().fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }
      // With no required fields here, an element object with no recognised keys still yields an
      // Onboarding_content whose reference is null.
      return com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Onboarding_content(
        onboarding_content_id = _onboarding_content_id
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Onboarding_content,
    ) {
      writer.name("onboarding_content_id")
      Onboarding_content_id.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.onboarding_content_id)
    }
  }

  /**
   * Pairs the object's __typename with the onboarding-content fragment parsed from the same JSON
   * object.
   */
  public object Onboarding_content_id :
      Adapter<com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Onboarding_content_id> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Onboarding_content_id {
      var _typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This pass keeps only __typename; the fragment's own fields are left to the second pass
          // after rewind.
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // The fragment is read again from the start of the same object
      reader.rewind()
      // rewind() needs a buffered reader, which is why the field wrapper uses obj(true); without
      // it the fragment adapter would find the object already consumed.
      val directusOnboardingContent =
          DirectusOnboardingContentImpl_ResponseAdapter.DirectusOnboardingContent.fromJson(reader,
          customScalarAdapters)
      // __typename is checked only after the fragment read, so a missing __typename still fails,
      // but only after the fragment adapter has run.
      val __typename = _typename ?: missingField(reader, "__typename")
      return com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Onboarding_content_id(__typename,
          directusOnboardingContent)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Onboarding_content_id,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same JSON object right after __typename, matching how
      // fromJson reads both from one object.
      DirectusOnboardingContentImpl_ResponseAdapter.DirectusOnboardingContent.toJson(writer,
          customScalarAdapters, value.directusOnboardingContent)
    }
  }

  /**
   * Same two-pass scheme as Onboarding_content_id, with the device fragment adapter doing the
   * second pass.
   */
  public object Weber_connect_device :
      Adapter<com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Weber_connect_device> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Weber_connect_device {
      var _typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // The fragment is read again from the start of the same object
      reader.rewind()
      val directusWeberConnectDevice =
          DirectusWeberConnectDeviceImpl_ResponseAdapter.DirectusWeberConnectDevice.fromJson(reader,
          customScalarAdapters)
      val __typename = _typename ?: missingField(reader, "__typename")
      return com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Weber_connect_device(__typename,
          directusWeberConnectDevice)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Weber_connect_device,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusWeberConnectDeviceImpl_ResponseAdapter.DirectusWeberConnectDevice.toJson(writer,
          customScalarAdapters, value.directusWeberConnectDevice)
    }
  }

  /**
   * Product_image, Small_image and Cropped_thumbnail share one shape, __typename plus the same
   * asset-reference fragment, so a change to that fragment affects all three image fields.
   */
  public object Product_image : Adapter<com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Product_image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Product_image {
      var _typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // The fragment is read again from the start of the same object
      reader.rewind()
      val directusAssetReference =
          DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader,
          customScalarAdapters)
      val __typename = _typename ?: missingField(reader, "__typename")
      return com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Product_image(__typename,
          directusAssetReference)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Product_image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  /**
   * Same as Product_image; only the target type differs.
   */
  public object Small_image : Adapter<com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Small_image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Small_image {
      var _typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // The fragment is read again from the start of the same object
      reader.rewind()
      val directusAssetReference =
          DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader,
          customScalarAdapters)
      val __typename = _typename ?: missingField(reader, "__typename")
      return com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Small_image(__typename,
          directusAssetReference)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Small_image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  /**
   * Same as Product_image: toJson writes __typename before the fragment fields, and fromJson needs
   * its reader buffered so it can rewind.
   */
  public object Cropped_thumbnail :
      Adapter<com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Cropped_thumbnail> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Cropped_thumbnail {
      var _typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // The fragment is read again from the start of the same object
      reader.rewind()
      val directusAssetReference =
          DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader,
          customScalarAdapters)
      val __typename = _typename ?: missingField(reader, "__typename")
      return com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Cropped_thumbnail(__typename,
          directusAssetReference)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.syrerex.recipe.graphql.fragment.DirectusGrillModel.Cropped_thumbnail,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes into the object opened by the obj wrapper, which is why no beginObject or endObject
      // appears here.
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }
}
