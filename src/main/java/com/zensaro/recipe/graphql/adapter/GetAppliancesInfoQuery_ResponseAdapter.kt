/*
 * Converts the JSON response of GetAppliancesInfoQuery into nested immutable model objects and
 * back, with one singleton adapter per nested model type. Reading starts at Data, which parses the
 * device list and passes each element to Weber_connect_device, which in turn sends each matched
 * key to the adapter for that child type, so parsing descends the tree depth-first. Every fromJson
 * collects values into local nullable variables while reader.selectName matches keys against its
 * RESPONSE_NAMES, leaves the loop on any result without a branch, and then builds the model,
 * forcing non-null only on required fields. Asset adapters read __typename, rewind the reader and
 * read the same object a second time through the shared ApplianceInfoAssetReference fragment
 * adapter. toJson walks the same tree, writing each key in list order. The adapters keep no
 * mutable state between calls; their only fields are the fixed key lists.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.graphql.GetAppliancesInfoQuery
import com.zensaro.recipe.graphql.fragment.ApplianceInfoAssetReferenceImpl_ResponseAdapter
import q6.Adapter
import q6.Adapters
import q6.CustomScalarAdapters
import u6.JsonReader
import u6.JsonWriter

/**
 * The adapters call each other by object name, so a child such as Translation is reached only
 * through its parent's fromJson or toJson. Renaming or removing one means changing both its
 * declaration and every Adapters.obj call that refers to it.
 */
object GetAppliancesInfoQuery_ResponseAdapter {
  /**
   * Root adapter for the whole response. Unlike every nested adapter below, it is not wrapped in
   * Adapters.obj or Adapters.nullable anywhere in this file.
   */
  object Data : Adapter<GetAppliancesInfoQuery.Data> {
    /**
     * selectName returns the position of a matched key in this list, and the when branches depend
     * on that position. Inserting a key in the middle shifts every later index and sends values
     * into the wrong variable, so the list and the branches must change together; the same holds
     * for every RESPONSE_NAMES below.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "weber_connect_devices"
    )

    /**
     * Reads only field names and values and makes no beginObject or endObject call, so opening and
     * closing the JSON object is left to the caller. The loop continues while selectName yields a
     * branch index, and the model is built once it yields anything else.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Data {
      // Starts as null so that a missing key can be detected. In that case the !! below throws
      // instead of returning an empty list.
      var weberConnectDevices: List<GetAppliancesInfoQuery.Weber_connect_device>? = null

      // Runs once per matched key. If a key comes back a second time its value is read again and
      // overwrites the first, so the last occurrence wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Neither the list nor its elements are wrapped in Adapters.nullable, unlike the lists
          // inside Weber_connect_device, so the model's list and each of its entries are typed
          // non-null.
          0 -> weberConnectDevices = Adapters.list(Adapters.obj(Weber_connect_device)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Required-field check. If weber_connect_devices never matched, !! throws
      // NullPointerException and no partial Data is returned.
      return GetAppliancesInfoQuery.Data(
        weberConnectDevices = weberConnectDevices!!
      )
    }

    /**
     * Writes the single key with the same composed list adapter used for reading, so a value that
     * is read and then written keeps its shape.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Data,
    ) {
      writer.name("weber_connect_devices")
      Adapters.list(Adapters.obj(Weber_connect_device)).toJson(writer, customScalarAdapters, value.weberConnectDevices)
    }
  }

  /**
   * Adapter for one element of the device list. It holds one required string (id), one optional
   * string, four optional lists and one optional object, and each key is handed to the adapter for
   * its child type.
   */
  object Weber_connect_device : Adapter<GetAppliancesInfoQuery.Weber_connect_device> {
    /**
     * Fixes indexes 0 to 6 for the when in fromJson. toJson writes the same seven keys in this
     * same order.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "minimum_required_os_version",
      "translations",
      "error_codes",
      "onboarding_content",
      "appliance_assets",
      "grilling_tips"
    )

    /**
     * Builds one device, forcing non-null only on id. Every list is read with a
     * nullable-list-of-nullable-elements adapter, so both the whole list and any single entry may
     * be null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Weber_connect_device {
      var id: String? = null
      var minimumRequiredOsVersion: String? = null
      // The type allows three distinct states. For example, "translations": null gives null, []
      // gives an empty list, and [null, {"title":"A"}] gives a two-element list whose first entry
      // is null.
      var translations: List<GetAppliancesInfoQuery.Translation?>? = null
      var errorCodes: List<GetAppliancesInfoQuery.Error_code?>? = null
      var onboardingContent: List<GetAppliancesInfoQuery.Onboarding_content?>? = null
      var applianceAssets: GetAppliancesInfoQuery.Appliance_assets? = null
      var grillingTips: List<GetAppliancesInfoQuery.Grilling_tip?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Read with the non-null StringAdapter, unlike minimum_required_os_version on the next
          // line, and forced again with !! when the device is built.
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> minimumRequiredOsVersion = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> translations = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation)))).fromJson(reader, customScalarAdapters)
          3 -> errorCodes = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Error_code)))).fromJson(reader, customScalarAdapters)
          4 -> onboardingContent = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Onboarding_content)))).fromJson(reader, customScalarAdapters)
          // The only field of a device that is a single object rather than a list. Its adapter is
          // Appliance_assets, and the value is null if the key is absent.
          5 -> applianceAssets = Adapters.nullable(Adapters.obj(Appliance_assets)).fromJson(reader, customScalarAdapters)
          6 -> grillingTips = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Grilling_tip)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id can make this fail. A device object containing just {"id":"d1"} builds with every
      // other field null.
      return GetAppliancesInfoQuery.Weber_connect_device(
        id = id!!,
        minimumRequiredOsVersion = minimumRequiredOsVersion,
        translations = translations,
        errorCodes = errorCodes,
        onboardingContent = onboardingContent,
        applianceAssets = applianceAssets,
        grillingTips = grillingTips
      )
    }

    /**
     * Writes all seven keys in RESPONSE_NAMES order, each name followed by its value. Null values
     * are passed to the nullable wrappers rather than skipped, so every key name is always
     * emitted.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Weber_connect_device,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("minimum_required_os_version")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.minimumRequiredOsVersion)
      writer.name("translations")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation)))).toJson(writer, customScalarAdapters, value.translations)
      writer.name("error_codes")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Error_code)))).toJson(writer, customScalarAdapters, value.errorCodes)
      writer.name("onboarding_content")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Onboarding_content)))).toJson(writer, customScalarAdapters, value.onboardingContent)
      writer.name("appliance_assets")
      Adapters.nullable(Adapters.obj(Appliance_assets)).toJson(writer, customScalarAdapters, value.applianceAssets)
      writer.name("grilling_tips")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Grilling_tip)))).toJson(writer, customScalarAdapters, value.grillingTips)
    }
  }

  /**
   * Adapter for entries of a device's translations list. Translation1 to Translation4 are separate
   * types for other parents' translations lists, and each has a different field set.
   */
  object Translation : Adapter<GetAppliancesInfoQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "weber_connect_devices_id"
    )

    /**
     * Both fields are optional, so an empty object {} yields a Translation with title and
     * weberConnectDevicesId both null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Translation {
      var title: String? = null
      var weberConnectDevicesId: GetAppliancesInfoQuery.Weber_connect_devices_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The nested object is parsed by Weber_connect_devices_id and stays null when its key is
          // missing.
          1 -> weberConnectDevicesId = Adapters.nullable(Adapters.obj(Weber_connect_devices_id)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Translation(
        title = title,
        weberConnectDevicesId = weberConnectDevicesId
      )
    }

    /**
     * Writes title and then the nested object, the same order as RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Translation,
    ) {
      writer.name("title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("weber_connect_devices_id")
      Adapters.nullable(Adapters.obj(Weber_connect_devices_id)).toJson(writer, customScalarAdapters, value.weberConnectDevicesId)
    }
  }

  /**
   * Two optional strings nested inside a Translation. Nothing here is checked with !!, so this
   * adapter cannot fail on a missing key.
   */
  object Weber_connect_devices_id : Adapter<GetAppliancesInfoQuery.Weber_connect_devices_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "device_model",
      "june_producer_platform"
    )

    /**
     * Example: {"device_model":"X"} yields deviceModel "X" and leaves the second field null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Weber_connect_devices_id {
      var deviceModel: String? = null
      var juneProducerPlatform: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> deviceModel = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> juneProducerPlatform = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Weber_connect_devices_id(
        deviceModel = deviceModel,
        juneProducerPlatform = juneProducerPlatform
      )
    }

    /**
     * Writes both names even when the values are null, leaving the null case to
     * NullableStringAdapter.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Weber_connect_devices_id,
    ) {
      writer.name("device_model")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.deviceModel)
      writer.name("june_producer_platform")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.juneProducerPlatform)
    }
  }

  /**
   * Wrapper for one entry of error_codes. The entry holds only a link object, and the error data
   * itself sits one level down in Error_codes_id.
   */
  object Error_code : Adapter<GetAppliancesInfoQuery.Error_code> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "error_codes_id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Error_code {
      var errorCodesId: GetAppliancesInfoQuery.Error_codes_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent error_codes_id gives an Error_code whose only field is null; the
          // entry itself is still created.
          0 -> errorCodesId = Adapters.nullable(Adapters.obj(Error_codes_id)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Error_code(
        errorCodesId = errorCodesId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Error_code,
    ) {
      writer.name("error_codes_id")
      Adapters.nullable(Adapters.obj(Error_codes_id)).toJson(writer, customScalarAdapters, value.errorCodesId)
    }
  }

  /**
   * Error details. error_number is the required field here, while error_code and the translations
   * list are optional.
   */
  object Error_codes_id : Adapter<GetAppliancesInfoQuery.Error_codes_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "error_code",
      "error_number",
      "translations"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Error_codes_id {
      var errorCode: String? = null
      var errorNumber: Int? = null
      var translations: List<GetAppliancesInfoQuery.Translation1?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> errorCode = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Read with the non-null IntAdapter, matching the non-null Int that the model receives
          // after the !! below.
          1 -> errorNumber = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> translations = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation1)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"error_code":"E1","error_number":7} builds errorNumber 7 with translations null.
      // Without error_number the !! throws NullPointerException.
      return GetAppliancesInfoQuery.Error_codes_id(
        errorCode = errorCode,
        errorNumber = errorNumber!!,
        translations = translations
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Error_codes_id,
    ) {
      writer.name("error_code")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.errorCode)
      writer.name("error_number")
      // Uses the same IntAdapter for writing as for reading, so the number round-trips unchanged.
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.errorNumber)
      writer.name("translations")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation1)))).toJson(writer, customScalarAdapters, value.translations)
    }
  }

  /**
   * Text attached to an error. All three fields are optional strings.
   */
  object Translation1 : Adapter<GetAppliancesInfoQuery.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "notification_title",
      "help_guide_url",
      "description"
    )

    /**
     * An empty object gives all three fields null. The loop ends on any selectName result other
     * than 0, 1 or 2.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Translation1 {
      var notificationTitle: String? = null
      var helpGuideUrl: String? = null
      var description: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> notificationTitle = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> helpGuideUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Translation1(
        notificationTitle = notificationTitle,
        helpGuideUrl = helpGuideUrl,
        description = description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Translation1,
    ) {
      writer.name("notification_title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.notificationTitle)
      writer.name("help_guide_url")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.helpGuideUrl)
      writer.name("description")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Same wrapper pattern as Error_code. The entry carries only onboarding_content_id, and the
   * content is parsed by Onboarding_content_id.
   */
  object Onboarding_content : Adapter<GetAppliancesInfoQuery.Onboarding_content> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "onboarding_content_id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Onboarding_content {
      var onboardingContentId: GetAppliancesInfoQuery.Onboarding_content_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> onboardingContentId = Adapters.nullable(Adapters.obj(Onboarding_content_id)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Onboarding_content(
        onboardingContentId = onboardingContentId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Onboarding_content,
    ) {
      writer.name("onboarding_content_id")
      Adapters.nullable(Adapters.obj(Onboarding_content_id)).toJson(writer, customScalarAdapters, value.onboardingContentId)
    }
  }

  /**
   * Onboarding content with a required id and three optional lists. Their elements are
   * Translation2, Supported_country and Instruction.
   */
  object Onboarding_content_id : Adapter<GetAppliancesInfoQuery.Onboarding_content_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "translations",
      "supported_countries",
      "instruction"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Onboarding_content_id {
      var id: String? = null
      var title: String? = null
      var translations: List<GetAppliancesInfoQuery.Translation2?>? = null
      var supportedCountries: List<GetAppliancesInfoQuery.Supported_country?>? = null
      var instruction: List<GetAppliancesInfoQuery.Instruction?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Uses the non-null StringAdapter, the same as the other id fields in this file, while
          // title on the next line is nullable.
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> translations = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation2)))).fromJson(reader, customScalarAdapters)
          3 -> supportedCountries = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Supported_country)))).fromJson(reader, customScalarAdapters)
          4 -> instruction = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Instruction)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is forced. For example, {"id":"c1"} builds an object with title null and all three
      // lists null.
      return GetAppliancesInfoQuery.Onboarding_content_id(
        id = id!!,
        title = title,
        translations = translations,
        supportedCountries = supportedCountries,
        instruction = instruction
      )
    }

    /**
     * Writes the five keys in RESPONSE_NAMES order, with the three lists going through the same
     * nullable-list adapters used by fromJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Onboarding_content_id,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("translations")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation2)))).toJson(writer, customScalarAdapters, value.translations)
      writer.name("supported_countries")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Supported_country)))).toJson(writer, customScalarAdapters, value.supportedCountries)
      writer.name("instruction")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Instruction)))).toJson(writer, customScalarAdapters, value.instruction)
    }
  }

  /**
   * Section title for onboarding content, held in a single optional string.
   */
  object Translation2 : Adapter<GetAppliancesInfoQuery.Translation2> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "section_title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Translation2 {
      var sectionTitle: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sectionTitle = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Translation2(
        sectionTitle = sectionTitle
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Translation2,
    ) {
      writer.name("section_title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.sectionTitle)
    }
  }

  /**
   * Wrapper for one supported country. It holds only a nullable link to Countries_id.
   */
  object Supported_country : Adapter<GetAppliancesInfoQuery.Supported_country> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "countries_id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Supported_country {
      var countriesId: GetAppliancesInfoQuery.Countries_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> countriesId = Adapters.nullable(Adapters.obj(Countries_id)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Supported_country(
        countriesId = countriesId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Supported_country,
    ) {
      writer.name("countries_id")
      Adapters.nullable(Adapters.obj(Countries_id)).toJson(writer, customScalarAdapters, value.countriesId)
    }
  }

  /**
   * Country name and code, both optional strings.
   */
  object Countries_id : Adapter<GetAppliancesInfoQuery.Countries_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "name",
      "code"
    )

    /**
     * Example: {"code":"X"} gives name null and code "X".
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Countries_id {
      var name: String? = null
      var code: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> code = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Countries_id(
        name = name,
        code = code
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Countries_id,
    ) {
      writer.name("name")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("code")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  /**
   * Wrapper for one instruction. The instruction content lives in Onboarding_instructions_id.
   */
  object Instruction : Adapter<GetAppliancesInfoQuery.Instruction> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "onboarding_instructions_id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Instruction {
      var onboardingInstructionsId: GetAppliancesInfoQuery.Onboarding_instructions_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> onboardingInstructionsId = Adapters.nullable(Adapters.obj(Onboarding_instructions_id)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Instruction(
        onboardingInstructionsId = onboardingInstructionsId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Instruction,
    ) {
      writer.name("onboarding_instructions_id")
      Adapters.nullable(Adapters.obj(Onboarding_instructions_id)).toJson(writer, customScalarAdapters, value.onboardingInstructionsId)
    }
  }

  /**
   * Instruction content made of optional image and video objects, each read by a rewinding
   * adapter, and an optional list of Translation3.
   */
  object Onboarding_instructions_id : Adapter<GetAppliancesInfoQuery.Onboarding_instructions_id> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "image",
      "video",
      "translations"
    )

    /**
     * image and video stay null when their keys are absent or null. When present, they go through
     * the two-pass parse in Image and Video.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Onboarding_instructions_id {
      var image: GetAppliancesInfoQuery.Image? = null
      var video: GetAppliancesInfoQuery.Video? = null
      var translations: List<GetAppliancesInfoQuery.Translation3?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Passes true to Adapters.obj. In this file that flag appears on exactly those adapters
          // whose fromJson calls reader.rewind(), so keep the flag and the rewind together when
          // adding or changing an asset field.
          0 -> image = Adapters.nullable(Adapters.obj(Image, true)).fromJson(reader, customScalarAdapters)
          1 -> video = Adapters.nullable(Adapters.obj(Video, true)).fromJson(reader, customScalarAdapters)
          // Built without the true flag, because Translation3 reads its fields in a single pass
          // and does not rewind.
          2 -> translations = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation3)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Onboarding_instructions_id(
        image = image,
        video = video,
        translations = translations
      )
    }

    /**
     * Writes image and video with the same flagged adapters used for reading, then the
     * translations list.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Onboarding_instructions_id,
    ) {
      writer.name("image")
      Adapters.nullable(Adapters.obj(Image, true)).toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Adapters.nullable(Adapters.obj(Video, true)).toJson(writer, customScalarAdapters, value.video)
      writer.name("translations")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation3)))).toJson(writer, customScalarAdapters, value.translations)
    }
  }

  /**
   * Asset adapter. It reads __typename, then hands the same object to the fragment adapter, and
   * the result pairs the type name with the fragment's parsed data.
   */
  object Image : Adapter<GetAppliancesInfoQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    /**
     * Makes two passes over one JSON object. The first pass keeps only __typename; the second,
     * after the rewind, lets ApplianceInfoAssetReference read the fields it needs.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Image {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // __typename uses the non-null StringAdapter and is forced with !! below, so an asset
          // object without it makes the whole parse fail.
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment fields.
      reader.rewind()
      // Must come after the loop and the rewind. The loop has already consumed the object's
      // fields, and only the rewind lets the fragment adapter see them.
      val applianceInfoAssetReference = ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)

      // The !! runs only after the fragment parse, so an object that lacks __typename still goes
      // through the fragment adapter before the exception is thrown.
      return GetAppliancesInfoQuery.Image(
        __typename = __typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    /**
     * No writer.name call comes before the fragment call, so the fragment's fields are written
     * into the same JSON object as __typename, side by side rather than nested. This matches the
     * shape that fromJson reads.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Image,
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer, customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same two-pass logic as Image, but it builds a Video.
   */
  object Video : Adapter<GetAppliancesInfoQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    /**
     * Keeps only __typename from the first pass. All other data of the object comes from the
     * fragment adapter after the rewind.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Video {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment fields.
      reader.rewind()
      // The fragment adapter receives the same reader and customScalarAdapters, so any custom
      // scalars inside the fragment are resolved with the same registry.
      val applianceInfoAssetReference = ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)

      return GetAppliancesInfoQuery.Video(
        __typename = __typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    /**
     * Writes __typename and then the fragment's fields flat into the same object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Video,
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer, customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Text for one instruction, with title and description both optional.
   */
  object Translation3 : Adapter<GetAppliancesInfoQuery.Translation3> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "instruction_title",
      "description"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Translation3 {
      var instructionTitle: String? = null
      var description: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> instructionTitle = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Translation3(
        instructionTitle = instructionTitle,
        description = description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Translation3,
    ) {
      writer.name("instruction_title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.instructionTitle)
      writer.name("description")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * One grilling tip, with a required id and an optional nested Grilling_tips object. The nested
   * object's key, grilling_tips, repeats the name of the parent list's key one level down.
   */
  object Grilling_tip : Adapter<GetAppliancesInfoQuery.Grilling_tip> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "grilling_tips"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Grilling_tip {
      var id: String? = null
      var grillingTips: GetAppliancesInfoQuery.Grilling_tips? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> grillingTips = Adapters.nullable(Adapters.obj(Grilling_tips)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"id":"t1","grilling_tips":null} builds id "t1" with grillingTips null. Without
      // id, the !! throws.
      return GetAppliancesInfoQuery.Grilling_tip(
        id = id!!,
        grillingTips = grillingTips
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Grilling_tip,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("grilling_tips")
      Adapters.nullable(Adapters.obj(Grilling_tips)).toJson(writer, customScalarAdapters, value.grillingTips)
    }
  }

  /**
   * Holds only the optional translations list of Translation4 for a single tip.
   */
  object Grilling_tips : Adapter<GetAppliancesInfoQuery.Grilling_tips> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "translations"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Grilling_tips {
      // Stays null if translations is absent. Otherwise it follows the same null-list versus
      // null-entry rules as the device lists.
      var translations: List<GetAppliancesInfoQuery.Translation4?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> translations = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation4)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Grilling_tips(
        translations = translations
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Grilling_tips,
    ) {
      writer.name("translations")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation4)))).toJson(writer, customScalarAdapters, value.translations)
    }
  }

  /**
   * Tip title and description, both optional strings.
   */
  object Translation4 : Adapter<GetAppliancesInfoQuery.Translation4> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "tip_title",
      "description"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Translation4 {
      var tipTitle: String? = null
      var description: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> tipTitle = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetAppliancesInfoQuery.Translation4(
        tipTitle = tipTitle,
        description = description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Translation4,
    ) {
      writer.name("tip_title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.tipTitle)
      writer.name("description")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * A device's asset set, with five optional asset objects. Each is parsed by its own rewinding
   * adapter, which keeps __typename and the shared fragment data.
   */
  object Appliance_assets : Adapter<GetAppliancesInfoQuery.Appliance_assets> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "cropped_thumbnail",
      "small_image",
      "hero_image",
      "pairing_video_celsius",
      "pairing_video_fahrenheit"
    )

    /**
     * Each asset stays null if its key is absent or its value is null. Nothing here requires that
     * at least one asset is present.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Appliance_assets {
      var croppedThumbnail: GetAppliancesInfoQuery.Cropped_thumbnail? = null
      var smallImage: GetAppliancesInfoQuery.Small_image? = null
      var heroImage: GetAppliancesInfoQuery.Hero_image? = null
      var pairingVideoCelsius: GetAppliancesInfoQuery.Pairing_video_celsius? = null
      var pairingVideoFahrenheit: GetAppliancesInfoQuery.Pairing_video_fahrenheit? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Uses the same flagged obj adapter as Image and Video, and the flag goes with the
          // reader.rewind() in Cropped_thumbnail.fromJson.
          0 -> croppedThumbnail = Adapters.nullable(Adapters.obj(Cropped_thumbnail, true)).fromJson(reader, customScalarAdapters)
          1 -> smallImage = Adapters.nullable(Adapters.obj(Small_image, true)).fromJson(reader, customScalarAdapters)
          2 -> heroImage = Adapters.nullable(Adapters.obj(Hero_image, true)).fromJson(reader, customScalarAdapters)
          3 -> pairingVideoCelsius = Adapters.nullable(Adapters.obj(Pairing_video_celsius, true)).fromJson(reader, customScalarAdapters)
          4 -> pairingVideoFahrenheit = Adapters.nullable(Adapters.obj(Pairing_video_fahrenheit, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Builds the asset set from whatever keys matched. For example, {"hero_image":{...}} alone
      // yields four null assets and one parsed heroImage.
      return GetAppliancesInfoQuery.Appliance_assets(
        croppedThumbnail = croppedThumbnail,
        smallImage = smallImage,
        heroImage = heroImage,
        pairingVideoCelsius = pairingVideoCelsius,
        pairingVideoFahrenheit = pairingVideoFahrenheit
      )
    }

    /**
     * Writes all five keys in order, nulls included, each with the flagged adapter used for
     * reading.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Appliance_assets,
    ) {
      writer.name("cropped_thumbnail")
      Adapters.nullable(Adapters.obj(Cropped_thumbnail, true)).toJson(writer, customScalarAdapters, value.croppedThumbnail)
      writer.name("small_image")
      Adapters.nullable(Adapters.obj(Small_image, true)).toJson(writer, customScalarAdapters, value.smallImage)
      writer.name("hero_image")
      Adapters.nullable(Adapters.obj(Hero_image, true)).toJson(writer, customScalarAdapters, value.heroImage)
      writer.name("pairing_video_celsius")
      Adapters.nullable(Adapters.obj(Pairing_video_celsius, true)).toJson(writer, customScalarAdapters, value.pairingVideoCelsius)
      writer.name("pairing_video_fahrenheit")
      Adapters.nullable(Adapters.obj(Pairing_video_fahrenheit, true)).toJson(writer, customScalarAdapters, value.pairingVideoFahrenheit)
    }
  }

  /**
   * Same two-pass logic as Image, differing only in the model type it builds.
   */
  object Cropped_thumbnail : Adapter<GetAppliancesInfoQuery.Cropped_thumbnail> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Cropped_thumbnail {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment fields.
      reader.rewind()
      // ApplianceInfoAssetReference reads the object from its first field again, so it sees every
      // field, including any the loop above went past.
      val applianceInfoAssetReference = ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)

      return GetAppliancesInfoQuery.Cropped_thumbnail(
        __typename = __typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    /**
     * Writes flat: __typename and then the fragment's fields in one object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Cropped_thumbnail,
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer, customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same two-pass logic as Image, building a Small_image.
   */
  object Small_image : Adapter<GetAppliancesInfoQuery.Small_image> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Small_image {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment fields.
      reader.rewind()
      // Runs only after the rewind above. Calling it without the rewind would leave the reader
      // past the fields the fragment needs.
      val applianceInfoAssetReference = ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)

      return GetAppliancesInfoQuery.Small_image(
        __typename = __typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Small_image,
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer, customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same two-pass logic as Image, building a Hero_image.
   */
  object Hero_image : Adapter<GetAppliancesInfoQuery.Hero_image> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Hero_image {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment fields.
      reader.rewind()
      // The fragment result comes from the same object whose __typename was just read, so the two
      // fields of Hero_image always describe one JSON object.
      val applianceInfoAssetReference = ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)

      return GetAppliancesInfoQuery.Hero_image(
        __typename = __typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Hero_image,
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer, customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same two-pass logic as Image, building a Pairing_video_celsius.
   */
  object Pairing_video_celsius : Adapter<GetAppliancesInfoQuery.Pairing_video_celsius> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Pairing_video_celsius {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment fields.
      reader.rewind()
      // Reads the fragment fields after the rewind, exactly as the other asset adapters do.
      val applianceInfoAssetReference = ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)

      return GetAppliancesInfoQuery.Pairing_video_celsius(
        __typename = __typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Pairing_video_celsius,
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer, customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Same two-pass logic as Image, building a Pairing_video_fahrenheit.
   */
  object Pairing_video_fahrenheit : Adapter<GetAppliancesInfoQuery.Pairing_video_fahrenheit> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery.Pairing_video_fahrenheit {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment fields.
      reader.rewind()
      // Like the other asset adapters, this relies on the rewind above and on the true flag passed
      // for this adapter in Appliance_assets.
      val applianceInfoAssetReference = ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)

      return GetAppliancesInfoQuery.Pairing_video_fahrenheit(
        __typename = __typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    /**
     * Writes __typename and then the fragment's fields flat, matching the shape the two-pass read
     * expects.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetAppliancesInfoQuery.Pairing_video_fahrenheit,
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer, customScalarAdapters, value.applianceInfoAssetReference)
    }
  }
}
