/*
 * Converts the JSON response of GetAppliancesInfoWithKeyChainQuery to its Kotlin model classes and
 * back, using Apollo Kotlin's Adapter interface. Data is the root: its fromJson reads
 * grill_variants and hands each nested object to the adapter named after its model class, going
 * down through the grill model, the connected device, and the device's asset, tip, code,
 * onboarding and grill-mode entries. Each fromJson gathers fields into local vars in a selectName
 * loop and builds the model only after the loop ends, so key order does not matter; missing
 * required fields throw through missingField. Objects that carry a fragment are read twice, first
 * for __typename and then, after reader.rewind(), by the fragment's adapter, which is why their
 * callers wrap them with obj(true). Each toJson writes the same fields in the same order and with
 * the same wrapper chains as the matching read.
 */
package com.syrerex.recipe.graphql.adapter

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
import com.syrerex.recipe.graphql.GetAppliancesInfoWithKeyChainQuery
import com.syrerex.recipe.graphql.fragment.ApplianceInfoAssetReferenceImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.DirectusErrorCodeImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.OnboardingContentReferenceImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
public object GetAppliancesInfoWithKeyChainQuery_ResponseAdapter {
  /**
   * Root adapter for the query's data object. Its only field, grill_variants, is a required
   * non-null list, so a response without it cannot produce a Data value.
   */
  public object Data : Adapter<GetAppliancesInfoWithKeyChainQuery.Data> {
    /**
     * The position of each name in this list is the number matched by the when branches below.
     * Reordering the list without renumbering the branches would send values to the wrong
     * variables; the same holds for every RESPONSE_FIELDS list in this object.
     */
    private val RESPONSE_FIELDS = listOf("grill_variants")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoWithKeyChainQuery.Data {
      // Starts as null so that, after the loop, null can only mean the key never appeared; the
      // list adapter has no nullable() wrapper to produce a null itself.
      var grill_variants: List<GetAppliancesInfoWithKeyChainQuery.Grill_variant>? = null
      while(true) {
        // selectName gives the position of the next field name found in RESPONSE_FIELDS. Any
        // result other than a listed index leaves the when through else and ends the loop.
        when (reader.selectName(RESPONSE_FIELDS)) {
          // Read from the inside out: obj() opens and closes one element object around
          // Grill_variant.fromJson, and list() walks the enclosing array. Neither level has
          // nullable(), matching the non-null List<Grill_variant> type of the variable.
          0 -> grill_variants = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Grill_variant.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField returns Nothing, so it throws: a data object lacking grill_variants fails
      // here instead of yielding a partly filled model.
      return GetAppliancesInfoWithKeyChainQuery.Data(
        grill_variants = grill_variants ?: missingField(reader, "grill_variants")
      )
    }

    /**
     * Writes the name before the value, as JsonWriter needs, and opens no object itself, so the
     * caller must already have begun the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppliancesInfoWithKeyChainQuery.Data) {
      writer.name("grill_variants")
      // Uses the same obj().list() chain as the read branch, so JSON written here has the shape
      // that fromJson accepts.
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Grill_variant.obj().list().toJson(writer, customScalarAdapters, value.grill_variants)
    }
  }

  /**
   * Reads one element of grill_variants: a required id, two optional strings and an optional
   * grill_model object that is passed on to Grill_model.
   */
  public object Grill_variant : Adapter<GetAppliancesInfoWithKeyChainQuery.Grill_variant> {
    private val RESPONSE_FIELDS = listOf("id", "product_SKU", "acr_template", "grill_model")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoWithKeyChainQuery.Grill_variant {
      // id is the only required field here; the other three locals stay null both when their key
      // is absent and when its value is JSON null.
      var id: String? = null
      var product_SKU: String? = null
      var acr_template: String? = null
      var grill_model: GetAppliancesInfoWithKeyChainQuery.Grill_model? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          // StringAdapter reads a non-null string, unlike the NullableStringAdapter on the next
          // two branches; id still starts as null so an absent key can be caught after the loop.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> product_SKU = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> acr_template = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into a Kotlin null before Grill_model.fromJson is
          // reached. Plain obj() is enough because Grill_model reads each field once and never
          // rewinds.
          3 -> grill_model = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Grill_model.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"id":"7","grill_model":null} yields Grill_variant(id = "7", product_SKU = null,
      // acr_template = null, grill_model = null), while the same object without id throws from
      // missingField.
      return GetAppliancesInfoWithKeyChainQuery.Grill_variant(
        id = id ?: missingField(reader, "id"),
        product_SKU = product_SKU,
        acr_template = acr_template,
        grill_model = grill_model
      )
    }

    /**
     * Writes all four fields in RESPONSE_FIELDS order, nulls included, so a key that was absent on
     * read comes back out as an explicit null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppliancesInfoWithKeyChainQuery.Grill_variant) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("product_SKU")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.product_SKU)
      writer.name("acr_template")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.acr_template)
      writer.name("grill_model")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Grill_model.obj().nullable().toJson(writer, customScalarAdapters, value.grill_model)
    }
  }

  /**
   * Reads the grill model: a required id, an optional display name, three optional image
   * references, a nullable list of onboarding entries and the nested device object. The three
   * image adapters rewind, so each is reached through a buffered obj(true) wrapper.
   */
  public object Grill_model : Adapter<GetAppliancesInfoWithKeyChainQuery.Grill_model> {
    /**
     * Seven names, matched by branches 0 to 6 in this exact order.
     */
    private val RESPONSE_FIELDS = listOf("id", "display_name", "cropped_thumbnail", "small_image",
        "product_image", "onboarding_content", "weber_connect_device")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoWithKeyChainQuery.Grill_model {
      var id: String? = null
      var display_name: String? = null
      var cropped_thumbnail: GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail? = null
      var small_image: GetAppliancesInfoWithKeyChainQuery.Small_image? = null
      var product_image: GetAppliancesInfoWithKeyChainQuery.Product_image? = null
      // Both levels may be null, the whole list and each entry in it, matching the
      // nullable().list().nullable() chain of branch 5.
      var onboarding_content: List<GetAppliancesInfoWithKeyChainQuery.Onboarding_content?>? = null
      var weber_connect_device: GetAppliancesInfoWithKeyChainQuery.Weber_connect_device? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> display_name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole image object before Cropped_thumbnail.fromJson runs; the
          // reader.rewind() inside that adapter relies on this buffer, so dropping the true would
          // break the second, fragment read.
          2 -> cropped_thumbnail = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Cropped_thumbnail.obj(true).nullable().fromJson(reader, customScalarAdapters)
          3 -> small_image = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Small_image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          4 -> product_image = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Product_image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // From the inside out: obj() reads one entry object, nullable() allows a null entry,
          // list() reads the array and the outer nullable() allows the field itself to be null.
          // Example: [{"onboarding_content_id":null}, null] gives a two-element list whose second
          // entry is null.
          5 -> onboarding_content = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Onboarding_content.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Unbuffered obj(), since the device adapter reads its fields in one pass; its own
          // buffered children are wrapped at their own level.
          6 -> weber_connect_device = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Weber_connect_device.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id goes through missingField; every other field is passed through as read, null
      // included.
      return GetAppliancesInfoWithKeyChainQuery.Grill_model(
        id = id ?: missingField(reader, "id"),
        display_name = display_name,
        cropped_thumbnail = cropped_thumbnail,
        small_image = small_image,
        product_image = product_image,
        onboarding_content = onboarding_content,
        weber_connect_device = weber_connect_device
      )
    }

    /**
     * Each write repeats the exact wrapper chain of the matching read branch, obj(true) on the
     * images included, so the output keeps the field order and shape that fromJson expects.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppliancesInfoWithKeyChainQuery.Grill_model) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("display_name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name)
      writer.name("cropped_thumbnail")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Cropped_thumbnail.obj(true).nullable().toJson(writer, customScalarAdapters, value.cropped_thumbnail)
      writer.name("small_image")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Small_image.obj(true).nullable().toJson(writer, customScalarAdapters, value.small_image)
      writer.name("product_image")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Product_image.obj(true).nullable().toJson(writer, customScalarAdapters, value.product_image)
      writer.name("onboarding_content")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Onboarding_content.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.onboarding_content)
      writer.name("weber_connect_device")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Weber_connect_device.obj().nullable().toJson(writer, customScalarAdapters, value.weber_connect_device)
    }
  }

  /**
   * Model of an image reference that carries a fragment: it stores the object's __typename next to
   * the result of the asset fragment adapter, which parses the same JSON object. Because fromJson
   * rewinds, Grill_model reaches it only through obj(true).
   */
  public object Cropped_thumbnail : Adapter<GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail> {
    private val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail {
      // The loop below reads only __typename; once selectName stops matching, the rewind sends the
      // reader back to the object's first field.
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // The fragment adapter reads the rewound object from its start and picks up the fields it
      // lists; __typename was already taken in the first pass, and nothing from that pass is
      // handed over.
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
              customScalarAdapters)
      // Arguments are evaluated after the fragment call above, so an object without __typename
      // still has its fragment parsed before missingField throws.
      return GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail(
        __typename = __typename ?: missingField(reader, "__typename"),
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    /**
     * Writes __typename, then lets the fragment adapter write its own fields into the same open
     * object. The two outputs form one flat JSON object with no extra key for the fragment.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same two-pass scheme as Cropped_thumbnail, building a Small_image model; Grill_model reaches
   * it through obj(true) in branch 3.
   */
  public object Small_image : Adapter<GetAppliancesInfoWithKeyChainQuery.Small_image> {
    private val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoWithKeyChainQuery.Small_image {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // Second pass over the same small-image object, parsed by the asset fragment adapter.
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
              customScalarAdapters)
      return GetAppliancesInfoWithKeyChainQuery.Small_image(
        __typename = __typename ?: missingField(reader, "__typename"),
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    /**
     * __typename first, then the fragment's fields, all in one JSON object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppliancesInfoWithKeyChainQuery.Small_image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same two-pass scheme for the grill model's product_image, building a Product_image; reached
   * through obj(true) in branch 4 of Grill_model.
   */
  public object Product_image : Adapter<GetAppliancesInfoWithKeyChainQuery.Product_image> {
    private val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoWithKeyChainQuery.Product_image {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // Second pass over the same product-image object through the asset fragment adapter.
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
              customScalarAdapters)
      return GetAppliancesInfoWithKeyChainQuery.Product_image(
        __typename = __typename ?: missingField(reader, "__typename"),
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    /**
     * Mirrors the read: __typename and then the fragment's fields into one object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppliancesInfoWithKeyChainQuery.Product_image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * One entry of the grill model's onboarding list. Its only field is a nullable object that
   * carries the onboarding fragment, so buffering is set on the inner adapter, and this entry is
   * itself read with plain obj().
   */
  public object Onboarding_content : Adapter<GetAppliancesInfoWithKeyChainQuery.Onboarding_content>
      {
    private val RESPONSE_FIELDS = listOf("onboarding_content_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoWithKeyChainQuery.Onboarding_content {
      var onboarding_content_id: GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          // obj(true) buffers only the onboarding_content_id object, so the rewind inside
          // Onboarding_content_id goes back to the start of that inner object, not of this entry.
          0 -> onboarding_content_id = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Onboarding_content_id.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No required field: an entry whose key is absent or null gives
      // Onboarding_content(onboarding_content_id = null).
      return GetAppliancesInfoWithKeyChainQuery.Onboarding_content(
        onboarding_content_id = onboarding_content_id
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppliancesInfoWithKeyChainQuery.Onboarding_content) {
      writer.name("onboarding_content_id")
      // Same obj(true).nullable() chain as the read branch; a null value is written as JSON null.
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Onboarding_content_id.obj(true).nullable().toJson(writer, customScalarAdapters, value.onboarding_content_id)
    }
  }

  /**
   * Two-pass read like the image adapters, but the second pass goes to the onboarding content
   * fragment adapter instead of the asset one.
   */
  public object Onboarding_content_id : Adapter<GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id>
      {
    private val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // Parses the rewound object from its first field as the onboarding content fragment.
      val onboardingContentReference =
          OnboardingContentReferenceImpl_ResponseAdapter.OnboardingContentReference.fromJson(reader,
              customScalarAdapters)
      // As in the image adapters, the fragment has already been read when missingField checks
      // __typename.
      return GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id(
        __typename = __typename ?: missingField(reader, "__typename"),
        onboardingContentReference = onboardingContentReference
      )
    }

    /**
     * Writes __typename, then the fragment's fields, into the same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      OnboardingContentReferenceImpl_ResponseAdapter.OnboardingContentReference.toJson(writer,
          customScalarAdapters, value.onboardingContentReference)
    }
  }

  /**
   * Reads the device object: a required id, two optional strings, one optional asset object and
   * six lists that, like their elements, may be null. Each kind of list element has its own
   * adapter further down.
   */
  public object Weber_connect_device : Adapter<GetAppliancesInfoWithKeyChainQuery.Weber_connect_device>
      {
    /**
     * Ten names, matched in order by branches 0 to 9.
     */
    private val RESPONSE_FIELDS = listOf("id", "device_model", "minimum_required_os_version",
        "translations", "appliance_assets", "grilling_tips", "error_codes", "warning_codes",
        "onboarding_content", "appliance_grill_modes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoWithKeyChainQuery.Weber_connect_device {
      var id: String? = null
      var device_model: String? = null
      var minimum_required_os_version: String? = null
      var translations: List<GetAppliancesInfoWithKeyChainQuery.Translation?>? = null
      var appliance_assets: GetAppliancesInfoWithKeyChainQuery.Appliance_assets? = null
      var grilling_tips: List<GetAppliancesInfoWithKeyChainQuery.Grilling_tip?>? = null
      var error_codes: List<GetAppliancesInfoWithKeyChainQuery.Error_code?>? = null
      var warning_codes: List<GetAppliancesInfoWithKeyChainQuery.Warning_code?>? = null
      var onboarding_content: List<GetAppliancesInfoWithKeyChainQuery.Onboarding_content1?>? = null
      var appliance_grill_modes: List<GetAppliancesInfoWithKeyChainQuery.Appliance_grill_mode?>? =
          null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> device_model = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The call runs over two lines but is a single branch, storing index 2 into
          // minimum_required_os_version.
          2 -> minimum_required_os_version = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          3 -> translations = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // appliance_assets is one optional object, not a list, so it gets only obj().nullable();
          // the image adapters inside it carry the buffering.
          4 -> appliance_assets = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Appliance_assets.obj().nullable().fromJson(reader,
              customScalarAdapters)
          5 -> grilling_tips = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Grilling_tip.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Entries of error_codes and warning_codes both hold an error_codes_id key but go
          // through different adapters, Error_code and Warning_code, because they build different
          // model types.
          6 -> error_codes = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Error_code.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          7 -> warning_codes = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Warning_code.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          8 -> onboarding_content = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Onboarding_content1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          9 -> appliance_grill_modes = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Appliance_grill_mode.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"id":"d1","translations":[null]} gives id "d1", translations = [null] and every
      // other field null; the same object without id throws from missingField.
      return GetAppliancesInfoWithKeyChainQuery.Weber_connect_device(
        id = id ?: missingField(reader, "id"),
        device_model = device_model,
        minimum_required_os_version = minimum_required_os_version,
        translations = translations,
        appliance_assets = appliance_assets,
        grilling_tips = grilling_tips,
        error_codes = error_codes,
        warning_codes = warning_codes,
        onboarding_content = onboarding_content,
        appliance_grill_modes = appliance_grill_modes
      )
    }

    /**
     * Writes all ten fields in RESPONSE_FIELDS order with the same chains as the read branches, so
     * nulls are written explicitly.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppliancesInfoWithKeyChainQuery.Weber_connect_device) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("device_model")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.device_model)
      writer.name("minimum_required_os_version")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.minimum_required_os_version)
      writer.name("translations")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
      writer.name("appliance_assets")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Appliance_assets.obj().nullable().toJson(writer, customScalarAdapters, value.appliance_assets)
      writer.name("grilling_tips")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Grilling_tip.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.grilling_tips)
      writer.name("error_codes")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Error_code.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.error_codes)
      writer.name("warning_codes")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Warning_code.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.warning_codes)
      writer.name("onboarding_content")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Onboarding_content1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.onboarding_content)
      writer.name("appliance_grill_modes")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Appliance_grill_mode.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.appliance_grill_modes)
    }
  }

  /**
   * One entry of the device's translations list: an optional title plus an optional nested object
   * read by the adapter right below. Neither field is required, so {} gives both as null.
   */
  public object Translation : Adapter<GetAppliancesInfoWithKeyChainQuery.Translation> {
    private val RESPONSE_FIELDS = listOf("title", "weber_connect_devices_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Translation {
      var title: String? = null
      var weber_connect_devices_id: GetAppliancesInfoWithKeyChainQuery.Weber_connect_devices_id? =
          null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Plain obj(): the nested adapter has no fragment and never rewinds.
          1 -> weber_connect_devices_id = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Weber_connect_devices_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Translation(
        title = title,
        weber_connect_devices_id = weber_connect_devices_id
      )
    }

    /**
     * Writes title, then the nested object or an explicit null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Translation) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("weber_connect_devices_id")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Weber_connect_devices_id.obj().nullable().toJson(writer, customScalarAdapters, value.weber_connect_devices_id)
    }
  }

  /**
   * Two optional strings and nothing required; {} gives both as null, and unlisted keys are never
   * stored.
   */
  public object Weber_connect_devices_id : Adapter<GetAppliancesInfoWithKeyChainQuery.Weber_connect_devices_id>
      {
    private val RESPONSE_FIELDS = listOf("device_model", "june_producer_platform")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Weber_connect_devices_id {
      var device_model: String? = null
      var june_producer_platform: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> device_model = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> june_producer_platform = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Weber_connect_devices_id(
        device_model = device_model,
        june_producer_platform = june_producer_platform
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Weber_connect_devices_id) {
      writer.name("device_model")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.device_model)
      writer.name("june_producer_platform")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.june_producer_platform)
    }
  }

  /**
   * Five optional asset references of the device. Each goes through obj(true) because each target
   * adapter rewinds to run the asset fragment. Cropped_thumbnail1 and Small_image1 parse exactly
   * like Cropped_thumbnail and Small_image but build different model classes.
   */
  public object Appliance_assets : Adapter<GetAppliancesInfoWithKeyChainQuery.Appliance_assets> {
    private val RESPONSE_FIELDS = listOf("cropped_thumbnail", "small_image", "hero_image",
        "pairing_video_celsius", "pairing_video_fahrenheit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Appliance_assets {
      var cropped_thumbnail: GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail1? = null
      var small_image: GetAppliancesInfoWithKeyChainQuery.Small_image1? = null
      var hero_image: GetAppliancesInfoWithKeyChainQuery.Hero_image? = null
      var pairing_video_celsius: GetAppliancesInfoWithKeyChainQuery.Pairing_video_celsius? = null
      var pairing_video_fahrenheit: GetAppliancesInfoWithKeyChainQuery.Pairing_video_fahrenheit? =
          null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          // Buffers the thumbnail object so Cropped_thumbnail1 can rewind over it.
          0 -> cropped_thumbnail = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Cropped_thumbnail1.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          1 -> small_image = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Small_image1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> hero_image = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Hero_image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // The celsius and fahrenheit videos are read by separate adapters that share the same
          // two-pass scheme.
          3 -> pairing_video_celsius = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Pairing_video_celsius.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          4 -> pairing_video_fahrenheit = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Pairing_video_fahrenheit.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Nothing is required here, so {} yields an Appliance_assets with all five fields null.
      return GetAppliancesInfoWithKeyChainQuery.Appliance_assets(
        cropped_thumbnail = cropped_thumbnail,
        small_image = small_image,
        hero_image = hero_image,
        pairing_video_celsius = pairing_video_celsius,
        pairing_video_fahrenheit = pairing_video_fahrenheit
      )
    }

    /**
     * Keeps the five chains of the read branches, including obj(true), in the same order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Appliance_assets) {
      writer.name("cropped_thumbnail")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Cropped_thumbnail1.obj(true).nullable().toJson(writer, customScalarAdapters, value.cropped_thumbnail)
      writer.name("small_image")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Small_image1.obj(true).nullable().toJson(writer, customScalarAdapters, value.small_image)
      writer.name("hero_image")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Hero_image.obj(true).nullable().toJson(writer, customScalarAdapters, value.hero_image)
      writer.name("pairing_video_celsius")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Pairing_video_celsius.obj(true).nullable().toJson(writer, customScalarAdapters, value.pairing_video_celsius)
      writer.name("pairing_video_fahrenheit")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Pairing_video_fahrenheit.obj(true).nullable().toJson(writer, customScalarAdapters, value.pairing_video_fahrenheit)
    }
  }

  /**
   * Two-pass asset reference for the device's cropped_thumbnail; it differs from Cropped_thumbnail
   * only in the model class it builds.
   */
  public object Cropped_thumbnail1 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail1> {
    private val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail1 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // Second pass over the buffered thumbnail object, through the asset fragment adapter.
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
              customScalarAdapters)
      return GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail1(
        __typename = __typename ?: missingField(reader, "__typename"),
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    /**
     * __typename first, then the fragment's fields, all in one object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Two-pass asset reference for the device's small_image, building Small_image1; reached through
   * obj(true) in Appliance_assets.
   */
  public object Small_image1 : Adapter<GetAppliancesInfoWithKeyChainQuery.Small_image1> {
    private val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Small_image1 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // Re-reads the buffered object as an asset fragment.
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
              customScalarAdapters)
      return GetAppliancesInfoWithKeyChainQuery.Small_image1(
        __typename = __typename ?: missingField(reader, "__typename"),
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Small_image1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Two-pass asset reference for hero_image, which exists only under Appliance_assets; reached
   * through obj(true) in branch 2.
   */
  public object Hero_image : Adapter<GetAppliancesInfoWithKeyChainQuery.Hero_image> {
    private val RESPONSE_FIELDS =  listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Hero_image {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // Same fragment read as the other asset references, on the rewound hero-image object.
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
              customScalarAdapters)
      return GetAppliancesInfoWithKeyChainQuery.Hero_image(
        __typename = __typename ?: missingField(reader, "__typename"),
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    /**
     * Writes __typename, then the fragment's fields into the same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Hero_image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Two-pass asset reference for the celsius pairing video, built as Pairing_video_celsius.
   */
  public object Pairing_video_celsius :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Pairing_video_celsius> {
    private val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Pairing_video_celsius {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // Fragment read of the rewound video object.
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
              customScalarAdapters)
      return GetAppliancesInfoWithKeyChainQuery.Pairing_video_celsius(
        __typename = __typename ?: missingField(reader, "__typename"),
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Pairing_video_celsius) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same as Pairing_video_celsius but builds Pairing_video_fahrenheit, so the two videos keep
   * distinct model types.
   */
  public object Pairing_video_fahrenheit :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Pairing_video_fahrenheit> {
    private val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Pairing_video_fahrenheit {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // Fragment read of the rewound video object.
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
              customScalarAdapters)
      return GetAppliancesInfoWithKeyChainQuery.Pairing_video_fahrenheit(
        __typename = __typename ?: missingField(reader, "__typename"),
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    /**
     * __typename first, then the fragment's fields.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Pairing_video_fahrenheit) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * One entry of the device's grilling_tips list: a required id and an optional nested object
   * holding translations. Data nests as device, then tip list, then Grilling_tips, then a list of
   * Translation1.
   */
  public object Grilling_tip : Adapter<GetAppliancesInfoWithKeyChainQuery.Grilling_tip> {
    private val RESPONSE_FIELDS = listOf("id", "grilling_tips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Grilling_tip {
      var id: String? = null
      var grilling_tips: GetAppliancesInfoWithKeyChainQuery.Grilling_tips? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          // id is the only required field; without it missingField throws after the loop.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> grilling_tips = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Grilling_tips.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Example: {"id":"t1"} gives Grilling_tip(id = "t1", grilling_tips = null).
      return GetAppliancesInfoWithKeyChainQuery.Grilling_tip(
        id = id ?: missingField(reader, "id"),
        grilling_tips = grilling_tips
      )
    }

    /**
     * Writes id, then the nested object or an explicit null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Grilling_tip) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("grilling_tips")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Grilling_tips.obj().nullable().toJson(writer, customScalarAdapters, value.grilling_tips)
    }
  }

  /**
   * Holder for the tip translations; its single field is a list that may be null and may contain
   * null entries.
   */
  public object Grilling_tips : Adapter<GetAppliancesInfoWithKeyChainQuery.Grilling_tips> {
    private val RESPONSE_FIELDS =  listOf("translations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Grilling_tips {
      var translations: List<GetAppliancesInfoWithKeyChainQuery.Translation1?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          // Example: [{"tip_title":"Preheat"}, null] gives a list with one Translation1
          // (description = null) followed by null.
          0 -> translations = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Translation1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Grilling_tips(
        translations = translations
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Grilling_tips) {
      writer.name("translations")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Translation1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
    }
  }

  /**
   * One tip translation with two optional strings; neither is required.
   */
  public object Translation1 : Adapter<GetAppliancesInfoWithKeyChainQuery.Translation1> {
    private val RESPONSE_FIELDS = listOf("tip_title", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Translation1 {
      var tip_title: String? = null
      var description: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> tip_title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Keys absent from the JSON simply leave the matching property null.
      return GetAppliancesInfoWithKeyChainQuery.Translation1(
        tip_title = tip_title,
        description = description
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Translation1) {
      writer.name("tip_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tip_title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * One entry of the device's error_codes list; its only field is buffered with obj(true) because
   * Error_codes_id rewinds.
   */
  public object Error_code : Adapter<GetAppliancesInfoWithKeyChainQuery.Error_code> {
    private val RESPONSE_FIELDS =  listOf("error_codes_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Error_code {
      var error_codes_id: GetAppliancesInfoWithKeyChainQuery.Error_codes_id? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          // obj(true) wraps the inner object, so the later rewind covers only error_codes_id.
          0 -> error_codes_id = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Error_codes_id.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // No required field; an absent or null key gives error_codes_id = null.
      return GetAppliancesInfoWithKeyChainQuery.Error_code(
        error_codes_id = error_codes_id
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Error_code) {
      writer.name("error_codes_id")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Error_codes_id.obj(true).nullable().toJson(writer, customScalarAdapters, value.error_codes_id)
    }
  }

  /**
   * Two-pass read for one error code: __typename first, then the error-code fragment adapter over
   * the rewound object.
   */
  public object Error_codes_id : Adapter<GetAppliancesInfoWithKeyChainQuery.Error_codes_id> {
    private val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Error_codes_id {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // Parses the same object again from its first field as the error-code fragment.
      val directusErrorCode =
          DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.fromJson(reader, customScalarAdapters)
      // The fragment has already been read by the time missingField checks __typename.
      return GetAppliancesInfoWithKeyChainQuery.Error_codes_id(
        __typename = __typename ?: missingField(reader, "__typename"),
        directusErrorCode = directusErrorCode
      )
    }

    /**
     * Writes __typename, then the fragment's fields into the same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Error_codes_id) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.toJson(writer, customScalarAdapters,
          value.directusErrorCode)
    }
  }

  /**
   * One entry of the device's warning_codes list. The JSON key is error_codes_id, the same as in
   * Error_code; only the Kotlin types differ, through Error_codes_id1.
   */
  public object Warning_code : Adapter<GetAppliancesInfoWithKeyChainQuery.Warning_code> {
    private val RESPONSE_FIELDS = listOf("error_codes_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Warning_code {
      var error_codes_id: GetAppliancesInfoWithKeyChainQuery.Error_codes_id1? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          // Buffered for the same reason as in Error_code: Error_codes_id1 rewinds.
          0 -> error_codes_id = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Error_codes_id1.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Warning_code(
        error_codes_id = error_codes_id
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Warning_code) {
      writer.name("error_codes_id")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Error_codes_id1.obj(true).nullable().toJson(writer, customScalarAdapters, value.error_codes_id)
    }
  }

  /**
   * Same two-pass read as Error_codes_id, but builds Error_codes_id1 for the warning list.
   */
  public object Error_codes_id1 : Adapter<GetAppliancesInfoWithKeyChainQuery.Error_codes_id1> {
    private val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Error_codes_id1 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // Second pass over the buffered warning object through the error-code fragment adapter.
      val directusErrorCode =
          DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.fromJson(reader, customScalarAdapters)
      return GetAppliancesInfoWithKeyChainQuery.Error_codes_id1(
        __typename = __typename ?: missingField(reader, "__typename"),
        directusErrorCode = directusErrorCode
      )
    }

    /**
     * __typename first, then the fragment's fields.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Error_codes_id1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.toJson(writer, customScalarAdapters,
          value.directusErrorCode)
    }
  }

  /**
   * One entry of the device's onboarding_content list. It reads the same JSON key as
   * Onboarding_content but builds Onboarding_content1, so the grill-model and device lists keep
   * separate types.
   */
  public object Onboarding_content1 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Onboarding_content1> {
    private val RESPONSE_FIELDS =  listOf("onboarding_content_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Onboarding_content1 {
      var onboarding_content_id: GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id1? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          // Buffers the inner object for the rewind in Onboarding_content_id1.
          0 -> onboarding_content_id = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Onboarding_content_id1.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Onboarding_content1(
        onboarding_content_id = onboarding_content_id
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Onboarding_content1) {
      writer.name("onboarding_content_id")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Onboarding_content_id1.obj(true).nullable().toJson(writer, customScalarAdapters, value.onboarding_content_id)
    }
  }

  /**
   * Two-pass read for the device's onboarding entries, using the onboarding content fragment
   * adapter in the second pass.
   */
  public object Onboarding_content_id1 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id1> {
    private val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id1 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment reads the same object again from its start
      reader.rewind()
      // Re-reads the rewound object as the onboarding content fragment.
      val onboardingContentReference =
          OnboardingContentReferenceImpl_ResponseAdapter.OnboardingContentReference.fromJson(reader,
              customScalarAdapters)
      return GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id1(
        __typename = __typename ?: missingField(reader, "__typename"),
        onboardingContentReference = onboardingContentReference
      )
    }

    /**
     * Writes __typename, then the fragment's fields into the same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      OnboardingContentReferenceImpl_ResponseAdapter.OnboardingContentReference.toJson(writer,
          customScalarAdapters, value.onboardingContentReference)
    }
  }

  /**
   * One entry of the device's appliance_grill_modes list. Its inner object has no fragment, so
   * plain obj() is used and nothing is buffered.
   */
  public object Appliance_grill_mode :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Appliance_grill_mode> {
    private val RESPONSE_FIELDS =  listOf("appliance_grill_modes_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Appliance_grill_mode {
      var appliance_grill_modes_id: GetAppliancesInfoWithKeyChainQuery.Appliance_grill_modes_id? =
          null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          // nullable() lets the entry hold a null mode reference instead of failing.
          0 -> appliance_grill_modes_id = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Appliance_grill_modes_id.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Appliance_grill_mode(
        appliance_grill_modes_id = appliance_grill_modes_id
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Appliance_grill_mode) {
      writer.name("appliance_grill_modes_id")
      GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Appliance_grill_modes_id.obj().nullable().toJson(writer, customScalarAdapters, value.appliance_grill_modes_id)
    }
  }

  /**
   * Only a required id. No __typename and no rewind, which is why its caller uses obj() without
   * buffering.
   */
  public object Appliance_grill_modes_id :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Appliance_grill_modes_id> {
    private val RESPONSE_FIELDS =  listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Appliance_grill_modes_id {
      var id: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_FIELDS)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An entry without id throws from missingField, which fails the parse of the whole response.
      return GetAppliancesInfoWithKeyChainQuery.Appliance_grill_modes_id(
        id = id ?: missingField(reader, "id")
      )
    }

    /**
     * Writes the single id field into the object opened by the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: GetAppliancesInfoWithKeyChainQuery.Appliance_grill_modes_id) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
