/*
 * Converts the GetRecipesInCategoryQuery response between Apollo's streaming JSON reader and
 * writer and the query's nested Kotlin classes. Data holds one collections_by_id object, which
 * carries translations, four media references by id and a list of cook program entries. Each entry
 * wraps a Cook_program1 that has its own translations and image. Every fromJson pulls keys with
 * selectName against its RESPONSE_NAMES, fills nullable locals and builds the class when the
 * object ends, and every toJson writes the same keys in list order. Nested adapters are wrapped in
 * obj(), which opens and closes the JSON object around these calls.
 */
package com.syrerex.recipe.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.syrerex.recipe.JsonElementAdapter
import com.syrerex.recipe.graphql.GetRecipesInCategoryQuery

import kotlinx.serialization.json.JsonElement

/**
 * Holds one adapter per object type of the response; each adapter keeps only a fixed name list, so
 * the same instance serves every read and write.
 */
object GetRecipesInCategoryQuery_ResponseAdapter {
  object Data : Adapter<GetRecipesInCategoryQuery.Data> {
    /**
     * Keys are matched by position: the index that selectName returns picks the branch of the when
     * below, so this list and the branch numbers must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("collections_by_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategoryQuery.Data {
      // Stays null when the key is absent or its value is JSON null; both cases give a Data with
      // no collection.
      var collectionsById: GetRecipesInCategoryQuery.Collections_by_id? = null
      // Runs once per recognised key; selectName skips keys that are not listed and returns -1 at
      // the end of the object, which hits else and leaves the loop.
      while (true) {
        // A repeated key is read again and overwrites the earlier value, so the last occurrence
        // wins.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around Collections_by_id.fromJson, and
          // nullable() returns null for a JSON null without calling it.
          0 -> collectionsById = Collections_by_id.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Built even when no recognised key was seen; the collection is then null.
      return GetRecipesInCategoryQuery.Data(collectionsById)
    }

    /**
     * Writes only the name/value pair, not braces, so the caller must already have begun the
     * enclosing object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipesInCategoryQuery.Data,
    ) {
      writer.name("collections_by_id")
      Collections_by_id.obj().nullable().toJson(writer, customScalarAdapters,
          value.collections_by_id)
    }
  }

  /**
   * Reads the collection: a required id, an optional slug, raw device groups, translations, four
   * media references and the list of cook program entries.
   */
  object Collections_by_id : Adapter<GetRecipesInCategoryQuery.Collections_by_id> {
    /**
     * Nine keys with indexes 0 to 8; for example, a key "video" makes selectName return 5 and
     * "cook_programs" returns 8.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id", "slug", "device_groups", "translations", "image", "video", "category_image_png",
        "category_image_svg", "cook_programs")

    /**
     * Keys may arrive in any order; for example, {"slug":"s","id":"7"} gives index 1 and then 0
     * and still builds id "7" with slug "s".
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategoryQuery.Collections_by_id {
      // Every field starts as a nullable local, so the code can tell after the loop which keys
      // never appeared.
      var id: String? = null
      var slug: String? = null
      var deviceGroups: JsonElement? = null
      var translations: List<GetRecipesInCategoryQuery.Translation?>? = null
      var image: GetRecipesInCategoryQuery.Image? = null
      var video: GetRecipesInCategoryQuery.Video? = null
      var categoryImagePng: GetRecipesInCategoryQuery.Category_image_png? = null
      var categoryImageSvg: GetRecipesInCategoryQuery.Category_image_svg? = null
      var cookPrograms: List<GetRecipesInCategoryQuery.Cook_program?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is the only scalar here read with the non-null string adapter; every other scalar
          // uses a nullable one.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Device groups are read into a kotlinx JsonElement by JsonElementAdapter instead of
          // into a dedicated class, and nullable() maps JSON null to null.
          2 -> deviceGroups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          // There are two layers of nullability: the outer nullable() lets the whole array be
          // null, and the inner one lets each element be null. For example, [null, {"title":"T"}]
          // yields a two-item list whose first item is null.
          3 -> translations = Translation.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          // Each of the four media fields carries only an id; a JSON null leaves the field null,
          // but an object without id makes the nested adapter throw.
          4 -> image = Image.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> categoryImagePng = Category_image_png.obj().nullable().fromJson(reader,
              customScalarAdapters)
          7 -> categoryImageSvg = Category_image_svg.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // Each array element is a wrapper object whose single key cook_program holds the program
          // itself, which Cook_program1 reads.
          8 -> cookPrograms = Cook_program.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // missingField returns Nothing, so it throws when id never appeared; every other field may
      // stay null and is passed through as read.
      return GetRecipesInCategoryQuery.Collections_by_id(
          id = id ?: missingField(reader, "id"),
          slug = slug,
          device_groups = deviceGroups,
          translations = translations,
          image = image,
          video = video,
          category_image_png = categoryImagePng,
          category_image_svg = categoryImageSvg,
          cook_programs = cookPrograms
      )
    }

    /**
     * Writes all nine keys in RESPONSE_NAMES order, with null values written as JSON null rather
     * than left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipesInCategoryQuery.Collections_by_id,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("slug")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("device_groups")
      // Writes the stored JsonElement back through the same adapter used to read it.
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.device_groups)
      writer.name("translations")
      // Uses the same adapter chain as fromJson, so a null list and null elements are written back
      // as JSON null.
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
      writer.name("image")
      Image.obj().nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
      writer.name("category_image_png")
      Category_image_png.obj().nullable().toJson(writer, customScalarAdapters,
          value.category_image_png)
      writer.name("category_image_svg")
      Category_image_svg.obj().nullable().toJson(writer, customScalarAdapters,
          value.category_image_svg)
      writer.name("cook_programs")
      Cook_program.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.cook_programs)
    }
  }

  /**
   * Reads one translation of the collection; both title and description are optional strings.
   */
  object Translation : Adapter<GetRecipesInCategoryQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("title", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategoryQuery.Translation {
      var title: String? = null
      var description: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An object with neither key still yields a Translation with both fields null.
      return GetRecipesInCategoryQuery.Translation(
          title = title,
          description = description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipesInCategoryQuery.Translation,
    ) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Reads the image reference, which has only a required id; Video, Category_image_png and
   * Category_image_svg below repeat this pattern for their own types.
   */
  object Image : Adapter<GetRecipesInCategoryQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategoryQuery.Image {
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws through missingField when the object has no id key; for example, {} as the image
      // fails here.
      return GetRecipesInCategoryQuery.Image(
          id = id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipesInCategoryQuery.Image,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Same one-key pattern as Image, for the video reference; a video object without id throws.
   */
  object Video : Adapter<GetRecipesInCategoryQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategoryQuery.Video {
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategoryQuery.Video(
          id = id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipesInCategoryQuery.Video,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Same one-key pattern, producing Category_image_png; its toJson writes id with the non-null
   * adapter.
   */
  object Category_image_png : Adapter<GetRecipesInCategoryQuery.Category_image_png> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategoryQuery.Category_image_png {
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategoryQuery.Category_image_png(
          id = id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipesInCategoryQuery.Category_image_png,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Same one-key pattern, producing Category_image_svg, which is kept apart from the PNG type.
   */
  object Category_image_svg : Adapter<GetRecipesInCategoryQuery.Category_image_svg> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategoryQuery.Category_image_svg {
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategoryQuery.Category_image_svg(
          id = id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipesInCategoryQuery.Category_image_svg,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Unwraps one element of cook_programs; the element holds the program under the key
   * cook_program, and an absent key and a JSON null both give a wrapper with a null program.
   */
  object Cook_program : Adapter<GetRecipesInCategoryQuery.Cook_program> {
    private val RESPONSE_NAMES: List<String> = listOf("cook_program")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategoryQuery.Cook_program {
      var cookProgram: GetRecipesInCategoryQuery.Cook_program1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cookProgram = Cook_program1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategoryQuery.Cook_program(
          cook_program = cookProgram
      )
    }

    /**
     * Writes the wrapper with its single key, nesting the program through obj() so the inner
     * braces are written.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipesInCategoryQuery.Cook_program,
    ) {
      writer.name("cook_program")
      Cook_program1.obj().nullable().toJson(writer, customScalarAdapters, value.cook_program)
    }
  }

  /**
   * Reads a cook program: a required id, an optional universal id, raw device groups, title-only
   * translations, an image, two labels as strings and four time bounds as nullable integers.
   */
  object Cook_program1 : Adapter<GetRecipesInCategoryQuery.Cook_program1> {
    /**
     * Eleven keys with indexes 0 to 10; for example, "render_type" yields 6 and "cooking_time_max"
     * yields 10.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "id", "universal_id", "device_groups", "translations", "image", "skill_level", "render_type",
        "non_cooking_time_min", "non_cooking_time_max", "cooking_time_min", "cooking_time_max")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategoryQuery.Cook_program1 {
      var id: String? = null
      var universalId: String? = null
      var deviceGroups: JsonElement? = null
      // Translation1 and Image1 are separate from the collection's Translation and Image;
      // Translation1 reads only a title.
      var translations: List<GetRecipesInCategoryQuery.Translation1?>? = null
      var image: GetRecipesInCategoryQuery.Image1? = null
      var skillLevel: String? = null
      var renderType: String? = null
      var nonCookingTimeMin: Int? = null
      var nonCookingTimeMax: Int? = null
      var cookingTimeMin: Int? = null
      var cookingTimeMax: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> universalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> deviceGroups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          3 -> translations = Translation1.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          4 -> image = Image1.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> skillLevel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> renderType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The four time bounds are independent nullable integers; min and max are stored as read
          // and not compared with each other.
          7 -> nonCookingTimeMin = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> nonCookingTimeMax = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> cookingTimeMin = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          10 -> cookingTimeMax = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id is enforced; for example, {"id":"42"} alone yields a program whose other ten
      // fields are all null.
      return GetRecipesInCategoryQuery.Cook_program1(
          id = id ?: missingField(reader, "id"),
          universal_id = universalId,
          device_groups = deviceGroups,
          translations = translations,
          image = image,
          skill_level = skillLevel,
          render_type = renderType,
          non_cooking_time_min = nonCookingTimeMin,
          non_cooking_time_max = nonCookingTimeMax,
          cooking_time_min = cookingTimeMin,
          cooking_time_max = cookingTimeMax
      )
    }

    /**
     * Writes all eleven keys in list order; null values are written as JSON null rather than left
     * out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipesInCategoryQuery.Cook_program1,
    ) {
      // id is written with the non-null adapter, matching the rule that fromJson enforces.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("universal_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.universal_id)
      writer.name("device_groups")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.device_groups)
      writer.name("translations")
      Translation1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
      writer.name("image")
      Image1.obj().nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("skill_level")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.skill_level)
      writer.name("render_type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.render_type)
      writer.name("non_cooking_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.non_cooking_time_min)
      writer.name("non_cooking_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.non_cooking_time_max)
      writer.name("cooking_time_min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.cooking_time_min)
      writer.name("cooking_time_max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.cooking_time_max)
    }
  }

  /**
   * Reads a program translation, which carries only an optional title.
   */
  object Translation1 : Adapter<GetRecipesInCategoryQuery.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategoryQuery.Translation1 {
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An empty object or one with only unknown keys yields a Translation1 with a null title.
      return GetRecipesInCategoryQuery.Translation1(
          title = title
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipesInCategoryQuery.Translation1,
    ) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Reads the program image, a single required id; missingField throws when it is absent.
   */
  object Image1 : Adapter<GetRecipesInCategoryQuery.Image1> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipesInCategoryQuery.Image1 {
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategoryQuery.Image1(
          id = id ?: missingField(reader, "id")
      )
    }

    /**
     * Writes the id back with the non-null string adapter, so a value read here round-trips with
     * the same key.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipesInCategoryQuery.Image1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
