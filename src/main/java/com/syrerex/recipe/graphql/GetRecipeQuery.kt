/*
 * Defines the GetRecipe GraphQL operation, which fetches one cook program by id with every
 * translated text filtered to one language code, and the typed model its response is read into.
 * The Apollo client calls serializeVariables to write id and languageCode, sends the operation,
 * and then reads the JSON response through the object returned by adapter(), producing a Data
 * value. The nested data classes follow the selection tree of QUERY_DOCUMENT. Where a selection
 * spreads a fragment, the class holds __typename plus the fragment's own model. The opt-in is
 * needed because the date fields use kotlin.time.Instant.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetRecipeQuery_ResponseAdapter
import com.syrerex.recipe.graphql.adapter.GetRecipeQuery_VariablesAdapter
import com.syrerex.recipe.graphql.fragment.CookProgramTimes
import com.syrerex.recipe.graphql.fragment.DirectusAssetReference
import com.syrerex.recipe.graphql.fragment.DirectusUsedAttachment
import com.syrerex.recipe.graphql.fragment.StepData
import com.syrerex.recipe.graphql.selections.GetRecipeQuerySelections
import com.syrerex.recipe.graphql.type.Query
import kotlin.time.Instant
import kotlinx.serialization.json.JsonElement
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * Because this is a data class over both variables, two queries with the same id and languageCode
 * are equal and have equal hash codes.
 */
data class GetRecipeQuery(
    val id: String,
    val languageCode: String
) : com.apollographql.apollo.api.Query<GetRecipeQuery.Data> {
    /**
     * Holds the three identifiers Apollo reads through id(), document() and name().
     */
    companion object {
        /**
         * id() returns this value, and Apollo can send it to identify the operation instead of the
         * full document text. It must stay paired with QUERY_DOCUMENT, so editing one without the
         * other makes them describe different operations.
         */
        const val OPERATION_ID: String =
            "09a46339f48c1af21e2648e80a16b912e4ca5264fd32cbe3a1d1162b9e9d0761"

        /**
         * The variables $id and $languageCode match the constructor properties that serializeVariables writes.
         * Every fragment that is spread, including directusHeatingConfiguration and
         * directusTriggerSpec used inside stepData, is defined in this same string. Each
         * translations and range_ui field is filtered to $languageCode, and most lists are sorted
         * by "sort". step_edits and attachments are also capped at 1000 entries.
         */
        val QUERY_DOCUMENT: String
            get() = "query GetRecipe(\$id: ID!, \$languageCode: String!) { cook_programs_by_id(id: \$id) { __typename id universal_id device_groups status name date_created date_updated source_id author note translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title short_title tip_summary description } servings category course flavors dietary public_tags private_tags skill_level availability render_type eta_curve ...cookProgramTimes cv_supported image { __typename ...directusAssetReference } video { __typename ...directusAssetReference } platforms { platforms_id { name } } dimensions(sort: [\"sort\"]) { id name type hidden settings_icon { __typename ...directusAssetReference } min max interval range_decoration sensor_source default_value_bool default_value_int default_value_string translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { settings_label } sensor_elements { input_min input_max output } enum_values(sort: [\"sort\"]) { value translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { label long_label } } range_ui(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title quantity_labels } } steps(sort: [\"sort\"]) { __typename ...stepData } step_edits(sort: [\"sort\"], limit: 1000) { step_id edit_type modification_mask dimension_edit cook_step { __typename ...stepData } } metadata { id author note version step_count ingredient_count tool_count total_time searchable_attributes } attachment_groups(sort: [\"sort\"]) { id type translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { name } attachments(sort: [\"sort\"], limit: 1000) { __typename ...directusUsedAttachment } } } }  fragment cookProgramTimes on cook_programs { non_cooking_time_min non_cooking_time_max cooking_time_min cooking_time_max brining_time_min brining_time_max marinating_time_min marinating_time_max rising_time_min rising_time_max refrigeration_time_min refrigeration_time_max standing_time_min standing_time_max baking_time_min baking_time_max boiling_time_min boiling_time_max smoking_time_min smoking_time_max steaming_time_min steaming_time_max chilling_time_min chilling_time_max resting_time_min resting_time_max }  fragment directusAssetReference on directus_files { id type embed }  fragment directusHeatingConfiguration on cook_steps { top_power_0 top_power_1 top_power_2 top_power_3 bottom_power_0 bottom_power_1 curve_configurations { curve_type element_index offset_time dead_time period amplitude amplitude_offset } }  fragment directusTriggerSpec on cook_steps { exit_requirement exit_triggers { type target_id target_value } }  fragment directusUsedAttachment on used_attachments { id adhoc translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { quantity note } attachment(sort: [\"sort\"]) { id identifier type translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { name description } media { directus_files_id { __typename ...directusAssetReference } } } }  fragment stepData on cook_steps { __typename id step_id type base_duration browsable include_ingredients_list conv_0 conv_1 cook_mode ...directusHeatingConfiguration requires_user_confirmation cavity_temperature accessory_temperature image { __typename ...directusAssetReference } video { __typename ...directusAssetReference } reference_identifier reference_presentation_hint reference_contributes_supplies presentation_type translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title short_title description } ...directusTriggerSpec attachments { used_attachment_id(sort: [\"sort\"], limit: 1000) { __typename ...directusUsedAttachment } } }"

        /**
         * Matches the name after "query" in QUERY_DOCUMENT and is what name() reports.
         */
        const val OPERATION_NAME: String = "GetRecipe"
    }

    // Object adapter reading the response into Data
    override fun adapter(): Adapter<Data> = GetRecipeQuery_ResponseAdapter.Data.obj(false)

    /**
     * QUERY_DOCUMENT is a getter over one string literal, so every call returns the same text. The
     * backslash-escaped dollar signs keep $id and $languageCode as GraphQL variables rather than
     * Kotlin string templates.
     */
    override fun document(): String = GetRecipeQuery.QUERY_DOCUMENT

    // Root field "data" of type Query carrying this query's selections
    override fun rootField(): CompiledField =
        CompiledField.Builder("data", Query.type).selections(GetRecipeQuerySelections.querySelections).build()

    /**
     * Writes the variables object sent with the request. withDefaultValues and the custom scalar
     * adapters are passed through unchanged.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        // Passing this lets the adapter read both constructor properties; both are non-null
        // Strings, matching the ID! and String! declarations.
        GetRecipeQuery_VariablesAdapter.writeVariables(writer, this, customScalarAdapters, withDefaultValues)
    }

    /**
     * Returns the constant from the companion, so every instance reports the same id whatever its
     * variables.
     */
    override fun id(): String = GetRecipeQuery.OPERATION_ID

    /**
     * Always "GetRecipe", regardless of the variables.
     */
    override fun name(): String = GetRecipeQuery.OPERATION_NAME

    /**
     * cook_programs_by_id is nullable, so callers must handle a response in which no program
     * object was returned.
     */
    data class Data(
        val cook_programs_by_id: Cook_programs_by_id?
    ) : com.apollographql.apollo.api.Query.Data

    /**
     * Only __typename, id, name and cookProgramTimes are non-null. Every list is nullable and so
     * is each of its elements, so both the list and each entry need a null check. The JsonElement
     * fields carry values kept as raw JSON rather than typed classes. cookProgramTimes holds the
     * fragment's time ranges, read from this same object rather than from a nested one.
     */
    data class Cook_programs_by_id(
        val __typename: String,
        val id: String,
        val universal_id: String?,
        val device_groups: JsonElement?,
        val status: String?,
        val name: String,
        val date_created: Instant?,
        val date_updated: Instant?,
        val source_id: String?,
        val author: String?,
        val note: String?,
        val translations: List<Translation?>?,
        val servings: Int?,
        val category: String?,
        val course: JsonElement?,
        val flavors: JsonElement?,
        val dietary: JsonElement?,
        val public_tags: JsonElement?,
        val private_tags: JsonElement?,
        val skill_level: String?,
        val availability: String?,
        val render_type: String?,
        val eta_curve: Int?,
        val cv_supported: Boolean?,
        val image: Image?,
        val video: Video?,
        val platforms: List<Platform?>?,
        val dimensions: List<Dimension?>?,
        val steps: List<Step?>?,
        val step_edits: List<Step_edit?>?,
        val metadata: List<Metadatum?>?,
        val attachment_groups: List<Attachment_group?>?,
        val cookProgramTimes: CookProgramTimes
    )

    /**
     * Entries left after the languageCode filter on the program's translations. The list may be
     * empty when no translation in that language exists.
     */
    data class Translation(
        val title: String?,
        val short_title: String?,
        val tip_summary: String?,
        val description: String?
    )

    /**
     * Carries the directusAssetReference fragment (id, type, embed) for the program's image.
     */
    data class Image(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    /**
     * Same shape as Image, but a distinct type because it comes from the separate video selection.
     */
    data class Video(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    /**
     * Wraps the nullable link to a platform record.
     */
    data class Platform(
        val platforms_id: Platforms_id?
    )

    /**
     * One configurable setting of the program. min, max and interval are plain nullable Ints with
     * no checks between them here. The three default_value fields are separate typed slots, any of
     * which may be null.
     */
    data class Dimension(
        val id: String,
        val name: String?,
        val type: String?,
        val hidden: Boolean?,
        val settings_icon: Settings_icon?,
        val min: Int?,
        val max: Int?,
        val interval: Int?,
        val range_decoration: String?,
        val sensor_source: String?,
        val default_value_bool: Boolean?,
        val default_value_int: Int?,
        val default_value_string: String?,
        val translations: List<Translation1?>?,
        val sensor_elements: List<Sensor_element?>?,
        val enum_values: List<Enum_value?>?,
        val range_ui: List<Range_ui?>?
    )

    /**
     * One entry of the sort-ordered steps list. All step fields live in the shared StepData
     * fragment.
     */
    data class Step(
        val __typename: String,
        val stepData: StepData
    )

    /**
     * edit_type and modification_mask are non-null, while step_id may be null. cook_step is a list
     * of StepData wrappers rather than a single step.
     */
    data class Step_edit(
        val step_id: Int?,
        val edit_type: Int,
        val modification_mask: Int,
        val dimension_edit: JsonElement?,
        val cook_step: List<Cook_step?>?
    )

    /**
     * One element of the metadata list; only id is non-null.
     */
    data class Metadatum(
        val id: String,
        val author: String?,
        val note: String?,
        val version: Int?,
        val step_count: Int?,
        val ingredient_count: Int?,
        val tool_count: Int?,
        val total_time: Int?,
        val searchable_attributes: String?
    )

    /**
     * Both id and type are always present. The translations hold only the group name in the
     * requested language.
     */
    data class Attachment_group(
        val id: String,
        val type: String,
        val translations: List<Translation3?>?,
        val attachments: List<Attachment?>?
    )

    /**
     * name is non-null, unlike most fields in this model.
     */
    data class Platforms_id(
        val name: String
    )

    /**
     * Same fragment shape as Image and Video, used for a dimension's icon.
     */
    data class Settings_icon(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    /**
     * Localized label of a dimension, filtered to languageCode.
     */
    data class Translation1(
        val settings_label: String?
    )

    /**
     * All three values are non-null Ints. No ordering between input_min and input_max is enforced
     * in this model.
     */
    data class Sensor_element(
        val input_min: Int,
        val input_max: Int,
        val output: Int
    )

    /**
     * One selectable value of a dimension, listed in "sort" order, with its labels in the
     * requested language.
     */
    data class Enum_value(
        val value: String?,
        val translations: List<Translation2?>?
    )

    /**
     * Filtered to languageCode like translations. quantity_labels stays raw JSON.
     */
    data class Range_ui(
        val title: String?,
        val quantity_labels: JsonElement?
    )

    /**
     * Same StepData wrapper as Step, but reached through step_edits, so it is a separate type.
     */
    data class Cook_step(
        val __typename: String,
        val stepData: StepData
    )

    /**
     * The short and long labels of an enum value.
     */
    data class Translation2(
        val label: String?,
        val long_label: String?
    )

    /**
     * The attachment group name in the requested language.
     */
    data class Translation3(
        val name: String?
    )

    /**
     * Wraps the directusUsedAttachment fragment, which brings its own language-filtered
     * translations and media references.
     */
    data class Attachment(
        val __typename: String,
        val directusUsedAttachment: DirectusUsedAttachment
    )
}
