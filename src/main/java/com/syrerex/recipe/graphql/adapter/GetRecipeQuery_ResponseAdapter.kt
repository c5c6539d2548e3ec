package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.JsonElementAdapter
import com.syrerex.recipe.graphql.GetRecipeQuery
import com.syrerex.recipe.graphql.fragment.CookProgramTimesImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.DirectusAssetReferenceImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.DirectusUsedAttachmentImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.StepDataImpl_ResponseAdapter
import j60.i_2
import kotlinx.serialization.json.JsonElement
import oc.a0_2
import oc.a_2
import oc.b_2
import sc.f_2
import sc.g_2

/**
 * These suppressions cover the underscore object names such as Attachment_group and the backticked
 * `value` access in Enum_value. Removing them only brings the warnings back.
 */
@Suppress(
  "NAME_SHADOWING",
  "UnusedImport",
  "ClassName",
  "REDUNDANT_PROJECTION",
  "RemoveRedundantBackticks",
)
/**
 * Each object pairs a reader b with a writer a. b builds the model field by field, and a writes
 * the same fields back under the same names in the same order. Objects refer to one another by
 * name in the wrapper chains, so renaming one means updating every chain that mentions it.
 */
object GetRecipeQuery_ResponseAdapter {
  object Attachment_group : a_2<GetRecipeQuery.Attachment_group> {
    /**
     * The position in this list is the index P1 returns and the when below dispatches on. For
     * example, "translations" at 2 lands in the translations branch. Reordering the list without
     * renumbering the branches stores values in the wrong variables.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "type", "translations", "attachments")

    /**
     * Every field starts null, so a key missing from the input leaves it null. A key that appears
     * twice keeps the later value, because each branch is a plain assignment. Only id and type
     * consult oc.f_2.a when still null.
     */
    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Attachment_group {
      var id: String? = null
      var type: String? = null
      var translations: List<GetRecipeQuery.Translation3>? = null
      var attachments: List<GetRecipeQuery.Attachment>? = null

      // The only way out is an index outside 0..3, which stops the loop without reading further
      // keys.
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> id = b_2.a.b(reader, customScalarAdapters)
          1 -> type = b_2.a.b(reader, customScalarAdapters)
          // translations and attachments differ in the innermost wrapper. Translation3 goes
          // through b_2.d(..., false, 1, null), while Attachment, whose adapter rewinds into a
          // fragment, goes through b_2.c(..., true). a repeats the same chains, so both directions
          // use the same wrapping.
          2 -> translations = b_2.b(b_2.a(b_2.b(b_2.d(Translation3, false, 1, null))))
              .b(reader, customScalarAdapters)
          3 -> attachments = b_2.b(b_2.a(b_2.b(b_2.c(Attachment, true))))
              .b(reader, customScalarAdapters)
          else -> break
        }
      }
      // id and type are the only fields with a fallback. translations and attachments pass through
      // as null when absent.
      return GetRecipeQuery.Attachment_group(
        id = id ?: oc.f_2.a(reader, "id"),
        type = type ?: oc.f_2.a(reader, "type"),
        translations = translations,
        attachments = attachments
      )
    }

    /**
     * Writes every field unconditionally, each key via P0 before its value, in RESPONSE_NAMES
     * order.
     */
    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Attachment_group) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.id)
      writer.P0("type")
      b_2.a.a(writer, customScalarAdapters, value.type)
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.d(Translation3, false, 1, null)))).a(writer, customScalarAdapters, value.translations)
      writer.P0("attachments")
      b_2.b(b_2.a(b_2.b(b_2.c(Attachment, true)))).a(writer, customScalarAdapters, value.attachments)
    }
  }

  object Dimension : a_2<GetRecipeQuery.Dimension> {
    /**
     * There are seventeen names, indices 0 to 16, and "range_ui" at 16 matches the last branch. A
     * new field needs its name here, a branch with the next index, a constructor argument and a
     * write in a.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "type", "hidden", "settings_icon", "min", "max", "interval", "range_decoration", "sensor_source", "default_value_bool", "default_value_int", "default_value_string", "translations", "sensor_elements", "enum_values", "range_ui")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Dimension {
      var id: String? = null
      var name: String? = null
      var type: String? = null
      var hidden: Boolean? = null
      var settings_icon: GetRecipeQuery.Settings_icon? = null
      var min: Int? = null
      var max: Int? = null
      var interval: Int? = null
      var range_decoration: String? = null
      var sensor_source: String? = null
      var default_value_bool: Boolean? = null
      var default_value_int: Int? = null
      var default_value_string: String? = null
      var translations: List<GetRecipeQuery.Translation1>? = null
      var sensor_elements: List<GetRecipeQuery.Sensor_element>? = null
      var enum_values: List<GetRecipeQuery.Enum_value>? = null
      var range_ui: List<GetRecipeQuery.Range_ui>? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          // id is read with b_2.a while name and type use b_2.i. The writer makes the same choice,
          // and only id gets a fallback below. Changing one side alone makes reading and writing
          // disagree.
          0 -> id = b_2.a.b(reader, customScalarAdapters)
          1 -> name = b_2.i.b(reader, customScalarAdapters)
          2 -> type = b_2.i.b(reader, customScalarAdapters)
          // The Boolean fields share b_2.l, the Int fields min, max, interval and
          // default_value_int share b_2.k, and the optional String fields share b_2.i. The
          // variable types above follow that grouping.
          3 -> hidden = b_2.l.b(reader, customScalarAdapters)
          // settings_icon is a single object, not a list, so it has one wrapper around b_2.c where
          // the lists have three. It uses b_2.c because its adapter rewinds into a fragment.
          4 -> settings_icon = b_2.b(b_2.c(Settings_icon, true))
              .b(reader, customScalarAdapters)
          5 -> min = b_2.k.b(reader, customScalarAdapters)
          6 -> max = b_2.k.b(reader, customScalarAdapters)
          7 -> interval = b_2.k.b(reader, customScalarAdapters)
          8 -> range_decoration = b_2.i.b(reader, customScalarAdapters)
          9 -> sensor_source = b_2.i.b(reader, customScalarAdapters)
          10 -> default_value_bool = b_2.l.b(reader, customScalarAdapters)
          11 -> default_value_int = b_2.k.b(reader, customScalarAdapters)
          12 -> default_value_string = b_2.i.b(reader, customScalarAdapters)
          13 -> translations = b_2.b(b_2.a(b_2.b(b_2.d(Translation1, false, 1, null))))
              .b(reader, customScalarAdapters)
          14 -> sensor_elements = b_2.b(b_2.a(b_2.b(b_2.d(Sensor_element, false, 1, null))))
              .b(reader, customScalarAdapters)
          15 -> enum_values = b_2.b(b_2.a(b_2.b(b_2.d(Enum_value, false, 1, null))))
              .b(reader, customScalarAdapters)
          16 -> range_ui = b_2.b(b_2.a(b_2.b(b_2.d(Range_ui, false, 1, null))))
              .b(reader, customScalarAdapters)
          else -> break
        }
      }
      // A Dimension always carries an id taken from the input or the fallback. Every other
      // property may be null.
      return GetRecipeQuery.Dimension(
        id = id ?: oc.f_2.a(reader, "id"),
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

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Dimension) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.id)
      writer.P0("name")
      b_2.i.a(writer, customScalarAdapters, value.name)
      writer.P0("type")
      b_2.i.a(writer, customScalarAdapters, value.type)
      writer.P0("hidden")
      b_2.l.a(writer, customScalarAdapters, value.hidden)
      writer.P0("settings_icon")
      b_2.b(b_2.c(Settings_icon, true)).a(writer, customScalarAdapters,
          value.settings_icon)
      writer.P0("min")
      b_2.k.a(writer, customScalarAdapters, value.min)
      writer.P0("max")
      b_2.k.a(writer, customScalarAdapters, value.max)
      writer.P0("interval")
      b_2.k.a(writer, customScalarAdapters, value.interval)
      writer.P0("range_decoration")
      b_2.i.a(writer, customScalarAdapters, value.range_decoration)
      writer.P0("sensor_source")
      b_2.i.a(writer, customScalarAdapters, value.sensor_source)
      writer.P0("default_value_bool")
      b_2.l.a(writer, customScalarAdapters, value.default_value_bool)
      writer.P0("default_value_int")
      b_2.k.a(writer, customScalarAdapters, value.default_value_int)
      writer.P0("default_value_string")
      b_2.i.a(writer, customScalarAdapters,
          value.default_value_string)
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.d(Translation1, false, 1, null)))).a(writer,
          customScalarAdapters, value.translations)
      writer.P0("sensor_elements")
      b_2.b(b_2.a(b_2.b(b_2.d(Sensor_element, false, 1, null)))).a(writer,
          customScalarAdapters, value.sensor_elements)
      writer.P0("enum_values")
      b_2.b(b_2.a(b_2.b(b_2.d(Enum_value, false, 1, null)))).a(writer,
          customScalarAdapters, value.enum_values)
      writer.P0("range_ui")
      b_2.b(b_2.a(b_2.b(b_2.d(Range_ui, false, 1, null)))).a(writer,
          customScalarAdapters, value.range_ui)
    }
  }

  /**
   * Nothing here is required, so an empty object yields an Enum_value with both properties null.
   */
  object Enum_value : a_2<GetRecipeQuery.Enum_value> {
    private val RESPONSE_NAMES: List<String> = listOf("value", "translations")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Enum_value {
      var value: String? = null
      var translations: List<GetRecipeQuery.Translation2>? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> value = b_2.i.b(reader, customScalarAdapters)
          1 -> translations = b_2.b(b_2.a(b_2.b(b_2.d(Translation2, false, 1, null))))
              .b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Enum_value(
        value = value,
        translations = translations
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Enum_value) {
      writer.P0("value")
      // The backticks address the property named value on the parameter that is also named value.
      b_2.i.a(writer, customScalarAdapters, value.`value`)
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.d(Translation2, false, 1, null)))).a(writer,
          customScalarAdapters, value.translations)
    }
  }

  object Metadatum : a_2<GetRecipeQuery.Metadatum> {
    /**
     * There are nine names, indices 0 to 8. total_time sits at 7 and searchable_attributes at 8,
     * matching the branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "author", "note", "version", "step_count", "ingredient_count", "tool_count", "total_time", "searchable_attributes")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Metadatum {
      var id: String? = null
      var author: String? = null
      var note: String? = null
      var version: Int? = null
      var step_count: Int? = null
      var ingredient_count: Int? = null
      var tool_count: Int? = null
      var total_time: Int? = null
      var searchable_attributes: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> id = b_2.a.b(reader, customScalarAdapters)
          1 -> author = b_2.i.b(reader, customScalarAdapters)
          2 -> note = b_2.i.b(reader, customScalarAdapters)
          3 -> version = b_2.k.b(reader, customScalarAdapters)
          4 -> step_count = b_2.k.b(reader, customScalarAdapters)
          5 -> ingredient_count = b_2.k.b(reader, customScalarAdapters)
          6 -> tool_count = b_2.k.b(reader, customScalarAdapters)
          7 -> total_time = b_2.k.b(reader, customScalarAdapters)
          8 -> searchable_attributes = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id falls back. Counts such as step_count stay null rather than zero when absent.
      return GetRecipeQuery.Metadatum(
        id = id ?: oc.f_2.a(reader, "id"),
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

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Metadatum) {
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.id)
      writer.P0("author")
      b_2.i.a(writer, customScalarAdapters, value.author)
      writer.P0("note")
      b_2.i.a(writer, customScalarAdapters, value.note)
      writer.P0("version")
      b_2.k.a(writer, customScalarAdapters, value.version)
      writer.P0("step_count")
      b_2.k.a(writer, customScalarAdapters, value.step_count)
      writer.P0("ingredient_count")
      b_2.k.a(writer, customScalarAdapters, value.ingredient_count)
      writer.P0("tool_count")
      b_2.k.a(writer, customScalarAdapters, value.tool_count)
      writer.P0("total_time")
      b_2.k.a(writer, customScalarAdapters, value.total_time)
      writer.P0("searchable_attributes")
      b_2.i.a(writer, customScalarAdapters, value.searchable_attributes)
    }
  }

  object Step_edit : a_2<GetRecipeQuery.Step_edit> {
    private val RESPONSE_NAMES: List<String> = listOf("step_id", "edit_type", "modification_mask", "dimension_edit", "cook_step")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Step_edit {
      // step_id is nullable and read with b_2.k. edit_type and modification_mask are read with
      // b_2.b and have fallbacks. All three are Int, but the two groups use different adapters,
      // and both sides must keep them as they are.
      var step_id: Int? = null
      var edit_type: Int? = null
      var modification_mask: Int? = null
      var dimension_edit: JsonElement? = null
      var cook_step: List<GetRecipeQuery.Cook_step>? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> step_id = b_2.k.b(reader, customScalarAdapters)
          1 -> edit_type = b_2.b.b(reader, customScalarAdapters)
          2 -> modification_mask = b_2.b.b(reader, customScalarAdapters)
          // dimension_edit is held as a kotlinx.serialization JsonElement, so its shape is not
          // checked here and callers receive whatever JSON arrived.
          3 -> dimension_edit = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
          // Each cook_step element rewinds into the StepData fragment, which is why it is wrapped
          // with b_2.c(..., true) like steps.
          4 -> cook_step = b_2.b(b_2.a(b_2.b(b_2.c(Cook_step, true))))
              .b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Step_edit(
        step_id = step_id,
        edit_type = edit_type ?: oc.f_2.a(reader, "edit_type"),
        modification_mask = modification_mask ?: oc.f_2.a(reader, "modification_mask"),
        dimension_edit = dimension_edit,
        cook_step = cook_step
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Step_edit) {
      writer.P0("step_id")
      b_2.k.a(writer, customScalarAdapters, value.step_id)
      writer.P0("edit_type")
      b_2.b.a(writer, customScalarAdapters, value.edit_type)
      writer.P0("modification_mask")
      b_2.b.a(writer, customScalarAdapters, value.modification_mask)
      writer.P0("dimension_edit")
      b_2.b(JsonElementAdapter).a(writer, customScalarAdapters, value.dimension_edit)
      writer.P0("cook_step")
      b_2.b(b_2.a(b_2.b(b_2.c(Cook_step, true)))).a(writer,
          customScalarAdapters, value.cook_step)
    }
  }

  /**
   * The loop only assigns __typename, and any other index ends it. The whole object is then read
   * again by the StepData fragment adapter. Step follows the same path, so both models carry the
   * same stepData shape.
   */
  object Cook_step : a_2<GetRecipeQuery.Cook_step> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Cook_step {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.o()
      // The fragment is read before the __typename fallback in the constructor call runs. As a
      // result, a missing __typename is only dealt with after the fragment has consumed the
      // object.
      val stepData = StepDataImpl_ResponseAdapter.StepData.b(reader, customScalarAdapters)

      return GetRecipeQuery.Cook_step(
        __typename = __typename ?: oc.f_2.a(reader, "__typename"),
        stepData = stepData
      )
    }

    /**
     * The fragment's fields are written straight after __typename with no key of their own, so
     * they land in the same object rather than under a nested key.
     */
    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Cook_step) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      StepDataImpl_ResponseAdapter.StepData.a(writer, customScalarAdapters,
          value.stepData)
    }
  }

  object Translation3 : a_2<GetRecipeQuery.Translation3> {
    /**
     * The only field is optional, so an empty object gives name null.
     */
    private val RESPONSE_NAMES: List<String> = listOf("name")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Translation3 {
      var name: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> name = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Translation3(
        name = name
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Translation3) {
      writer.P0("name")
      b_2.i.a(writer, customScalarAdapters, value.name)
    }
  }

  object Range_ui : a_2<GetRecipeQuery.Range_ui> {
    /**
     * quantity_labels is kept as a raw JsonElement, so its contents are not checked here.
     */
    private val RESPONSE_NAMES: List<String> = listOf("title", "quantity_labels")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Range_ui {
      var title: String? = null
      var quantity_labels: JsonElement? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> title = b_2.i.b(reader, customScalarAdapters)
          1 -> quantity_labels = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Range_ui(
        title = title,
        quantity_labels = quantity_labels
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Range_ui) {
      writer.P0("title")
      b_2.i.a(writer, customScalarAdapters, value.title)
      writer.P0("quantity_labels")
      b_2.b(JsonElementAdapter).a(writer, customScalarAdapters,
          value.quantity_labels)
    }
  }

  object Data : a_2<GetRecipeQuery.Data> {
    /**
     * This is the root object. cook_programs_by_id is null when the key is absent, and nothing
     * here has a fallback.
     */
    private val RESPONSE_NAMES: List<String> = listOf("cook_programs_by_id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Data {
      var cook_programs_by_id: GetRecipeQuery.Cook_programs_by_id? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          // The wrapper is b_2.c(..., true) because Cook_programs_by_id also rewinds to read a
          // fragment.
          0 -> cook_programs_by_id = b_2.b(b_2.c(Cook_programs_by_id, true))
              .b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Data(
        cook_programs_by_id = cook_programs_by_id
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Data) {
      writer.P0("cook_programs_by_id")
      b_2.b(b_2.c(Cook_programs_by_id, true)).a(writer, customScalarAdapters,
          value.cook_programs_by_id)
    }
  }

  object Translation1 : a_2<GetRecipeQuery.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf("settings_label")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Translation1 {
      var settings_label: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> settings_label = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Translation1(
        settings_label = settings_label
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Translation1) {
      writer.P0("settings_label")
      b_2.i.a(writer, customScalarAdapters, value.settings_label)
    }
  }

  object Cook_programs_by_id : a_2<GetRecipeQuery.Cook_programs_by_id> {
    /**
     * There are 32 names, indices 0 to 31: "steps" is 28 and "attachment_groups" is 31, matching
     * the branches below. The CookProgramTimes fields are not listed here; they come from the
     * second pass over the object.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "universal_id", "device_groups", "status", "name", "date_created", "date_updated", "source_id", "author", "note", "translations", "servings", "category", "course", "flavors", "dietary", "public_tags", "private_tags", "skill_level", "availability", "render_type", "eta_curve", "cv_supported", "image", "video", "platforms", "dimensions", "steps", "step_edits", "metadata", "attachment_groups")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Cook_programs_by_id {
      var __typename: String? = null
      var id: String? = null
      var universal_id: String? = null
      var device_groups: JsonElement? = null
      var status: String? = null
      var name: String? = null
      var date_created: i_2? = null
      var date_updated: i_2? = null
      var source_id: String? = null
      var author: String? = null
      var note: String? = null
      var translations: List<GetRecipeQuery.Translation>? = null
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
      var platforms: List<GetRecipeQuery.Platform>? = null
      var dimensions: List<GetRecipeQuery.Dimension>? = null
      var steps: List<GetRecipeQuery.Step>? = null
      var step_edits: List<GetRecipeQuery.Step_edit>? = null
      var metadata: List<GetRecipeQuery.Metadatum>? = null
      var attachment_groups: List<GetRecipeQuery.Attachment_group>? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          1 -> id = b_2.a.b(reader, customScalarAdapters)
          2 -> universal_id = b_2.i.b(reader, customScalarAdapters)
          // device_groups, course, flavors, dietary, public_tags and private_tags are all kept as
          // nullable JsonElement values, so their structure is not checked here.
          3 -> device_groups = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
          4 -> status = b_2.i.b(reader, customScalarAdapters)
          // name uses b_2.a like __typename and id, and these three are the only fields with a
          // fallback. universal_id uses b_2.i and may be null.
          5 -> name = b_2.a.b(reader, customScalarAdapters)
          // date_created and date_updated go through mc.a_2.a inside b_2.b and end up as i_2?. The
          // writer uses the same pair.
          6 -> date_created = b_2.b(mc.a_2.a).b(reader, customScalarAdapters)
          7 -> date_updated = b_2.b(mc.a_2.a).b(reader, customScalarAdapters)
          8 -> source_id = b_2.i.b(reader, customScalarAdapters)
          9 -> author = b_2.i.b(reader, customScalarAdapters)
          10 -> note = b_2.i.b(reader, customScalarAdapters)
          11 -> translations = b_2.b(b_2.a(b_2.b(b_2.d(Translation, false, 1, null))))
              .b(reader, customScalarAdapters)
          12 -> servings = b_2.k.b(reader, customScalarAdapters)
          13 -> category = b_2.i.b(reader, customScalarAdapters)
          14 -> course = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
          15 -> flavors = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
          16 -> dietary = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
          17 -> public_tags = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
          18 -> private_tags = b_2.b(JsonElementAdapter).b(reader, customScalarAdapters)
          19 -> skill_level = b_2.i.b(reader, customScalarAdapters)
          20 -> availability = b_2.i.b(reader, customScalarAdapters)
          21 -> render_type = b_2.i.b(reader, customScalarAdapters)
          22 -> eta_curve = b_2.k.b(reader, customScalarAdapters)
          23 -> cv_supported = b_2.l.b(reader, customScalarAdapters)
          // image and video are single objects that each rewind into the DirectusAssetReference
          // fragment, hence b_2.c.
          24 -> image = b_2.b(b_2.c(Image, true)).b(reader, customScalarAdapters)
          25 -> video = b_2.b(b_2.c(Video, true)).b(reader, customScalarAdapters)
          26 -> platforms = b_2.b(b_2.a(b_2.b(b_2.d(Platform, false, 1, null))))
              .b(reader, customScalarAdapters)
          27 -> dimensions = b_2.b(b_2.a(b_2.b(b_2.d(Dimension, false, 1, null))))
              .b(reader, customScalarAdapters)
          // steps uses b_2.c because each Step rewinds into the StepData fragment. platforms,
          // dimensions, step_edits, metadata and attachment_groups use b_2.d.
          28 -> steps = b_2.b(b_2.a(b_2.b(b_2.c(Step, true))))
              .b(reader, customScalarAdapters)
          29 -> step_edits = b_2.b(b_2.a(b_2.b(b_2.d(Step_edit, false, 1, null))))
              .b(reader, customScalarAdapters)
          30 -> metadata = b_2.b(b_2.a(b_2.b(b_2.d(Metadatum, false, 1, null))))
              .b(reader, customScalarAdapters)
          31 -> attachment_groups = b_2.b(b_2.a(b_2.b(b_2.d(Attachment_group, false, 1, null))))
              .b(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.o()
      // The object is read twice: once by the loop above for the listed fields, and once from the
      // start by the CookProgramTimes adapter. That adapter therefore sees the keys the loop
      // already consumed.
      val cookProgramTimes = CookProgramTimesImpl_ResponseAdapter.CookProgramTimes.b(reader, customScalarAdapters)

      // __typename, id and name are required; every other property may be null.
      return GetRecipeQuery.Cook_programs_by_id(
        __typename = __typename ?: oc.f_2.a(reader, "__typename"),
        id = id ?: oc.f_2.a(reader, "id"),
        universal_id = universal_id,
        device_groups = device_groups,
        status = status,
        name = name ?: oc.f_2.a(reader, "name"),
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
        cookProgramTimes = cookProgramTimes
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Cook_programs_by_id) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      writer.P0("id")
      b_2.a.a(writer, customScalarAdapters, value.id)
      writer.P0("universal_id")
      b_2.i.a(writer, customScalarAdapters, value.universal_id)
      writer.P0("device_groups")
      b_2.b(JsonElementAdapter).a(writer, customScalarAdapters,
          value.device_groups)
      writer.P0("status")
      b_2.i.a(writer, customScalarAdapters, value.status)
      writer.P0("name")
      b_2.a.a(writer, customScalarAdapters, value.name)
      writer.P0("date_created")
      b_2.b(mc.a_2.a).a(writer, customScalarAdapters, value.date_created)
      writer.P0("date_updated")
      b_2.b(mc.a_2.a).a(writer, customScalarAdapters, value.date_updated)
      writer.P0("source_id")
      b_2.i.a(writer, customScalarAdapters, value.source_id)
      writer.P0("author")
      b_2.i.a(writer, customScalarAdapters, value.author)
      writer.P0("note")
      b_2.i.a(writer, customScalarAdapters, value.note)
      writer.P0("translations")
      b_2.b(b_2.a(b_2.b(b_2.d(Translation, false, 1, null)))).a(writer,
          customScalarAdapters, value.translations)
      writer.P0("servings")
      b_2.k.a(writer, customScalarAdapters, value.servings)
      writer.P0("category")
      b_2.i.a(writer, customScalarAdapters, value.category)
      writer.P0("course")
      b_2.b(JsonElementAdapter).a(writer, customScalarAdapters, value.course)
      writer.P0("flavors")
      b_2.b(JsonElementAdapter).a(writer, customScalarAdapters, value.flavors)
      writer.P0("dietary")
      b_2.b(JsonElementAdapter).a(writer, customScalarAdapters, value.dietary)
      writer.P0("public_tags")
      b_2.b(JsonElementAdapter).a(writer, customScalarAdapters, value.public_tags)
      writer.P0("private_tags")
      b_2.b(JsonElementAdapter).a(writer, customScalarAdapters, value.private_tags)
      writer.P0("skill_level")
      b_2.i.a(writer, customScalarAdapters, value.skill_level)
      writer.P0("availability")
      b_2.i.a(writer, customScalarAdapters, value.availability)
      writer.P0("render_type")
      b_2.i.a(writer, customScalarAdapters, value.render_type)
      writer.P0("eta_curve")
      b_2.k.a(writer, customScalarAdapters, value.eta_curve)
      writer.P0("cv_supported")
      b_2.l.a(writer, customScalarAdapters, value.cv_supported)
      writer.P0("image")
      b_2.b(b_2.c(Image, true)).a(writer, customScalarAdapters, value.image)
      writer.P0("video")
      b_2.b(b_2.c(Video, true)).a(writer, customScalarAdapters, value.video)
      writer.P0("platforms")
      b_2.b(b_2.a(b_2.b(b_2.d(Platform, false, 1, null)))).a(writer,
          customScalarAdapters, value.platforms)
      writer.P0("dimensions")
      b_2.b(b_2.a(b_2.b(b_2.d(Dimension, false, 1, null)))).a(writer,
          customScalarAdapters, value.dimensions)
      writer.P0("steps")
      b_2.b(b_2.a(b_2.b(b_2.c(Step, true)))).a(writer,
          customScalarAdapters, value.steps)
      writer.P0("step_edits")
      b_2.b(b_2.a(b_2.b(b_2.d(Step_edit, false, 1, null)))).a(writer,
          customScalarAdapters, value.step_edits)
      writer.P0("metadata")
      b_2.b(b_2.a(b_2.b(b_2.d(Metadatum, false, 1, null)))).a(writer,
          customScalarAdapters, value.metadata)
      writer.P0("attachment_groups")
      b_2.b(b_2.a(b_2.b(b_2.d(Attachment_group, false, 1, null)))).a(writer,
          customScalarAdapters, value.attachment_groups)
      // The fragment is written last and without a key, so its fields follow attachment_groups
      // inside the same object.
      CookProgramTimesImpl_ResponseAdapter.CookProgramTimes.a(writer, customScalarAdapters, value.cookProgramTimes)
    }
  }

  object Platform : a_2<GetRecipeQuery.Platform> {
    private val RESPONSE_NAMES: List<String> = listOf("platforms_id")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Platform {
      var platforms_id: GetRecipeQuery.Platforms_id? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          // platforms_id is a single object, so it has one wrapper instead of the list chain.
          0 -> platforms_id = b_2.b(b_2.d(Platforms_id, false, 1, null))
              .b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Platform(
        platforms_id = platforms_id
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Platform) {
      writer.P0("platforms_id")
      b_2.b(b_2.d(Platforms_id, false, 1, null)).a(writer, customScalarAdapters, value.platforms_id)
    }
  }

  object Sensor_element : a_2<GetRecipeQuery.Sensor_element> {
    private val RESPONSE_NAMES: List<String> = listOf("input_min", "input_max", "output")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Sensor_element {
      var input_min: Int? = null
      var input_max: Int? = null
      var output: Int? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> input_min = b_2.b.b(reader, customScalarAdapters)
          1 -> input_max = b_2.b.b(reader, customScalarAdapters)
          2 -> output = b_2.b.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // input_min, input_max and output each go to oc.f_2.a when absent, so no field here is left
      // null.
      return GetRecipeQuery.Sensor_element(
        input_min = input_min ?: oc.f_2.a(reader, "input_min"),
        input_max = input_max ?: oc.f_2.a(reader, "input_max"),
        output = output ?: oc.f_2.a(reader, "output")
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Sensor_element) {
      writer.P0("input_min")
      b_2.b.a(writer, customScalarAdapters, value.input_min)
      writer.P0("input_max")
      b_2.b.a(writer, customScalarAdapters, value.input_max)
      writer.P0("output")
      b_2.b.a(writer, customScalarAdapters, value.output)
    }
  }

  /**
   * Both labels are optional, and an empty object gives both as null.
   */
  object Translation2 : a_2<GetRecipeQuery.Translation2> {
    private val RESPONSE_NAMES: List<String> = listOf("label", "long_label")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Translation2 {
      var label: String? = null
      var long_label: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> label = b_2.i.b(reader, customScalarAdapters)
          1 -> long_label = b_2.i.b(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Translation2(
        label = label,
        long_label = long_label
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Translation2) {
      writer.P0("label")
      b_2.i.a(writer, customScalarAdapters, value.label)
      writer.P0("long_label")
      b_2.i.a(writer, customScalarAdapters, value.long_label)
    }
  }

  /**
   * Image, Video and Settings_icon all read through the DirectusAssetReference fragment, so a
   * change to that fragment's adapter affects all three.
   */
  object Image : a_2<GetRecipeQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Image {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.o()
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(reader, customScalarAdapters)

      return GetRecipeQuery.Image(
        __typename = __typename ?: oc.f_2.a(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Image) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  object Settings_icon : a_2<GetRecipeQuery.Settings_icon> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Settings_icon {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.o()
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(reader, customScalarAdapters)

      return GetRecipeQuery.Settings_icon(
        __typename = __typename ?: oc.f_2.a(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Settings_icon) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  object Platforms_id : a_2<GetRecipeQuery.Platforms_id> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Platforms_id {
      var name: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> name = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // name is the one required field here, read with b_2.a like the other fields that have a
      // fallback.
      return GetRecipeQuery.Platforms_id(
        name = name ?: oc.f_2.a(reader, "name")
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Platforms_id) {
      writer.P0("name")
      b_2.a.a(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Step reads exactly like Cook_step: __typename first, then the whole object again through
   * StepData.
   */
  object Step : a_2<GetRecipeQuery.Step> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Step {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.o()
      val stepData = StepDataImpl_ResponseAdapter.StepData.b(reader, customScalarAdapters)

      return GetRecipeQuery.Step(
        __typename = __typename ?: oc.f_2.a(reader, "__typename"),
        stepData = stepData
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Step) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      StepDataImpl_ResponseAdapter.StepData.a(writer, customScalarAdapters,
          value.stepData)
    }
  }

  object Video : a_2<GetRecipeQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Video {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.o()
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.b(reader, customScalarAdapters)

      return GetRecipeQuery.Video(
        __typename = __typename ?: oc.f_2.a(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Video) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.a(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  object Translation : a_2<GetRecipeQuery.Translation> {
    /**
     * All four fields are optional strings, so an empty object yields a Translation with every
     * property null.
     */
    private val RESPONSE_NAMES: List<String> = listOf("title", "short_title", "tip_summary", "description")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Translation {
      var title: String? = null
      var short_title: String? = null
      var tip_summary: String? = null
      var description: String? = null

      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> title = b_2.i.b(reader, customScalarAdapters)
          1 -> short_title = b_2.i.b(reader, customScalarAdapters)
          2 -> tip_summary = b_2.i.b(reader, customScalarAdapters)
          3 -> description = b_2.i.b(reader, customScalarAdapters)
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

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Translation) {
      writer.P0("title")
      b_2.i.a(writer, customScalarAdapters, value.title)
      writer.P0("short_title")
      b_2.i.a(writer, customScalarAdapters, value.short_title)
      writer.P0("tip_summary")
      b_2.i.a(writer, customScalarAdapters, value.tip_summary)
      writer.P0("description")
      b_2.i.a(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * Attachment reads through DirectusUsedAttachment rather than the asset-reference fragment used
   * by Image and Video.
   */
  object Attachment : a_2<GetRecipeQuery.Attachment> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun b(reader: f_2, customScalarAdapters: a0_2): GetRecipeQuery.Attachment {
      var __typename: String? = null
      while (true) {
        when (reader.P1(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.o()
      val directusUsedAttachment = DirectusUsedAttachmentImpl_ResponseAdapter.DirectusUsedAttachment.b(reader, customScalarAdapters)

      return GetRecipeQuery.Attachment(
        __typename = __typename ?: oc.f_2.a(reader, "__typename"),
        directusUsedAttachment = directusUsedAttachment
      )
    }

    override fun a(writer: g_2, customScalarAdapters: a0_2, value: GetRecipeQuery.Attachment) {
      writer.P0("__typename")
      b_2.a.a(writer, customScalarAdapters, value.__typename)
      DirectusUsedAttachmentImpl_ResponseAdapter.DirectusUsedAttachment.a(writer,
          customScalarAdapters, value.directusUsedAttachment)
    }
  }
}
