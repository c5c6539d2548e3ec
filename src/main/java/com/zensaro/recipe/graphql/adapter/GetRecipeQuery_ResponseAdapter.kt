/*
 * Converts the JSON response of GetRecipeQuery to and from its Kotlin model classes, using one
 * Apollo Adapter object per model type. Reading starts at Data, which passes the
 * cook_programs_by_id object to Cook_programs_by_id. That adapter sends each nested object or list
 * to the matching adapter below, wrapped with obj, nullable and list. Each fromJson collects
 * fields into local nulls by looping reader.selectName over its RESPONSE_NAMES, then forces
 * required fields with !!. Adapters that embed a fragment read their own fields, rewind the reader
 * and let the fragment adapter read the same object again, which is why their call sites use
 * obj(true), while each toJson writes its own fields in list order and then appends the fragment's
 * fields to the same object.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.JsonElementAdapter
import com.zensaro.recipe.graphql.GetRecipeQuery
import com.zensaro.recipe.graphql.fragment.CookProgramTimesImpl_ResponseAdapter
import com.zensaro.recipe.graphql.fragment.DirectusAssetReferenceImpl_ResponseAdapter
import com.zensaro.recipe.graphql.fragment.DirectusUsedAttachmentImpl_ResponseAdapter
import com.zensaro.recipe.graphql.fragment.StepDataImpl_ResponseAdapter

import gx.a_2

import kotlinx.serialization.json.JsonElement

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Groups the per-type adapters as nested singletons; none holds mutable state, so the same
 * instances serve every parse and every write.
 */
public object GetRecipeQuery_ResponseAdapter {
  /**
   * Root adapter for the operation's data, which carries one optional cook_programs_by_id object.
   */
  public object Data : Adapter<GetRecipeQuery.Data> {
    /**
     * The position of a name in this list is the index selectName returns, so the when branches
     * below must follow this order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("cook_programs_by_id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Data {
      // Stays null both when the key is absent and when its value is JSON null, so those two
      // responses produce the same Data.
      var _cook_programs_by_id: GetRecipeQuery.Cook_programs_by_id? = null
      // The loop ends only through the else branch, once selectName gives no index into
      // RESPONSE_NAMES; a repeated key just overwrites the earlier value.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object so that Cook_programs_by_id can rewind over it,
          // and nullable() turns a JSON null into Kotlin null. Example: for
          // {"cook_programs_by_id": null}, index 0 yields null, the next selectName falls to else,
          // and Data(null) is returned.
          0 -> _cook_programs_by_id =
              Cook_programs_by_id.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Data(
        cook_programs_by_id = _cook_programs_by_id
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Data
    ) {
      // Uses the same wrapper chain as fromJson, so a null program is written as JSON null and
      // reads back as null.
      writer.name("cook_programs_by_id")
      Cook_programs_by_id.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.cook_programs_by_id)
    }
  }

  /**
   * Adapter for the recipe program object. Besides its 32 listed fields, it fills times from the
   * CookProgramTimes fragment by reading the same JSON object a second time.
   */
  public object Cook_programs_by_id : Adapter<GetRecipeQuery.Cook_programs_by_id> {
    /**
     * Here __typename is index 0 and attachment_groups is index 31, matching the when branches.
     * Inserting a name anywhere but the end shifts every later branch number.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "id",
      "universal_id",
      "device_groups",
      "status",
      "name",
      "date_created",
      "date_updated",
      "source_id",
      "author",
      "note",
      "translations",
      "servings",
      "category",
      "course",
      "flavors",
      "dietary",
      "public_tags",
      "private_tags",
      "skill_level",
      "availability",
      "render_type",
      "eta_curve",
      "cv_supported",
      "image",
      "video",
      "platforms",
      "dimensions",
      "steps",
      "step_edits",
      "metadata",
      "attachment_groups"
    )

    /**
     * Callers reach this through obj(true), which opens and closes the JSON object around this
     * call, so the loop sees only field names and values. A JSON null for the whole object is
     * handled earlier, by the nullable() wrapper, and never reaches this method.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Cook_programs_by_id {
      // Every slot starts null. Only __typename, id and name are forced with !! at the end, so any
      // other field may be missing from the response.
      var __typename: String? = null
      var _id: String? = null
      var universal_id: String? = null
      // device_groups, course, flavors, dietary, public_tags and private_tags are kept as kotlinx
      // JsonElement values and not turned into typed models.
      var device_groups: JsonElement? = null
      var status: String? = null
      var name: String? = null
      var date_created: a_2? = null
      var date_updated: a_2? = null
      var source_id: String? = null
      var author: String? = null
      var note: String? = null
      var translations: List<GetRecipeQuery.Translation?>? = null
      var servings: Int? = null
      var category: String? = null
      var course: JsonElement? = null
      var flavors: JsonElement? = null
      var dietary: JsonElement? = null
      var public_tags: JsonElement? = null
      var private_tags: JsonElement? = null
      var skill_level: String? = null
      var availability: String? = null
      var render_type: String? = null
      var eta_curve: Int? = null
      var cv_supported: Boolean? = null
      var image: GetRecipeQuery.Image? = null
      var video: GetRecipeQuery.Video? = null
      var platforms: List<GetRecipeQuery.Platform?>? = null
      var dimensions: List<GetRecipeQuery.Dimension?>? = null
      var steps: List<GetRecipeQuery.Step?>? = null
      var step_edits: List<GetRecipeQuery.Step_edit?>? = null
      var metadata: List<GetRecipeQuery.Metadatum?>? = null
      var attachment_groups: List<GetRecipeQuery.Attachment_group?>? = null
      // Each pass consumes one listed field. The loop stops once selectName returns an index
      // outside 0..31, which lands in else.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter serves the required fields __typename, id and name, and it rejects JSON
          // null. Optional text fields use NullableStringAdapter, which passes null through.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> universal_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> device_groups =
              JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          4 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Both date fields use the same adapter chain, and nullable() lets either one be JSON
          // null.
          6 -> date_created =
              p6.a_2.nullable().fromJson(reader, customScalarAdapters)
          7 -> date_updated =
              p6.a_2.nullable().fromJson(reader, customScalarAdapters)
          8 -> source_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> author = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> note = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The outer nullable() allows the whole array to be null, and the inner one allows null
          // entries. For example, [null, {"title":"A"}] gives a two-element list whose first
          // element is null.
          11 -> translations =
              Translation.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          12 -> servings = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          13 -> category = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> course = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          15 -> flavors =
              JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          16 -> dietary =
              JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          17 -> public_tags =
              JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          18 -> private_tags =
              JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          19 -> skill_level = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          20 -> availability = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          21 -> render_type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          22 -> eta_curve = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          23 -> cv_supported =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // Image and Video are wrapped with obj(true) because their adapters rewind to read the
          // asset-reference fragment from the same object.
          24 -> image = Image.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          25 -> video = Video.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          // platforms, dimensions, step_edits and metadata use plain obj(): their adapters read in
          // one pass and never rewind, so they need no buffering.
          26 -> platforms =
              Platform.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          27 -> dimensions =
              Dimension.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Each Step element rewinds to read its StepData fragment, so every list entry is
          // wrapped with obj(true).
          28 -> steps =
              Step.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          29 -> step_edits =
              Step_edit.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          30 -> metadata =
              Metadatum.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          31 -> attachment_groups =
              Attachment_group.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Moves the reader back to the start of this object after the own-field pass. This works
      // only because every call site wraps this adapter with obj(true), which buffers the object.
      reader.rewind()
      // The fragment adapter reads the same object again from its first field and picks out the
      // names it knows. Without the rewind it would start at the end of the object and find no
      // fields.
      val cookProgramTimes =
          CookProgramTimesImpl_ResponseAdapter.CookProgramTimes.fromJson(reader, customScalarAdapters)
      // Each !! throws NullPointerException if its field never appeared or was null. A response
      // without name therefore fails the whole parse and produces no partial model.
      return GetRecipeQuery.Cook_programs_by_id(
        __typename = __typename!!,
        id = _id!!,
        universal_id = universal_id,
        device_groups = device_groups,
        status = status,
        name = name!!,
        date_created = date_created,
        date_updated = date_updated,
        source_id = source_id,
        author = author,
        note = note,
        translations = translations,
        servings = servings,
        category = category,
        course = course,
        flavors = flavors,
        dietary = dietary,
        public_tags = public_tags,
        private_tags = private_tags,
        skill_level = skill_level,
        availability = availability,
        render_type = render_type,
        eta_curve = eta_curve,
        cv_supported = cv_supported,
        image = image,
        video = video,
        platforms = platforms,
        dimensions = dimensions,
        steps = steps,
        step_edits = step_edits,
        metadata = metadata,
        attachment_groups = attachment_groups,
        times = cookProgramTimes
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Cook_programs_by_id
    ) {
      // Fields are written in RESPONSE_NAMES order. Every key is written even when its value is
      // null, and a null is written as JSON null.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("universal_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.universal_id)
      writer.name("device_groups")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters,
          value.device_groups)
      writer.name("status")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("date_created")
      p6.a_2.nullable().toJson(writer, customScalarAdapters, value.date_created)
      writer.name("date_updated")
      p6.a_2.nullable().toJson(writer, customScalarAdapters, value.date_updated)
      writer.name("source_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.source_id)
      writer.name("author")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.author)
      writer.name("note")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.note)
      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
      writer.name("servings")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.servings)
      writer.name("category")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.category)
      writer.name("course")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.course)
      writer.name("flavors")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.flavors)
      writer.name("dietary")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.dietary)
      writer.name("public_tags")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters,
          value.public_tags)
      writer.name("private_tags")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters,
          value.private_tags)
      writer.name("skill_level")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.skill_level)
      writer.name("availability")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.availability)
      writer.name("render_type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.render_type)
      writer.name("eta_curve")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.eta_curve)
      writer.name("cv_supported")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.cv_supported)
      writer.name("image")
      Image.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.image)
      writer.name("video")
      Video.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.video)
      writer.name("platforms")
      Platform.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.platforms)
      writer.name("dimensions")
      Dimension.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.dimensions)
      writer.name("steps")
      Step.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.steps)
      writer.name("step_edits")
      Step_edit.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.step_edits)
      writer.name("metadata")
      Metadatum.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.metadata)
      writer.name("attachment_groups")
      Attachment_group.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.attachment_groups)
      // The fragment's fields go into the same open object after attachment_groups, under no key
      // of their own, so fromJson can find them again in the same object.
      CookProgramTimesImpl_ResponseAdapter.CookProgramTimes.toJson(writer, customScalarAdapters,
          value.times)
    }
  }

  /**
   * Adapter for entries of the program's translations list. All four strings are optional, so an
   * empty object {} gives a Translation with every field null.
   */
  public object Translation : Adapter<GetRecipeQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "short_title",
      "tip_summary",
      "description"
    )

    /**
     * No field is forced with !!, so missing keys cause no exception here; unlisted keys just end
     * up in no field.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Translation {
      var title: String? = null
      var short_title: String? = null
      var tip_summary: String? = null
      var description: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> short_title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> tip_summary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Translation(
        title = title,
        short_title = short_title,
        tip_summary = tip_summary,
        description = description
      )
    }

    /**
     * The surrounding braces are written by the obj() wrapper at the call site; this method writes
     * only the four key/value pairs.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Translation
    ) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("short_title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.short_title)
      writer.name("tip_summary")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tip_summary)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Adapter whose model keeps __typename plus a reference that the DirectusAssetReference fragment
   * adapter builds from the same JSON object.
   */
  public object Image : Adapter<GetRecipeQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Image {
      // __typename is the only field this adapter reads itself; every other field of the object is
      // left to the fragment after the rewind.
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Needed so that the fragment adapter sees the object from its first field. This depends on
      // the obj(true) wrapper used for image in Cook_programs_by_id.
      reader.rewind()
      val directusAssetReference =
          DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader,
          customScalarAdapters)
      // __typename!! throws if the object had no __typename, even when the fragment read its
      // fields successfully.
      return GetRecipeQuery.Image(
        __typename = __typename!!,
        reference = directusAssetReference
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Image
    ) {
      // Writes __typename first and then lets the fragment adapter add its fields to the same
      // object, which matches how fromJson reads them back.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.reference)
    }
  }

  /**
   * Has the same two-pass shape as Image and the same fragment adapter, but yields the separate
   * Video model for the video field.
   */
  public object Video : Adapter<GetRecipeQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Video {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The rewind relies on the obj(true) wrapper used for video in Cook_programs_by_id; with
      // plain obj() the reader could not go back.
      reader.rewind()
      val directusAssetReference =
          DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader,
          customScalarAdapters)
      return GetRecipeQuery.Video(
        __typename = __typename!!,
        reference = directusAssetReference
      )
    }

    /**
     * Writes the same layout as Image: __typename followed by the fragment's fields, inside braces
     * supplied by the caller's obj() wrapper.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Video
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.reference)
    }
  }

  /**
   * Adapter for one entry of the platforms list, which wraps an optional platforms_id object. An
   * absent or null platforms_id gives Platform(null).
   */
  public object Platform : Adapter<GetRecipeQuery.Platform> {
    private val RESPONSE_NAMES: List<String> = listOf("platforms_id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Platform {
      var _platforms_id: GetRecipeQuery.Platforms_id? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() is enough because Platforms_id reads its single field in one pass and does
          // not rewind.
          0 -> _platforms_id =
              Platforms_id.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Platform(
        platforms_id = _platforms_id
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Platform
    ) {
      writer.name("platforms_id")
      Platforms_id.obj().nullable().toJson(writer, customScalarAdapters,
          value.platforms_id)
    }
  }

  /**
   * Adapter for the nested platforms_id object, whose only field, name, is required.
   */
  public object Platforms_id : Adapter<GetRecipeQuery.Platforms_id> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Platforms_id {
      var _name: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An object without name, such as {}, makes _name!! throw, while a null platforms_id never
      // reaches this adapter.
      return GetRecipeQuery.Platforms_id(
        name = _name!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Platforms_id
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Adapter for one dimension entry. Of its 17 names, mapped to indexes 0 through 16, only id is
   * required; everything else may be null or absent.
   */
  public object Dimension : Adapter<GetRecipeQuery.Dimension> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "type",
      "hidden",
      "settings_icon",
      "min",
      "max",
      "interval",
      "range_decoration",
      "sensor_source",
      "default_value_bool",
      "default_value_int",
      "default_value_string",
      "translations",
      "sensor_elements",
      "enum_values",
      "range_ui"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Dimension {
      // The only slot later forced with !!, so a dimension without an id fails the parse.
      var _id: String? = null
      var name: String? = null
      var type: String? = null
      var hidden: Boolean? = null
      // Filled through Settings_icon, which rewinds for its fragment, so the call below wraps it
      // with obj(true).
      var settings_icon: GetRecipeQuery.Settings_icon? = null
      // min, max and interval pass through as read. This adapter does not compare them, so a min
      // above max is not rejected here.
      var min: Int? = null
      var max: Int? = null
      var interval: Int? = null
      var range_decoration: String? = null
      var sensor_source: String? = null
      // The three default_value slots are separate and each is optional; the adapter does not
      // check that only one of them is set.
      var default_value_bool: Boolean? = null
      var default_value_int: Int? = null
      var default_value_string: String? = null
      // Uses Translation1, a different model from the program-level Translation, with only a
      // settings_label field.
      var translations: List<GetRecipeQuery.Translation1?>? = null
      var sensor_elements: List<GetRecipeQuery.Sensor_element?>? = null
      var enum_values: List<GetRecipeQuery.Enum_value?>? = null
      var range_ui: List<GetRecipeQuery.Range_ui?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> hidden = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the icon object so that Settings_icon can rewind over it.
          4 -> settings_icon = Settings_icon.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          5 -> min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> interval = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> range_decoration = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> sensor_source = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> default_value_bool = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          11 -> default_value_int = NullableIntAdapter.fromJson(reader,
              customScalarAdapters)
          12 -> default_value_string = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Both the array and its entries may be null, as with every list field in this file.
          13 -> translations =
              Translation1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          14 -> sensor_elements =
              Sensor_element.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          15 -> enum_values =
              Enum_value.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Range_ui reads in one pass, so plain obj() suffices here.
          16 -> range_ui =
              Range_ui.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id is forced. An absent hidden stays null, not false, and an absent min stays null,
      // not 0.
      return GetRecipeQuery.Dimension(
        id = _id!!,
        name = name,
        type = type,
        hidden = hidden,
        settings_icon = settings_icon,
        min = min,
        max = max,
        interval = interval,
        range_decoration = range_decoration,
        sensor_source = sensor_source,
        default_value_bool = default_value_bool,
        default_value_int = default_value_int,
        default_value_string = default_value_string,
        translations = translations,
        sensor_elements = sensor_elements,
        enum_values = enum_values,
        range_ui = range_ui
      )
    }

    /**
     * Writes all 17 keys in list order, including nulls, so the result has the same shape fromJson
     * accepts.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Dimension
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("hidden")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hidden)
      writer.name("settings_icon")
      // Must keep obj(true) to match fromJson, because Settings_icon's fromJson rewinds when this
      // output is read back.
      Settings_icon.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.settings_icon)
      writer.name("min")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.min)
      writer.name("max")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.max)
      writer.name("interval")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.interval)
      writer.name("range_decoration")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.range_decoration)
      writer.name("sensor_source")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sensor_source)
      writer.name("default_value_bool")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.default_value_bool)
      writer.name("default_value_int")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.default_value_int)
      writer.name("default_value_string")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.default_value_string)
      writer.name("translations")
      Translation1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
      writer.name("sensor_elements")
      Sensor_element.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.sensor_elements)
      writer.name("enum_values")
      Enum_value.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.enum_values)
      writer.name("range_ui")
      Range_ui.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.range_ui)
    }
  }

  /**
   * Adapter for a dimension's settings icon. It follows the same two-pass pattern as Image: own
   * __typename, then a rewind for the DirectusAssetReference fragment.
   */
  public object Settings_icon : Adapter<GetRecipeQuery.Settings_icon> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Settings_icon {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Works only because the settings_icon call site in Dimension uses obj(true).
      reader.rewind()
      val directusAssetReference =
          DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader,
          customScalarAdapters)
      // The reference comes wholly from the fragment adapter; this adapter contributes only the
      // checked __typename.
      return GetRecipeQuery.Settings_icon(
        __typename = __typename!!,
        reference = directusAssetReference
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Settings_icon
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.reference)
    }
  }

  /**
   * Adapter for a dimension's translation entries, holding one optional settings_label string.
   */
  public object Translation1 : Adapter<GetRecipeQuery.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf("settings_label")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Translation1 {
      var settings_label: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> settings_label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An empty object gives Translation1(null); nothing here throws for missing keys.
      return GetRecipeQuery.Translation1(
        settings_label = settings_label
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Translation1
    ) {
      writer.name("settings_label")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.settings_label)
    }
  }

  /**
   * Adapter for sensor_elements entries. All three integers are required and read with IntAdapter,
   * which does not accept JSON null.
   */
  public object Sensor_element : Adapter<GetRecipeQuery.Sensor_element> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "input_min",
      "input_max",
      "output"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Sensor_element {
      // Each slot is forced with !! below. For example, {"input_min":0,"input_max":100} without
      // output throws on output!!.
      var input_min: Int? = null
      var input_max: Int? = null
      var output: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> input_min = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> input_max = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> output = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The adapter does not check that input_min is at most input_max; both values pass through
      // as read.
      return GetRecipeQuery.Sensor_element(
        input_min = input_min!!,
        input_max = input_max!!,
        output = output!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Sensor_element
    ) {
      // Written with IntAdapter, which takes a non-null Int, matching the required fields read in
      // fromJson.
      writer.name("input_min")
      IntAdapter.toJson(writer, customScalarAdapters, value.input_min)
      writer.name("input_max")
      IntAdapter.toJson(writer, customScalarAdapters, value.input_max)
      writer.name("output")
      IntAdapter.toJson(writer, customScalarAdapters, value.output)
    }
  }

  /**
   * Adapter for a dimension's enum_values entries: an optional value string plus an optional list
   * of labels.
   */
  public object Enum_value : Adapter<GetRecipeQuery.Enum_value> {
    private val RESPONSE_NAMES: List<String> = listOf("value", "translations")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Enum_value {
      // This local named value is separate from the toJson parameter of the same name; each is
      // scoped to its own method.
      var value: String? = null
      var translations: List<GetRecipeQuery.Translation2?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each entry is read by Translation2, so a label list may be null and may contain null
          // entries.
          1 -> translations =
              Translation2.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Enum_value(
        value = value,
        translations = translations
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Enum_value
    ) {
      writer.name("value")
      // value.value is the model's value field, read off the parameter that is also named value.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("translations")
      Translation2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
    }
  }

  /**
   * Adapter for the labels of an enum value; both label and long_label are optional.
   */
  public object Translation2 : Adapter<GetRecipeQuery.Translation2> {
    private val RESPONSE_NAMES: List<String> = listOf("label", "long_label")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Translation2 {
      var label: String? = null
      var long_label: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> long_label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An object with only label, such as {"label":"Low"}, gives long_label = null.
      return GetRecipeQuery.Translation2(
        label = label,
        long_label = long_label
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Translation2
    ) {
      writer.name("label")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
      writer.name("long_label")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.long_label)
    }
  }

  /**
   * Adapter for a dimension's range_ui entries: an optional title and quantity_labels kept as an
   * untyped JsonElement.
   */
  public object Range_ui : Adapter<GetRecipeQuery.Range_ui> {
    private val RESPONSE_NAMES: List<String> = listOf("title", "quantity_labels")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Range_ui {
      var title: String? = null
      var quantity_labels: JsonElement? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // quantity_labels may hold any JSON shape; nullable() lets a JSON null through as Kotlin
          // null.
          1 -> quantity_labels =
              JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Range_ui(
        title = title,
        quantity_labels = quantity_labels
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Range_ui
    ) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("quantity_labels")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters,
          value.quantity_labels)
    }
  }

  /**
   * Adapter for entries of the program's steps list. It reads __typename, then rewinds so the
   * StepData fragment adapter fills data from the same object.
   */
  public object Step : Adapter<GetRecipeQuery.Step> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Step {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Depends on the obj(true) wrapper at the steps call site; without buffering, the reader
      // could not return to the object's first field.
      reader.rewind()
      val stepData = StepDataImpl_ResponseAdapter.StepData.fromJson(reader, customScalarAdapters)
      // The model holds the checked __typename and the data built from the fragment's pass over
      // the object.
      return GetRecipeQuery.Step(
        __typename = __typename!!,
        data = stepData
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Step
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Fragment fields follow __typename in the same object, the layout fromJson reads back.
      StepDataImpl_ResponseAdapter.StepData.toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * Adapter for step_edits entries. step_id may be null, but edit_type and modification_mask are
   * required integers.
   */
  public object Step_edit : Adapter<GetRecipeQuery.Step_edit> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "step_id",
      "edit_type",
      "modification_mask",
      "dimension_edit",
      "cook_step"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Step_edit {
      // step_id goes through NullableIntAdapter, while edit_type and modification_mask use
      // IntAdapter and are forced with !! below.
      var step_id: Int? = null
      var edit_type: Int? = null
      var modification_mask: Int? = null
      var dimension_edit: JsonElement? = null
      var cook_step: List<GetRecipeQuery.Cook_step?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> step_id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> edit_type = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> modification_mask = IntAdapter.fromJson(reader, customScalarAdapters)
          // dimension_edit is kept as an untyped JsonElement and may be null.
          3 -> dimension_edit =
              JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          // Each cook_step element rewinds for its StepData fragment, so entries are wrapped with
          // obj(true).
          4 -> cook_step =
              Cook_step.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An edit such as {"step_id":null,"edit_type":1} lacks modification_mask, so
      // modification_mask!! throws.
      return GetRecipeQuery.Step_edit(
        step_id = step_id,
        edit_type = edit_type!!,
        modification_mask = modification_mask!!,
        dimension_edit = dimension_edit,
        cook_step = cook_step
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Step_edit
    ) {
      writer.name("step_id")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.step_id)
      writer.name("edit_type")
      IntAdapter.toJson(writer, customScalarAdapters, value.edit_type)
      writer.name("modification_mask")
      IntAdapter.toJson(writer, customScalarAdapters, value.modification_mask)
      writer.name("dimension_edit")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters,
          value.dimension_edit)
      writer.name("cook_step")
      // Keeps obj(true) to match fromJson, so the written cook_step entries can be read back with
      // a rewind.
      Cook_step.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.cook_step)
    }
  }

  /**
   * Adapter for a step edit's cook_step entries. It uses the same StepData fragment as Step, but
   * builds the separate Cook_step model.
   */
  public object Cook_step : Adapter<GetRecipeQuery.Cook_step> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Cook_step {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Relies on the obj(true) wrapper used for cook_step in Step_edit.
      reader.rewind()
      val stepData = StepDataImpl_ResponseAdapter.StepData.fromJson(reader, customScalarAdapters)
      return GetRecipeQuery.Cook_step(
        __typename = __typename!!,
        data = stepData
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Cook_step
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StepDataImpl_ResponseAdapter.StepData.toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * Adapter for entries of the metadata list. It has nine names at indexes 0 through 8, and only
   * id is required.
   */
  public object Metadatum : Adapter<GetRecipeQuery.Metadatum> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "author",
      "note",
      "version",
      "step_count",
      "ingredient_count",
      "tool_count",
      "total_time",
      "searchable_attributes"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Metadatum {
      var _id: String? = null
      var author: String? = null
      var note: String? = null
      // version and the four counts are optional integers, and an absent value stays null, not 0.
      // Nothing here checks them against the actual list sizes in the program.
      var version: Int? = null
      var step_count: Int? = null
      var ingredient_count: Int? = null
      var tool_count: Int? = null
      var total_time: Int? = null
      var searchable_attributes: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> author = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> note = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> version = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> step_count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> ingredient_count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> tool_count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> total_time = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // searchable_attributes is kept as a single optional string; this adapter does not split
          // or parse it.
          8 -> searchable_attributes = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Only id!! can throw here; every other field may be absent.
      return GetRecipeQuery.Metadatum(
        id = _id!!,
        author = author,
        note = note,
        version = version,
        step_count = step_count,
        ingredient_count = ingredient_count,
        tool_count = tool_count,
        total_time = total_time,
        searchable_attributes = searchable_attributes
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Metadatum
    ) {
      // Writes all nine keys in list order, with nulls written as JSON null.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("author")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.author)
      writer.name("note")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.note)
      writer.name("version")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.version)
      writer.name("step_count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.step_count)
      writer.name("ingredient_count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.ingredient_count)
      writer.name("tool_count")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.tool_count)
      writer.name("total_time")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.total_time)
      writer.name("searchable_attributes")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.searchable_attributes)
    }
  }

  /**
   * Adapter for attachment_groups entries. id and type are both required strings; the translations
   * and attachments lists are optional.
   */
  public object Attachment_group : Adapter<GetRecipeQuery.Attachment_group> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "type",
      "translations",
      "attachments"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Attachment_group {
      var _id: String? = null
      var type: String? = null
      var translations: List<GetRecipeQuery.Translation3?>? = null
      var attachments: List<GetRecipeQuery.Attachment?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // type uses StringAdapter, so a JSON null type fails here instead of producing a null.
          1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          // Uses Translation3, which holds only an optional name.
          2 -> translations =
              Translation3.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Each Attachment rewinds for its fragment, so entries are wrapped with obj(true).
          3 -> attachments =
              Attachment.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both id!! and type!! throw when their key never appeared.
      return GetRecipeQuery.Attachment_group(
        id = _id!!,
        type = type!!,
        translations = translations,
        attachments = attachments
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Attachment_group
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("translations")
      Translation3.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.translations)
      writer.name("attachments")
      // Keeps obj(true) to match fromJson, so the written attachments can be read back with a
      // rewind.
      Attachment.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.attachments)
    }
  }

  /**
   * Adapter for an attachment group's translation entries, holding one optional name.
   */
  public object Translation3 : Adapter<GetRecipeQuery.Translation3> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Translation3 {
      var name: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An empty object gives Translation3(null).
      return GetRecipeQuery.Translation3(
        name = name
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Translation3
    ) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Adapter for one attachment. It reads __typename, rewinds, and lets the DirectusUsedAttachment
   * fragment adapter build data from the same object.
   */
  public object Attachment : Adapter<GetRecipeQuery.Attachment> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetRecipeQuery.Attachment {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Needs the obj(true) wrapper used for attachments in Attachment_group; otherwise the reader
      // cannot go back to the object's start.
      reader.rewind()
      val directusUsedAttachment =
          DirectusUsedAttachmentImpl_ResponseAdapter.DirectusUsedAttachment.fromJson(reader,
          customScalarAdapters)
      // __typename!! throws if the key was missing, whatever the fragment read.
      return GetRecipeQuery.Attachment(
        __typename = __typename!!,
        data = directusUsedAttachment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetRecipeQuery.Attachment
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Appends the fragment's fields after __typename in the same object, the order fromJson
      // reads them back in.
      DirectusUsedAttachmentImpl_ResponseAdapter.DirectusUsedAttachment.toJson(writer,
          customScalarAdapters, value.data)
    }
  }
}
