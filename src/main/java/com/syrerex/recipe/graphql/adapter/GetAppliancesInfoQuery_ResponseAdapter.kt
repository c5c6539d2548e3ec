package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.fragment.ApplianceInfoAssetReferenceImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.DirectusErrorCodeImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.OnboardingContentReferenceImpl_ResponseAdapter
import oc.a0_2
import oc.a_2
import oc.b_2
import sc.f_2
import sc.g_2

/**
 * Adapters between the GetAppliancesInfoQuery response and its model classes, one object per
 * nested selection. In each object, b reads the listed keys and a writes the same keys in the same
 * order.
 */
public object GetAppliancesInfoQuery_ResponseAdapter {
  public object Data: a_2<GetAppliancesInfoQuery.Data> {
    /**
     * A name's position in this list is its branch number in b, so "weber_connect_devices" is 0.
     * Renumber the branches whenever the list is reordered.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "weber_connect_devices",
    )

    /**
     * The loop runs until P1 returns an index with no branch of its own. That index ends the read;
     * it does not skip one key and go on.
     */
    public override fun b(reader: f_2, customScalarAdapters: a0_2): GetAppliancesInfoQuery.Data {
      var weberConnectDevices: List<GetAppliancesInfoQuery.Weber_connect_device>? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> weberConnectDevices = b_2.a(b_2.c(Weber_connect_device)).b(reader, customScalarAdapters)
          else -> break
        }
      }
      // If weber_connect_devices is absent, the result is not an empty list. The field name is
      // passed to oc.f_2.a instead.
      return GetAppliancesInfoQuery.Data(
        weberConnectDevices = weberConnectDevices ?: oc.f_2.a(reader, "weber_connect_devices")
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Data,
    ) {
      writer.P0("weber_connect_devices")
      // This chain must match the one in b, or a written response will no longer read back the
      // same way.
      b_2.a(b_2.c(Weber_connect_device)).a(writer, customScalarAdapters, value.weberConnectDevices)
    }
  }

  public object Weber_connect_device: a_2<GetAppliancesInfoQuery.Weber_connect_device> {
    /**
     * Nine names, indices 0 to 8. Each matches a branch in b and a write in a, in the same order.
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

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Weber_connect_device {
      // Every local starts as null, so an absent key leaves its field null. Only id is checked
      // after the loop.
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
        when (reader.P1(RESPONSE_NAMES)) {
          // id is read with b_2.a, while the other scalars here use b_2.i. It is also the only
          // field of this object with a fallback when absent.
          0 -> id = b_2.a.b(reader, customScalarAdapters)
          1 -> minimumRequiredOsVersion =
              b_2.i.b(reader, customScalarAdapters)
          // The wrapping follows the declared type List<Translation?>?, where both the list and
          // each entry may be null. The same chain is repeated in a.
          2 -> translations = b_2.b(b_2.a(b_2.b(b_2.c(Translation)))).b(reader, customScalarAdapters)
          3 -> errorCodes = b_2.b(b_2.a(b_2.b(b_2.c(Error_code)))).b(reader, customScalarAdapters)
          4 -> warningCodes =
              b_2.b(b_2.a(b_2.b(b_2.c(Warning_code)))).b(reader, customScalarAdapters)
          5 -> onboardingContent =
              b_2.b(b_2.a(b_2.b(b_2.c(Onboarding_content)))).b(reader, customScalarAdapters)
          // appliance_assets is one object, not a list, so it has one wrapper fewer than the
          // fields around it.
          6 -> applianceAssets = b_2.b(b_2.c(Appliance_assets)).b(reader, customScalarAdapters)
          7 -> grillingTips = b_2.b(b_2.a(b_2.b(b_2.c(Grilling_tip)))).b(reader, customScalarAdapters)
          8 -> applianceGrillModes =
              b_2.b(b_2.a(b_2.b(b_2.c(Appliance_grill_mode)))).b(reader, customScalarAdapters)
          else -> break
        }
      }
      // If a key occurs twice, the later value is kept, because each branch only reassigns its
      // local.
      return GetAppliancesInfoQuery.Weber_connect_device(
        id = id ?: oc.f_2.a(reader, "id"),
        minimumRequiredOsVersion = minimumRequiredOsVersion,
        translations = translations,
        errorCodes = errorCodes,
        warningCodes = warningCodes,
        onboardingContent = onboardingContent,
        applianceAssets = applianceAssets,
        grillingTips = grillingTips,
        applianceGrillModes = applianceGrillModes
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Weber_connect_device,
    ) {
      // Keys are written in RESPONSE_NAMES order. Keep the two in step when adding a field.
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.id)
      writer.P0("minimum_required_os_version")
      b_2.i.a(writer, customScalarAdapters, value.minimumRequiredOsVersion)
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.c(Translation)))).a(writer, customScalarAdapters, value.translations)
      writer.P0("error_codes")
      b_2.b(b_2.a(b_2.b(b_2.c(Error_code)))).a(writer, customScalarAdapters, value.errorCodes)
      writer.P0("warning_codes")
      b_2.b(b_2.a(b_2.b(b_2.c(Warning_code)))).a(writer, customScalarAdapters, value.warningCodes)
      writer.P0("onboarding_content")
      b_2.b(b_2.a(b_2.b(b_2.c(Onboarding_content)))).a(writer, customScalarAdapters, value.onboardingContent)
      writer.P0("appliance_assets")
      b_2.b(b_2.c(Appliance_assets)).a(writer, customScalarAdapters, value.applianceAssets)
      writer.P0("grilling_tips")
      b_2.b(b_2.a(b_2.b(b_2.c(Grilling_tip)))).a(writer, customScalarAdapters, value.grillingTips)
      writer.P0("appliance_grill_modes")
      b_2.b(b_2.a(b_2.b(b_2.c(Appliance_grill_mode)))).a(writer, customScalarAdapters, value.applianceGrillModes)
    }
  }

  /**
   * This is the device translation with title and a device reference. It is separate from
   * Translation1, which holds the grilling tip text.
   */
  public object Translation: a_2<GetAppliancesInfoQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "weber_connect_devices_id",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Translation {
      var title: String? = null
      var weberConnectDevicesId: GetAppliancesInfoQuery.Weber_connect_devices_id? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> title = b_2.i.b(reader, customScalarAdapters)
          1 -> weberConnectDevicesId = b_2.b(b_2.c(Weber_connect_devices_id)).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Translation(
        title = title,
        weberConnectDevicesId = weberConnectDevicesId
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Translation,
    ) {
      writer.P0("title")
      b_2.i.a(writer, customScalarAdapters, value.title)
      writer.P0("weber_connect_devices_id")
      b_2.b(b_2.c(Weber_connect_devices_id)).a(writer, customScalarAdapters,
          value.weberConnectDevicesId)
    }
  }

  /**
   * Both strings are passed through as read, and either stays null when absent.
   */
  public object Weber_connect_devices_id: a_2<GetAppliancesInfoQuery.Weber_connect_devices_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "device_model",
      "june_producer_platform",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Weber_connect_devices_id {
      var deviceModel: String? = null
      var juneProducerPlatform: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> deviceModel = b_2.i.b(reader, customScalarAdapters)
          1 -> juneProducerPlatform = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Weber_connect_devices_id(
        deviceModel = deviceModel,
        juneProducerPlatform = juneProducerPlatform
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Weber_connect_devices_id,
    ) {
      writer.P0("device_model")
      b_2.i.a(writer, customScalarAdapters, value.deviceModel)
      writer.P0("june_producer_platform")
      b_2.i.a(writer, customScalarAdapters, value.juneProducerPlatform)
    }
  }

  /**
   * Error_code and Warning_code read the same key, error_codes_id, but build different types:
   * Error_codes_id and Error_codes_id1. Sharing one adapter would change the model types handed
   * out.
   */
  public object Error_code: a_2<GetAppliancesInfoQuery.Error_code> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "error_codes_id",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Error_code {
      var errorCodesId: GetAppliancesInfoQuery.Error_codes_id? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          // This call passes true, as every call here does whose target adapter reads its object a
          // second time after reader.o().
          0 -> errorCodesId = b_2.b(b_2.c(Error_codes_id, true)).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Error_code(
        errorCodesId = errorCodesId
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Error_code,
    ) {
      writer.P0("error_codes_id")
      b_2.b(b_2.c(Error_codes_id, true)).a(writer, customScalarAdapters,
          value.errorCodesId)
    }
  }

  /**
   * The fields come from two passes over one object. __typename comes from the loop, and the rest
   * comes from DirectusErrorCode after reader.o().
   */
  public object Error_codes_id: a_2<GetAppliancesInfoQuery.Error_codes_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Error_codes_id {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.o()
      // The fragment adapter reads from the same reader as the loop above, so it must stay after
      // reader.o().
      val directusErrorCode =
          DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.b(reader, customScalarAdapters)
      // The __typename check runs only after the fragment has been parsed, so a missing __typename
      // is reported after any fragment read.
      return GetAppliancesInfoQuery.Error_codes_id(
        directusErrorCode = directusErrorCode,
        __typename = __typename ?: oc.f_2.a(reader, "__typename")
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Error_codes_id,
    ) {
      // __typename is written first. The fragment adapter then writes its own fields into this
      // same object, with no key of its own.
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.a(writer, customScalarAdapters,
          value.directusErrorCode)
    }
  }

  /**
   * This is the same shape as Error_code, but the nested type is Error_codes_id1. Keep the two in
   * step if either changes.
   */
  public object Warning_code: a_2<GetAppliancesInfoQuery.Warning_code> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "error_codes_id",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Warning_code {
      var errorCodesId: GetAppliancesInfoQuery.Error_codes_id1? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> errorCodesId = b_2.b(b_2.c(Error_codes_id1, true)).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Warning_code(
        errorCodesId = errorCodesId
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Warning_code,
    ) {
      writer.P0("error_codes_id")
      b_2.b(b_2.c(Error_codes_id1, true)).a(writer, customScalarAdapters,
          value.errorCodesId)
    }
  }

  /**
   * This has the same two-pass read as Error_codes_id, ending in the same DirectusErrorCode
   * fragment.
   */
  public object Error_codes_id1: a_2<GetAppliancesInfoQuery.Error_codes_id1> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Error_codes_id1 {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.o()
      val directusErrorCode =
          DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.b(reader, customScalarAdapters)
      return GetAppliancesInfoQuery.Error_codes_id1(
        directusErrorCode = directusErrorCode,
        __typename = __typename ?: oc.f_2.a(reader, "__typename")
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Error_codes_id1,
    ) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      DirectusErrorCodeImpl_ResponseAdapter.DirectusErrorCode.a(writer, customScalarAdapters,
          value.directusErrorCode)
    }
  }

  /**
   * The single key holds an object whose adapter reads it twice, hence the true flag here and in
   * a.
   */
  public object Onboarding_content: a_2<GetAppliancesInfoQuery.Onboarding_content> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "onboarding_content_id",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Onboarding_content {
      var onboardingContentId: GetAppliancesInfoQuery.Onboarding_content_id? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> onboardingContentId = b_2.b(b_2.c(Onboarding_content_id, true)).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Onboarding_content(
        onboardingContentId = onboardingContentId
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Onboarding_content,
    ) {
      writer.P0("onboarding_content_id")
      b_2.b(b_2.c(Onboarding_content_id, true)).a(writer, customScalarAdapters,
          value.onboardingContentId)
    }
  }

  /**
   * __typename comes from the loop. The OnboardingContentReference fields come from a second pass
   * after reader.o().
   */
  public object Onboarding_content_id: a_2<GetAppliancesInfoQuery.Onboarding_content_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Onboarding_content_id {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.o()
      val onboardingContentReference =
          OnboardingContentReferenceImpl_ResponseAdapter.OnboardingContentReference.b(reader, customScalarAdapters)
      return GetAppliancesInfoQuery.Onboarding_content_id(
        onboardingContentReference = onboardingContentReference,
        __typename = __typename ?: oc.f_2.a(reader, "__typename")
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Onboarding_content_id,
    ) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      OnboardingContentReferenceImpl_ResponseAdapter.OnboardingContentReference.a(writer,
          customScalarAdapters, value.onboardingContentReference)
    }
  }

  /**
   * All five asset fields have the same shape: __typename plus ApplianceInfoAssetReference fields,
   * read in two passes. Each one may be null.
   */
  public object Appliance_assets: a_2<GetAppliancesInfoQuery.Appliance_assets> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "cropped_thumbnail",
      "small_image",
      "hero_image",
      "pairing_video_celsius",
      "pairing_video_fahrenheit",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Appliance_assets {
      var croppedThumbnail: GetAppliancesInfoQuery.Cropped_thumbnail? = null
      var smallImage: GetAppliancesInfoQuery.Small_image? = null
      var heroImage: GetAppliancesInfoQuery.Hero_image? = null
      var pairingVideoCelsius: GetAppliancesInfoQuery.Pairing_video_celsius? = null
      var pairingVideoFahrenheit: GetAppliancesInfoQuery.Pairing_video_fahrenheit? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          // Every asset branch passes true, because each target adapter calls reader.o() before
          // reading the fragment.
          0 -> croppedThumbnail = b_2.b(b_2.c(Cropped_thumbnail, true)).b(reader, customScalarAdapters)
          1 -> smallImage = b_2.b(b_2.c(Small_image, true)).b(reader, customScalarAdapters)
          2 -> heroImage = b_2.b(b_2.c(Hero_image, true)).b(reader, customScalarAdapters)
          3 -> pairingVideoCelsius =
              b_2.b(b_2.c(Pairing_video_celsius, true)).b(reader, customScalarAdapters)
          4 -> pairingVideoFahrenheit =
              b_2.b(b_2.c(Pairing_video_fahrenheit, true)).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Appliance_assets(
        croppedThumbnail = croppedThumbnail,
        smallImage = smallImage,
        heroImage = heroImage,
        pairingVideoCelsius = pairingVideoCelsius,
        pairingVideoFahrenheit = pairingVideoFahrenheit
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Appliance_assets,
    ) {
      writer.P0("cropped_thumbnail")
      b_2.b(b_2.c(Cropped_thumbnail, true)).a(writer, customScalarAdapters,
          value.croppedThumbnail)
      writer.P0("small_image")
      b_2.b(b_2.c(Small_image, true)).a(writer, customScalarAdapters,
          value.smallImage)
      writer.P0("hero_image")
      b_2.b(b_2.c(Hero_image, true)).a(writer, customScalarAdapters,
          value.heroImage)
      writer.P0("pairing_video_celsius")
      b_2.b(b_2.c(Pairing_video_celsius, true)).a(writer, customScalarAdapters,
          value.pairingVideoCelsius)
      writer.P0("pairing_video_fahrenheit")
      b_2.b(b_2.c(Pairing_video_fahrenheit, true)).a(writer, customScalarAdapters,
          value.pairingVideoFahrenheit)
    }
  }

  /**
   * This is the same pattern as Small_image, Hero_image and both pairing videos; only the returned
   * type differs. A change to one usually belongs in all five.
   */
  public object Cropped_thumbnail: a_2<GetAppliancesInfoQuery.Cropped_thumbnail> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Cropped_thumbnail {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.o()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.b(reader, customScalarAdapters)
      return GetAppliancesInfoQuery.Cropped_thumbnail(
        applianceInfoAssetReference = applianceInfoAssetReference,
        __typename = __typename ?: oc.f_2.a(reader, "__typename")
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Cropped_thumbnail,
    ) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its fields after __typename, inside the same object.
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.a(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  public object Small_image: a_2<GetAppliancesInfoQuery.Small_image> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Small_image {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.o()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.b(reader, customScalarAdapters)
      return GetAppliancesInfoQuery.Small_image(
        applianceInfoAssetReference = applianceInfoAssetReference,
        __typename = __typename ?: oc.f_2.a(reader, "__typename")
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Small_image,
    ) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.a(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  public object Hero_image: a_2<GetAppliancesInfoQuery.Hero_image> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Hero_image {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.o()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.b(reader, customScalarAdapters)
      return GetAppliancesInfoQuery.Hero_image(
        applianceInfoAssetReference = applianceInfoAssetReference,
        __typename = __typename ?: oc.f_2.a(reader, "__typename")
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Hero_image,
    ) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.a(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  public object Pairing_video_celsius: a_2<GetAppliancesInfoQuery.Pairing_video_celsius> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Pairing_video_celsius {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.o()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.b(reader, customScalarAdapters)
      return GetAppliancesInfoQuery.Pairing_video_celsius(
        applianceInfoAssetReference = applianceInfoAssetReference,
        __typename = __typename ?: oc.f_2.a(reader, "__typename")
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Pairing_video_celsius,
    ) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.a(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  public object Pairing_video_fahrenheit: a_2<GetAppliancesInfoQuery.Pairing_video_fahrenheit> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Pairing_video_fahrenheit {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the buffered object for the fragment fields
      reader.o()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.b(reader, customScalarAdapters)
      return GetAppliancesInfoQuery.Pairing_video_fahrenheit(
        applianceInfoAssetReference = applianceInfoAssetReference,
        __typename = __typename ?: oc.f_2.a(reader, "__typename")
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Pairing_video_fahrenheit,
    ) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.a(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * The key grilling_tips appears at two levels. On the device it is a list of these objects, and
   * inside each one it is a single object.
   */
  public object Grilling_tip: a_2<GetAppliancesInfoQuery.Grilling_tip> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "grilling_tips",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Grilling_tip {
      var id: String? = null
      var grillingTips: GetAppliancesInfoQuery.Grilling_tips? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          // id is required here too. If it is absent, "id" is passed to oc.f_2.a after the loop.
          0 -> id = b_2.a.b(reader, customScalarAdapters)
          // Here grilling_tips is one nullable object, not the list of the same name in
          // Weber_connect_device.
          1 -> grillingTips = b_2.b(b_2.c(Grilling_tips)).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Grilling_tip(
        id = id ?: oc.f_2.a(reader, "id"),
        grillingTips = grillingTips
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Grilling_tip,
    ) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.id)
      writer.P0("grilling_tips")
      b_2.b(b_2.c(Grilling_tips)).a(writer, customScalarAdapters, value.grillingTips)
    }
  }

  public object Grilling_tips: a_2<GetAppliancesInfoQuery.Grilling_tips> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "translations",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Grilling_tips {
      // Only this list and its entries may be null; a missing key leaves translations null rather
      // than empty.
      var translations: List<GetAppliancesInfoQuery.Translation1?>? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> translations = b_2.b(b_2.a(b_2.b(b_2.c(Translation1)))).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Grilling_tips(
        translations = translations
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Grilling_tips,
    ) {
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.c(Translation1)))).a(writer,
          customScalarAdapters, value.translations)
    }
  }

  /**
   * This holds the tip text, tip_title and description, both nullable and passed through as read.
   */
  public object Translation1: a_2<GetAppliancesInfoQuery.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "tip_title",
      "description",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Translation1 {
      var tipTitle: String? = null
      var description: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> tipTitle = b_2.i.b(reader, customScalarAdapters)
          1 -> description = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Translation1(
        tipTitle = tipTitle,
        description = description
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Translation1,
    ) {
      writer.P0("tip_title")
      b_2.i.a(writer, customScalarAdapters, value.tipTitle)
      writer.P0("description")
      b_2.i.a(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * The wrapper holds one nested object that may be null. It has no __typename and no second pass.
   */
  public object Appliance_grill_mode: a_2<GetAppliancesInfoQuery.Appliance_grill_mode> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "appliance_grill_modes_id",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Appliance_grill_mode {
      var applianceGrillModesId: GetAppliancesInfoQuery.Appliance_grill_modes_id? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> applianceGrillModesId = b_2.b(b_2.c(Appliance_grill_modes_id)).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Appliance_grill_mode(
        applianceGrillModesId = applianceGrillModesId
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Appliance_grill_mode,
    ) {
      writer.P0("appliance_grill_modes_id")
      b_2.b(b_2.c(Appliance_grill_modes_id)).a(writer, customScalarAdapters,
          value.applianceGrillModesId)
    }
  }

  /**
   * id is the only field, and it is required. When it is absent, "id" goes to oc.f_2.a instead of
   * being left null.
   */
  public object Appliance_grill_modes_id: a_2<GetAppliancesInfoQuery.Appliance_grill_modes_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
    )

    public override fun b(reader: f_2, customScalarAdapters: a0_2):
        GetAppliancesInfoQuery.Appliance_grill_modes_id {
      var id: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> id = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoQuery.Appliance_grill_modes_id(
        id = id ?: oc.f_2.a(reader, "id")
      )
    }

    public override fun a(
      writer: g_2,
      customScalarAdapters: a0_2,
      `value`: GetAppliancesInfoQuery.Appliance_grill_modes_id,
    ) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.id)
    }
  }
}
