/*
 * Reads a GetPromotedContentQuery response from a JsonReader into nested Kotlin objects, and
 * writes those objects back through a JsonWriter, with one adapter object for each level of the
 * response tree. Data holds a list of Countries_configuration. Each configuration's nullable
 * languages lead through Countries_configurations_language_id and Promoted_content_collection_id
 * to a list of Promoted_content_item, which branches into Collection, Recipe, Image2, Video2 and
 * Weber_connect_device with their own child adapters. Each fromJson loops over field names, passes
 * each value to the child adapter chain for that field, and builds the result once the object
 * ends, while each toJson writes its fields in a fixed order. Nested objects go through obj(),
 * which opens and closes the JSON object, so a level's own methods only read or write the fields
 * inside it. The adapters keep no mutable state, and customScalarAdapters is passed unchanged to
 * every child call.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.JsonElementAdapter
import com.syrerex.recipe.graphql.GetPromotedContentQuery
import kotlinx.serialization.json.JsonElement
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/**
 * Each nested object here turns one object of the GetPromotedContentQuery response into its Kotlin
 * type in fromJson, and writes it back in toJson. For every field, the adapter chain used in fromJson must match the
 * one used in toJson, or a written value will not read back into the same shape.
 */
object GetPromotedContentQuery_ResponseAdapter {
  /**
   * Adapter for the top level of the response, whose one field, countries_configurations, is a
   * required list.
   */
  object Data : Adapter<GetPromotedContentQuery.Data> {
    /**
     * A name's position in this list is the number selectName returns, so the when branches below
     * must follow the same order. A name added here needs a matching branch at its index.
     */
    private val RESPONSE_NAMES: List<String> = listOf("countries_configurations")

    /**
     * Expects the reader to be inside an already opened object, as the caller or an obj() wrapper
     * leaves it. The closing brace is also left to that wrapper.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Data {
      // Starts null so that a response without the key can be told apart from one that had it.
      // Only branch 0 ever fills it.
      var countriesConfigurations: List<GetPromotedContentQuery.Countries_configuration>? = null

      // On each pass selectName looks for the next key in RESPONSE_NAMES and skips the value of
      // any key not in the list. It returns -1 once the object has no more keys, and the else
      // branch turns that into the loop exit, so keys may arrive in any order.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() handles each element's braces and list() handles the array. The chain has no
          // nullable() step, so a JSON null here is not turned into a Kotlin null.
          0 -> countriesConfigurations = Countries_configuration.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // missingField throws instead of returning, so the constructor runs only when the key was
      // read. For example, an empty object {} ends the loop at once and fails here.
      return GetPromotedContentQuery.Data(
        countries_configurations = countriesConfigurations ?: missingField(reader, "countries_configurations")
      )
    }

    /**
     * Writes only the field name and value, with no braces of its own, in the same way that
     * fromJson reads only the fields.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Data) {
      writer.name("countries_configurations")
      // Each configuration is written as its own braced object inside a JSON array, through the
      // same obj().list() chain the read branch uses.
      Countries_configuration.obj().list().toJson(writer, customScalarAdapters, value.countries_configurations)
    }
  }

  /**
   * Adapter for one element of countries_configurations: a required id string and an optional list
   * of Language entries.
   */
  object Countries_configuration : Adapter<GetPromotedContentQuery.Countries_configuration> {
    /**
     * Index 0 is the id and index 1 is languages, matching the two branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "languages")

    /**
     * Fills two locals in whatever order the keys arrive, then checks after the loop that only the
     * id is present.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Countries_configuration {
      var configurationId: String? = null
      var languages: List<GetPromotedContentQuery.Language?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter reads the id as a plain string. When the key never appears,
          // configurationId stays null and the constructor call below fails through missingField.
          0 -> configurationId = StringAdapter.fromJson(reader, customScalarAdapters)
          // The nesting of this chain follows the declared type List<Language?>?. Changing the
          // nullability of the list or of its elements means changing the chain here and in toJson,
          // which uses the same nesting.
          1 -> languages = Language.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // languages is passed as it stands, so an absent key and an explicit JSON null both give
      // null, while the id must have been seen.
      return GetPromotedContentQuery.Countries_configuration(
        id = configurationId ?: missingField(reader, "id"),
        languages = languages
      )
    }

    /**
     * Writes the fields in the order of RESPONSE_NAMES. Because fromJson matches by name, output
     * written here reads back even if another source sends the keys in a different order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Countries_configuration) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("languages")
      // A null languages is written as an explicit JSON null rather than left out. An input that
      // lacked the key therefore reads back with the key present but still gives null.
      Language.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.languages)
    }
  }

  /**
   * Adapter for one languages element, which wraps a single optional
   * Countries_configurations_language_id object.
   */
  object Language : Adapter<GetPromotedContentQuery.Language> {
    private val RESPONSE_NAMES: List<String> = listOf("countries_configurations_language_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Language {
      // Stays null both when the key is absent and when its value is JSON null; the result cannot
      // tell these two cases apart.
      var countriesConfigurationsLanguageId: GetPromotedContentQuery.Countries_configurations_language_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() checks for JSON null before obj() opens the object, so a null value stores
          // null instead of failing when no brace is found.
          0 -> countriesConfigurationsLanguageId = Countries_configurations_language_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No field here is required, so an empty object {} gives a Language whose only property is
      // null.
      return GetPromotedContentQuery.Language(
        countries_configurations_language_id = countriesConfigurationsLanguageId
      )
    }

    /**
     * Always writes the single key, with a JSON null value when the inner object is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Language) {
      writer.name("countries_configurations_language_id")
      Countries_configurations_language_id.obj().nullable().toJson(writer, customScalarAdapters, value.countries_configurations_language_id)
    }
  }

  /**
   * Adapter for a language entry: an optional code, two optional flags and the link to the
   * promoted content collection.
   */
  object Countries_configurations_language_id : Adapter<GetPromotedContentQuery.Countries_configurations_language_id> {
    /**
     * Four names, so selectName returns 0 to 3 inside the object. Branch 3 is the only one that
     * goes down into a nested adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("code", "countries_default_language", "global_default_language", "promoted_content_collection_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Countries_configurations_language_id {
      var code: String? = null
      var countriesDefaultLanguage: Boolean? = null
      var globalDefaultLanguage: Boolean? = null
      // The collection link is optional, so a language entry without promoted content still reads
      // without error.
      var promotedContentCollectionId: GetPromotedContentQuery.Promoted_content_collection_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter returns null for a JSON null instead of failing, unlike the
          // StringAdapter used for ids.
          0 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Both flags use NullableBooleanAdapter, so each ends as true, false or null, and a
          // missing key also ends as null.
          1 -> countriesDefaultLanguage = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> globalDefaultLanguage = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // Opens the collection object only when the value is not JSON null. A null value leaves
          // the collection link null.
          3 -> promotedContentCollectionId = Promoted_content_collection_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every field is optional here, so no missingField call appears and an absent key never
      // makes construction fail.
      return GetPromotedContentQuery.Countries_configurations_language_id(
        code = code,
        countries_default_language = countriesDefaultLanguage,
        global_default_language = globalDefaultLanguage,
        promoted_content_collection_id = promotedContentCollectionId
      )
    }

    /**
     * Emits all four keys every time, including nulls, so the written form always has every field
     * that fromJson looks for.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Countries_configurations_language_id) {
      writer.name("code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("countries_default_language")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.countries_default_language)
      writer.name("global_default_language")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.global_default_language)
      writer.name("promoted_content_collection_id")
      // Uses the same nullable obj() chain as branch 3, so a null link is written as JSON null and
      // read back as null.
      Promoted_content_collection_id.obj().nullable().toJson(writer, customScalarAdapters, value.promoted_content_collection_id)
    }
  }

  /**
   * Adapter for the collection that carries the promoted items. Its id is required and its item
   * list is not.
   */
  object Promoted_content_collection_id : Adapter<GetPromotedContentQuery.Promoted_content_collection_id> {
    /**
     * Index 0 is the required id and index 1 is the item list. Note that "id" also appears at
     * index 0 in several other adapters, but each list is used only by its own object.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "promoted_content_items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Promoted_content_collection_id {
      // Null until the id key is read; this null is what the missingField check below tests for.
      var collectionId: String? = null
      var promotedContentItems: List<GetPromotedContentQuery.Promoted_content_item?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> collectionId = StringAdapter.fromJson(reader, customScalarAdapters)
          // Elements may be null one by one. An array such as [null, {...}] gives a two-element
          // list whose first entry is null, kept in place rather than dropped.
          1 -> promotedContentItems = Promoted_content_item.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only the id goes through missingField. promoted_content_items stays null when absent,
      // which differs from an empty array that gives an empty list.
      return GetPromotedContentQuery.Promoted_content_collection_id(
        id = collectionId ?: missingField(reader, "id"),
        promoted_content_items = promotedContentItems
      )
    }

    /**
     * Writes the id and then the item list, each element as its own object or as JSON null, in the
     * same order as RESPONSE_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Promoted_content_collection_id) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("promoted_content_items")
      Promoted_content_item.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.promoted_content_items)
    }
  }

  /**
   * Adapter for one promoted entry, the widest object here with fifteen fields: ten plain values
   * or raw JSON, and five nested adapters.
   */
  object Promoted_content_item : Adapter<GetPromotedContentQuery.Promoted_content_item> {
    /**
     * Fifteen names with indices 0 to 14. For example, "image" sits at index 12 and so reaches the
     * branch that calls Image2, and inserting a name before it would shift it and every later
     * index.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "status", "sort", "device_groups", "render_type", "headline", "title", "tagline", "restrictions", "url", "collection", "recipe", "image", "video", "weber_connect_devices")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Promoted_content_item {
      // Each local starts null and is set each time its key appears, so a key repeated in the
      // input keeps its last value.
      var itemId: String? = null
      var status: String? = null
      var sort: Int? = null
      var deviceGroups: JsonElement? = null
      var renderType: String? = null
      var headline: String? = null
      var title: String? = null
      var tagline: String? = null
      var restrictions: String? = null
      var url: String? = null
      var collection: GetPromotedContentQuery.Collection? = null
      var recipe: GetPromotedContentQuery.Recipe? = null
      var image: GetPromotedContentQuery.Image2? = null
      var video: GetPromotedContentQuery.Video2? = null
      var weberConnectDevices: List<GetPromotedContentQuery.Weber_connect_device?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is read with StringAdapter while the other text fields use NullableStringAdapter. The write side at "id"
          // must keep StringAdapter as well.
          0 -> itemId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // sort is an optional Int read by NullableIntAdapter, and a JSON null leaves it null.
          2 -> sort = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // device_groups is kept as a kotlinx JsonElement, so its inner structure is not checked
          // or mapped at this level.
          3 -> deviceGroups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          4 -> renderType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> headline = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> tagline = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> restrictions = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Collection is opened only for a non-null value. A promoted item may therefore carry a
          // collection, a recipe, both or neither.
          10 -> collection = Collection.obj().nullable().fromJson(reader, customScalarAdapters)
          11 -> recipe = Recipe.obj().nullable().fromJson(reader, customScalarAdapters)
          // image and video here use Image2 and Video2, which differ from the Image and Video used
          // under Collection and from the Image1 and Video1 used under Recipe. Each adapter is
          // typed to its own target class, so they cannot be swapped even though all of them read
          // only an id.
          12 -> image = Image2.obj().nullable().fromJson(reader, customScalarAdapters)
          13 -> video = Video2.obj().nullable().fromJson(reader, customScalarAdapters)
          // Nullable list of nullable entries, read element by element with Weber_connect_device
          // inside obj().
          14 -> weberConnectDevices = Weber_connect_device.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only the id goes through missingField. The other fourteen fields keep whatever value or
      // null the loop left them.
      return GetPromotedContentQuery.Promoted_content_item(
        id = itemId ?: missingField(reader, "id"),
        status = status,
        sort = sort,
        device_groups = deviceGroups,
        render_type = renderType,
        headline = headline,
        title = title,
        tagline = tagline,
        restrictions = restrictions,
        url = url,
        collection = collection,
        recipe = recipe,
        image = image,
        video = video,
        weber_connect_devices = weberConnectDevices
      )
    }

    /**
     * Writes all fifteen fields every time, nulls included, so the output always has every key, in
     * the order of RESPONSE_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Promoted_content_item) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("status")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("sort")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.sort)
      writer.name("device_groups")
      // The nullable() wrapper writes JSON null for a null device_groups. A non-null element is
      // passed to JsonElementAdapter.
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.device_groups)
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
      // Each nested field below is written with the same obj().nullable() chain as its read
      // branch, so a null child becomes JSON null and a present child becomes a braced object.
      Collection.obj().nullable().toJson(writer, customScalarAdapters, value.collection)
      writer.name("recipe")
      Recipe.obj().nullable().toJson(writer, customScalarAdapters, value.recipe)
      writer.name("image")
      Image2.obj().nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Video2.obj().nullable().toJson(writer, customScalarAdapters, value.video)
      writer.name("weber_connect_devices")
      // The device list keeps null entries in their positions, matching how branch 14 reads them.
      Weber_connect_device.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.weber_connect_devices)
    }
  }

  /**
   * Adapter for a collection linked from a promoted item: a required id, two text fields, raw
   * device_groups, translations, and its own Image and Video.
   */
  object Collection : Adapter<GetPromotedContentQuery.Collection> {
    /**
     * Seven names with indices 0 to 6, matching the seven branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "slug", "status", "device_groups", "translations", "image", "video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Collection {
      var collectionId: String? = null
      var slug: String? = null
      var status: String? = null
      var deviceGroups: JsonElement? = null
      // Typed as a list of Translation, which has both title and description, unlike the
      // Translation1 used by Recipe.
      var translations: List<GetPromotedContentQuery.Translation?>? = null
      var image: GetPromotedContentQuery.Image? = null
      var video: GetPromotedContentQuery.Video? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> collectionId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> deviceGroups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          // Same nullable list of nullable elements as languages, built on Translation, whose
          // fields are all optional.
          4 -> translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Image and Video each require an id inside a present object, but the object itself may
          // be absent or null.
          5 -> image = Image.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A collection missing its id fails here even when every other field was read.
      return GetPromotedContentQuery.Collection(
        id = collectionId ?: missingField(reader, "id"),
        slug = slug,
        status = status,
        device_groups = deviceGroups,
        translations = translations,
        image = image,
        video = video
      )
    }

    /**
     * Writes the fields in the order of RESPONSE_NAMES, nulls included, using the same adapter
     * chain for each field as fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Collection) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("slug")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("status")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("device_groups")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.device_groups)
      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
      writer.name("image")
      Image.obj().nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  /**
   * Adapter for a title and description pair used inside Collection.translations. Both fields are
   * optional strings.
   */
  object Translation : Adapter<GetPromotedContentQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("title", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Translation {
      var title: String? = null
      var description: String? = null

      // With two optional strings the loop never fails on a missing key; unknown keys inside a
      // translation are skipped by selectName.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An empty object {} gives a Translation with both fields null, since nothing here calls
      // missingField.
      return GetPromotedContentQuery.Translation(
        title = title,
        description = description
      )
    }

    /**
     * Writes both keys even when null, so a translation always round-trips with both names
     * present.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Translation) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Adapter for an object whose single field is a required id. Video, Image1, Video1, Image2 and
   * Video2 repeat this shape for their own target types.
   */
  object Image : Adapter<GetPromotedContentQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Image {
      var imageId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON string is expected here. Any extra keys the server adds to the image object are
          // skipped by selectName.
          0 -> imageId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A present but empty object {} fails here, because the loop exits at once and imageId stays
      // null.
      return GetPromotedContentQuery.Image(
        id = imageId ?: missingField(reader, "id")
      )
    }

    /**
     * Writes just the id. The braces around it come from the obj() wrapper in Collection.toJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Image) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Video counterpart of Image, used by Collection, with the same single required id.
   */
  object Video : Adapter<GetPromotedContentQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Video {
      var videoId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The only accepted key is id. Every other key in the video object is skipped.
          0 -> videoId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // missingField reports the path of the reader, so a failure here points at the video object
      // that lacked its id.
      return GetPromotedContentQuery.Video(
        id = videoId ?: missingField(reader, "id")
      )
    }

    /**
     * Writes the id alone, with the braces supplied by the caller's obj() wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Video) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for a recipe linked from a promoted item: twelve fields, of which only id is required.
   */
  object Recipe : Adapter<GetPromotedContentQuery.Recipe> {
    /**
     * Twelve names with indices 0 to 11. servings at 11 is the only integer and translations at 4
     * is the only list.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "universal_id", "status", "device_groups", "translations", "image", "video", "category", "skill_level", "render_type", "availability", "servings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Recipe {
      var recipeId: String? = null
      var universalId: String? = null
      var status: String? = null
      var deviceGroups: JsonElement? = null
      // Typed as a list of Translation1, not Translation. Translation1 carries only a title, so a
      // description key in a recipe translation is skipped by selectName.
      var translations: List<GetPromotedContentQuery.Translation1?>? = null
      var image: GetPromotedContentQuery.Image1? = null
      var video: GetPromotedContentQuery.Video1? = null
      var category: String? = null
      var skillLevel: String? = null
      var renderType: String? = null
      var availability: String? = null
      var servings: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> recipeId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> universalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> deviceGroups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          // Same nullable list of nullable elements as Collection uses, but built on Translation1.
          4 -> translations = Translation1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          5 -> image = Image1.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> video = Video1.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> category = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> skillLevel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> renderType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> availability = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // NullableIntAdapter reads servings as a JSON number, and JSON null leaves it null.
          11 -> servings = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only the id is checked. A recipe with nothing but {"id": ...} still builds, with all its
      // other fields null.
      return GetPromotedContentQuery.Recipe(
        id = recipeId ?: missingField(reader, "id"),
        universal_id = universalId,
        status = status,
        device_groups = deviceGroups,
        translations = translations,
        image = image,
        video = video,
        category = category,
        skill_level = skillLevel,
        render_type = renderType,
        availability = availability,
        servings = servings
      )
    }

    /**
     * Writes all twelve keys in RESPONSE_NAMES order, nulls included, using the same chain for
     * each key as fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Recipe) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("universal_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.universal_id)
      writer.name("status")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("device_groups")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.device_groups)
      writer.name("translations")
      // Written through Translation1, so any recipe translation carries only a title in the
      // output.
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
   * Adapter for a recipe translation with a single optional title.
   */
  object Translation1 : Adapter<GetPromotedContentQuery.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Translation1 {
      var title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An empty object gives a Translation1 with a null title; nothing here can fail on an absent
      // key.
      return GetPromotedContentQuery.Translation1(
        title = title
      )
    }

    /**
     * Writes the title key even when the value is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Translation1) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Image1 has the same one-id shape as Image but targets the Recipe image type.
   */
  object Image1 : Adapter<GetPromotedContentQuery.Image1> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Image1 {
      var imageId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Reads the required id, which has to be a string.
          0 -> imageId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A present recipe image without an id key fails here through missingField.
      return GetPromotedContentQuery.Image1(
        id = imageId ?: missingField(reader, "id")
      )
    }

    /**
     * Writes only the id, inside braces opened by Recipe.toJson's obj() wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Image1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Video1 has the same one-id shape as Video but targets the Recipe video type.
   */
  object Video1 : Adapter<GetPromotedContentQuery.Video1> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Video1 {
      var videoId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Reads the required id, which has to be a string.
          0 -> videoId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A present recipe video without an id key fails here through missingField.
      return GetPromotedContentQuery.Video1(
        id = videoId ?: missingField(reader, "id")
      )
    }

    /**
     * Writes only the id, inside braces opened by Recipe.toJson's obj() wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Video1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Image2 has the same one-id shape as Image but targets the image directly under
   * Promoted_content_item.
   */
  object Image2 : Adapter<GetPromotedContentQuery.Image2> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Image2 {
      var imageId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Reads the required id, which has to be a string.
          0 -> imageId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A present item image without an id key fails here through missingField.
      return GetPromotedContentQuery.Image2(
        id = imageId ?: missingField(reader, "id")
      )
    }

    /**
     * Writes only the id, inside braces opened by Promoted_content_item.toJson's obj() wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Image2) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Video2 has the same one-id shape as Video but targets the video directly under
   * Promoted_content_item.
   */
  object Video2 : Adapter<GetPromotedContentQuery.Video2> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Video2 {
      var videoId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Reads the required id, which has to be a string.
          0 -> videoId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A present item video without an id key fails here through missingField.
      return GetPromotedContentQuery.Video2(
        id = videoId ?: missingField(reader, "id")
      )
    }

    /**
     * Writes only the id, inside braces opened by Promoted_content_item.toJson's obj() wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Video2) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for one weber_connect_devices element, which holds a single optional
   * Weber_connect_devices_id object.
   */
  object Weber_connect_device : Adapter<GetPromotedContentQuery.Weber_connect_device> {
    private val RESPONSE_NAMES: List<String> = listOf("weber_connect_devices_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Weber_connect_device {
      var weberConnectDevicesId: GetPromotedContentQuery.Weber_connect_devices_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Putting nullable() before obj() lets a JSON null for this key give a device entry with
          // a null inner object instead of an error.
          0 -> weberConnectDevicesId = Weber_connect_devices_id.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No required field, so an empty object {} gives an entry whose inner object is null.
      return GetPromotedContentQuery.Weber_connect_device(
        weber_connect_devices_id = weberConnectDevicesId
      )
    }

    /**
     * Writes the one key, with a JSON null value when the inner object is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Weber_connect_device) {
      writer.name("weber_connect_devices_id")
      Weber_connect_devices_id.obj().nullable().toJson(writer, customScalarAdapters, value.weber_connect_devices_id)
    }
  }

  /**
   * Innermost adapter of the device branch, with one optional device_model string.
   */
  object Weber_connect_devices_id : Adapter<GetPromotedContentQuery.Weber_connect_devices_id> {
    private val RESPONSE_NAMES: List<String> = listOf("device_model")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPromotedContentQuery.Weber_connect_devices_id {
      var deviceModel: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // device_model is optional, so JSON null and an absent key both leave it null.
          0 -> deviceModel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Never fails on missing keys, since its only field is nullable.
      return GetPromotedContentQuery.Weber_connect_devices_id(
        device_model = deviceModel
      )
    }

    /**
     * Writes device_model, with a null value written as JSON null, inside braces opened by the
     * caller's obj() wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPromotedContentQuery.Weber_connect_devices_id) {
      writer.name("device_model")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.device_model)
    }
  }
}
