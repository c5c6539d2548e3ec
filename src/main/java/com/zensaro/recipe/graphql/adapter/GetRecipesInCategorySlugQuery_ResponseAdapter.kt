/*
 * Converts the JSON response of the recipes-in-category query into nested data objects and back,
 * with one adapter object for each level of nesting. Data reads the collections list through
 * Collection, which hands its translations to Translation and each cook program entry to
 * Cook_program. Cook_program reads its nested program with Cook_program1, which in turn uses
 * Translation1, Image and Video. Each fromJson collects fields into local variables while matching
 * keys, so keys may arrive in any order, and builds the result only after the loop ends. Each
 * toJson writes its keys in the same order as its RESPONSE_NAMES list.
 */
package com.zensaro.recipe.graphql.adapter

import api.Adapter
import api.Adapters
import api.CustomScalarAdapters
import com.zensaro.recipe.JsonElementAdapter
import com.zensaro.recipe.graphql.GetRecipesInCategorySlugQuery
import json.JsonReader
import json.JsonWriter
import kotlinx.serialization.json.JsonElement

/**
 * Holds the adapters for every level. They refer to each other by name through Adapters.obj, so
 * renaming one means updating every reference to it.
 */
internal object GetRecipesInCategorySlugQuery_ResponseAdapter {

  /**
   * Root adapter. The response must contain a non-null list of non-null collections.
   */
  object Data : Adapter<GetRecipesInCategorySlugQuery.Data> {
    /**
     * selectName returns a key's position in this list, and the when branches below are numbered
     * by that position. Adding or reordering a name therefore means renumbering the branches to
     * match.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "collections"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategorySlugQuery.Data {
      var collections: List<GetRecipesInCategorySlugQuery.Collection>? = null

      // Reads keys until selectName returns a value that is not a listed index. A key that appears
      // twice simply overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> collections =
              Adapters.list(Adapters.obj(Collection)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // collections!! throws NullPointerException when the key never appeared. A response without
      // collections therefore fails here instead of yielding an empty list.
      return GetRecipesInCategorySlugQuery.Data(
        collections = collections!!
      )
    }

    /**
     * Writes only name/value pairs and emits no object start or end itself.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetRecipesInCategorySlugQuery.Data,
    ) {
      writer.name("collections")
      Adapters.list(Adapters.obj(Collection)).toJson(writer, customScalarAdapters,
          value.collections)
    }
  }

  /**
   * Adapter for one collection. Only id is required; the other three fields, and the entries of
   * both lists, may be null.
   */
  object Collection : Adapter<GetRecipesInCategorySlugQuery.Collection> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "device_groups",
      "translations",
      "cook_programs"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategorySlugQuery.Collection {
      // Every local starts as null. After the loop, a nullable field that is still null means the
      // key was either missing or explicitly null, and the two cases cannot be told apart.
      var id: String? = null
      var deviceGroups: JsonElement? = null
      var translations: List<GetRecipesInCategorySlugQuery.Translation>? = null
      var cookPrograms: List<GetRecipesInCategorySlugQuery.Cook_program>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // device_groups is kept as an untyped JsonElement through JsonElementAdapter rather than
          // being mapped to a data class.
          1 -> deviceGroups =
              Adapters.nullable(JsonElementAdapter.instance).fromJson(reader, customScalarAdapters)
          // The outer nullable lets the whole list be null, and the inner one lets individual
          // entries be null. For example, [null, {"title":"x"}] becomes a two-element list whose
          // first entry is null.
          2 -> translations =
              Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation))))
                  .fromJson(reader, customScalarAdapters)
          3 -> cookPrograms =
              Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Cook_program))))
                  .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id!! is the only presence check here, and it throws if id never appeared.
      return GetRecipesInCategorySlugQuery.Collection(
        id = id!!,
        deviceGroups = deviceGroups,
        translations = translations,
        cookPrograms = cookPrograms
      )
    }

    /**
     * Writes all four keys in a fixed order, including the key for a value that is null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetRecipesInCategorySlugQuery.Collection,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("device_groups")
      Adapters.nullable(JsonElementAdapter.instance).toJson(writer, customScalarAdapters,
          value.deviceGroups)
      writer.name("translations")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation))))
          .toJson(writer, customScalarAdapters, value.translations)
      writer.name("cook_programs")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Cook_program))))
          .toJson(writer, customScalarAdapters, value.cookPrograms)
    }
  }

  /**
   * Reads a translation for a collection. An object without a title key yields Translation(title =
   * null).
   */
  object Translation : Adapter<GetRecipesInCategorySlugQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategorySlugQuery.Translation {
      var title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategorySlugQuery.Translation(
        title = title
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetRecipesInCategorySlugQuery.Translation,
    ) {
      writer.name("title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Adapter for one entry in a collection's cook_programs list. It pairs a sort order with the
   * nested program, and both may be null.
   */
  object Cook_program : Adapter<GetRecipesInCategorySlugQuery.Cook_program> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "sort_order",
      "cook_program"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategorySlugQuery.Cook_program {
      var sortOrder: Int? = null
      // The cook_program key holds a nested object, which is read with the separate Cook_program1
      // adapter and type.
      var cookProgram: GetRecipesInCategorySlugQuery.Cook_program1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sortOrder = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> cookProgram =
              Adapters.nullable(Adapters.obj(Cook_program1)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategorySlugQuery.Cook_program(
        sortOrder = sortOrder,
        cookProgram = cookProgram
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetRecipesInCategorySlugQuery.Cook_program,
    ) {
      writer.name("sort_order")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.sortOrder)
      writer.name("cook_program")
      Adapters.nullable(Adapters.obj(Cook_program1)).toJson(writer, customScalarAdapters,
          value.cookProgram)
    }
  }

  /**
   * Adapter for the program itself. Its twelve response names map to branches 0 through 11 below,
   * so the names and branch numbers must stay aligned.
   */
  object Cook_program1 : Adapter<GetRecipesInCategorySlugQuery.Cook_program1> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "universal_id",
      "device_groups",
      "translations",
      "image",
      "video",
      "skill_level",
      "render_type",
      "non_cooking_time_min",
      "non_cooking_time_max",
      "cooking_time_min",
      "cooking_time_max"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategorySlugQuery.Cook_program1 {
      // id is the only field that must end up non-null. All other fields pass through as they were
      // read, or as null.
      var id: String? = null
      var universalId: String? = null
      var deviceGroups: JsonElement? = null
      var translations: List<GetRecipesInCategorySlugQuery.Translation1>? = null
      var image: GetRecipesInCategorySlugQuery.Image? = null
      var video: GetRecipesInCategorySlugQuery.Video? = null
      var skillLevel: String? = null
      var renderType: String? = null
      var nonCookingTimeMin: Int? = null
      var nonCookingTimeMax: Int? = null
      var cookingTimeMin: Int? = null
      var cookingTimeMax: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // universal_id is read as a nullable string that is independent of id, and it may be
          // absent even when id is present.
          1 -> universalId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> deviceGroups =
              Adapters.nullable(JsonElementAdapter.instance).fromJson(reader, customScalarAdapters)
          3 -> translations =
              Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation1))))
                  .fromJson(reader, customScalarAdapters)
          4 -> image = Adapters.nullable(Adapters.obj(Image)).fromJson(reader, customScalarAdapters)
          5 -> video = Adapters.nullable(Adapters.obj(Video)).fromJson(reader, customScalarAdapters)
          6 -> skillLevel = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> renderType = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each time bound is stored on its own. For example, a response with cooking_time_min
          // but no cooking_time_max leaves cookingTimeMax null.
          8 -> nonCookingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> nonCookingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          10 -> cookingTimeMin = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          11 -> cookingTimeMax = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id!! throws NullPointerException when the program object has no id key.
      return GetRecipesInCategorySlugQuery.Cook_program1(
        id = id!!,
        universalId = universalId,
        deviceGroups = deviceGroups,
        translations = translations,
        image = image,
        video = video,
        skillLevel = skillLevel,
        renderType = renderType,
        nonCookingTimeMin = nonCookingTimeMin,
        nonCookingTimeMax = nonCookingTimeMax,
        cookingTimeMin = cookingTimeMin,
        cookingTimeMax = cookingTimeMax
      )
    }

    /**
     * Writes all twelve keys in the order of RESPONSE_NAMES, even when the values are null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetRecipesInCategorySlugQuery.Cook_program1,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("universal_id")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.universalId)
      writer.name("device_groups")
      Adapters.nullable(JsonElementAdapter.instance).toJson(writer, customScalarAdapters,
          value.deviceGroups)
      writer.name("translations")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Translation1))))
          .toJson(writer, customScalarAdapters, value.translations)
      writer.name("image")
      Adapters.nullable(Adapters.obj(Image)).toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Adapters.nullable(Adapters.obj(Video)).toJson(writer, customScalarAdapters, value.video)
      writer.name("skill_level")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.skillLevel)
      writer.name("render_type")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.renderType)
      writer.name("non_cooking_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.nonCookingTimeMin)
      writer.name("non_cooking_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.nonCookingTimeMax)
      writer.name("cooking_time_min")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.cookingTimeMin)
      writer.name("cooking_time_max")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.cookingTimeMax)
    }
  }

  /**
   * Has the same shape as Translation but produces the separate Translation1 type used for a
   * program's translations.
   */
  object Translation1 : Adapter<GetRecipesInCategorySlugQuery.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategorySlugQuery.Translation1 {
      var title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategorySlugQuery.Translation1(
        title = title
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetRecipesInCategorySlugQuery.Translation1,
    ) {
      writer.name("title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * A program may have no image at all, but an image object that is present must carry an id; id!!
   * throws otherwise.
   */
  object Image : Adapter<GetRecipesInCategorySlugQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategorySlugQuery.Image {
      var id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategorySlugQuery.Image(
        id = id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetRecipesInCategorySlugQuery.Image,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Follows the same rule as Image: the video may be null, but a video object that is present
   * needs an id.
   */
  object Video : Adapter<GetRecipesInCategorySlugQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategorySlugQuery.Video {
      var id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategorySlugQuery.Video(
        id = id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetRecipesInCategorySlugQuery.Video,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
