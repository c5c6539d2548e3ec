/*
 * Converts the JSON of the GetAppliancesInfoQuery response to and from its Kotlin model classes,
 * with one adapter object for each nested object in the selection. Each fromJson collects fields
 * into local variables through selectName and then builds the model, sending an absent
 * weber_connect_devices, id or __typename to missingField. Each toJson writes every key in
 * RESPONSE_NAMES order, writing JSON null where a value is null. The error-code, onboarding and
 * asset adapters read __typename, rewind the reader and pass the same object to a fragment
 * adapter, so their parents wrap them with obj(true) to buffer the object first. The obj, nullable
 * and list steps chained on each nested adapter decide whether a list or an entry may be null.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.fragment.ApplianceInfoAssetReferenceImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.DirectusErrorCodeImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.OnboardingContentReferenceImpl_ResponseAdapter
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

/**
 * Adapters between the GetAppliancesInfoQuery response and its model classes, one object per
 * nested selection. In each object, fromJson reads the listed keys and toJson writes the same keys in the same
 * order.
 */
public object GetAppliancesInfoQuery_ResponseAdapter {
  /**
   * Top-level adapter for the data object, whose only field is the weber_connect_devices list.
   * Each entry goes to Weber_connect_device through obj(), which opens and closes that entry's
   * JSON object around the adapter's fromJson and toJson.
   */
  public object Data: Adapter<GetAppliancesInfoQuery.Data> {
    /**
     * A name's position in this list is its branch number in fromJson, so "weber_connect_devices" is 0.
     * Renumber the branches whenever the list is reordered.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "weber_connect_devices",
    )

    /**
     * The loop runs until selectName returns an index with no branch of its own. That index ends the read;
     * it does not skip one key and go on.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Data {
      // Stays null until key 0 is read. The read chain has no nullable() step, so this local is
      // null only when the key was never read.
      var weberConnectDevices: List<GetAppliancesInfoQuery.Weber_connect_device>? = null
      // Each pass handles one key. If weber_connect_devices appeared twice, the second read would
      // overwrite the first.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> weberConnectDevices = Weber_connect_device.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If weber_connect_devices is absent, the result is not an empty list. The field name is
      // passed to missingField instead.
      return GetAppliancesInfoQuery.Data(
        weber_connect_devices = weberConnectDevices ?: missingField(reader, "weber_connect_devices")
      )
    }

    /**
     * Writes the single key and its array into an object the caller has already opened. This
     * method itself calls no beginObject or endObject.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Data,
    ) {
      writer.name("weber_connect_devices")
      // This chain must match the one in fromJson, or a written response will no longer read back the
      // same way.
      Weber_connect_device.obj().nullable().list().toJson(writer, customScalarAdapters, value.weber_connect_devices)
    }
  }

  /**
   * Adapter for one device entry. Only id is required. For the other eight nullable fields, an
   * absent key and a JSON null both give null and cannot be told apart after reading.
   */
  public object Weber_connect_device: Adapter<GetAppliancesInfoQuery.Weber_connect_device> {
    /**
     * Nine names, indices 0 to 8. Each matches a branch in fromJson and a write in toJson, in the same order.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "minimum_required_os_version",
      "translations",
      "error_codes",
      "warning_codes",
      "onboarding_content",
      "appliance_assets",
      "grilling_tips",
      "appliance_grill_modes",
    )

    /**
     * Keys are handled in whatever order the JSON has them, because the index from selectName
     * picks the branch. For example, if appliance_assets comes first in the JSON, selectName
     * returns 6 and branch 6 runs before any other.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Weber_connect_device {
      // There are nine locals, one per RESPONSE_NAMES entry, and each stays null until its key is
      // read. Only id is checked after the loop.
      var id: String? = null
      var minimumRequiredOsVersion: String? = null
      var translations: List<GetAppliancesInfoQuery.Translation?>? = null
      var errorCodes: List<GetAppliancesInfoQuery.Error_code?>? = null
      var warningCodes: List<GetAppliancesInfoQuery.Warning_code?>? = null
      var onboardingContent: List<GetAppliancesInfoQuery.Onboarding_content?>? = null
      var applianceAssets: GetAppliancesInfoQuery.Appliance_assets? = null
      var grillingTips: List<GetAppliancesInfoQuery.Grilling_tip?>? = null
      var applianceGrillModes: List<GetAppliancesInfoQuery.Appliance_grill_mode?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is read with StringAdapter, while the other scalars here use NullableStringAdapter. It is also the only
          // field of this object with a fallback when absent.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null here leaves the local null, just as an absent key does.
          1 -> minimumRequiredOsVersion =
              NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The wrapping follows the declared type List<Translation?>?, where both the list and
          // each entry may be null. The same chain is repeated in toJson.
          2 -> translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Each error_codes entry is an Error_code, which holds an error_codes_id object read in
          // two passes.
          3 -> errorCodes = Error_code.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Warning_code has the same shape as Error_code but its own nested model type,
          // Error_codes_id1, so the two lists are not interchangeable even though both end in
          // DirectusErrorCode.
          4 -> warningCodes =
              Warning_code.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          5 -> onboardingContent =
              Onboarding_content.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // appliance_assets is a single object, not a list, so the chain has no list() step. A
          // JSON null gives null, and an object goes to Appliance_assets with its five asset keys.
          6 -> applianceAssets = Appliance_assets.obj().nullable().fromJson(reader, customScalarAdapters)
          // Example: "grilling_tips": [null, {"id": "a"}] gives a two-entry list whose first entry
          // is null, while "grilling_tips": null gives a null list.
          7 -> grillingTips = Grilling_tip.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          8 -> applianceGrillModes =
              Appliance_grill_mode.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id passes through missingField, so a device object holding just an id still yields a
      // model with eight null fields.
      return GetAppliancesInfoQuery.Weber_connect_device(
        id = id ?: missingField(reader, "id"),
        minimum_required_os_version = minimumRequiredOsVersion,
        translations = translations,
        error_codes = errorCodes,
        warning_codes = warningCodes,
        onboarding_content = onboardingContent,
        appliance_assets = applianceAssets,
        grilling_tips = grillingTips,
        appliance_grill_modes = applianceGrillModes
      )
    }

    /**
     * Writes all nine keys in RESPONSE_NAMES order, including keys whose value is null, so the
     * written object always has every key. Each key uses the same adapter chain as its branch in
     * fromJson.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Weber_connect_device,
    ) {
      // StringAdapter takes a non-null String, so value.id always has a value to write here.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("minimum_required_os_version")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.minimum_required_os_version)
      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
      writer.name("error_codes")
      Error_code.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.error_codes)
      writer.name("warning_codes")
      Warning_code.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.warning_codes)
      writer.name("onboarding_content")
      Onboarding_content.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.onboarding_content)
      writer.name("appliance_assets")
      // A null appliance_assets is written as JSON null. Otherwise obj() opens an object and
      // Appliance_assets.toJson fills in its five keys.
      Appliance_assets.obj().nullable().toJson(writer, customScalarAdapters, value.appliance_assets)
      writer.name("grilling_tips")
      Grilling_tip.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.grilling_tips)
      writer.name("appliance_grill_modes")
      Appliance_grill_mode.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.appliance_grill_modes)
    }
  }

  /**
   * Adapter for one device translation: a nullable title plus a nullable nested device object.
   * Neither field is required, so {} reads as a Translation with both fields null.
   */
  public object Translation: Adapter<GetAppliancesInfoQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "weber_connect_devices_id",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Translation {
      var title: String? = null
      // Filled only from key 1. The nested object goes through plain obj() without buffering,
      // since Weber_connect_devices_id never rewinds the reader.
      var weberConnectDevicesId: GetAppliancesInfoQuery.Weber_connect_devices_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> weberConnectDevicesId = Weber_connect_devices_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No field passes through missingField here, so building the model succeeds for any mix of
      // present and absent keys.
      return GetAppliancesInfoQuery.Translation(
        title = title,
        weber_connect_devices_id = weberConnectDevicesId
      )
    }

    /**
     * Writes title and then weber_connect_devices_id, with JSON null for either one when it is
     * null.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Translation,
    ) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("weber_connect_devices_id")
      Weber_connect_devices_id.obj().nullable().toJson(writer, customScalarAdapters,
          value.weber_connect_devices_id)
    }
  }

  /**
   * Adapter for the device object nested in each translation, holding two nullable strings,
   * device_model and june_producer_platform.
   */
  public object Weber_connect_devices_id: Adapter<GetAppliancesInfoQuery.Weber_connect_devices_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "device_model",
      "june_producer_platform",
    )

    /**
     * Index 0 or 1 fills a local, and the else branch ends the read, as in the other adapters.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Weber_connect_devices_id {
      var deviceModel: String? = null
      var juneProducerPlatform: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> deviceModel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> juneProducerPlatform = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Weber_connect_devices_id(
        device_model = deviceModel,
        june_producer_platform = juneProducerPlatform
      )
    }

    /**
     * Both keys are written with NullableStringAdapter, so a null field becomes JSON null rather
     * than a missing key.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Weber_connect_devices_id,
    ) {
      writer.name("device_model")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.device_model)
      writer.name("june_producer_platform")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.june_producer_platform)
    }
  }

  /**
   * Adapter for one error_codes entry. Its only key, error_codes_id, holds an object that
   * Error_codes_id reads in two passes.
   */
  public object Error_code: Adapter<GetAppliancesInfoQuery.Error_code> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "error_codes_id",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Error_code {
      var errorCodesId: GetAppliancesInfoQuery.Error_codes_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This call passes true, as every call here does whose target adapter reads its object a
          // second time after reader.rewind().
          0 -> errorCodesId = Error_codes_id.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // error_codes_id is nullable, so an absent key and a JSON null both give an Error_code with
      // a null error_codes_id.
      return GetAppliancesInfoQuery.Error_code(
        error_codes_id = errorCodesId
      )
    }

    /**
     * Writes error_codes_id with the same obj(true).nullable() chain as fromJson. A null value
     * becomes JSON null.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Error_code,
    ) {
      writer.name("error_codes_id")
      Error_codes_id.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.error_codes_id)
    }
  }

  /**
   * The fields come from two passes over one object. __typename comes from the loop, and the rest
   * comes from DirectusErrorCode after reader.rewind().
   */
  public object Error_codes_id: Adapter<GetAppliancesInfoQuery.Error_codes_id> {
    /**
     * Only __typename is read in the first pass. Every other key in the object is left for
     * DirectusErrorCode after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    /**
     * The rewind below needs a buffered reader. Error_code, the only caller in this file, supplies
     * one by wrapping this adapter with obj(true), which buffers the whole object before this
     * method runs.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Error_codes_id {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.rewind()
      // The fragment adapter reads from the same reader as the loop above, so it must stay after
      // reader.rewind().
      val directusErrorCode =
          DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.fromJson(reader, customScalarAdapters)
      // Builds the model from both passes. Because directusErrorCode is computed first, a missing
      // __typename is reported only after the DirectusErrorCode pass has finished.
      return GetAppliancesInfoQuery.Error_codes_id(
        directusErrorCode = directusErrorCode,
        __typename = __typename ?: missingField(reader, "__typename")
      )
    }

    /**
     * Writes __typename and then the fragment's fields into the same JSON object.
     * DirectusErrorCode.toJson is called directly, not through obj(), so it opens no nested
     * object.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Error_codes_id,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.toJson(writer, customScalarAdapters,
          value.directusErrorCode)
    }
  }

  /**
   * Same shape as Error_code, but it handles warning_codes entries and produces Error_codes_id1
   * values.
   */
  public object Warning_code: Adapter<GetAppliancesInfoQuery.Warning_code> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "error_codes_id",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Warning_code {
      // Typed as Error_codes_id1, not Error_codes_id, so only the Error_codes_id1 adapter can fill
      // this local.
      var errorCodesId: GetAppliancesInfoQuery.Error_codes_id1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Passes true for buffering, because Error_codes_id1 rewinds the reader before its
          // DirectusErrorCode pass.
          0 -> errorCodesId = Error_codes_id1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Warning_code(
        error_codes_id = errorCodesId
      )
    }

    /**
     * Mirrors fromJson, writing one key with the same buffered, nullable chain.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Warning_code,
    ) {
      writer.name("error_codes_id")
      Error_codes_id1.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.error_codes_id)
    }
  }

  /**
   * A second, separate copy of the __typename-plus-DirectusErrorCode reader, used only under
   * Warning_code. A change made to Error_codes_id does not reach this adapter.
   */
  public object Error_codes_id1: Adapter<GetAppliancesInfoQuery.Error_codes_id1> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Error_codes_id1 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.rewind()
      // This call runs on the rewound reader, so it starts again from the object's first key.
      val directusErrorCode =
          DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.fromJson(reader, customScalarAdapters)
      // As in Error_codes_id, __typename is checked only after the fragment pass.
      return GetAppliancesInfoQuery.Error_codes_id1(
        directusErrorCode = directusErrorCode,
        __typename = __typename ?: missingField(reader, "__typename")
      )
    }

    /**
     * Writes one flat object: __typename first, then whatever keys DirectusErrorCode.toJson
     * writes.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Error_codes_id1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.toJson(writer, customScalarAdapters,
          value.directusErrorCode)
    }
  }

  /**
   * The single key holds an object whose adapter reads it twice, hence the true flag here and in
   * toJson.
   */
  public object Onboarding_content: Adapter<GetAppliancesInfoQuery.Onboarding_content> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "onboarding_content_id",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Onboarding_content {
      var onboardingContentId: GetAppliancesInfoQuery.Onboarding_content_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> onboardingContentId = Onboarding_content_id.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // onboarding_content_id is nullable, so an entry {} reads as an Onboarding_content with a
      // null reference.
      return GetAppliancesInfoQuery.Onboarding_content(
        onboarding_content_id = onboardingContentId
      )
    }

    /**
     * Writes onboarding_content_id with obj(true), matching the read chain.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Onboarding_content,
    ) {
      writer.name("onboarding_content_id")
      Onboarding_content_id.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.onboarding_content_id)
    }
  }

  /**
   * __typename comes from the loop. The OnboardingContentReference fields come from a second pass
   * after reader.rewind().
   */
  public object Onboarding_content_id: Adapter<GetAppliancesInfoQuery.Onboarding_content_id> {
    /**
     * Only __typename is taken in the first pass. The other keys are left for
     * OnboardingContentReference after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    /**
     * Relies on the obj(true) wrapper that Onboarding_content supplies, because the rewind below
     * needs a buffered reader.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Onboarding_content_id {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.rewind()
      // Reads the object again from its start, which the rewind just above makes possible.
      val onboardingContentReference =
          OnboardingContentReferenceImpl_ResponseAdapter.OnboardingContentReference.fromJson(reader, customScalarAdapters)
      // A missing __typename is reported only after the fragment has been read.
      return GetAppliancesInfoQuery.Onboarding_content_id(
        onboardingContentReference = onboardingContentReference,
        __typename = __typename ?: missingField(reader, "__typename")
      )
    }

    /**
     * __typename and the OnboardingContentReference fields share one JSON object, because the
     * fragment adapter is called without obj().
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Onboarding_content_id,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      OnboardingContentReferenceImpl_ResponseAdapter.OnboardingContentReference.toJson(writer,
          customScalarAdapters, value.onboardingContentReference)
    }
  }

  /**
   * Adapter for an object of five asset slots. Each slot is a nullable object of its own type, all
   * five types read the ApplianceInfoAssetReference fragment the same way, and no slot is
   * required.
   */
  public object Appliance_assets: Adapter<GetAppliancesInfoQuery.Appliance_assets> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "cropped_thumbnail",
      "small_image",
      "hero_image",
      "pairing_video_celsius",
      "pairing_video_fahrenheit",
    )

    /**
     * Keys may come in any order, and a slot whose key is absent stays null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Appliance_assets {
      var croppedThumbnail: GetAppliancesInfoQuery.Cropped_thumbnail? = null
      var smallImage: GetAppliancesInfoQuery.Small_image? = null
      var heroImage: GetAppliancesInfoQuery.Hero_image? = null
      var pairingVideoCelsius: GetAppliancesInfoQuery.Pairing_video_celsius? = null
      var pairingVideoFahrenheit: GetAppliancesInfoQuery.Pairing_video_fahrenheit? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Every asset branch passes true, because each target adapter calls reader.rewind() before
          // reading the fragment.
          0 -> croppedThumbnail = Cropped_thumbnail.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> smallImage = Small_image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> heroImage = Hero_image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          3 -> pairingVideoCelsius =
              Pairing_video_celsius.obj(true).nullable().fromJson(reader, customScalarAdapters)
          4 -> pairingVideoFahrenheit =
              Pairing_video_fahrenheit.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // There is no missingField call, so an empty {} gives an Appliance_assets whose five slots
      // are all null.
      return GetAppliancesInfoQuery.Appliance_assets(
        cropped_thumbnail = croppedThumbnail,
        small_image = smallImage,
        hero_image = heroImage,
        pairing_video_celsius = pairingVideoCelsius,
        pairing_video_fahrenheit = pairingVideoFahrenheit
      )
    }

    /**
     * Writes the five slots in RESPONSE_NAMES order with the same obj(true) chains as fromJson,
     * each null slot as JSON null.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Appliance_assets,
    ) {
      writer.name("cropped_thumbnail")
      Cropped_thumbnail.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.cropped_thumbnail)
      writer.name("small_image")
      Small_image.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.small_image)
      writer.name("hero_image")
      Hero_image.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.hero_image)
      writer.name("pairing_video_celsius")
      Pairing_video_celsius.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.pairing_video_celsius)
      writer.name("pairing_video_fahrenheit")
      Pairing_video_fahrenheit.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.pairing_video_fahrenheit)
    }
  }

  /**
   * Adapter for cropped_thumbnail. The adapters for small_image, hero_image, pairing_video_celsius
   * and pairing_video_fahrenheit have the same code and differ only in the model type they build.
   */
  public object Cropped_thumbnail: Adapter<GetAppliancesInfoQuery.Cropped_thumbnail> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    /**
     * Needs the buffered reader that Appliance_assets supplies through obj(true), since the object
     * is read twice.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Cropped_thumbnail {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)
      // The fragment is read before the __typename check, so an absent __typename is reported
      // after that pass.
      return GetAppliancesInfoQuery.Cropped_thumbnail(
        applianceInfoAssetReference = applianceInfoAssetReference,
        __typename = __typename ?: missingField(reader, "__typename")
      )
    }

    /**
     * __typename and the ApplianceInfoAssetReference fields are written into one object, because
     * the fragment adapter is called directly, not through obj().
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Cropped_thumbnail,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same two-pass read as Cropped_thumbnail, building a Small_image.
   */
  public object Small_image: Adapter<GetAppliancesInfoQuery.Small_image> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Small_image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)
      return GetAppliancesInfoQuery.Small_image(
        applianceInfoAssetReference = applianceInfoAssetReference,
        __typename = __typename ?: missingField(reader, "__typename")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Small_image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same two-pass read as Cropped_thumbnail, building a Hero_image.
   */
  public object Hero_image: Adapter<GetAppliancesInfoQuery.Hero_image> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Hero_image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)
      return GetAppliancesInfoQuery.Hero_image(
        applianceInfoAssetReference = applianceInfoAssetReference,
        __typename = __typename ?: missingField(reader, "__typename")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Hero_image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same two-pass read as Cropped_thumbnail, building a Pairing_video_celsius.
   */
  public object Pairing_video_celsius: Adapter<GetAppliancesInfoQuery.Pairing_video_celsius> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Pairing_video_celsius {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)
      return GetAppliancesInfoQuery.Pairing_video_celsius(
        applianceInfoAssetReference = applianceInfoAssetReference,
        __typename = __typename ?: missingField(reader, "__typename")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Pairing_video_celsius,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same two-pass read, building a Pairing_video_fahrenheit. The five asset adapters are separate
   * copies, so a change to one does not reach the others.
   */
  public object Pairing_video_fahrenheit: Adapter<GetAppliancesInfoQuery.Pairing_video_fahrenheit> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Pairing_video_fahrenheit {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)
      return GetAppliancesInfoQuery.Pairing_video_fahrenheit(
        applianceInfoAssetReference = applianceInfoAssetReference,
        __typename = __typename ?: missingField(reader, "__typename")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Pairing_video_fahrenheit,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter for one grilling_tips entry: a required id plus a nullable grilling_tips object that
   * holds the tip's translations.
   */
  public object Grilling_tip: Adapter<GetAppliancesInfoQuery.Grilling_tip> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "grilling_tips",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Grilling_tip {
      var id: String? = null
      var grillingTips: GetAppliancesInfoQuery.Grilling_tips? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is required here too. If it is absent, "id" is passed to missingField after the loop.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The inner grilling_tips key holds one object, not a list. Grilling_tips never rewinds,
          // so plain obj() is used without buffering.
          1 -> grillingTips = Grilling_tips.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"grilling_tips": null} with no id goes to missingField, while {"id": "a"} gives
      // a Grilling_tip with a null grilling_tips.
      return GetAppliancesInfoQuery.Grilling_tip(
        id = id ?: missingField(reader, "id"),
        grilling_tips = grillingTips
      )
    }

    /**
     * Writes id and then grilling_tips, using the same chains as fromJson.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Grilling_tip,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("grilling_tips")
      Grilling_tips.obj().nullable().toJson(writer, customScalarAdapters, value.grilling_tips)
    }
  }

  /**
   * Adapter for the object under each tip's grilling_tips key. Its one nullable field is a list of
   * Translation1 entries.
   */
  public object Grilling_tips: Adapter<GetAppliancesInfoQuery.Grilling_tips> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "translations",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Grilling_tips {
      // Typed as Translation1, separate from the device-level Translation, because tip
      // translations carry tip_title and description instead.
      var translations: List<GetAppliancesInfoQuery.Translation1?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> translations = Translation1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An absent translations key and "translations": null both give null, while "translations":
      // [] gives an empty list.
      return GetAppliancesInfoQuery.Grilling_tips(
        translations = translations
      )
    }

    /**
     * Writes translations with the same nullable list chain, so a null list is written as JSON
     * null.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Grilling_tips,
    ) {
      writer.name("translations")
      Translation1.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.translations)
    }
  }

  /**
   * Adapter for one tip translation made of two nullable strings. {} reads as a Translation1 with
   * both fields null.
   */
  public object Translation1: Adapter<GetAppliancesInfoQuery.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "tip_title",
      "description",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Translation1 {
      var tipTitle: String? = null
      var description: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> tipTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Translation1(
        tip_title = tipTitle,
        description = description
      )
    }

    /**
     * Writes tip_title and then description, with null values as JSON null.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Translation1,
    ) {
      writer.name("tip_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tip_title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Adapter for one appliance_grill_modes entry, holding a nullable appliance_grill_modes_id
   * object.
   */
  public object Appliance_grill_mode: Adapter<GetAppliancesInfoQuery.Appliance_grill_mode> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "appliance_grill_modes_id",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Appliance_grill_mode {
      var applianceGrillModesId: GetAppliancesInfoQuery.Appliance_grill_modes_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() without buffering, since Appliance_grill_modes_id has no second pass.
          0 -> applianceGrillModesId = Appliance_grill_modes_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An entry without appliance_grill_modes_id gives a model with that field null. Only the
      // nested id is required.
      return GetAppliancesInfoQuery.Appliance_grill_mode(
        appliance_grill_modes_id = applianceGrillModesId
      )
    }

    /**
     * Writes the one key with the same obj().nullable() chain as fromJson.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Appliance_grill_mode,
    ) {
      writer.name("appliance_grill_modes_id")
      Appliance_grill_modes_id.obj().nullable().toJson(writer, customScalarAdapters,
          value.appliance_grill_modes_id)
    }
  }

  /**
   * id is the only field, and it is required. When it is absent, "id" goes to missingField instead of
   * being left null.
   */
  public object Appliance_grill_modes_id: Adapter<GetAppliancesInfoQuery.Appliance_grill_modes_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
    )

    /**
     * Example: {"id": "7"} gives id "7", while {} leaves the local null and goes to missingField
     * after the loop.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoQuery.Appliance_grill_modes_id {
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Appliance_grill_modes_id(
        id = id ?: missingField(reader, "id")
      )
    }

    /**
     * Writes only id. StringAdapter takes a non-null String, so there is always a value to write.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoQuery.Appliance_grill_modes_id,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
