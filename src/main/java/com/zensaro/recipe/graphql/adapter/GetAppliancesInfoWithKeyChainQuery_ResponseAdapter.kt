/*
 * Converts the JSON response of GetAppliancesInfoWithKeyChainQuery into its Kotlin model tree and
 * writes that tree back to JSON, with one adapter object per nested model type. Reading starts at
 * Data, whose list of grill variants leads into Grill_variant, then Grill_model, and from there
 * into image, onboarding, translation, country, error-code, tip and asset adapters. Each is
 * composed with Apollo's obj(), list() and nullable() wrappers to match the model's nullability.
 * Every fromJson keeps one local var per field, fills it as the reader names keys from its
 * RESPONSE_NAMES list, and builds the model once the object yields no more listed keys, so key
 * order in the JSON does not matter. Image-like adapters read __typename, rewind the reader and
 * hand the same object to the ApplianceInfoAssetReference fragment adapter, which is why their
 * parents wrap them with obj(true). Each toJson writes every field in a fixed order, nulls
 * included, without opening or closing the object itself.
 */
package com.zensaro.recipe.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.zensaro.recipe.graphql.GetAppliancesInfoWithKeyChainQuery
import com.zensaro.recipe.graphql.fragment.ApplianceInfoAssetReferenceImpl_ResponseAdapter

/**
 * Adapter which is used to map json to kotlin models and vice versa.
 */
public object GetAppliancesInfoWithKeyChainQuery_ResponseAdapter {
  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Data : Adapter<GetAppliancesInfoWithKeyChainQuery.Data> {
    /**
     * Keys this level reads. The position of each key is the index selectName returns, so the when
     * branches below depend on this order; here only index 0 exists, mapping "grill_variants" to
     * the variant list.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "grill_variants",
    )

    /**
     * Reads the top-level response object field by field and returns Data. This method neither
     * begins nor ends the object, so the caller must already be inside it. Example: for
     * {"grill_variants":[{"id":"a"}]} the loop sees index 0 once, the list adapter reads one
     * Grill_variant, the next selectName yields no listed index and the loop stops, giving Data
     * with a one-element list.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Data {
      // Stays null until the key is seen; it is declared nullable only so that absence can be
      // detected at the !! below.
      var grillVariants: List<GetAppliancesInfoWithKeyChainQuery.Grill_variant>? = null

      // Loops once per recognised key: the when turns each index into an assignment, and any other
      // result from selectName ends the loop. A key seen twice is read twice and the later value
      // wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes each element object around Grill_variant.fromJson, and list()
          // reads the JSON array. Neither wrapper is nullable, so a JSON null in the array or in
          // place of it is not turned into a Kotlin null.
          0 -> grillVariants = Grill_variant.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // The !! makes grill_variants required: if the object ended without that key, the variable
      // is still null and a NullPointerException is thrown instead of a partial Data being
      // returned. An empty array is accepted and gives an empty list.
      return GetAppliancesInfoWithKeyChainQuery.Data(
        grillVariants = grillVariants!!
      )
    }

    /**
     * Writes the Data fields as name/value pairs into an object the caller has already opened,
     * using the same names fromJson reads so that written output can be read back.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetAppliancesInfoWithKeyChainQuery.Data
    ): Unit {
      // The key must match RESPONSE_NAMES[0] exactly; any other spelling would not map to index 0
      // on the read side, leaving grillVariants null and failing at !!.
      writer.name("grill_variants")
      // Same obj().list() composition as the read path, so each variant is written as a nested
      // object inside one array.
      Grill_variant.obj().list().toJson(writer, customScalarAdapters,
          value.grillVariants)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Grill_variant : Adapter<GetAppliancesInfoWithKeyChainQuery.Grill_variant> {
    /**
     * Index 0 is "id", 1 "product_SKU", 2 "grill_model". The when in fromJson uses these
     * positions, so inserting a key in the middle shifts every later branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "product_SKU",
        "grill_model",
    )

    /**
     * Builds one Grill_variant from the current object. Example: {"product_SKU":null,"id":"a"}
     * gives index 1 first, storing null, then index 0, storing "a"; grill_model never appears so
     * grillModel stays null, and the result is Grill_variant(id = "a", productSKU = null,
     * grillModel = null).
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Grill_variant {
      var id: String? = null
      var productSKU: String? = null
      var grillModel: GetAppliancesInfoWithKeyChainQuery.Grill_model? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter is used because id is required; its result type is a non-null String,
          // unlike the nullable adapter on the next line.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> productSKU = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // grill_model may be absent or null: nullable() returns null for a JSON null and
          // otherwise lets obj() read the nested object through Grill_model.fromJson.
          2 -> grillModel = Grill_model.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Only id is forced with !!; the other two fields pass through as read, null when the key
      // was missing or null.
      return GetAppliancesInfoWithKeyChainQuery.Grill_variant(
        id = id!!,
        productSKU = productSKU,
        grillModel = grillModel
      )
    }

    public override
        /**
         * Writes id, product_SKU and grill_model in that order. Null fields are written as JSON
         * null by the nullable adapters rather than omitted, so the output always has all three
         * keys.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Grill_variant): Unit {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("product_SKU")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.productSKU)

      writer.name("grill_model")
      // nullable() wraps obj() here so that a null model is written as null before obj() would try
      // to open an object for it.
      Grill_model.obj().nullable().toJson(writer, customScalarAdapters,
          value.grillModel)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Grill_model : Adapter<GetAppliancesInfoWithKeyChainQuery.Grill_model> {
    /**
     * Seven keys, indices 0 to 6. The three image keys at 2 to 4 lead to fragment-backed adapters,
     * while 5 and 6 lead to a nested list and a nested object.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "display_name",
        "cropped_thumbnail",
        "small_image",
        "product_image",
        "onboarding_content",
        "weber_connect_device",
    )

    /**
     * Reads one Grill_model. Only "id" is required; any other key may be missing or null, in which
     * case its variable keeps its initial null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Grill_model {
      var id: String? = null
      var displayName: String? = null
      var croppedThumbnail: GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail? = null
      var smallImage: GetAppliancesInfoWithKeyChainQuery.Small_image? = null
      var productImage: GetAppliancesInfoWithKeyChainQuery.Product_image? = null
      // The type mirrors the adapter chain used for index 5: the outer ? is the list itself being
      // null, the inner ? a null element inside it.
      var onboardingContent: List<GetAppliancesInfoWithKeyChainQuery.Onboarding_content?>? = null
      var weberConnectDevice: GetAppliancesInfoWithKeyChainQuery.Weber_connect_device? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole nested object before Cropped_thumbnail.fromJson runs,
          // which that adapter needs because it calls reader.rewind() to read the same object a
          // second time for the fragment. Indices 3 and 4 use obj(true) for the same reason.
          2 -> croppedThumbnail = Cropped_thumbnail.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          3 -> smallImage = Small_image.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          4 -> productImage = Product_image.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          // The wrappers apply outside-in: the outer nullable() accepts a null array, list() walks
          // the array, the inner nullable() accepts null elements and obj() opens each object for
          // Onboarding_content.fromJson. Example: [null, {}] gives a two-element list whose first
          // element is null and whose second is an Onboarding_content with a null
          // onboardingContentId.
          5 -> onboardingContent =
              Onboarding_content.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          // The device entry uses plain obj(): its adapter does not rewind, so reading without
          // buffering is enough.
          6 -> weberConnectDevice = Weber_connect_device.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // id!! throws if the object had no "id" key; all other fields may stay null.
      return GetAppliancesInfoWithKeyChainQuery.Grill_model(
        id = id!!,
        displayName = displayName,
        croppedThumbnail = croppedThumbnail,
        smallImage = smallImage,
        productImage = productImage,
        onboardingContent = onboardingContent,
        weberConnectDevice = weberConnectDevice
      )
    }

    public override
        /**
         * Writes the seven keys in RESPONSE_NAMES order. Each wrapper chain matches the one used
         * to read the same key, so buffering and nullability stay in step between the two
         * directions.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Grill_model): Unit {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("display_name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("cropped_thumbnail")
      // The thumbnail's own toJson writes __typename and the fragment fields into the object
      // opened by obj(true), so they appear as sibling keys under "cropped_thumbnail".
      Cropped_thumbnail.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.croppedThumbnail)

      writer.name("small_image")
      Small_image.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.smallImage)

      writer.name("product_image")
      Product_image.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.productImage)

      writer.name("onboarding_content")
      // Same four-layer chain as the read at index 5: a null list is written as null; otherwise
      // each element is written as null or as an object.
      Onboarding_content.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.onboardingContent)

      writer.name("weber_connect_device")
      Weber_connect_device.obj().nullable().toJson(writer, customScalarAdapters,
          value.weberConnectDevice)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Cropped_thumbnail : Adapter<GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail> {
    /**
     * Only __typename is read directly; the other keys of this object are left to the fragment
     * adapter after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Reads the object twice. The first pass collects __typename; reader.rewind() then returns to
     * the start of the same object, and ApplianceInfoAssetReference.fromJson reads it again for
     * its own fields. This depends on the parent wrapping this adapter in obj(true), which buffers
     * the object so it can be replayed.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail {
      var typename: String? = null

      // During this first pass, keys other than __typename are not stored, and the loop ends once
      // selectName returns no listed index.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind the fragment adapter would start where the first loop stopped, at the
      // end of the object, and find none of its fields.
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
          customScalarAdapters)

      // typename!! makes __typename required; an object lacking it throws here, after the fragment
      // has already been read.
      return GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Writes __typename, then lets the fragment adapter add its fields to the same open
         * object. No key separates them, so the JSON is one flat object, as it was when read.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Small_image : Adapter<GetAppliancesInfoWithKeyChainQuery.Small_image> {
    /**
     * Holds just __typename; the other fields of a small image come from the shared fragment after
     * the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Same two-pass read as the thumbnail adapter above: collect __typename, rewind, then let the
     * fragment adapter read the whole object into applianceInfoAssetReference. Example: for an
     * object with "__typename":"T" the first pass sets typename to "T", and the result pairs it
     * with whatever the fragment parsed.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Small_image {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding relies on the buffered reader supplied by Small_image.obj(true) in Grill_model.
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
          customScalarAdapters)

      // Both fields of Small_image are non-null: typename through !! and
      // applianceInfoAssetReference as returned by the fragment adapter.
      return GetAppliancesInfoWithKeyChainQuery.Small_image(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Mirror of the read: __typename first, then the fragment's fields, all inside the object
         * opened by the caller's obj(true) wrapper.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Small_image): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Product_image : Adapter<GetAppliancesInfoWithKeyChainQuery.Product_image> {
    /**
     * Single-key list for the product image; the fragment supplies everything else.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Reads a product image with the same rewind-and-reparse pattern. The returned model differs
     * from Cropped_thumbnail and Small_image only in its type, so each image slot of Grill_model
     * keeps its own class.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Product_image {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The second pass starts here; the fragment adapter reads from the first key of the product
      // image object again.
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
          customScalarAdapters)

      return GetAppliancesInfoWithKeyChainQuery.Product_image(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Writes __typename then the fragment fields, mirroring the read, although fromJson
         * accepts __typename at any position because its first pass scans the whole object.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Product_image): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Onboarding_content :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Onboarding_content> {
    /**
     * One key, "onboarding_content_id", whose value is the nested onboarding record.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "onboarding_content_id",
    )

    /**
     * Wraps a single nullable child. For {"onboarding_content_id":null} the nullable() wrapper
     * returns null and the result is Onboarding_content(onboardingContentId = null); an empty
     * object gives the same result because nothing is required here.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Onboarding_content {
      var onboardingContentId: GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() without buffering is enough, since Onboarding_content_id.fromJson reads its
          // object in one pass.
          0 -> onboardingContentId = Onboarding_content_id.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Onboarding_content(
        onboardingContentId = onboardingContentId
      )
    }

    public override
        /**
         * Always writes the key, with JSON null when onboardingContentId is null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Onboarding_content): Unit {
      writer.name("onboarding_content_id")
      Onboarding_content_id.obj().nullable().toJson(writer, customScalarAdapters,
          value.onboardingContentId)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Onboarding_content_id :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id> {
    /**
     * Five keys: index 0 is the required id, 1 an optional title, and 2 to 4 three optional lists
     * of nested records.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "title",
        "translations",
        "supported_countries",
        "instruction",
    )

    /**
     * Reads one onboarding record. Each list key goes through nullable().list().nullable() around
     * obj(), so the list and each of its elements may be null independently. Example:
     * {"id":"x","translations":[]} gives id "x", translations an empty list, and title,
     * supportedCountries and instruction null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id {
      var id: String? = null
      var title: String? = null
      var translations: List<GetAppliancesInfoWithKeyChainQuery.Translation?>? = null
      var supportedCountries: List<GetAppliancesInfoWithKeyChainQuery.Supported_country?>? = null
      var instruction: List<GetAppliancesInfoWithKeyChainQuery.Instruction?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Required string; paired with id!! at the return.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> translations =
              Translation.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          // Each element goes to Supported_country.fromJson, whose only field is a nested country
          // record.
          3 -> supportedCountries =
              Supported_country.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          // Elements are Instruction records, each wrapping one instructions object that carries
          // the media and instruction translations.
          4 -> instruction = Instruction.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // id!! throws when the record has no "id" key, even though every other field of the record
      // may be missing.
      return GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id(
        id = id!!,
        title = title,
        translations = translations,
        supportedCountries = supportedCountries,
        instruction = instruction
      )
    }

    public override
        /**
         * Writes all five keys in list order, using the same wrapper chains as the read, so a null
         * list and an empty list stay distinct in the output.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id): Unit {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)

      writer.name("supported_countries")
      Supported_country.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.supportedCountries)

      writer.name("instruction")
      Instruction.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.instruction)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Translation : Adapter<GetAppliancesInfoWithKeyChainQuery.Translation> {
    /**
     * Only section_title is read; a translation element without it yields a Translation whose
     * sectionTitle is null.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "section_title",
    )

    /**
     * Fills sectionTitle from a string or null value and returns a Translation; nothing here is
     * required, so {} is accepted.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Translation {
      var sectionTitle: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sectionTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Translation(
        sectionTitle = sectionTitle
      )
    }

    public override
        /**
         * Writes section_title, emitting JSON null when sectionTitle is null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Translation): Unit {
      writer.name("section_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sectionTitle)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Supported_country :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Supported_country> {
    /**
     * Single key whose value is a nested country record with name and code.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "countries_id",
    )

    /**
     * Reads one supported-country element; the country record may be null or missing, leaving
     * countriesId null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Supported_country {
      var countriesId: GetAppliancesInfoWithKeyChainQuery.Countries_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> countriesId = Countries_id.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Supported_country(
        countriesId = countriesId
      )
    }

    public override
        /**
         * Writes countries_id through Countries_id's own adapter inside obj(), or as null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Supported_country): Unit {
      writer.name("countries_id")
      Countries_id.obj().nullable().toJson(writer, customScalarAdapters,
          value.countriesId)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Countries_id :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Countries_id> {
    /**
     * Index 0 is "name" and index 1 is "code"; both are optional strings.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "name",
        "code",
    )

    /**
     * Reads a country record. Example: {"code":"c"} sets code to "c" and leaves name null, giving
     * Countries_id(name = null, code = "c").
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Countries_id {
      var name: String? = null
      var code: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Countries_id(
        name = name,
        code = code
      )
    }

    public override
        /**
         * Writes name then code, each as a string or JSON null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Countries_id): Unit {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Instruction : Adapter<GetAppliancesInfoWithKeyChainQuery.Instruction> {
    /**
     * Single key leading to the instructions record with image, video and translations.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "onboarding_instructions_id",
    )

    /**
     * Reads one instruction element; the inner record is optional and stays null when absent.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Instruction {
      var onboardingInstructionsId:
          GetAppliancesInfoWithKeyChainQuery.Onboarding_instructions_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> onboardingInstructionsId = Onboarding_instructions_id.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Instruction(
        onboardingInstructionsId = onboardingInstructionsId
      )
    }

    public override
        /**
         * Writes onboarding_instructions_id through the same nullable obj() chain as the read.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Instruction): Unit {
      writer.name("onboarding_instructions_id")
      Onboarding_instructions_id.obj().nullable().toJson(writer,
          customScalarAdapters, value.onboardingInstructionsId)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Onboarding_instructions_id :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Onboarding_instructions_id> {
    /**
     * Index 0 "image" and 1 "video" hold fragment-backed media objects; index 2 "translations"
     * holds a list of Translation1 records.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "image",
        "video",
        "translations",
    )

    /**
     * Reads the media and text of one onboarding step. None of the three fields is required, so {}
     * gives an Onboarding_instructions_id with every field null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Onboarding_instructions_id {
      var image: GetAppliancesInfoWithKeyChainQuery.Image? = null
      var video: GetAppliancesInfoWithKeyChainQuery.Video? = null
      var translations: List<GetAppliancesInfoWithKeyChainQuery.Translation1?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the image object because Image.fromJson rewinds to read it a second
          // time for the asset fragment; the video on the next line is buffered for the same
          // reason.
          0 -> image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> video = Video.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // The element type here is Translation1, not Translation: these entries carry
          // instruction_title and description instead of section_title.
          2 -> translations =
              Translation1.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Onboarding_instructions_id(
        image = image,
        video = video,
        translations = translations
      )
    }

    public override
        /**
         * Writes image, video and translations in order, using the same buffered and nullable
         * wrappers as the read.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Onboarding_instructions_id): Unit {
      writer.name("image")
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)

      writer.name("video")
      Video.obj(true).nullable().toJson(writer, customScalarAdapters, value.video)

      writer.name("translations")
      Translation1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Image : Adapter<GetAppliancesInfoWithKeyChainQuery.Image> {
    /**
     * Only __typename is read in the first pass; the asset fragment reads the rest after the
     * rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Reads an instruction image in two passes over the buffered object given by obj(true):
     * __typename first, then rewind and the fragment. The result combines the required type name
     * with the parsed fragment.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Image {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Moves back to the first key of the image object so the fragment adapter sees every field,
      // including ones already passed in the first loop.
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
          customScalarAdapters)

      return GetAppliancesInfoWithKeyChainQuery.Image(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Writes __typename followed by the fragment fields into the same object, matching what
         * the two read passes consumed.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Image): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Video : Adapter<GetAppliancesInfoWithKeyChainQuery.Video> {
    /**
     * Same single key as the image adapter; a video is read as the same asset fragment under its
     * own model type.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Reads a video object: a first pass for __typename, a rewind, then a second pass by
     * ApplianceInfoAssetReference. An object lacking __typename is still parsed by the fragment
     * but then fails at typename!!.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Video {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Relies on Video.obj(true) in the parent for a reader that can go back.
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
          customScalarAdapters)

      return GetAppliancesInfoWithKeyChainQuery.Video(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Output for a video has the same shape as for an image: the type name, then the
         * fragment's keys.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Video): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Translation1 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Translation1> {
    /**
     * Two optional keys: instruction_title at index 0 and description at index 1.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "instruction_title",
        "description",
    )

    /**
     * Reads one instruction translation; either string may be null or missing. Example:
     * {"description":"d"} gives Translation1(instructionTitle = null, description = "d").
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Translation1 {
      var instructionTitle: String? = null
      var description: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> instructionTitle = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Translation1(
        instructionTitle = instructionTitle,
        description = description
      )
    }

    public override
        /**
         * Writes both keys, each as a string or JSON null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Translation1): Unit {
      writer.name("instruction_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.instructionTitle)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Error_code : Adapter<GetAppliancesInfoWithKeyChainQuery.Error_code> {
    /**
     * Single key leading to the error-code record; these elements fill the errorCodes list read by
     * the adapter for the device record.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "error_codes_id",
    )

    /**
     * Reads one error-code element; the nested record may be missing or null, giving errorCodesId
     * null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Error_code {
      var errorCodesId: GetAppliancesInfoWithKeyChainQuery.Error_codes_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> errorCodesId = Error_codes_id.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Error_code(
        errorCodesId = errorCodesId
      )
    }

    public override
        /**
         * Writes error_codes_id as a nested object or null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Error_code): Unit {
      writer.name("error_codes_id")
      Error_codes_id.obj().nullable().toJson(writer, customScalarAdapters,
          value.errorCodesId)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Error_codes_id : Adapter<GetAppliancesInfoWithKeyChainQuery.Error_codes_id> {
    /**
     * Index 0 "error_code" is an optional string, 1 "error_number" a required integer, and 2
     * "translations" an optional list of Translation4.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "error_code",
        "error_number",
        "translations",
    )

    /**
     * Reads one error-code record. error_number is the only required field: IntAdapter yields a
     * non-null Int when the key is present, and errorNumber!! throws when it is not. Example:
     * {"error_number":3} gives errorCode null, errorNumber 3 and translations null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Error_codes_id {
      var errorCode: String? = null
      var errorNumber: Int? = null
      var translations: List<GetAppliancesInfoWithKeyChainQuery.Translation4?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> errorCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // IntAdapter's result type is a non-null Int, so this branch never stores null into
          // errorNumber.
          1 -> errorNumber = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> translations =
              Translation4.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // errorNumber!! unboxes the nullable Int; a record without "error_number" throws here.
      return GetAppliancesInfoWithKeyChainQuery.Error_codes_id(
        errorCode = errorCode,
        errorNumber = errorNumber!!,
        translations = translations
      )
    }

    public override
        /**
         * Writes error_code, error_number and translations; error_number is written as an integer
         * through IntAdapter.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Error_codes_id): Unit {
      writer.name("error_code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.errorCode)

      writer.name("error_number")
      IntAdapter.toJson(writer, customScalarAdapters, value.errorNumber)

      writer.name("translations")
      Translation4.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Translation4 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Translation4> {
    /**
     * Three optional string keys at indices 0 to 2: notification_title, description and
     * help_guide_url.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "notification_title",
        "description",
        "help_guide_url",
    )

    /**
     * Reads one error translation; any of the three strings may be null or missing and then stays
     * null. {} is accepted and gives all three null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Translation4 {
      var notificationTitle: String? = null
      var description: String? = null
      var helpGuideUrl: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> notificationTitle = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> helpGuideUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Translation4(
        notificationTitle = notificationTitle,
        description = description,
        helpGuideUrl = helpGuideUrl
      )
    }

    public override
        /**
         * Writes the three keys in list order; the help guide value is written as a plain string
         * and is not parsed here.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Translation4): Unit {
      writer.name("notification_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.notificationTitle)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("help_guide_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.helpGuideUrl)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Weber_connect_device :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Weber_connect_device> {
    /**
     * Eight keys, indices 0 to 7. Only "id" at index 0 is required, and indices 3, 5, 6 and 7 hold
     * lists built with the same nullable list chain.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "device_model",
        "minimum_required_os_version",
        "translations",
        "appliance_assets",
        "grilling_tips",
        "error_codes",
        "onboarding_content",
    )

    /**
     * Reads one device record reached from Grill_model. Strings are read directly;
     * appliance_assets is one nested object; translations, grilling_tips, error_codes and
     * onboarding_content are lists of nested records whose elements may be null. Example:
     * {"id":"d","error_codes":[null]} gives id "d", errorCodes a one-element list holding null,
     * and every other field null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Weber_connect_device {
      var id: String? = null
      var deviceModel: String? = null
      // Kept as an opaque string; this adapter neither parses nor compares it.
      var minimumRequiredOsVersion: String? = null
      var translations: List<GetAppliancesInfoWithKeyChainQuery.Translation2?>? = null
      var applianceAssets: GetAppliancesInfoWithKeyChainQuery.Appliance_assets? = null
      var grillingTips: List<GetAppliancesInfoWithKeyChainQuery.Grilling_tip?>? = null
      var errorCodes: List<GetAppliancesInfoWithKeyChainQuery.Error_code?>? = null
      var onboardingContent: List<GetAppliancesInfoWithKeyChainQuery.Onboarding_content1?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> deviceModel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> minimumRequiredOsVersion =
              NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> translations =
              Translation2.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          // Plain obj() is enough here: Appliance_assets reads its own keys in one pass, while its
          // image and video children are buffered by their own obj(true) wrappers.
          4 -> applianceAssets = Appliance_assets.obj().nullable().fromJson(reader,
              customScalarAdapters)
          5 -> grillingTips =
              Grilling_tip.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          // Elements go to Error_code, declared above this adapter in the file.
          6 -> errorCodes = Error_code.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          // Onboarding_content1 has the same keys as Onboarding_content but its own model types,
          // so this branch builds Onboarding_content1 values while Grill_model's
          // onboarding_content builds Onboarding_content values; an edit to one adapter leaves the
          // other unchanged.
          7 -> onboardingContent =
              Onboarding_content1.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // id!! is the one required check; a device record with only "id" still yields a complete
      // object with every other field null.
      return GetAppliancesInfoWithKeyChainQuery.Weber_connect_device(
        id = id!!,
        deviceModel = deviceModel,
        minimumRequiredOsVersion = minimumRequiredOsVersion,
        translations = translations,
        applianceAssets = applianceAssets,
        grillingTips = grillingTips,
        errorCodes = errorCodes,
        onboardingContent = onboardingContent
      )
    }

    public override
        /**
         * Writes all eight keys in RESPONSE_NAMES order with the same wrapper chain per key as
         * fromJson, so null lists come out as JSON null and empty lists as [].
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Weber_connect_device): Unit {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("device_model")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.deviceModel)

      writer.name("minimum_required_os_version")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.minimumRequiredOsVersion)

      writer.name("translations")
      Translation2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)

      writer.name("appliance_assets")
      Appliance_assets.obj().nullable().toJson(writer, customScalarAdapters,
          value.applianceAssets)

      writer.name("grilling_tips")
      Grilling_tip.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.grillingTips)

      writer.name("error_codes")
      Error_code.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.errorCodes)

      writer.name("onboarding_content")
      Onboarding_content1.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.onboardingContent)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Translation2 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Translation2> {
    /**
     * Index 0 "title" is a string; index 1 names a nested record with two optional strings.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "title",
        "weber_connect_devices_id",
    )

    /**
     * Reads one device translation; both fields may be missing or null. Example: {"title":"t"}
     * gives a Translation2 with title "t" and a null nested record.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Translation2 {
      var title: String? = null
      var weberConnectDevicesId: GetAppliancesInfoWithKeyChainQuery.Weber_connect_devices_id? =
          null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> weberConnectDevicesId = Weber_connect_devices_id.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Translation2(
        title = title,
        weberConnectDevicesId = weberConnectDevicesId
      )
    }

    public override
        /**
         * Writes title, then the nested record as an object or null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Translation2): Unit {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("weber_connect_devices_id")
      Weber_connect_devices_id.obj().nullable().toJson(writer,
          customScalarAdapters, value.weberConnectDevicesId)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Weber_connect_devices_id :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Weber_connect_devices_id> {
    /**
     * Two optional string keys at indices 0 and 1.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "device_model",
        "june_producer_platform",
    )

    /**
     * Reads the nested record of a device translation; {} gives both fields null, and nothing here
     * throws on a missing key.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Weber_connect_devices_id {
      var deviceModel: String? = null
      var juneProducerPlatform: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> deviceModel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> juneProducerPlatform =
              NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Weber_connect_devices_id(
        deviceModel = deviceModel,
        juneProducerPlatform = juneProducerPlatform
      )
    }

    public override
        /**
         * Writes both strings in key-list order, with JSON null where a field is null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Weber_connect_devices_id): Unit {
      writer.name("device_model")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.deviceModel)

      writer.name("june_producer_platform")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.juneProducerPlatform)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Appliance_assets :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Appliance_assets> {
    /**
     * Five keys, each naming an image or video object that is read through the asset fragment;
     * indices 0 to 4 match the when branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "cropped_thumbnail",
        "small_image",
        "hero_image",
        "pairing_video_celsius",
        "pairing_video_fahrenheit",
    )

    /**
     * Reads the asset set of a device. Every branch uses obj(true) because each child adapter
     * rewinds its object to run the fragment over it. Nothing is required, so an empty object
     * gives all five fields null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Appliance_assets {
      var croppedThumbnail: GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail1? = null
      var smallImage: GetAppliancesInfoWithKeyChainQuery.Small_image1? = null
      var heroImage: GetAppliancesInfoWithKeyChainQuery.Hero_image? = null
      var pairingVideoCelsius: GetAppliancesInfoWithKeyChainQuery.Pairing_video_celsius? = null
      var pairingVideoFahrenheit: GetAppliancesInfoWithKeyChainQuery.Pairing_video_fahrenheit? =
          null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Cropped_thumbnail1 and Small_image1 are separate from Grill_model's Cropped_thumbnail
          // and Small_image: same read pattern, different model classes.
          0 -> croppedThumbnail = Cropped_thumbnail1.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          1 -> smallImage = Small_image1.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          2 -> heroImage = Hero_image.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          // The Celsius and Fahrenheit videos are read independently; either may be present
          // without the other.
          3 -> pairingVideoCelsius = Pairing_video_celsius.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          4 -> pairingVideoFahrenheit = Pairing_video_fahrenheit.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Appliance_assets(
        croppedThumbnail = croppedThumbnail,
        smallImage = smallImage,
        heroImage = heroImage,
        pairingVideoCelsius = pairingVideoCelsius,
        pairingVideoFahrenheit = pairingVideoFahrenheit
      )
    }

    public override
        /**
         * Writes the five asset keys in order, each through the same buffered, nullable wrapper as
         * the read.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Appliance_assets): Unit {
      writer.name("cropped_thumbnail")
      Cropped_thumbnail1.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.croppedThumbnail)

      writer.name("small_image")
      Small_image1.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.smallImage)

      writer.name("hero_image")
      Hero_image.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.heroImage)

      writer.name("pairing_video_celsius")
      Pairing_video_celsius.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.pairingVideoCelsius)

      writer.name("pairing_video_fahrenheit")
      Pairing_video_fahrenheit.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.pairingVideoFahrenheit)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Cropped_thumbnail1 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail1> {
    /**
     * The asset set's thumbnail reads only __typename directly.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Two-pass read of the device thumbnail: a loop for __typename, a rewind, then
     * ApplianceInfoAssetReference reads the object from its first key.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail1 {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Needs the buffering given by Cropped_thumbnail1.obj(true) in Appliance_assets.
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
          customScalarAdapters)

      return GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail1(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Writes the type name and then the fragment fields as siblings in one object.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Cropped_thumbnail1): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Small_image1 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Small_image1> {
    /**
     * Single direct key for the device small image.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Reads the device small image with __typename, rewind, then fragment; throws at typename!! if
     * __typename was absent.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Small_image1 {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns to the start so the fragment adapter reads the whole small-image object.
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)

      return GetAppliancesInfoWithKeyChainQuery.Small_image1(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Same output shape as Small_image in Grill_model.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Small_image1): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Hero_image : Adapter<GetAppliancesInfoWithKeyChainQuery.Hero_image> {
    /**
     * Hero image: __typename only, with the rest read through the fragment.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Reads the hero image with the same collect, rewind and reparse sequence. The order matters
     * because the fragment call must start from the beginning of the object.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Hero_image {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The rewind comes before the fragment call; after it, the fragment would read from the end
      // of the object.
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)

      return GetAppliancesInfoWithKeyChainQuery.Hero_image(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Writes __typename, then the fragment fields.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Hero_image): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Pairing_video_celsius :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Pairing_video_celsius> {
    /**
     * Celsius pairing video: __typename is read directly.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Reads the Celsius pairing video as a typed asset fragment in two passes over the buffered
     * object.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Pairing_video_celsius {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Requires the buffered reader from Pairing_video_celsius.obj(true).
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)

      return GetAppliancesInfoWithKeyChainQuery.Pairing_video_celsius(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Writes __typename followed by the fragment's keys.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Pairing_video_celsius): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Pairing_video_fahrenheit :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Pairing_video_fahrenheit> {
    /**
     * Fahrenheit pairing video: same key as the Celsius one, separate model type.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Reads the Fahrenheit pairing video with steps identical to the Celsius adapter, returning
     * Pairing_video_fahrenheit.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Pairing_video_fahrenheit {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Back to the object start for the fragment pass.
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader, customScalarAdapters)

      return GetAppliancesInfoWithKeyChainQuery.Pairing_video_fahrenheit(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Mirror of the read: type name first, fragment fields after.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Pairing_video_fahrenheit): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Onboarding_content1 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Onboarding_content1> {
    /**
     * One key leading to Onboarding_content_id1, the device-side onboarding record.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "onboarding_content_id",
    )

    /**
     * Reads one onboarding element of a device; an empty object or a null child gives
     * onboardingContentId null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Onboarding_content1 {
      var onboardingContentId: GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> onboardingContentId = Onboarding_content_id1.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Onboarding_content1(
        onboardingContentId = onboardingContentId
      )
    }

    public override
        /**
         * Writes onboarding_content_id as an object or null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Onboarding_content1): Unit {
      writer.name("onboarding_content_id")
      Onboarding_content_id1.obj().nullable().toJson(writer, customScalarAdapters,
          value.onboardingContentId)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Onboarding_content_id1 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id1> {
    /**
     * Same five keys as Onboarding_content_id; only the element types of the three lists differ.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "title",
        "translations",
        "supported_countries",
        "instruction",
    )

    /**
     * Reads the device-side onboarding record: id required, title optional, and three nullable
     * lists of Translation5, Supported_country1 and Instruction1. Example:
     * {"id":"y","instruction":null} gives id "y" with instruction, translations and
     * supportedCountries null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id1 {
      var id: String? = null
      var title: String? = null
      var translations: List<GetAppliancesInfoWithKeyChainQuery.Translation5?>? = null
      var supportedCountries: List<GetAppliancesInfoWithKeyChainQuery.Supported_country1?>? = null
      var instruction: List<GetAppliancesInfoWithKeyChainQuery.Instruction1?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Required; enforced by id!! at the return.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> translations =
              Translation5.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          3 -> supportedCountries =
              Supported_country1.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          4 -> instruction = Instruction1.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Throws when "id" was missing; all lists pass through as read.
      return GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id1(
        id = id!!,
        title = title,
        translations = translations,
        supportedCountries = supportedCountries,
        instruction = instruction
      )
    }

    public override
        /**
         * Writes the five keys in order with the same chains as the read.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Onboarding_content_id1): Unit {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("translations")
      Translation5.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)

      writer.name("supported_countries")
      Supported_country1.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.supportedCountries)

      writer.name("instruction")
      Instruction1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.instruction)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Translation5 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Translation5> {
    /**
     * section_title only, and it is optional.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "section_title",
    )

    /**
     * Reads one section translation of the device onboarding record; {} yields sectionTitle null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Translation5 {
      var sectionTitle: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sectionTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Translation5(
        sectionTitle = sectionTitle
      )
    }

    public override
        /**
         * Writes section_title or JSON null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Translation5): Unit {
      writer.name("section_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sectionTitle)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Supported_country1 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Supported_country1> {
    /**
     * countries_id only, naming a Countries_id1 record.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "countries_id",
    )

    /**
     * Reads one supported-country element of the device onboarding record; the nested country may
     * be null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Supported_country1 {
      var countriesId: GetAppliancesInfoWithKeyChainQuery.Countries_id1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> countriesId = Countries_id1.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Supported_country1(
        countriesId = countriesId
      )
    }

    public override
        /**
         * Writes countries_id as an object or null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Supported_country1): Unit {
      writer.name("countries_id")
      Countries_id1.obj().nullable().toJson(writer, customScalarAdapters,
          value.countriesId)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Countries_id1 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Countries_id1> {
    /**
     * name at index 0 and code at index 1, both optional.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "name",
        "code",
    )

    /**
     * Reads a country record. A key seen twice keeps the later value because the var is reassigned
     * on each match.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Countries_id1 {
      var name: String? = null
      var code: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Countries_id1(
        name = name,
        code = code
      )
    }

    public override
        /**
         * Writes name and code, with null where absent.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Countries_id1): Unit {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Instruction1 : Adapter<GetAppliancesInfoWithKeyChainQuery.Instruction1> {
    /**
     * onboarding_instructions_id only.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "onboarding_instructions_id",
    )

    /**
     * Reads one instruction element of the device onboarding record; the inner record may be
     * missing.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Instruction1 {
      var onboardingInstructionsId:
          GetAppliancesInfoWithKeyChainQuery.Onboarding_instructions_id1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> onboardingInstructionsId = Onboarding_instructions_id1.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Instruction1(
        onboardingInstructionsId = onboardingInstructionsId
      )
    }

    public override
        /**
         * Writes onboarding_instructions_id as an object or null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Instruction1): Unit {
      writer.name("onboarding_instructions_id")
      Onboarding_instructions_id1.obj().nullable().toJson(writer,
          customScalarAdapters, value.onboardingInstructionsId)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Onboarding_instructions_id1 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Onboarding_instructions_id1> {
    /**
     * image, video and translations at indices 0 to 2.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "image",
        "video",
        "translations",
    )

    /**
     * Reads one onboarding step: image and video through rewinding fragment adapters, and
     * translations as a list of Translation6. All fields are optional.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Onboarding_instructions_id1 {
      var image: GetAppliancesInfoWithKeyChainQuery.Image1? = null
      var video: GetAppliancesInfoWithKeyChainQuery.Video1? = null
      var translations: List<GetAppliancesInfoWithKeyChainQuery.Translation6?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered with obj(true) because Image1.fromJson rewinds; Video1 on the next branch is
          // buffered the same way.
          0 -> image = Image1.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          1 -> video = Video1.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          2 -> translations =
              Translation6.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Onboarding_instructions_id1(
        image = image,
        video = video,
        translations = translations
      )
    }

    public override
        /**
         * Writes image, video and translations with the read-side wrapper chains.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Onboarding_instructions_id1): Unit {
      writer.name("image")
      Image1.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)

      writer.name("video")
      Video1.obj(true).nullable().toJson(writer, customScalarAdapters, value.video)

      writer.name("translations")
      Translation6.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Image1 : Adapter<GetAppliancesInfoWithKeyChainQuery.Image1> {
    /**
     * __typename only.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Reads the image of a device onboarding step: type name, rewind, fragment.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Image1 {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds to replay the buffered image object for the fragment.
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
          customScalarAdapters)

      return GetAppliancesInfoWithKeyChainQuery.Image1(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Type name, then fragment keys, in one object.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Image1): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Video1 : Adapter<GetAppliancesInfoWithKeyChainQuery.Video1> {
    /**
     * __typename only.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Reads the video of a device onboarding step the same way as Image1, returning Video1.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Video1 {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Replays the buffered video object for the fragment.
      reader.rewind()
      val applianceInfoAssetReference =
          ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.fromJson(reader,
          customScalarAdapters)

      return GetAppliancesInfoWithKeyChainQuery.Video1(
        typename = typename!!,
        applianceInfoAssetReference = applianceInfoAssetReference
      )
    }

    public override
        /**
         * Type name, then fragment keys.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Video1): Unit {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)

      ApplianceInfoAssetReferenceImpl_ResponseAdapter.ApplianceInfoAssetReference.toJson(writer,
          customScalarAdapters, value.applianceInfoAssetReference)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Translation6 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Translation6> {
    /**
     * instruction_title and description, both optional.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "instruction_title",
        "description",
    )

    /**
     * Reads one step translation; either string may be null. Example: {} gives both null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Translation6 {
      var instructionTitle: String? = null
      var description: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> instructionTitle = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Translation6(
        instructionTitle = instructionTitle,
        description = description
      )
    }

    public override
        /**
         * Writes both keys, with null where absent.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Translation6): Unit {
      writer.name("instruction_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.instructionTitle)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Grilling_tip : Adapter<GetAppliancesInfoWithKeyChainQuery.Grilling_tip> {
    /**
     * id at index 0 is required; grilling_tips at index 1 is a nested record holding translations.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "grilling_tips",
    )

    /**
     * Reads one tip element. Example: {"id":"g"} gives Grilling_tip(id = "g", grillingTips =
     * null); an element without "id" throws at id!!.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Grilling_tip {
      var id: String? = null
      var grillingTips: GetAppliancesInfoWithKeyChainQuery.Grilling_tips? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The key name repeats the parent list's key "grilling_tips", but here it is a single
          // object read by Grilling_tips, not a list.
          1 -> grillingTips = Grilling_tips.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Grilling_tip(
        id = id!!,
        grillingTips = grillingTips
      )
    }

    public override
        /**
         * Writes id, then grilling_tips as an object or null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Grilling_tip): Unit {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("grilling_tips")
      Grilling_tips.obj().nullable().toJson(writer, customScalarAdapters,
          value.grillingTips)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Grilling_tips :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Grilling_tips> {
    /**
     * translations only.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "translations",
    )

    /**
     * Reads the tip body: a nullable list of Translation3 elements, each of which may be null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Grilling_tips {
      var translations: List<GetAppliancesInfoWithKeyChainQuery.Translation3?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> translations =
              Translation3.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Grilling_tips(
        translations = translations
      )
    }

    public override
        /**
         * Writes translations as null, as [] or as an array of objects and nulls.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Grilling_tips): Unit {
      writer.name("translations")
      Translation3.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
    }
  }

  /**
   * Adapter which is used to map between raw json and kotlin models
   */
  public object Translation3 :
      Adapter<GetAppliancesInfoWithKeyChainQuery.Translation3> {
    /**
     * tip_title and description at indices 0 and 1.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "tip_title",
        "description",
    )

    /**
     * Reads one tip translation; both strings are optional, and an empty object gives both null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetAppliancesInfoWithKeyChainQuery.Translation3 {
      var tipTitle: String? = null
      var description: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> tipTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetAppliancesInfoWithKeyChainQuery.Translation3(
        tipTitle = tipTitle,
        description = description
      )
    }

    public override
        /**
         * Writes tip_title and description, each as a string or JSON null.
         */
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: GetAppliancesInfoWithKeyChainQuery.Translation3): Unit {
      writer.name("tip_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tipTitle)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }
}
