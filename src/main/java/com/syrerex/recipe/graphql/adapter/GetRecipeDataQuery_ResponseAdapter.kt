/*
 * Turns the recipe data query's JSON response into GetRecipeDataQuery models and back. Data reads
 * the required cook_programs list and passes each element to Cook_program. Cook_program reads its
 * own fields, sends translations to Translation and image to Image, then reads the same object
 * again through the CookProgramTimes fragment adapter. Image likewise reads its object again
 * through the DirectusAssetReference fragment adapter. That second pass needs a reader that can be
 * rewound, which is why the list elements and the image are read through obj(true). When writing,
 * the fragment fields are added to the same JSON object after the query's own fields.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.JsonElementAdapter
import com.syrerex.recipe.graphql.GetRecipeDataQuery
import com.syrerex.recipe.graphql.fragment.CookProgramTimesImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.DirectusAssetReferenceImpl_ResponseAdapter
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

public object GetRecipeDataQuery_ResponseAdapter {
  public object Data : Adapter<GetRecipeDataQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("cook_programs")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeDataQuery.Data {
      var _cook_programs: List<GetRecipeDataQuery.Cook_program>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each cook program's object before Cook_program.fromJson runs. The
          // reader.rewind() call in Cook_program depends on that buffering to go back to the start
          // of the object for the fragment pass.
          0 -> _cook_programs = Cook_program.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without cook_programs throws here rather than producing an empty list.
      if (_cook_programs == null) {
        missingField(reader, "cook_programs")
      }
      return GetRecipeDataQuery.Data(_cook_programs)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeDataQuery.Data,
    ) {
      writer.name("cook_programs")
      Cook_program.obj(true).list().toJson(writer, customScalarAdapters, value.cook_programs)
    }
  }

  public object Cook_program : Adapter<GetRecipeDataQuery.Cook_program> {
    /**
     * __typename and id are required and the other six fields are optional. The fragment's fields
     * are not in this list; the fragment adapter reads them after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "universal_id",
        "device_groups", "translations", "skill_level", "render_type", "image")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeDataQuery.Cook_program {
      var _typename: String? = null
      var _id: String? = null
      var _universal_id: String? = null
      // device_groups is kept as a raw kotlinx.serialization JsonElement rather than a typed
      // model, and a JSON null gives null.
      var _device_groups: JsonElement? = null
      var _translations: List<GetRecipeDataQuery.Translation?>? = null
      var _skill_level: String? = null
      var _render_type: String? = null
      var _image: GetRecipeDataQuery.Image? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _universal_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _device_groups = JsonElementAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          // Both the list and each translation in it may be null, so an array holding only null
          // gives a one-entry list containing null.
          4 -> _translations = Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          5 -> _skill_level = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _render_type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The image is also buffered with obj(true) because Image.fromJson rewinds its object
          // for the DirectusAssetReference fragment.
          7 -> _image = Image.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read from the same object, so start it over.
      reader.rewind()
      // The fragment adapter reads the whole object again from the start and builds its own value,
      // which is passed as the last constructor argument.
      val __cookProgramTimes = CookProgramTimesImpl_ResponseAdapter.CookProgramTimes.fromJson(reader,
          customScalarAdapters)
      // These checks run after the fragment pass, so an error raised while reading the fragment is
      // reported before a missing __typename or id.
      if (_typename == null) {
        missingField(reader, "__typename")
      }
      if (_id == null) {
        missingField(reader, "id")
      }
      return GetRecipeDataQuery.Cook_program(_typename, _id, _universal_id, _device_groups,
          _translations, _skill_level, _render_type, _image, __cookProgramTimes)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeDataQuery.Cook_program,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("universal_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.universal_id)

      writer.name("device_groups")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters,
          value.device_groups)

      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)

      writer.name("skill_level")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.skill_level)

      writer.name("render_type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.render_type)

      writer.name("image")
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)
      // No writer.name comes before this call, so the fragment's fields go into the same object
      // beside image rather than under a key of their own.
      CookProgramTimesImpl_ResponseAdapter.CookProgramTimes.toJson(writer, customScalarAdapters, value.cookProgramTimes)
    }
  }

  /**
   * Adapter for the image object. Only __typename is read here, and every other field comes from
   * the DirectusAssetReference fragment after the rewind.
   */
  public object Image : Adapter<GetRecipeDataQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeDataQuery.Image {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read from the same object, so start it over.
      reader.rewind()
      val __directusAssetReference =
          DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader,
          customScalarAdapters)
      // __typename is required, and as in Cook_program this check comes after the fragment pass.
      if (_typename == null) {
        missingField(reader, "__typename")
      }
      return GetRecipeDataQuery.Image(_typename, __directusAssetReference)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeDataQuery.Image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Adds the fragment's fields to the image object directly after __typename, without a key of
      // their own.
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer, customScalarAdapters, value.directusAssetReference)
    }
  }

  /**
   * Adapter for one translation. title is its only field, and a null or absent title both give
   * Translation(null).
   */
  public object Translation : Adapter<GetRecipeDataQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("title")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeDataQuery.Translation {
      var _title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeDataQuery.Translation(_title)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeDataQuery.Translation,
    ) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }
}
