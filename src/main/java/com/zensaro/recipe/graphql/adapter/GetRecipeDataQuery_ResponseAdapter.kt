/*
 * Converts the recipe data query's JSON response to and from GetRecipeDataQuery models. Data reads
 * a list of Cook_program, and each Cook_program reads its own fields plus a list of Translation
 * and an Image. Cook_program and Image both finish reading by calling reader.r() and passing the
 * same reader to a fragment adapter. This way one JSON object fills both the query's own fields
 * and the fragment model. Their b methods write their own fields first, then call the fragment
 * adapter's b on the same writer.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.JsonElementAdapter
import com.zensaro.recipe.graphql.GetRecipeDataQuery
import com.zensaro.recipe.graphql.fragment.CookProgramTimesImpl_ResponseAdapter
import com.zensaro.recipe.graphql.fragment.DirectusAssetReferenceImpl_ResponseAdapter
import kotlinx.serialization.json.JsonElement
import q6.b_2
import q6.d_2
import q6.r_2
import u6.f_2
import u6.g_2

object GetRecipeDataQuery_ResponseAdapter {
  /**
   * Adapter for one cook program, which combines its own fields with the CookProgramTimes
   * fragment.
   */
  object Cook_program : b_2<GetRecipeDataQuery.Cook_program> {
    /**
     * Index order selects the when branches in a, so "__typename" is index 0 and "image" is index
     * 7.
     */
    private val fieldNames =
      listOf("__typename", "id", "universal_id", "device_groups", "translations", "skill_level", "render_type", "image")

    override fun a(reader: f_2, customScalarAdapters: r_2): GetRecipeDataQuery.Cook_program {
      // typename and id are the locals asserted non-null when the model is built.
      var typename: String? = null
      var id: String? = null
      var universalId: String? = null
      var deviceGroups: JsonElement? = null
      var translations: List<GetRecipeDataQuery.Translation?>? = null
      var skillLevel: String? = null
      var renderType: String? = null
      var image: GetRecipeDataQuery.Image? = null

      while (true) {
        when (reader.u1(fieldNames)) {
          0 -> typename = d_2.a.a(reader, customScalarAdapters)
          1 -> id = d_2.a.a(reader, customScalarAdapters)
          2 -> universalId = d_2.i.a(reader, customScalarAdapters)
          // device_groups is kept as a raw kotlinx JsonElement through JsonElementAdapter wrapped
          // in d_2.b, so its inner structure is not mapped to a model here.
          3 -> deviceGroups = d_2.b(JsonElementAdapter).a(reader, customScalarAdapters)
          4 -> translations = d_2.b(d_2.a(d_2.b(d_2.d(Translation)))).a(reader, customScalarAdapters)
          5 -> skillLevel = d_2.i.a(reader, customScalarAdapters)
          6 -> renderType = d_2.i.a(reader, customScalarAdapters)
          // Image is passed to d_2.c with true. b makes the identical call, so any change must be
          // made on both sides.
          7 -> image = d_2.b(d_2.c(Image, true)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewind so the fragment adapter reads its fields from the start of the object
      reader.r()
      // The fragment adapter reads from the rewound reader, and its result is stored whole as
      // cookProgramTimes.
      val cookProgramTimes = CookProgramTimesImpl_ResponseAdapter.CookProgramTimes.a(reader, customScalarAdapters)
      // typename!! and id!! throw a NullPointerException if "__typename" or "id" never matched.
      return GetRecipeDataQuery.Cook_program(
        typename = typename!!,
        id = id!!,
        universalId = universalId,
        deviceGroups = deviceGroups,
        translations = translations,
        skillLevel = skillLevel,
        renderType = renderType,
        image = image,
        cookProgramTimes = cookProgramTimes
      )
    }

    override fun b(writer: g_2, customScalarAdapters: r_2, value: GetRecipeDataQuery.Cook_program) {
      writer.L1("__typename")
      d_2.a.b(writer, customScalarAdapters, value.typename)
      writer.L1("id")
      d_2.a.b(writer, customScalarAdapters, value.id)
      writer.L1("universal_id")
      d_2.i.b(writer, customScalarAdapters, value.universalId)
      writer.L1("device_groups")
      d_2.b(JsonElementAdapter).b(writer, customScalarAdapters, value.deviceGroups)
      writer.L1("translations")
      d_2.b(d_2.a(d_2.b(d_2.d(Translation)))).b(writer, customScalarAdapters, value.translations)
      writer.L1("skill_level")
      d_2.i.b(writer, customScalarAdapters, value.skillLevel)
      writer.L1("render_type")
      d_2.i.b(writer, customScalarAdapters, value.renderType)
      writer.L1("image")
      d_2.b(d_2.c(Image, true)).b(writer, customScalarAdapters, value.image)
      // Fragment fields are written after the query's own fields, into the same object.
      CookProgramTimesImpl_ResponseAdapter.CookProgramTimes.b(writer, customScalarAdapters, value.cookProgramTimes)
    }
  }

  /**
   * Top of the nesting: the response data holds the required "cook_programs" list.
   */
  object Data : b_2<GetRecipeDataQuery.Data> {
    private val fieldNames = listOf("cook_programs")

    override fun a(reader: f_2, customScalarAdapters: r_2): GetRecipeDataQuery.Data {
      var cookPrograms: List<GetRecipeDataQuery.Cook_program>? = null

      while (true) {
        when (reader.u1(fieldNames)) {
          // Each list element goes through d_2.c(Cook_program, true), the same form used for Image
          // inside Cook_program.
          0 -> cookPrograms = d_2.a(d_2.c(Cook_program, true)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      // A NullPointerException is thrown if "cook_programs" never matched.
      return GetRecipeDataQuery.Data(cookPrograms = cookPrograms!!)
    }

    override fun b(writer: g_2, customScalarAdapters: r_2, value: GetRecipeDataQuery.Data) {
      writer.L1("cook_programs")
      d_2.a(d_2.c(Cook_program, true)).b(writer, customScalarAdapters, value.cookPrograms)
    }
  }

  /**
   * Image reads only "__typename" itself and leaves the remaining fields to the
   * DirectusAssetReference fragment adapter.
   */
  object Image : b_2<GetRecipeDataQuery.Image> {
    private val fieldNames = listOf("__typename")

    override fun a(reader: f_2, customScalarAdapters: r_2): GetRecipeDataQuery.Image {
      var typename: String? = null

      while (true) {
        when (reader.u1(fieldNames)) {
          0 -> typename = d_2.a.a(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewind so the fragment adapter reads its fields from the start of the object
      reader.r()
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(reader,
          customScalarAdapters)
      // typename!! throws if "__typename" never matched. The fragment result is stored alongside
      // it.
      return GetRecipeDataQuery.Image(
        typename = typename!!,
        directusAssetReference = directusAssetReference
      )
    }

    override fun b(writer: g_2, customScalarAdapters: r_2, value: GetRecipeDataQuery.Image) {
      writer.L1("__typename")
      d_2.a.b(writer, customScalarAdapters, value.typename)
      // The fragment's fields are written right after "__typename", into the same object.
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(writer, customScalarAdapters,
          value.directusAssetReference)
    }
  }

  /**
   * Adapter for a translation entry that carries only an optional title.
   */
  object Translation : b_2<GetRecipeDataQuery.Translation> {
    private val fieldNames = listOf("title")

    override fun a(reader: f_2, customScalarAdapters: r_2): GetRecipeDataQuery.Translation {
      var title: String? = null

      while (true) {
        when (reader.u1(fieldNames)) {
          0 -> title = d_2.i.a(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing "title" leaves the title null rather than throwing.
      return GetRecipeDataQuery.Translation(
        title = title
      )
    }

    override fun b(writer: g_2, customScalarAdapters: r_2, value: GetRecipeDataQuery.Translation) {
      writer.L1("title")
      d_2.i.b(writer, customScalarAdapters, value.title)
    }
  }
}
