/*
 * Converts the JSON response of GetPromotedContentQuery into its Kotlin data classes and back.
 * Each nested object holds one adapter per response type, and the adapters call each other in the
 * same nesting as the data: Data, then country configurations, languages, language details, the
 * promoted collection, its items, and the recipe, collection, media and device entries under each
 * item. Reading and writing go through the Apollo Adapter interface. The obj(), list() and
 * nullable() wrappers supply the object and array framing and the null handling, so each fromJson
 * and toJson here only deals with the fields inside one object. No adapter keeps state between
 * calls.
 */
package com.zensaro.recipe.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.zensaro.recipe.JsonElementAdapter
import com.zensaro.recipe.graphql.GetPromotedContentQuery
import kotlinx.serialization.json.JsonElement

/**
 * Namespace for the adapters; callers reach a specific one by name, such as
 * GetPromotedContentQuery_ResponseAdapter.Data, and that adapter descends through the others.
 */
object GetPromotedContentQuery_ResponseAdapter {
  /**
   * Root adapter for the query's data object. Its only field is the list of country
   * configurations, and that list is required.
   */
  object Data : Adapter<GetPromotedContentQuery.Data> {
    /**
     * The position of each name in this list is the index that selectName returns, so the when
     * branches below must keep the same order as this list.
     */
    private val RESPONSE_NAMES = listOf("countries_configurations")

    /**
     * Expects the reader to already be inside the data object, since the obj() wrapper that
     * callers use opens and closes the braces around this call.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Data {
      // Starts as null so that the !! below can detect a response that never supplied the field.
      var _countries_configurations: List<GetPromotedContentQuery.Countries_configuration>? = null
      while (true) {
        // Loops over the object's keys until selectName returns an index outside the list; a key
        // that occurs twice leaves the later value in place.
        when (reader.selectName(RESPONSE_NAMES)) {
          // Neither the list nor its elements go through nullable(), so neither a null array nor a
          // null element is accepted here, unlike the optional lists further down.
          0 -> _countries_configurations =
              Countries_configuration.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A response without countries_configurations makes the !! throw NullPointerException, so
      // the field acts as required even though the loop tolerates its absence.
      return GetPromotedContentQuery.Data(
        countries_configurations = _countries_configurations!!
      )
    }

    /**
     * Writes only the field name and value; the enclosing obj() wrapper writes the surrounding
     * braces.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Data,
    ) {
      // Each key is written just before its value, because the JSON writer expects a name to come
      // before every value inside an object.
      writer.name("countries_configurations")
      Countries_configuration.obj().list().toJson(writer, customScalarAdapters,
          value.countries_configurations)
    }
  }

  /**
   * Adapter for one country configuration: a required id plus an optional list of language
   * entries.
   */
  object Countries_configuration : Adapter<GetPromotedContentQuery.Countries_configuration> {
    /**
     * Index 0 is id and index 1 is languages; the when branches in fromJson depend on this order.
     */
    private val RESPONSE_NAMES = listOf("id", "languages")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Countries_configuration {
      // Stays null if the key never appears, and the !! in the constructor call then fails.
      var _id: String? = null
      // The type allows both a null list and null elements, matching the two nullable() wrappers
      // used to read it.
      var _languages: List<GetPromotedContentQuery.Language?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The wrappers apply from the inside out. The inner nullable() lets a single element be
          // null, and the outer nullable() lets the whole value be null. For example, "languages":
          // [{...}, null] gives a two-element list whose second entry is null, while "languages":
          // null gives a null list.
          1 -> _languages = Language.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id is forced with !!; languages is passed as read, so a configuration without
      // languages still parses.
      return GetPromotedContentQuery.Countries_configuration(
        id = _id!!,
        languages = _languages
      )
    }

    /**
     * The write order here, id then languages, does not have to match the order of the names list,
     * because reading works by name and not by position.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Countries_configuration,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("languages")
      // The same wrapper chain as in fromJson is needed here so that null elements and a null list
      // are written back as JSON null.
      Language.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.languages)
    }
  }

  /**
   * Adapter for one language entry. Its single optional field points to the detailed language
   * record.
   */
  object Language : Adapter<GetPromotedContentQuery.Language> {
    /**
     * Only one name is recognised, so selectName returns 0 for that key and a non-matching index
     * otherwise.
     */
    private val RESPONSE_NAMES = listOf("countries_configurations_language_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Language {
      // Stays null if the key is missing or explicitly null, and both cases produce the same
      // result.
      var _countries_configurations_language_id:
          GetPromotedContentQuery.Countries_configurations_language_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The obj() wrapper reads the nested object's braces, and nullable() accepts a JSON null
          // in place of the object.
          0 ->
              _countries_configurations_language_id =
              Countries_configurations_language_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No field here is required, so an empty JSON object still produces a valid Language with a
      // null detail.
      return GetPromotedContentQuery.Language(
        countries_configurations_language_id = _countries_configurations_language_id
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Language,
    ) {
      writer.name("countries_configurations_language_id")
      Countries_configurations_language_id.obj().nullable().toJson(writer, customScalarAdapters, value.countries_configurations_language_id)
    }
  }

  /**
   * Adapter for the detailed language record: its code, two default-language flags and an optional
   * promoted collection.
   */
  object Countries_configurations_language_id :
      Adapter<GetPromotedContentQuery.Countries_configurations_language_id> {
    /**
     * The four names correspond to indices 0 to 3 in the when below; inserting a name in the
     * middle would shift every later branch.
     */
    private val RESPONSE_NAMES = listOf(
      "code",
      "countries_default_language",
      "global_default_language",
      "promoted_content_collection_id"
    )

    /**
     * Every field of this record is nullable, so reading never throws for a missing key; only a
     * nested collection without an id can fail.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Countries_configurations_language_id {
      var _code: String? = null
      var _countries_default_language: Boolean? = null
      var _global_default_language: Boolean? = null
      var _promoted_content_collection_id:
          GetPromotedContentQuery.Promoted_content_collection_id? =
          null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts both a string and a JSON null, unlike the StringAdapter
          // used for the required id fields.
          0 -> _code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 ->
              _countries_default_language =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          2 ->
              _global_default_language =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // The promoted collection is read through its own adapter, so parsing recurses into
          // collection, items and their media from here.
          3 ->
              _promoted_content_collection_id =
              Promoted_content_collection_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Passes each value through unchanged; any key that never appeared stays null.
      return GetPromotedContentQuery.Countries_configurations_language_id(
        code = _code,
        countries_default_language = _countries_default_language,
        global_default_language = _global_default_language,
        promoted_content_collection_id = _promoted_content_collection_id
      )
    }

    /**
     * Writes all four keys even when their values are null, so the output always has the same set
     * of keys.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Countries_configurations_language_id,
    ) {
      writer.name("code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("countries_default_language")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.countries_default_language)
      writer.name("global_default_language")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.global_default_language)
      // A null collection is written as JSON null by the nullable() wrapper instead of leaving the
      // key out.
      writer.name("promoted_content_collection_id")
    Promoted_content_collection_id.obj().nullable().toJson(writer, customScalarAdapters, value.promoted_content_collection_id)
    }
  }

  /**
   * Adapter for a promoted collection: a required id and an optional list of promoted items.
   */
  object Promoted_content_collection_id :
      Adapter<GetPromotedContentQuery.Promoted_content_collection_id> {
    /**
     * Index 0 is id and index 1 is promoted_content_items.
     */
    private val RESPONSE_NAMES = listOf("id", "promoted_content_items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Promoted_content_collection_id {
      // Read with StringAdapter, so the id is treated as a required string.
      var _id: String? = null
      var _promoted_content_items: List<GetPromotedContentQuery.Promoted_content_item?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The outer nullable() allows the list to be null and the inner one allows single
          // entries to be null, the same pattern used for languages.
          1 ->
              _promoted_content_items =
              Promoted_content_item.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A collection object without id throws at the !!, which aborts parsing of the whole
      // response.
      return GetPromotedContentQuery.Promoted_content_collection_id(
        id = _id!!,
        promoted_content_items = _promoted_content_items
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Promoted_content_collection_id,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("promoted_content_items")
      // The wrapper chain must match the one in fromJson so that null items and a null list
      // survive a write-and-read round trip.
      Promoted_content_item.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.promoted_content_items)
    }
  }

  /**
   * Adapter for one promoted item. Apart from id, its fields are optional scalars or nested
   * objects, and each nested object has its own adapter below.
   */
  object Promoted_content_item : Adapter<GetPromotedContentQuery.Promoted_content_item> {
    /**
     * Fifteen names, at indices 0 to 14. For example, "sort" is at index 2 and goes to
     * NullableIntAdapter, and the device list is at index 14. The when branches must follow this
     * exact order.
     */
    private val RESPONSE_NAMES = listOf(
      "id",
      "status",
      "sort",
      "device_groups",
      "render_type",
      "headline",
      "title",
      "tagline",
      "restrictions",
      "url",
      "collection",
      "recipe",
      "image",
      "video",
      "weber_connect_devices"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Promoted_content_item {
      // The only required field of an item; every other local below may stay null.
      var _id: String? = null
      var _status: String? = null
      var _sort: Int? = null
      // Held as a kotlinx.serialization JsonElement, so this adapter does not interpret the
      // structure of device_groups.
      var _device_groups: JsonElement? = null
      var _render_type: String? = null
      var _headline: String? = null
      var _title: String? = null
      var _tagline: String? = null
      var _restrictions: String? = null
      var _url: String? = null
      var _collection: GetPromotedContentQuery.Collection? = null
      var _recipe: GetPromotedContentQuery.Recipe? = null
      var _image: GetPromotedContentQuery.Image2? = null
      var _video: GetPromotedContentQuery.Video2? = null
      // A list of device entries in which both the list and its entries may be null.
      var _weber_connect_devices: List<GetPromotedContentQuery.Weber_connect_device?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _sort = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // JsonElementAdapter is called directly rather than looked up through
          // customScalarAdapters; nullable() lets a JSON null through as a Kotlin null before that
          // adapter is reached.
          3 -> _device_groups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          4 -> _render_type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _headline = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _tagline = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _restrictions = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Collection, Recipe, Image2 and Video2 each go through obj().nullable(), so any of them
          // may be absent, null or a full object.
          10 -> _collection = Collection.obj().nullable().fromJson(reader, customScalarAdapters)
          11 -> _recipe = Recipe.obj().nullable().fromJson(reader, customScalarAdapters)
          12 -> _image = Image2.obj().nullable().fromJson(reader, customScalarAdapters)
          13 -> _video = Video2.obj().nullable().fromJson(reader, customScalarAdapters)
          // The same inside-out wrapping as the other optional lists: null entries and a null list
          // are both accepted.
          14 -> _weber_connect_devices = Weber_connect_device.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An item that has neither a collection nor a recipe still parses, because only id is
      // checked with !!.
      return GetPromotedContentQuery.Promoted_content_item(
        id = _id!!,
        status = _status,
        sort = _sort,
        device_groups = _device_groups,
        render_type = _render_type,
        headline = _headline,
        title = _title,
        tagline = _tagline,
        restrictions = _restrictions,
        url = _url,
        collection = _collection,
        recipe = _recipe,
        image = _image,
        video = _video,
        weber_connect_devices = _weber_connect_devices
      )
    }

    /**
     * Writes all fifteen keys in the same order as the names list, with null values written as
     * JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Promoted_content_item,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("status")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("sort")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.sort)
      // Must go through the same JsonElementAdapter as reading does, so that device_groups
      // round-trips in the same form.
      writer.name("device_groups")
      JsonElementAdapter.nullable().toJson(writer,
          customScalarAdapters, value.device_groups)
      writer.name("render_type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.render_type)
      writer.name("headline")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.headline)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("tagline")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tagline)
      writer.name("restrictions")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.restrictions)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("collection")
      Collection.obj().nullable().toJson(writer, customScalarAdapters, value.collection)
      writer.name("recipe")
      Recipe.obj().nullable().toJson(writer, customScalarAdapters, value.recipe)
      writer.name("image")
      Image2.obj().nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Video2.obj().nullable().toJson(writer, customScalarAdapters, value.video)
      writer.name("weber_connect_devices")
      Weber_connect_device.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.weber_connect_devices)
    }
  }

  /**
   * Adapter for one device entry of an item. Its single field wraps the record that holds the
   * model.
   */
  object Weber_connect_device : Adapter<GetPromotedContentQuery.Weber_connect_device> {
    private val RESPONSE_NAMES = listOf("weber_connect_devices_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Weber_connect_device {
      // Stays null when the key is missing or null; the entry itself is still created.
      var _weber_connect_devices_id: GetPromotedContentQuery.Weber_connect_devices_id? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 ->
              _weber_connect_devices_id =
              Weber_connect_devices_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetPromotedContentQuery.Weber_connect_device(
        weber_connect_devices_id = _weber_connect_devices_id
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Weber_connect_device,
    ) {
      writer.name("weber_connect_devices_id")
      Weber_connect_devices_id.obj().nullable().toJson(writer, customScalarAdapters, value.weber_connect_devices_id)
    }
  }

  /**
   * Adapter for the record that holds a device's model, a nullable string.
   */
  object Weber_connect_devices_id : Adapter<GetPromotedContentQuery.Weber_connect_devices_id> {
    private val RESPONSE_NAMES = listOf("device_model")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Weber_connect_devices_id {
      var _device_model: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An empty object or a null model both give a record whose device_model is null.
          0 -> _device_model = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetPromotedContentQuery.Weber_connect_devices_id(
        device_model = _device_model
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Weber_connect_devices_id,
    ) {
      writer.name("device_model")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.device_model)
    }
  }

  /**
   * Adapter for a recipe linked from a promoted item. It has a required id, optional scalars,
   * translations and its own image and video types.
   */
  object Recipe : Adapter<GetPromotedContentQuery.Recipe> {
    /**
     * Twelve names, at indices 0 to 11. For example, "servings" is at index 11 and is read as a
     * nullable Int, and "translations" is at index 4.
     */
    private val RESPONSE_NAMES = listOf(
      "id",
      "universal_id",
      "status",
      "device_groups",
      "translations",
      "image",
      "video",
      "category",
      "skill_level",
      "render_type",
      "availability",
      "servings"
    )

    /**
     * Uses Translation1, Image1 and Video1, which are separate from the types used under
     * Collection, so a change to one set of adapters does not affect the other.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Recipe {
      var _id: String? = null
      var _universal_id: String? = null
      var _status: String? = null
      var _device_groups: JsonElement? = null
      // Entries are Translation1, which carries only a title, unlike the collection translations,
      // which also have a description.
      var _translations: List<GetPromotedContentQuery.Translation1?>? = null
      var _image: GetPromotedContentQuery.Image1? = null
      var _video: GetPromotedContentQuery.Video1? = null
      var _category: String? = null
      var _skill_level: String? = null
      var _render_type: String? = null
      var _availability: String? = null
      var _servings: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _universal_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _device_groups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          // Both the list and each translation may be null.
          4 -> _translations = Translation1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          5 -> _image = Image1.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _video = Video1.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _category = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _skill_level = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _render_type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _availability = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _servings = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id is forced with !!; a recipe without servings or category still parses.
      return GetPromotedContentQuery.Recipe(
        id = _id!!,
        universal_id = _universal_id,
        status = _status,
        device_groups = _device_groups,
        translations = _translations,
        image = _image,
        video = _video,
        category = _category,
        skill_level = _skill_level,
        render_type = _render_type,
        availability = _availability,
        servings = _servings
      )
    }

    /**
     * Writes the twelve keys in the same order as the names list.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Recipe,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("universal_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.universal_id)
      writer.name("status")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("device_groups")
      JsonElementAdapter.nullable().toJson(writer,
          customScalarAdapters, value.device_groups)
      writer.name("translations")
      Translation1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
      writer.name("image")
      Image1.obj().nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Video1.obj().nullable().toJson(writer, customScalarAdapters, value.video)
      writer.name("category")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.category)
      writer.name("skill_level")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.skill_level)
      writer.name("render_type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.render_type)
      writer.name("availability")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.availability)
      writer.name("servings")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.servings)
    }
  }

  /**
   * Adapter for a collection linked from a promoted item: a required id, a slug, a status, device
   * groups, translations and one image and one video.
   */
  object Collection : Adapter<GetPromotedContentQuery.Collection> {
    /**
     * Seven names, at indices 0 to 6, which the when branches in fromJson follow.
     */
    private val RESPONSE_NAMES = listOf(
      "id",
      "slug",
      "status",
      "device_groups",
      "translations",
      "image",
      "video"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Collection {
      var _id: String? = null
      var _slug: String? = null
      var _status: String? = null
      var _device_groups: JsonElement? = null
      var _translations: List<GetPromotedContentQuery.Translation?>? = null
      var _image: GetPromotedContentQuery.Image? = null
      var _video: GetPromotedContentQuery.Video? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _device_groups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          // Uses the Translation adapter, which carries both title and description.
          4 -> _translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          5 -> _image = Image.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A collection without id throws at the !!; every other field may be null.
      return GetPromotedContentQuery.Collection(
        id = _id!!,
        slug = _slug,
        status = _status,
        device_groups = _device_groups,
        translations = _translations,
        image = _image,
        video = _video
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Collection,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("slug")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("status")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("device_groups")
      JsonElementAdapter.nullable().toJson(writer,
          customScalarAdapters, value.device_groups)
      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
      writer.name("image")
      Image.obj().nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  /**
   * Adapter for a collection translation, with an optional title and description.
   */
  object Translation : Adapter<GetPromotedContentQuery.Translation> {
    private val RESPONSE_NAMES = listOf("title", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Translation {
      var _title: String? = null
      var _description: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are optional, so an empty object yields a translation in which both are null.
      return GetPromotedContentQuery.Translation(
        title = _title,
        description = _description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Translation,
    ) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Adapter for a collection image, which holds only a required id.
   */
  object Image : Adapter<GetPromotedContentQuery.Image> {
    private val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Image {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws if the image object has no id, even though the image itself is optional on its
      // parent.
      return GetPromotedContentQuery.Image(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Image,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for a collection video, which holds only a required id. It has the same shape as Image
   * but is a separate type.
   */
  object Video : Adapter<GetPromotedContentQuery.Video> {
    private val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Video {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetPromotedContentQuery.Video(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Video,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for a recipe translation, which holds only an optional title.
   */
  object Translation1 : Adapter<GetPromotedContentQuery.Translation1> {
    private val RESPONSE_NAMES = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Translation1 {
      var _title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetPromotedContentQuery.Translation1(
        title = _title
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Translation1,
    ) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Adapter for a recipe image. Its id is required in the same way as Image, but it builds the
   * separate Image1 type.
   */
  object Image1 : Adapter<GetPromotedContentQuery.Image1> {
    private val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Image1 {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetPromotedContentQuery.Image1(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Image1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for a recipe video, which requires an id and builds Video1.
   */
  object Video1 : Adapter<GetPromotedContentQuery.Video1> {
    private val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Video1 {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetPromotedContentQuery.Video1(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Video1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for the image of a promoted item, which requires an id and builds Image2.
   */
  object Image2 : Adapter<GetPromotedContentQuery.Image2> {
    private val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Image2 {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetPromotedContentQuery.Image2(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Image2,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for the video of a promoted item, which requires an id and builds Video2.
   */
  object Video2 : Adapter<GetPromotedContentQuery.Video2> {
    private val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetPromotedContentQuery.Video2 {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A video object without an id makes the !! throw NullPointerException.
      return GetPromotedContentQuery.Video2(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetPromotedContentQuery.Video2,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
