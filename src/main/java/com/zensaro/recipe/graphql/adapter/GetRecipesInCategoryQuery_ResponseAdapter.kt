/*
 * Reads and writes the response of GetRecipesInCategoryQuery as nested objects. Data holds
 * collections_by_id, which holds translations, an image, a video and a list of cook_programs. Each
 * Cook_program wraps one Cook_program1, which has its own translations (Translation1) and image
 * (Image1). Each object's a method loops, asking reader.u1 for an index into its RESPONSE_NAMES
 * and storing the value read for that index; any other index ends the loop, and the result is
 * built from what was collected. Each b method writes every name with writer.L1, followed by its
 * value, in RESPONSE_NAMES order. Every field named id is taken with !!, so a response without it
 * fails with NullPointerException.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.JsonElementAdapter
import com.zensaro.recipe.graphql.GetRecipesInCategoryQuery

import kotlinx.serialization.json.JsonElement

import q6.b_2
import q6.d_2
import q6.r_2

import u6.f_2
import u6.g_2

/**
 * Holds one adapter object per nested result type. Objects refer to each other by name, for
 * example Collections_by_id to Translation, Image, Video and Cook_program, in both a and b, so
 * renaming one means updating every such reference.
 */
object GetRecipesInCategoryQuery_ResponseAdapter {
  object Data : b_2<GetRecipesInCategoryQuery.Data> {
    /**
     * Index 0 is the only branch in a. If collections_by_id never appears, collectionsById stays
     * null rather than failing.
     */
    private val RESPONSE_NAMES: List<String> = listOf("collections_by_id")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        GetRecipesInCategoryQuery.Data {
      var _collectionsById: GetRecipesInCategoryQuery.Collections_by_id? = null
      while (true) {
        when (reader.u1(RESPONSE_NAMES)) {
          0 -> _collectionsById = d_2.b(d_2.d(Collections_by_id, false, 1, null)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategoryQuery.Data(
        collectionsById = _collectionsById
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: GetRecipesInCategoryQuery.Data,
    ) {
      writer.L1("collections_by_id")
      // This wrapper composition matches the one in a; a change to how a field is read needs the
      // same change to how it is written.
      d_2.b(d_2.d(Collections_by_id, false, 1, null)).b(writer, customScalarAdapters, value.collectionsById)
    }
  }

  object Collections_by_id : b_2<GetRecipesInCategoryQuery.Collections_by_id> {
    /**
     * Each name's position is the index that the when in a tests, so order matters: for example,
     * 'image' sits at index 3 and fills _image, and inserting a name shifts every later branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "device_groups",
      "translations",
      "image",
      "video",
      "cook_programs",
    )

    override fun a(reader: f_2, customScalarAdapters: r_2):
        GetRecipesInCategoryQuery.Collections_by_id {
      var _id: String? = null
      var _deviceGroups: JsonElement? = null
      var _translations: List<GetRecipesInCategoryQuery.Translation?>? = null
      var _image: GetRecipesInCategoryQuery.Image? = null
      var _video: GetRecipesInCategoryQuery.Video? = null
      var _cookPrograms: List<GetRecipesInCategoryQuery.Cook_program?>? = null
      // The loop ends at the first index that no branch handles. If the same index came twice, the
      // later value would replace the earlier one.
      while (true) {
        when (reader.u1(RESPONSE_NAMES)) {
          0 -> _id = d_2.a.a(reader, customScalarAdapters)
          // device_groups is kept as a kotlinx JsonElement through JsonElementAdapter instead of a
          // typed object, so its structure is not checked here.
          1 -> _deviceGroups = d_2.b(JsonElementAdapter).a(reader, customScalarAdapters)
          // translations is a list whose entries are typed as nullable Translation, and the list
          // itself may also be null.
          2 -> _translations = d_2.b(d_2.a(d_2.b(d_2.d(Translation, false, 1, null)))).a(reader,
              customScalarAdapters)
          3 -> _image = d_2.b(d_2.d(Image, false, 1, null)).a(reader, customScalarAdapters)
          4 -> _video = d_2.b(d_2.d(Video, false, 1, null)).a(reader, customScalarAdapters)
          5 -> _cookPrograms = d_2.b(d_2.a(d_2.b(d_2.d(Cook_program, false, 1, null)))).a(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // _id!! throws NullPointerException when no id was read or it was read as null, while every
      // other field may stay null.
      return GetRecipesInCategoryQuery.Collections_by_id(
        id = _id!!,
        deviceGroups = _deviceGroups,
        translations = _translations,
        image = _image,
        video = _video,
        cookPrograms = _cookPrograms
      )
    }

    /**
     * Writes all six names unconditionally in RESPONSE_NAMES order; a null value is still passed
     * to its adapter rather than skipped.
     */
    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: GetRecipesInCategoryQuery.Collections_by_id,
    ) {
      writer.L1("id")
      d_2.a.b(writer, customScalarAdapters, value.id)
      writer.L1("device_groups")
      d_2.b(JsonElementAdapter).b(writer, customScalarAdapters, value.deviceGroups)
      writer.L1("translations")
      d_2.b(d_2.a(d_2.b(d_2.d(Translation, false, 1, null)))).b(writer, customScalarAdapters,
          value.translations)
      writer.L1("image")
      d_2.b(d_2.d(Image, false, 1, null)).b(writer, customScalarAdapters, value.image)
      writer.L1("video")
      d_2.b(d_2.d(Video, false, 1, null)).b(writer, customScalarAdapters, value.video)
      writer.L1("cook_programs")
      d_2.b(d_2.a(d_2.b(d_2.d(Cook_program, false, 1, null)))).b(writer, customScalarAdapters,
          value.cookPrograms)
    }
  }

  /**
   * Video, Image and Image1 share one shape: a single id, read with d_2.a and required through !!.
   */
  object Video : b_2<GetRecipesInCategoryQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        GetRecipesInCategoryQuery.Video {
      var _id: String? = null
      // break@loop names the while loop explicitly; the unlabeled break used in other objects
      // exits the loop the same way.
      loop@ while (true) {
        when (reader.u1(RESPONSE_NAMES)) {
          0 -> _id = d_2.a.a(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return GetRecipesInCategoryQuery.Video(
        id = _id!!
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: GetRecipesInCategoryQuery.Video,
    ) {
      writer.L1("id")
      d_2.a.b(writer, customScalarAdapters, value.id)
    }
  }

  object Image : b_2<GetRecipesInCategoryQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        GetRecipesInCategoryQuery.Image {
      var _id: String? = null
      loop@ while (true) {
        when (reader.u1(RESPONSE_NAMES)) {
          0 -> _id = d_2.a.a(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return GetRecipesInCategoryQuery.Image(
        id = _id!!
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: GetRecipesInCategoryQuery.Image,
    ) {
      writer.L1("id")
      d_2.a.b(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Both title and description are read with d_2.i and carry no !!, so a Translation may be built
   * with either or both null.
   */
  object Translation : b_2<GetRecipesInCategoryQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("title", "description")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        GetRecipesInCategoryQuery.Translation {
      var _title: String? = null
      var _description: String? = null
      loop@ while (true) {
        when (reader.u1(RESPONSE_NAMES)) {
          0 -> _title = d_2.i.a(reader, customScalarAdapters)
          1 -> _description = d_2.i.a(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return GetRecipesInCategoryQuery.Translation(
        title = _title,
        description = _description
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: GetRecipesInCategoryQuery.Translation,
    ) {
      writer.L1("title")
      d_2.i.b(writer, customScalarAdapters, value.title)
      writer.L1("description")
      d_2.i.b(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Holds exactly one nested cook_program, which stays null when its name is absent from the
   * response.
   */
  object Cook_program : b_2<GetRecipesInCategoryQuery.Cook_program> {
    private val RESPONSE_NAMES: List<String> = listOf("cook_program")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        GetRecipesInCategoryQuery.Cook_program {
      var _cookProgram: GetRecipesInCategoryQuery.Cook_program1? = null
      loop@ while (true) {
        when (reader.u1(RESPONSE_NAMES)) {
          0 -> _cookProgram = d_2.b(d_2.d(Cook_program1, false, 1, null)).a(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return GetRecipesInCategoryQuery.Cook_program(
        cookProgram = _cookProgram
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: GetRecipesInCategoryQuery.Cook_program,
    ) {
      writer.L1("cook_program")
      d_2.b(d_2.d(Cook_program1, false, 1, null)).b(writer, customScalarAdapters,
          value.cookProgram)
    }
  }

  /**
   * Has the largest field set in this file; only id is required, and every other field is
   * nullable.
   */
  object Cook_program1 : b_2<GetRecipesInCategoryQuery.Cook_program1> {
    /**
     * Eleven names map to indexes 0 through 10: for example, 'cooking_time_max' is index 10 and
     * fills _cookingTimeMax, so adding a name before it renumbers all later branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "universal_id",
      "device_groups",
      "translations",
      "image",
      "skill_level",
      "render_type",
      "non_cooking_time_min",
      "non_cooking_time_max",
      "cooking_time_min",
      "cooking_time_max",
    )

    override fun a(reader: f_2, customScalarAdapters: r_2):
        GetRecipesInCategoryQuery.Cook_program1 {
      var _id: String? = null
      var _universalId: String? = null
      var _deviceGroups: JsonElement? = null
      var _translations: List<GetRecipesInCategoryQuery.Translation1?>? = null
      var _image: GetRecipesInCategoryQuery.Image1? = null
      var _skillLevel: String? = null
      var _renderType: String? = null
      var _nonCookingTimeMin: Int? = null
      var _nonCookingTimeMax: Int? = null
      var _cookingTimeMin: Int? = null
      var _cookingTimeMax: Int? = null
      while (true) {
        when (reader.u1(RESPONSE_NAMES)) {
          0 -> _id = d_2.a.a(reader, customScalarAdapters)
          // universal_id is read with d_2.i, not the d_2.a used for id, and is not forced non-null
          // when the result is built.
          1 -> _universalId = d_2.i.a(reader, customScalarAdapters)
          2 -> _deviceGroups = d_2.b(JsonElementAdapter).a(reader, customScalarAdapters)
          3 -> _translations = d_2.b(d_2.a(d_2.b(d_2.d(Translation1, false, 1, null)))).a(reader,
              customScalarAdapters)
          4 -> _image = d_2.b(d_2.d(Image1, false, 1, null)).a(reader, customScalarAdapters)
          5 -> _skillLevel = d_2.i.a(reader, customScalarAdapters)
          6 -> _renderType = d_2.i.a(reader, customScalarAdapters)
          // The four time bounds are each read separately as Int? through d_2.k; nothing here
          // checks that a minimum is not above its maximum.
          7 -> _nonCookingTimeMin = d_2.k.a(reader, customScalarAdapters)
          8 -> _nonCookingTimeMax = d_2.k.a(reader, customScalarAdapters)
          9 -> _cookingTimeMin = d_2.k.a(reader, customScalarAdapters)
          10 -> _cookingTimeMax = d_2.k.a(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipesInCategoryQuery.Cook_program1(
        id = _id!!,
        universalId = _universalId,
        deviceGroups = _deviceGroups,
        translations = _translations,
        image = _image,
        skillLevel = _skillLevel,
        renderType = _renderType,
        nonCookingTimeMin = _nonCookingTimeMin,
        nonCookingTimeMax = _nonCookingTimeMax,
        cookingTimeMin = _cookingTimeMin,
        cookingTimeMax = _cookingTimeMax
      )
    }

    /**
     * Writes the eleven names in list order, using the same adapter compositions for translations
     * and image as a does.
     */
    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: GetRecipesInCategoryQuery.Cook_program1,
    ) {
      writer.L1("id")
      d_2.a.b(writer, customScalarAdapters, value.id)
      writer.L1("universal_id")
      d_2.i.b(writer, customScalarAdapters, value.universalId)
      writer.L1("device_groups")
      d_2.b(JsonElementAdapter).b(writer, customScalarAdapters, value.deviceGroups)
      writer.L1("translations")
      d_2.b(d_2.a(d_2.b(d_2.d(Translation1, false, 1, null)))).b(writer, customScalarAdapters,
          value.translations)
      writer.L1("image")
      d_2.b(d_2.d(Image1, false, 1, null)).b(writer, customScalarAdapters, value.image)
      writer.L1("skill_level")
      d_2.i.b(writer, customScalarAdapters, value.skillLevel)
      writer.L1("render_type")
      d_2.i.b(writer, customScalarAdapters, value.renderType)
      writer.L1("non_cooking_time_min")
      d_2.k.b(writer, customScalarAdapters, value.nonCookingTimeMin)
      writer.L1("non_cooking_time_max")
      d_2.k.b(writer, customScalarAdapters, value.nonCookingTimeMax)
      writer.L1("cooking_time_min")
      d_2.k.b(writer, customScalarAdapters, value.cookingTimeMin)
      writer.L1("cooking_time_max")
      d_2.k.b(writer, customScalarAdapters, value.cookingTimeMax)
    }
  }

  /**
   * Unlike Translation, this type has no description; only title is read and written.
   */
  object Translation1 : b_2<GetRecipesInCategoryQuery.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf("title")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        GetRecipesInCategoryQuery.Translation1 {
      var _title: String? = null
      loop@ while (true) {
        when (reader.u1(RESPONSE_NAMES)) {
          0 -> _title = d_2.i.a(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return GetRecipesInCategoryQuery.Translation1(
        title = _title
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: GetRecipesInCategoryQuery.Translation1,
    ) {
      writer.L1("title")
      d_2.i.b(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Follows the same pattern as Image, but is bound to GetRecipesInCategoryQuery.Image1, the image
   * type nested under Cook_program1.
   */
  object Image1 : b_2<GetRecipesInCategoryQuery.Image1> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun a(reader: f_2, customScalarAdapters: r_2):
        GetRecipesInCategoryQuery.Image1 {
      var _id: String? = null
      loop@ while (true) {
        when (reader.u1(RESPONSE_NAMES)) {
          0 -> _id = d_2.a.a(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return GetRecipesInCategoryQuery.Image1(
        id = _id!!
      )
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: r_2,
      `value`: GetRecipesInCategoryQuery.Image1,
    ) {
      writer.L1("id")
      d_2.a.b(writer, customScalarAdapters, value.id)
    }
  }
}
