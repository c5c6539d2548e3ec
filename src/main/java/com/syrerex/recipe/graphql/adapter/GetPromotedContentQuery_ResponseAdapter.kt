package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.JsonElementAdapter
import com.syrerex.recipe.graphql.GetPromotedContentQuery
import kotlinx.serialization.json.JsonElement
import oc.a0_2
import oc.a_2
import oc.b_2
import sc.f_2
import sc.g_2

/**
 * Each nested object here turns one object of the GetPromotedContentQuery response into its Kotlin
 * type in b, and writes it back in a. For every field, the adapter chain used in b must match the
 * one used in a, or a written value will not read back into the same shape.
 */
object GetPromotedContentQuery_ResponseAdapter {
  object Data : a_2<GetPromotedContentQuery.Data> {
    /**
     * Each position in this list is the branch number in the when below. Inserting or reordering a
     * name means renumbering the branches with it. This holds for every RESPONSE_NAMES list in
     * this file.
     */
    private val RESPONSE_NAMES: List<String> = listOf("countries_configurations")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Data {
      var countriesConfigurations: List<GetPromotedContentQuery.Countries_configuration>? = null

      // Each pass fills one field. Any result that is not a listed index ends the loop, so a field
      // missing from the input leaves its local null. If a name comes twice, the later value
      // overwrites the earlier one.
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> countriesConfigurations = b_2.a(b_2.d(Countries_configuration)).b(reader, customScalarAdapters)
          else -> break
        }
      }

      // countries_configurations is the only field at this level. When it never arrived, the
      // fallback receives the reader and the field name instead of passing null into Data.
      return GetPromotedContentQuery.Data(
        countriesConfigurations = countriesConfigurations ?: oc.f_2.a(reader, "countries_configurations")
      )
    }

    /**
     * The key is written even when the list is empty.
     */
    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Data) {
      writer.P0("countries_configurations")
      b_2.a(b_2.d(Countries_configuration)).d(writer, customScalarAdapters, value.countriesConfigurations)
    }
  }

  object Countries_configuration : a_2<GetPromotedContentQuery.Countries_configuration> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "languages")

    /**
     * Only id has a fallback here. languages may stay null, and single entries inside it may also
     * be null, as List<Language?> allows.
     */
    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Countries_configuration {
      var configurationId: String? = null
      var languages: List<GetPromotedContentQuery.Language?>? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> configurationId = b_2.a.b(reader, customScalarAdapters)
          // The nesting of this chain follows the declared type List<Language?>?. Changing the
          // nullability of the list or of its elements means changing the chain here and in a,
          // which uses the same nesting.
          1 -> languages = b_2.b(b_2.a(b_2.b(b_2.d(Language)))).b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Countries_configuration(
        configurationId = configurationId ?: oc.f_2.a(reader, "id"),
        languages = languages
      )
    }

    /**
     * Keys are written in the same order as RESPONSE_NAMES, and every key is written even when its
     * value is null.
     */
    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Countries_configuration) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.configurationId)
      writer.P0("languages")
      b_2.b(b_2.a(b_2.b(b_2.d(Language)))).a(writer, customScalarAdapters, value.languages)
    }
  }

  /**
   * There is no fallback in this adapter. A missing countries_configurations_language_id yields a
   * Language holding null.
   */
  object Language : a_2<GetPromotedContentQuery.Language> {
    private val RESPONSE_NAMES: List<String> = listOf("countries_configurations_language_id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Language {
      var countriesConfigurationsLanguageId: GetPromotedContentQuery.Countries_configurations_language_id? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> countriesConfigurationsLanguageId = b_2.b(b_2.d(Countries_configurations_language_id)).b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Language(
        countriesConfigurationsLanguageId = countriesConfigurationsLanguageId
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Language) {
      writer.P0("countries_configurations_language_id")
      b_2.b(b_2.d(Countries_configurations_language_id)).a(writer, customScalarAdapters, value.countriesConfigurationsLanguageId)
    }
  }

  object Countries_configurations_language_id : a_2<GetPromotedContentQuery.Countries_configurations_language_id> {
    /**
     * None of these four fields has a fallback, so an empty object reads back as a value with all
     * four null.
     */
    private val RESPONSE_NAMES: List<String> = listOf("code", "countries_default_language", "global_default_language", "promoted_content_collection_id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Countries_configurations_language_id {
      var code: String? = null
      var countriesDefaultLanguage: Boolean? = null
      var globalDefaultLanguage: Boolean? = null
      var promotedContentCollectionId: GetPromotedContentQuery.Promoted_content_collection_id? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> code = b_2.i.b(reader, customScalarAdapters)
          // countries_default_language and global_default_language share one adapter and differ
          // only by index, 1 versus 2. Swapping their names in the list would silently swap the
          // two flags.
          1 -> countriesDefaultLanguage = b_2.l.b(reader, customScalarAdapters)
          2 -> globalDefaultLanguage = b_2.l.b(reader, customScalarAdapters)
          3 -> promotedContentCollectionId = b_2.b(b_2.d(Promoted_content_collection_id)).b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Countries_configurations_language_id(
        code = code,
        countriesDefaultLanguage = countriesDefaultLanguage,
        globalDefaultLanguage = globalDefaultLanguage,
        promotedContentCollectionId = promotedContentCollectionId
      )
    }

    /**
     * The write order matches RESPONSE_NAMES, and null values are still written under their keys.
     */
    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Countries_configurations_language_id) {
      writer.P0("code")
      b_2.i.a(writer, customScalarAdapters, value.code)
      writer.P0("countries_default_language")
      b_2.l.a(writer, customScalarAdapters, value.countriesDefaultLanguage)
      writer.P0("global_default_language")
      b_2.l.a(writer, customScalarAdapters, value.globalDefaultLanguage)
      writer.P0("promoted_content_collection_id")
      b_2.b(b_2.d(Promoted_content_collection_id)).a(writer, customScalarAdapters, value.promotedContentCollectionId)
    }
  }

  object Promoted_content_collection_id : a_2<GetPromotedContentQuery.Promoted_content_collection_id> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "promoted_content_items")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Promoted_content_collection_id {
      var collectionId: String? = null
      var promotedContentItems: List<GetPromotedContentQuery.Promoted_content_item?>? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> collectionId = b_2.a.b(reader, customScalarAdapters)
          // This chain has the same nesting as languages above. The list and its items are each
          // nullable, which matches List<Promoted_content_item?>?.
          1 -> promotedContentItems = b_2.b(b_2.a(b_2.b(b_2.d(Promoted_content_item)))).b(reader, customScalarAdapters)
          else -> break
        }
      }

      // A collection without id goes to the fallback. A missing promoted_content_items stays null
      // rather than becoming an empty list.
      return GetPromotedContentQuery.Promoted_content_collection_id(
        collectionId = collectionId ?: oc.f_2.a(reader, "id"),
        promotedContentItems = promotedContentItems
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Promoted_content_collection_id) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.collectionId)
      writer.P0("promoted_content_items")
      b_2.b(b_2.a(b_2.b(b_2.d(Promoted_content_item)))).a(writer, customScalarAdapters, value.promotedContentItems)
    }
  }

  object Promoted_content_item : a_2<GetPromotedContentQuery.Promoted_content_item> {
    /**
     * Fifteen names, indices 0 to 14. For example, "sort" is at position 2, so branch 2 fills
     * sort. Only id has a fallback.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "status", "sort", "device_groups", "render_type", "headline", "title", "tagline", "restrictions", "url", "collection", "recipe", "image", "video", "weber_connect_devices")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Promoted_content_item {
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
        when (reader.P1(RESPONSE_NAMES)) {
          // id is read with b_2.a while the other text fields use b_2.i. The write side at "id"
          // must keep b_2.a as well.
          0 -> itemId = b_2.a.b(reader, customScalarAdapters)
          1 -> status = b_2.i.b(reader, customScalarAdapters)
          // sort is read with the same adapter as servings in Recipe, into Int?.
          2 -> sort = b_2.k.b(reader, customScalarAdapters)
          // device_groups stays a JsonElement, so its inner structure is not checked here. Whoever
          // uses deviceGroups has to interpret it.
          3 -> deviceGroups = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
          4 -> renderType = b_2.i.b(reader, customScalarAdapters)
          5 -> headline = b_2.i.b(reader, customScalarAdapters)
          6 -> title = b_2.i.b(reader, customScalarAdapters)
          7 -> tagline = b_2.i.b(reader, customScalarAdapters)
          8 -> restrictions = b_2.i.b(reader, customScalarAdapters)
          9 -> url = b_2.i.b(reader, customScalarAdapters)
          10 -> collection = b_2.b(b_2.d(Collection)).b(reader, customScalarAdapters)
          11 -> recipe = b_2.b(b_2.d(Recipe)).b(reader, customScalarAdapters)
          // Image2 and Video2 belong to the item level. They are separate from Collection's
          // Image/Video and Recipe's Image1/Video1, even though all of them read only id, because
          // each maps to its own GetPromotedContentQuery type.
          12 -> image = b_2.b(b_2.d(Image2)).b(reader, customScalarAdapters)
          13 -> video = b_2.b(b_2.d(Video2)).b(reader, customScalarAdapters)
          14 -> weberConnectDevices = b_2.b(b_2.a(b_2.b(b_2.d(Weber_connect_device)))).b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Promoted_content_item(
        itemId = itemId ?: oc.f_2.a(reader, "id"),
        status = status,
        sort = sort,
        deviceGroups = deviceGroups,
        renderType = renderType,
        headline = headline,
        title = title,
        tagline = tagline,
        restrictions = restrictions,
        url = url,
        collection = collection,
        recipe = recipe,
        image = image,
        video = video,
        weberConnectDevices = weberConnectDevices
      )
    }

    /**
     * All fifteen keys are written in list order. The adapter for each field is the same one used
     * when reading.
     */
    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Promoted_content_item) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.itemId)
      writer.P0("status")
      b_2.i.a(writer, customScalarAdapters, value.status)
      writer.P0("sort")
      b_2.k.a(writer, customScalarAdapters, value.sort)
      writer.P0("device_groups")
      b_2.b(JsonElementAdapter).a(writer, customScalarAdapters, value.deviceGroups)
      writer.P0("render_type")
      b_2.i.a(writer, customScalarAdapters, value.renderType)
      writer.P0("headline")
      b_2.i.a(writer, customScalarAdapters, value.headline)
      writer.P0("title")
      b_2.i.a(writer, customScalarAdapters, value.title)
      writer.P0("tagline")
      b_2.i.a(writer, customScalarAdapters, value.tagline)
      writer.P0("restrictions")
      b_2.i.a(writer, customScalarAdapters, value.restrictions)
      writer.P0("url")
      b_2.i.a(writer, customScalarAdapters, value.url)
      writer.P0("collection")
      b_2.b(b_2.d(Collection)).a(writer, customScalarAdapters, value.collection)
      writer.P0("recipe")
      b_2.b(b_2.d(Recipe)).a(writer, customScalarAdapters, value.recipe)
      writer.P0("image")
      b_2.b(b_2.d(Image2)).a(writer, customScalarAdapters, value.image)
      writer.P0("video")
      b_2.b(b_2.d(Video2)).a(writer, customScalarAdapters, value.video)
      writer.P0("weber_connect_devices")
      b_2.b(b_2.a(b_2.b(b_2.d(Weber_connect_device)))).a(writer, customScalarAdapters, value.weberConnectDevices)
    }
  }

  /**
   * Seven names, indices 0 to 6. Only id falls back.
   */
  object Collection : a_2<GetPromotedContentQuery.Collection> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "slug", "status", "device_groups", "translations", "image", "video")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Collection {
      var collectionId: String? = null
      var slug: String? = null
      var status: String? = null
      var deviceGroups: JsonElement? = null
      var translations: List<GetPromotedContentQuery.Translation?>? = null
      var image: GetPromotedContentQuery.Image? = null
      var video: GetPromotedContentQuery.Video? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> collectionId = b_2.a.b(reader, customScalarAdapters)
          1 -> slug = b_2.i.b(reader, customScalarAdapters)
          2 -> status = b_2.i.b(reader, customScalarAdapters)
          3 -> deviceGroups = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
          // Collection translations use Translation, which carries title and description. Recipe
          // uses Translation1, which carries only title.
          4 -> translations = b_2.b(b_2.a(b_2.b(b_2.d(Translation)))).b(reader, customScalarAdapters)
          5 -> image = b_2.b(b_2.d(Image)).b(reader, customScalarAdapters)
          6 -> video = b_2.b(b_2.d(Video)).b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Collection(
        collectionId = collectionId ?: oc.f_2.a(reader, "id"),
        slug = slug,
        status = status,
        deviceGroups = deviceGroups,
        translations = translations,
        image = image,
        video = video
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Collection) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.collectionId)
      writer.P0("slug")
      b_2.i.a(writer, customScalarAdapters, value.slug)
      writer.P0("status")
      b_2.i.a(writer, customScalarAdapters, value.status)
      writer.P0("device_groups")
      b_2.b(JsonElementAdapter).a(writer, customScalarAdapters, value.deviceGroups)
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.d(Translation)))).a(writer, customScalarAdapters, value.translations)
      writer.P0("image")
      b_2.b(b_2.d(Image)).a(writer, customScalarAdapters, value.image)
      writer.P0("video")
      b_2.b(b_2.d(Video)).a(writer, customScalarAdapters, value.video)
    }
  }

  /**
   * Both fields are nullable with no fallback, so an empty object gives a Translation with both
   * null.
   */
  object Translation : a_2<GetPromotedContentQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("title", "description")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Translation {
      var title: String? = null
      var description: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> title = b_2.i.b(reader, customScalarAdapters)
          1 -> description = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Translation(
        title = title,
        description = description
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Translation) {
      writer.P0("title")
      b_2.i.a(writer, customScalarAdapters, value.title)
      writer.P0("description")
      b_2.i.a(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * id is the only field and goes through the fallback when absent. Image1 and Image2 have the
   * same shape but build different types, so this adapter cannot stand in for them.
   */
  object Image : a_2<GetPromotedContentQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Image {
      var imageId: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> imageId = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Image(
        imageId = imageId ?: oc.f_2.a(reader, "id")
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Image) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.imageId)
    }
  }

  /**
   * Same shape as Video1 and Video2. Each one stays separate because it builds its own type.
   */
  object Video : a_2<GetPromotedContentQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Video {
      var videoId: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> videoId = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Video(
        videoId = videoId ?: oc.f_2.a(reader, "id")
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Video) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.videoId)
    }
  }

  object Recipe : a_2<GetPromotedContentQuery.Recipe> {
    /**
     * Twelve names, indices 0 to 11. For example, "servings" is at position 11 and is read as
     * Int?. Only id falls back.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "universal_id", "status", "device_groups", "translations", "image", "video", "category", "skill_level", "render_type", "availability", "servings")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Recipe {
      var recipeId: String? = null
      var universalId: String? = null
      var status: String? = null
      var deviceGroups: JsonElement? = null
      // Translation1 holds only title, unlike the Translation used by Collection.
      var translations: List<GetPromotedContentQuery.Translation1?>? = null
      var image: GetPromotedContentQuery.Image1? = null
      var video: GetPromotedContentQuery.Video1? = null
      var category: String? = null
      var skillLevel: String? = null
      var renderType: String? = null
      var availability: String? = null
      var servings: Int? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> recipeId = b_2.a.b(reader, customScalarAdapters)
          1 -> universalId = b_2.i.b(reader, customScalarAdapters)
          2 -> status = b_2.i.b(reader, customScalarAdapters)
          3 -> deviceGroups = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
          4 -> translations = b_2.b(b_2.a(b_2.b(b_2.d(Translation1)))).b(reader, customScalarAdapters)
          5 -> image = b_2.b(b_2.d(Image1)).b(reader, customScalarAdapters)
          6 -> video = b_2.b(b_2.d(Video1)).b(reader, customScalarAdapters)
          7 -> category = b_2.i.b(reader, customScalarAdapters)
          8 -> skillLevel = b_2.i.b(reader, customScalarAdapters)
          9 -> renderType = b_2.i.b(reader, customScalarAdapters)
          10 -> availability = b_2.i.b(reader, customScalarAdapters)
          11 -> servings = b_2.k.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Recipe(
        recipeId = recipeId ?: oc.f_2.a(reader, "id"),
        universalId = universalId,
        status = status,
        deviceGroups = deviceGroups,
        translations = translations,
        image = image,
        video = video,
        category = category,
        skillLevel = skillLevel,
        renderType = renderType,
        availability = availability,
        servings = servings
      )
    }

    /**
     * The write order follows RESPONSE_NAMES. Nulls are written under their keys.
     */
    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Recipe) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.recipeId)
      writer.P0("universal_id")
      b_2.i.a(writer, customScalarAdapters, value.universalId)
      writer.P0("status")
      b_2.i.a(writer, customScalarAdapters, value.status)
      writer.P0("device_groups")
      b_2.b(JsonElementAdapter).a(writer, customScalarAdapters, value.deviceGroups)
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.d(Translation1)))).a(writer, customScalarAdapters, value.translations)
      writer.P0("image")
      b_2.b(b_2.d(Image1)).a(writer, customScalarAdapters, value.image)
      writer.P0("video")
      b_2.b(b_2.d(Video1)).a(writer, customScalarAdapters, value.video)
      writer.P0("category")
      b_2.i.a(writer, customScalarAdapters, value.category)
      writer.P0("skill_level")
      b_2.i.a(writer, customScalarAdapters, value.skillLevel)
      writer.P0("render_type")
      b_2.i.a(writer, customScalarAdapters, value.renderType)
      writer.P0("availability")
      b_2.i.a(writer, customScalarAdapters, value.availability)
      writer.P0("servings")
      b_2.k.a(writer, customScalarAdapters, value.servings)
    }
  }

  /**
   * This adapter has a single name, title, with no fallback. A missing title leaves it null.
   */
  object Translation1 : a_2<GetPromotedContentQuery.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf("title")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Translation1 {
      var title: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> title = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Translation1(
        title = title
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Translation1) {
      writer.P0("title")
      b_2.i.a(writer, customScalarAdapters, value.title)
    }
  }

  object Image1 : a_2<GetPromotedContentQuery.Image1> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Image1 {
      var imageId: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> imageId = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Image1(
        imageId = imageId ?: oc.f_2.a(reader, "id")
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Image1) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.imageId)
    }
  }

  object Video1 : a_2<GetPromotedContentQuery.Video1> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Video1 {
      var videoId: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> videoId = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Video1(
        videoId = videoId ?: oc.f_2.a(reader, "id")
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Video1) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.videoId)
    }
  }

  object Image2 : a_2<GetPromotedContentQuery.Image2> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Image2 {
      var imageId: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> imageId = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Image2(
        imageId = imageId ?: oc.f_2.a(reader, "id")
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Image2) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.imageId)
    }
  }

  object Video2 : a_2<GetPromotedContentQuery.Video2> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Video2 {
      var videoId: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> videoId = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Video2(
        videoId = videoId ?: oc.f_2.a(reader, "id")
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Video2) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.videoId)
    }
  }

  /**
   * This adapter wraps one nested object. A missing weber_connect_devices_id leaves it null, with
   * no fallback.
   */
  object Weber_connect_device : a_2<GetPromotedContentQuery.Weber_connect_device> {
    private val RESPONSE_NAMES: List<String> = listOf("weber_connect_devices_id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Weber_connect_device {
      var weberConnectDevicesId: GetPromotedContentQuery.Weber_connect_devices_id? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> weberConnectDevicesId = b_2.b(b_2.d(Weber_connect_devices_id)).b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Weber_connect_device(
        weberConnectDevicesId = weberConnectDevicesId
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Weber_connect_device) {
      writer.P0("weber_connect_devices_id")
      b_2.b(b_2.d(Weber_connect_devices_id)).a(writer, customScalarAdapters, value.weberConnectDevicesId)
    }
  }

  /**
   * device_model is the only field and is nullable. An empty object gives a value holding null.
   */
  object Weber_connect_devices_id : a_2<GetPromotedContentQuery.Weber_connect_devices_id> {
    private val RESPONSE_NAMES: List<String> = listOf("device_model")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetPromotedContentQuery.Weber_connect_devices_id {
      var deviceModel: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> deviceModel = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetPromotedContentQuery.Weber_connect_devices_id(
        deviceModel = deviceModel
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetPromotedContentQuery.Weber_connect_devices_id) {
      writer.P0("device_model")
      b_2.i.a(writer, customScalarAdapters, value.deviceModel)
    }
  }
}
