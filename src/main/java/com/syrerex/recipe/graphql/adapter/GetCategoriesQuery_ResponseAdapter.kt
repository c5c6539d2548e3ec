/*
 * Converts the JSON response of the categories query into the generated GetCategoriesQuery model
 * types and writes those types back out as JSON. Reading starts at Data. Each object's fields are
 * filled in by the adapter of its type, and that adapter is reached through obj(), nullable() and
 * list() wrappers that add the braces, the null handling and the arrays. The nesting runs Data →
 * Collection → Subcollection → Subcollection1, which then reaches Translation, Image and the two
 * category image types. Each adapter is a stateless singleton, so parses running at the same time
 * share nothing but the reader passed in.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.JsonElementAdapter
import com.syrerex.recipe.graphql.GetCategoriesQuery
import kotlinx.serialization.json.JsonElement
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object GetCategoriesQuery_ResponseAdapter {

  /**
   * Reads and writes the object that holds a single required id. The same shape is repeated by
   * Category_image_svg and Image.
   */
  object Category_image_png : Adapter<GetCategoriesQuery.Category_image_png> {
    /**
     * The position of each name here is the branch number that the when below matches, so
     * reordering this list without renumbering the branches would put values into the wrong
     * fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Category_image_png {
      var id: String? = null

      // Reads one field per pass and stops as soon as selectName returns anything other than 0. If
      // a key appears twice, the later value overwrites the earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An absent id reaches missingField rather than building the object, so a parsed instance
      // always has a non-null id.
      return GetCategoriesQuery.Category_image_png(
        id = id ?: missingField(reader, "id")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Category_image_png) {
      // Only the name/value pair is written and no braces, because the obj() wrapper used by
      // callers opens and closes the object.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }

  }

  /**
   * Has the same structure as Category_image_png but targets the svg model type.
   */
  object Category_image_svg : Adapter<GetCategoriesQuery.Category_image_svg> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Category_image_svg {
      var id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetCategoriesQuery.Category_image_svg(
        id = id ?: missingField(reader, "id")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Category_image_svg) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }

  }

  object Collection : Adapter<GetCategoriesQuery.Collection> {
    private val RESPONSE_NAMES: List<String> = listOf("device_groups", "subcollections")

    /**
     * Both fields are optional, so an absent key simply leaves the value null and nothing fails.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Collection {
      var deviceGroups: JsonElement? = null
      var subcollections: List<GetCategoriesQuery.Subcollection?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> deviceGroups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          // The wrapper chain is read from the inside out: an object, which may be null, inside a
          // list that may itself be null. For example, {"subcollections":[null,{...}]} yields a
          // two-element list whose first entry is null.
          1 -> subcollections = Subcollection.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetCategoriesQuery.Collection(
        device_groups = deviceGroups,
        subcollections = subcollections
      )
    }

    /**
     * Both keys are always written, with a null value written when the field is null, so the
     * output has the same keys whether or not they held data.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Collection) {
      writer.name("device_groups")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.device_groups)
      writer.name("subcollections")
      Subcollection.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.subcollections)
    }

  }

  /**
   * The root of the response, consumed directly by the query's data parsing.
   */
  object Data : Adapter<GetCategoriesQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("collections")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Data {
      var collections: List<GetCategoriesQuery.Collection>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the other lists here, this one has no nullable() wrappers, so neither the array
          // nor any element in it may be null.
          0 -> collections = Collection.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing collections key goes to missingField. An empty array, however, is accepted and
      // gives an empty list.
      return GetCategoriesQuery.Data(
        collections = collections ?: missingField(reader, "collections")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Data) {
      writer.name("collections")
      Collection.obj().list().toJson(writer, customScalarAdapters, value.collections)
    }

  }

  object Image : Adapter<GetCategoriesQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Image {
      var id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetCategoriesQuery.Image(
        id = id ?: missingField(reader, "id")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Image) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }

  }

  /**
   * Adds one level of nesting: each list entry wraps a possibly null Subcollection1 under the key
   * "subcollection".
   */
  object Subcollection : Adapter<GetCategoriesQuery.Subcollection> {
    private val RESPONSE_NAMES: List<String> = listOf("subcollection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Subcollection {
      var subcollection: GetCategoriesQuery.Subcollection1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> subcollection = Subcollection1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetCategoriesQuery.Subcollection(
        subcollection = subcollection
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Subcollection) {
      writer.name("subcollection")
      Subcollection1.obj().nullable().toJson(writer, customScalarAdapters, value.subcollection)
    }

  }

  object Subcollection1 : Adapter<GetCategoriesQuery.Subcollection1> {
    /**
     * Seven names, matched in order to branches 0 to 6 below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "slug", "device_groups", "translations", "image", "category_image_png", "category_image_svg")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Subcollection1 {
      var id: String? = null
      var slug: String? = null
      var deviceGroups: JsonElement? = null
      var translations: List<GetCategoriesQuery.Translation?>? = null
      var image: GetCategoriesQuery.Image? = null
      var category_image_png: GetCategoriesQuery.Category_image_png? = null
      var category_image_svg: GetCategoriesQuery.Category_image_svg? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike id, slug is read with the nullable string adapter, so both a JSON null and an
          // absent key leave it null.
          1 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // device_groups is not parsed into typed fields and is kept as a raw JsonElement by the
          // project's JsonElementAdapter.
          2 -> deviceGroups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          // The list and its elements may each be null, in the same way as subcollections in
          // Collection.
          3 -> translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          4 -> image = Image.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> category_image_png = Category_image_png.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> category_image_svg = Category_image_svg.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is required. Every other field may be absent without raising an error.
      return GetCategoriesQuery.Subcollection1(
        id = id ?: missingField(reader, "id"),
        slug = slug,
        device_groups = deviceGroups,
        translations = translations,
        image = image,
        category_image_png = category_image_png,
        category_image_svg = category_image_svg
      )
    }

    /**
     * Writes all seven keys in the same order as RESPONSE_NAMES, and writes nulls explicitly.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Subcollection1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("slug")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("device_groups")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.device_groups)
      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
      writer.name("image")
      Image.obj().nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("category_image_png")
      Category_image_png.obj().nullable().toJson(writer, customScalarAdapters, value.category_image_png)
      writer.name("category_image_svg")
      Category_image_svg.obj().nullable().toJson(writer, customScalarAdapters, value.category_image_svg)
    }

  }

  object Translation : Adapter<GetCategoriesQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery.Translation {
      var title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The title may be null or absent. In either case the Translation is still built with a
          // null title.
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetCategoriesQuery.Translation(
        title = title
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery.Translation) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }

  }
}
