/*
 * Converts the GetRecipeQuery response between JSON and its Kotlin model, with one Adapter object
 * per nested type. Reading starts at Data, which hands cook_programs_by_id to Cook_programs_by_id.
 * That adapter sends each key either to a scalar adapter or to another object here through wrapper
 * chains such as obj().nullable().list().nullable(), and the nested adapters do the same for their
 * children. Objects that carry a fragment read only __typename, rewind the reader and let a
 * fragment adapter read the same object again, so their parent wraps them with obj(true). Writing
 * walks the same tree in a fixed key order, and the opt-in above allows kotlin.time.Instant for
 * the two date fields.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.JsonElementAdapter
import com.syrerex.recipe.graphql.GetRecipeQuery
import com.syrerex.recipe.graphql.fragment.CookProgramTimesImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.DirectusAssetReferenceImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.DirectusUsedAttachmentImpl_ResponseAdapter
import com.syrerex.recipe.graphql.fragment.StepDataImpl_ResponseAdapter
import com.apollographql.adapter.core.KotlinInstantAdapter
import kotlin.time.Instant
import kotlinx.serialization.json.JsonElement
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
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
 * Silences five inspections for the whole object. The underscored object names and the backticked
 * value.`value` in Enum_value.toJson are the kind of code these inspections would otherwise flag.
 */
@Suppress(
  "NAME_SHADOWING",
  "UnusedImport",
  "ClassName",
  "REDUNDANT_PROJECTION",
  "RemoveRedundantBackticks",
)
/**
 * Each object pairs a reader fromJson with a writer toJson. fromJson builds the model field by field, and toJson writes
 * the same fields back under the same names in the same order. Objects refer to one another by
 * name in the wrapper chains, so renaming one means updating every chain that mentions it.
 */
object GetRecipeQuery_ResponseAdapter {
  /**
   * Maps one element of the attachment_groups list in Cook_programs_by_id. id and type are
   * required, while translations and attachments may be absent, null or hold null elements.
   */
  object Attachment_group : Adapter<GetRecipeQuery.Attachment_group> {
    /**
     * The position in this list is the index selectName returns and the when below dispatches on. For
     * example, "translations" at 2 lands in the translations branch. Reordering the list without
     * renumbering the branches stores values in the wrong variables.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "type", "translations", "attachments")

    /**
     * Every field starts null, so a key missing from the input leaves it null. A key that appears
     * twice keeps the later value, because each branch is a plain assignment. Only id and type
     * consult missingField when still null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Attachment_group {
      var id: String? = null
      var type: String? = null
      // The outer ? stands for a missing or null list and the inner ? for a null element. For
      // example, [null, {"name":"x"}] gives a two-element list whose first entry is null and whose
      // second is Translation3(name = "x").
      var translations: List<GetRecipeQuery.Translation3?>? = null
      var attachments: List<GetRecipeQuery.Attachment?>? = null

      // The loop consumes this object's keys one at a time. Once selectName returns an index with
      // no branch, the else branch leaves the loop and construction follows. Keys may arrive in
      // any order, for example attachments before id, because dispatch goes by name and not by
      // position.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          // translations and attachments differ in the innermost wrapper. Translation3 goes
          // through obj(), while Attachment, whose adapter rewinds into a
          // fragment, goes through obj(true). toJson repeats the same chains, so both directions
          // use the same wrapping.
          2 -> translations = Translation3.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          3 -> attachments = Attachment.obj(true).nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField raises an error naming the field, so an Attachment_group is only built when
      // both id and type were read. The two lists have no such check and pass through as null.
      return GetRecipeQuery.Attachment_group(
        id = id ?: missingField(reader, "id"),
        type = type ?: missingField(reader, "type"),
        translations = translations,
        attachments = attachments
      )
    }

    /**
     * Writes every field unconditionally, each key via writer.name before its value, in RESPONSE_NAMES
     * order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Attachment_group) {
      // The outer nullable() in each list chain writes a null list as JSON null. A model read from
      // a response without translations is therefore written back as "translations": null, with
      // the key present rather than left out.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("translations")
      Translation3.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.translations)
      writer.name("attachments")
      Attachment.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.attachments)
    }
  }

  /**
   * Maps one entry of the dimensions list in Cook_programs_by_id. Only id is required. Every other
   * field, including the nested settings_icon and the four lists, may come back null.
   */
  object Dimension : Adapter<GetRecipeQuery.Dimension> {
    /**
     * There are seventeen names, indices 0 to 16, and "range_ui" at 16 matches the last branch. A
     * new field needs its name here, a branch with the next index, a constructor argument and a
     * write in toJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "type", "hidden", "settings_icon", "min", "max", "interval", "range_decoration", "sensor_source", "default_value_bool", "default_value_int", "default_value_string", "translations", "sensor_elements", "enum_values", "range_ui")

    /**
     * Builds a Dimension from whatever keys appear. A response holding only {"id":"d"} gives a
     * Dimension with id "d" and sixteen null fields, because only id has a fallback.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Dimension {
      var id: String? = null
      var name: String? = null
      var type: String? = null
      var hidden: Boolean? = null
      // Set only by branch 4. It holds __typename plus the DirectusAssetReference fragment data
      // that Settings_icon reads after its rewind.
      var settings_icon: GetRecipeQuery.Settings_icon? = null
      var min: Int? = null
      var max: Int? = null
      var interval: Int? = null
      var range_decoration: String? = null
      var sensor_source: String? = null
      var default_value_bool: Boolean? = null
      var default_value_int: Int? = null
      var default_value_string: String? = null
      var translations: List<GetRecipeQuery.Translation1?>? = null
      var sensor_elements: List<GetRecipeQuery.Sensor_element?>? = null
      var enum_values: List<GetRecipeQuery.Enum_value?>? = null
      var range_ui: List<GetRecipeQuery.Range_ui?>? = null

      // Each branch consumes exactly one value from the reader, so the next selectName call lands
      // on the following key. A branch that read too little or too much would throw off every key
      // after it.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is read with StringAdapter while name and type use NullableStringAdapter. The writer makes the same choice,
          // and only id gets a fallback below. Changing one side alone makes reading and writing
          // disagree.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The Boolean fields share NullableBooleanAdapter, the Int fields min, max, interval and
          // default_value_int share NullableIntAdapter, and the optional String fields share NullableStringAdapter. The
          // variable types above follow that grouping.
          3 -> hidden = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // settings_icon is a single object, not a list, so it has one wrapper around obj(true) where
          // the lists have three. It uses obj(true) because its adapter rewinds into a fragment.
          4 -> settings_icon = Settings_icon.obj(true).nullable()
              .fromJson(reader, customScalarAdapters)
          // min, max and interval arrive as independent nullable Ints. Nothing here checks that
          // min is below max or that interval is positive, so any consumer must handle such cases
          // itself.
          5 -> min = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> max = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> interval = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> range_decoration = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> sensor_source = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The three default_value keys have different types and are read independently. A
          // response may carry any number of them, and all three stay null when none is present.
          10 -> default_value_bool = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> default_value_int = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          12 -> default_value_string = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The four list branches use obj() without buffering. Translation1, Sensor_element,
          // Enum_value and Range_ui read their keys in a single pass and never rewind, so they
          // need no buffered copy of the object.
          13 -> translations = Translation1.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          14 -> sensor_elements = Sensor_element.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          15 -> enum_values = Enum_value.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          16 -> range_ui = Range_ui.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Arguments are evaluated in the order written. A response such as {"name":"Temp"} without
      // id reaches missingField for "id" only after the loop has already consumed name and every
      // other key.
      return GetRecipeQuery.Dimension(
        id = id ?: missingField(reader, "id"),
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
     * Writes all seventeen keys in RESPONSE_NAMES order, nulls included. Reading {"id":"d"} and
     * writing the result gives an object with id followed by sixteen explicit null entries.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Dimension) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("hidden")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hidden)
      // A null settings_icon becomes JSON null through nullable(). A present one goes through
      // obj(true), whose object then receives __typename and the fragment fields from
      // Settings_icon.toJson.
      writer.name("settings_icon")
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
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.default_value_string)
      writer.name("translations")
      Translation1.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.translations)
      writer.name("sensor_elements")
      Sensor_element.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.sensor_elements)
      writer.name("enum_values")
      Enum_value.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.enum_values)
      writer.name("range_ui")
      Range_ui.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.range_ui)
    }
  }

  /**
   * Maps one entry of a dimension's enum_values. Both fields are optional, so an empty object {}
   * yields Enum_value with value and translations both null.
   */
  object Enum_value : Adapter<GetRecipeQuery.Enum_value> {
    /**
     * value sits at index 0 and translations at 1, matching the two branches of the when below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("value", "translations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Enum_value {
      var value: String? = null
      var translations: List<GetRecipeQuery.Translation2?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Uses Translation2 with its label and long_label, not the Translation1 used by
          // Dimension. The two translation shapes are not interchangeable.
          1 -> translations = Translation2.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Enum_value(
        value = value,
        translations = translations
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Enum_value) {
      writer.name("value")
      // value is both the parameter name and the model field name, so value.`value` reads the
      // field of the Enum_value being written.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.`value`)
      writer.name("translations")
      Translation2.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.translations)
    }
  }

  /**
   * Maps one entry of the metadata list. id is required and the other eight fields are optional.
   */
  object Metadatum : Adapter<GetRecipeQuery.Metadatum> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "author", "note", "version", "step_count", "ingredient_count", "tool_count", "total_time", "searchable_attributes")

    /**
     * The counters step_count, ingredient_count, tool_count and total_time are taken as given.
     * Nothing here compares them with the lengths of steps or any other list in
     * Cook_programs_by_id.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Metadatum {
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
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> author = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> note = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> version = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> step_count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> ingredient_count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> tool_count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> total_time = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // searchable_attributes stays a plain nullable String and is not split or parsed here.
          8 -> searchable_attributes = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id falls back to missingField. {"id":"m","version":2} gives a Metadatum with version
      // 2 and seven null fields.
      return GetRecipeQuery.Metadatum(
        id = id ?: missingField(reader, "id"),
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

    /**
     * Writes the nine keys in RESPONSE_NAMES order with the same adapter per field as fromJson, so
     * a read followed by a write keeps each key's type.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Metadatum) {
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
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.searchable_attributes)
    }
  }

  /**
   * Maps one entry of step_edits in Cook_programs_by_id. edit_type and modification_mask are
   * required, and step_id, dimension_edit and cook_step are optional.
   */
  object Step_edit : Adapter<GetRecipeQuery.Step_edit> {
    private val RESPONSE_NAMES: List<String> = listOf("step_id", "edit_type", "modification_mask", "dimension_edit", "cook_step")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Step_edit {
      // step_id is nullable and read with NullableIntAdapter. edit_type and modification_mask are read with
      // IntAdapter and have fallbacks. All three are Int, but the two groups use different adapters,
      // and both sides must keep them as they are.
      var step_id: Int? = null
      var edit_type: Int? = null
      var modification_mask: Int? = null
      // dimension_edit is kept as a JsonElement rather than a typed model, so this adapter does
      // not look inside it.
      var dimension_edit: JsonElement? = null
      var cook_step: List<GetRecipeQuery.Cook_step?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> step_id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> edit_type = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> modification_mask = IntAdapter.fromJson(reader, customScalarAdapters)
          // The nullable() wrapper turns a JSON null into Kotlin null before JsonElementAdapter is
          // involved, so that adapter only handles non-null values.
          3 -> dimension_edit = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          // Each cook_step element rewinds into the StepData fragment, which is why it is wrapped
          // with obj(true) like steps.
          4 -> cook_step = Cook_step.obj(true).nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Arguments are checked in order. {"step_id": 3} fails at edit_type, the first fallback
      // reached, and modification_mask is never checked.
      return GetRecipeQuery.Step_edit(
        step_id = step_id,
        edit_type = edit_type ?: missingField(reader, "edit_type"),
        modification_mask = modification_mask ?: missingField(reader, "modification_mask"),
        dimension_edit = dimension_edit,
        cook_step = cook_step
      )
    }

    /**
     * Writes the five keys in RESPONSE_NAMES order. cook_step goes through the same obj(true)
     * chain used for reading, so each element gets its own object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Step_edit) {
      writer.name("step_id")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.step_id)
      writer.name("edit_type")
      IntAdapter.toJson(writer, customScalarAdapters, value.edit_type)
      writer.name("modification_mask")
      IntAdapter.toJson(writer, customScalarAdapters, value.modification_mask)
      writer.name("dimension_edit")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.dimension_edit)
      writer.name("cook_step")
      Cook_step.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.cook_step)
    }
  }

  /**
   * Maps one element of a Step_edit's cook_step list. The adapter reads only __typename itself and
   * takes the rest of the object from the StepData fragment.
   */
  object Cook_step : Adapter<GetRecipeQuery.Cook_step> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Cook_step {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.rewind()
      // StepData reads the object before the __typename fallback is checked. A missing __typename
      // is therefore reported only after the fragment has consumed the object, and an error inside
      // StepData surfaces first.
      val stepData = StepDataImpl_ResponseAdapter.StepData.fromJson(reader, customScalarAdapters)

      return GetRecipeQuery.Cook_step(
        __typename = __typename ?: missingField(reader, "__typename"),
        stepData = stepData
      )
    }

    /**
     * No beginObject or endObject appears here. The obj(true) wrapper in the parent chain opens
     * the object, and StepData's fields are written into it right after __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Cook_step) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StepDataImpl_ResponseAdapter.StepData.toJson(writer, customScalarAdapters,
          value.stepData)
    }
  }

  /**
   * Maps one entry of an attachment group's translations. name is optional, so a missing or null
   * name gives Translation3(name = null).
   */
  object Translation3 : Adapter<GetRecipeQuery.Translation3> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Translation3 {
      var name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Translation3(
        name = name
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Translation3) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Maps one entry of a dimension's range_ui list. quantity_labels is kept as a JsonElement that
   * this adapter passes through without looking inside.
   */
  object Range_ui : Adapter<GetRecipeQuery.Range_ui> {
    private val RESPONSE_NAMES: List<String> = listOf("title", "quantity_labels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Range_ui {
      var title: String? = null
      var quantity_labels: JsonElement? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> quantity_labels = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Range_ui(
        title = title,
        quantity_labels = quantity_labels
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Range_ui) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("quantity_labels")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters,
          value.quantity_labels)
    }
  }

  /**
   * Root of the response, holding the single key cook_programs_by_id. A missing or null value
   * gives Data(cook_programs_by_id = null) rather than an error, because no fallback applies here.
   */
  object Data : Adapter<GetRecipeQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("cook_programs_by_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Data {
      var cook_programs_by_id: GetRecipeQuery.Cook_programs_by_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The wrapper is obj(true) because Cook_programs_by_id also rewinds to read a
          // fragment.
          0 -> cook_programs_by_id = Cook_programs_by_id.obj(true).nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Data(
        cook_programs_by_id = cook_programs_by_id
      )
    }

    /**
     * Writes the one key through the same obj(true).nullable() chain as the read, so a null recipe
     * is written as "cook_programs_by_id": null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Data) {
      writer.name("cook_programs_by_id")
      Cook_programs_by_id.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.cook_programs_by_id)
    }
  }

  /**
   * Maps one entry of a dimension's translations, which carry only settings_label. A missing label
   * leaves it null.
   */
  object Translation1 : Adapter<GetRecipeQuery.Translation1> {
    private val RESPONSE_NAMES: List<String> = listOf("settings_label")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Translation1 {
      var settings_label: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> settings_label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Translation1(
        settings_label = settings_label
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Translation1) {
      writer.name("settings_label")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.settings_label)
    }
  }

  /**
   * Maps the recipe object itself, the largest adapter here. It reads thirty-two keys directly,
   * then rewinds and reads the same object again through the CookProgramTimes fragment.
   */
  object Cook_programs_by_id : Adapter<GetRecipeQuery.Cook_programs_by_id> {
    /**
     * Holds thirty-two names at indices 0 to 31, one branch each, so "dimensions" at 27 lands in
     * branch 27. Inserting a name anywhere but the end shifts every later index.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "universal_id", "device_groups", "status", "name", "date_created", "date_updated", "source_id", "author", "note", "translations", "servings", "category", "course", "flavors", "dietary", "public_tags", "private_tags", "skill_level", "availability", "render_type", "eta_curve", "cv_supported", "image", "video", "platforms", "dimensions", "steps", "step_edits", "metadata", "attachment_groups")

    /**
     * Three fields are required: __typename, id and name. All others default to null when their
     * key is absent or holds JSON null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Cook_programs_by_id {
      var __typename: String? = null
      var id: String? = null
      var universal_id: String? = null
      var device_groups: JsonElement? = null
      var status: String? = null
      var name: String? = null
      var date_created: Instant? = null
      var date_updated: Instant? = null
      var source_id: String? = null
      var author: String? = null
      var note: String? = null
      var translations: List<GetRecipeQuery.Translation?>? = null
      var servings: Int? = null
      var category: String? = null
      // course, flavors, dietary, public_tags and private_tags, like device_groups, are kept as
      // JsonElement values, so their contents pass through without a typed model.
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
      // attachment_groups is the last directly read field. After it the loop ends, and the rewind
      // below hands the whole object to CookProgramTimes.
      var attachment_groups: List<GetRecipeQuery.Attachment_group?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> universal_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> device_groups = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          4 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // name uses StringAdapter like __typename and id, and these three are the only fields with a
          // fallback. universal_id uses NullableStringAdapter and may be null.
          5 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // date_created and date_updated go through KotlinInstantAdapter inside nullable() and end up as Instant?. The
          // writer uses the same pair.
          6 -> date_created = KotlinInstantAdapter.nullable().fromJson(reader, customScalarAdapters)
          7 -> date_updated = KotlinInstantAdapter.nullable().fromJson(reader, customScalarAdapters)
          8 -> source_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> author = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> note = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // This list uses Translation with four text fields. The numbered Translation1,
          // Translation2 and Translation3 serve Dimension, Enum_value and Attachment_group
          // respectively.
          11 -> translations = Translation.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          12 -> servings = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          13 -> category = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> course = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          15 -> flavors = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          16 -> dietary = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          17 -> public_tags = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          18 -> private_tags = JsonElementAdapter.nullable().fromJson(reader, customScalarAdapters)
          19 -> skill_level = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          20 -> availability = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          21 -> render_type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          22 -> eta_curve = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          23 -> cv_supported = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // image and video are single objects that each rewind into the DirectusAssetReference
          // fragment, hence obj(true).
          24 -> image = Image.obj(true).nullable().fromJson(reader, customScalarAdapters)
          25 -> video = Video.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Each Platform only wraps a Platforms_id object, so a list such as
          // [{"platforms_id":{"name":"a"}}] yields one Platform holding Platforms_id(name = "a").
          26 -> platforms = Platform.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          27 -> dimensions = Dimension.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          // steps uses obj(true) because each Step rewinds into the StepData fragment. platforms,
          // dimensions, step_edits, metadata and attachment_groups use obj().
          28 -> steps = Step.obj(true).nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          29 -> step_edits = Step_edit.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          30 -> metadata = Metadatum.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          31 -> attachment_groups = Attachment_group.obj().nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.rewind()
      // CookProgramTimes selects its own keys from the same object. Any key it shares with
      // RESPONSE_NAMES is read twice, once above and once here, and the two results land in
      // separate model fields.
      val cookProgramTimes = CookProgramTimesImpl_ResponseAdapter.CookProgramTimes.fromJson(reader, customScalarAdapters)

      // The fallback checks run after the fragment read and in argument order. A response missing
      // both id and name reports id, and one missing __typename reports __typename before anything
      // else.
      return GetRecipeQuery.Cook_programs_by_id(
        __typename = __typename ?: missingField(reader, "__typename"),
        id = id ?: missingField(reader, "id"),
        universal_id = universal_id,
        device_groups = device_groups,
        status = status,
        name = name ?: missingField(reader, "name"),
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

    /**
     * Writes the thirty-two keys in RESPONSE_NAMES order, then lets CookProgramTimes add its
     * fields to the same object, mirroring the read that rewinds.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Cook_programs_by_id) {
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
      // A null date is written as JSON null by nullable(), so KotlinInstantAdapter only handles
      // non-null Instant values.
      KotlinInstantAdapter.nullable().toJson(writer, customScalarAdapters, value.date_created)
      writer.name("date_updated")
      KotlinInstantAdapter.nullable().toJson(writer, customScalarAdapters, value.date_updated)
      writer.name("source_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.source_id)
      writer.name("author")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.author)
      writer.name("note")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.note)
      writer.name("translations")
      Translation.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.translations)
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
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.public_tags)
      writer.name("private_tags")
      JsonElementAdapter.nullable().toJson(writer, customScalarAdapters, value.private_tags)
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
      Image.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)
      writer.name("video")
      Video.obj(true).nullable().toJson(writer, customScalarAdapters, value.video)
      writer.name("platforms")
      Platform.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.platforms)
      writer.name("dimensions")
      Dimension.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.dimensions)
      writer.name("steps")
      Step.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.steps)
      writer.name("step_edits")
      Step_edit.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.step_edits)
      writer.name("metadata")
      Metadatum.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.metadata)
      writer.name("attachment_groups")
      Attachment_group.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.attachment_groups)
      // Called without writer.name, so whatever the fragment writes lands in the current recipe
      // object and not under a key of its own.
      CookProgramTimesImpl_ResponseAdapter.CookProgramTimes.toJson(writer, customScalarAdapters, value.cookProgramTimes)
    }
  }

  /**
   * Maps one entry of the platforms list. {"platforms_id": null} gives a Platform whose
   * platforms_id is null rather than an error.
   */
  object Platform : Adapter<GetRecipeQuery.Platform> {
    private val RESPONSE_NAMES: List<String> = listOf("platforms_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Platform {
      var platforms_id: GetRecipeQuery.Platforms_id? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Uses obj() without buffering because Platforms_id reads its single key in one pass and
          // never rewinds.
          0 -> platforms_id = Platforms_id.obj().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Platform(
        platforms_id = platforms_id
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Platform) {
      writer.name("platforms_id")
      Platforms_id.obj().nullable().toJson(writer, customScalarAdapters, value.platforms_id)
    }
  }

  /**
   * Maps one entry of a dimension's sensor_elements, three Ints with no check that input_min is
   * below input_max.
   */
  object Sensor_element : Adapter<GetRecipeQuery.Sensor_element> {
    private val RESPONSE_NAMES: List<String> = listOf("input_min", "input_max", "output")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Sensor_element {
      var input_min: Int? = null
      var input_max: Int? = null
      var output: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> input_min = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> input_max = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> output = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // input_min, input_max and output each go to missingField when absent, so no field here is left
      // null.
      return GetRecipeQuery.Sensor_element(
        input_min = input_min ?: missingField(reader, "input_min"),
        input_max = input_max ?: missingField(reader, "input_max"),
        output = output ?: missingField(reader, "output")
      )
    }

    /**
     * Writes the three Ints in RESPONSE_NAMES order with IntAdapter, matching the read, so none of
     * them is ever written as null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Sensor_element) {
      writer.name("input_min")
      IntAdapter.toJson(writer, customScalarAdapters, value.input_min)
      writer.name("input_max")
      IntAdapter.toJson(writer, customScalarAdapters, value.input_max)
      writer.name("output")
      IntAdapter.toJson(writer, customScalarAdapters, value.output)
    }
  }

  /**
   * Maps one entry of an enum value's translations, with an optional label and long_label.
   * {"label":"Lo"} gives label "Lo" and a null long_label.
   */
  object Translation2 : Adapter<GetRecipeQuery.Translation2> {
    private val RESPONSE_NAMES: List<String> = listOf("label", "long_label")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Translation2 {
      var label: String? = null
      var long_label: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> long_label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetRecipeQuery.Translation2(
        label = label,
        long_label = long_label
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Translation2) {
      writer.name("label")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
      writer.name("long_label")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.long_label)
    }
  }

  /**
   * Maps the recipe's image. Like Video and Settings_icon, it reads __typename and then the
   * DirectusAssetReference fragment from the same object.
   */
  object Image : Adapter<GetRecipeQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.rewind()
      // As in the other fragment wrappers, the __typename fallback is only reached after the
      // fragment has read the object.
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)

      return GetRecipeQuery.Image(
        __typename = __typename ?: missingField(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    /**
     * The fragment's fields follow __typename inside the object opened by the obj(true) wrapper in
     * Cook_programs_by_id.toJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  /**
   * Maps a dimension's settings_icon. It shares the DirectusAssetReference fragment with Image and
   * Video, so a change to that fragment affects all three.
   */
  object Settings_icon : Adapter<GetRecipeQuery.Settings_icon> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Settings_icon {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.rewind()
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)

      return GetRecipeQuery.Settings_icon(
        __typename = __typename ?: missingField(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Settings_icon) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  /**
   * Maps the object nested under a Platform, with a single name field.
   */
  object Platforms_id : Adapter<GetRecipeQuery.Platforms_id> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Platforms_id {
      var name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // name is the one required field here, read with StringAdapter like the other fields that have a
      // fallback.
      return GetRecipeQuery.Platforms_id(
        name = name ?: missingField(reader, "name")
      )
    }

    /**
     * Writes name with StringAdapter, matching the read, so a Platforms_id is never written with a
     * null name.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Platforms_id) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Maps one element of the recipe's steps. It shares the StepData fragment with Cook_step, so a
   * change to StepData affects both lists.
   */
  object Step : Adapter<GetRecipeQuery.Step> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Step {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.rewind()
      // StepData reads from the start of the same object, and any error it raises comes before the
      // __typename check below.
      val stepData = StepDataImpl_ResponseAdapter.StepData.fromJson(reader, customScalarAdapters)

      return GetRecipeQuery.Step(
        __typename = __typename ?: missingField(reader, "__typename"),
        stepData = stepData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Step) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StepDataImpl_ResponseAdapter.StepData.toJson(writer, customScalarAdapters,
          value.stepData)
    }
  }

  /**
   * Maps the recipe's video using the DirectusAssetReference fragment, just like Image, and its
   * parent chain in Cook_programs_by_id is likewise obj(true).nullable().
   */
  object Video : Adapter<GetRecipeQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Video {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.rewind()
      val directusAssetReference = DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.fromJson(reader, customScalarAdapters)

      return GetRecipeQuery.Video(
        __typename = __typename ?: missingField(reader, "__typename"),
        directusAssetReference = directusAssetReference
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Video) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusAssetReferenceImpl_ResponseAdapter.DirectusAssetReference.toJson(writer,
          customScalarAdapters, value.directusAssetReference)
    }
  }

  /**
   * Maps one entry of the recipe-level translations, with four optional strings. {"title":"A"}
   * gives Translation with title "A" and three null fields.
   */
  object Translation : Adapter<GetRecipeQuery.Translation> {
    private val RESPONSE_NAMES: List<String> = listOf("title", "short_title", "tip_summary", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Translation {
      var title: String? = null
      var short_title: String? = null
      var tip_summary: String? = null
      var description: String? = null

      while (true) {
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
     * Always writes all four keys, so the example above is written back with three explicit nulls
     * after the title.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Translation) {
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
   * Maps one element of an attachment group's attachments. __typename is read here, and everything
   * else comes from the DirectusUsedAttachment fragment after the rewind.
   */
  object Attachment : Adapter<GetRecipeQuery.Attachment> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRecipeQuery.Attachment {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the fragment adapter reads the same object again
      reader.rewind()
      // The fragment is read before the __typename fallback, so a missing __typename is only
      // reported once DirectusUsedAttachment has finished reading.
      val directusUsedAttachment = DirectusUsedAttachmentImpl_ResponseAdapter.DirectusUsedAttachment.fromJson(reader, customScalarAdapters)

      return GetRecipeQuery.Attachment(
        __typename = __typename ?: missingField(reader, "__typename"),
        directusUsedAttachment = directusUsedAttachment
      )
    }

    /**
     * Writes __typename and then the fragment's fields into the object opened by the obj(true)
     * wrapper in Attachment_group.toJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRecipeQuery.Attachment) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      DirectusUsedAttachmentImpl_ResponseAdapter.DirectusUsedAttachment.toJson(writer,
          customScalarAdapters, value.directusUsedAttachment)
    }
  }
}
