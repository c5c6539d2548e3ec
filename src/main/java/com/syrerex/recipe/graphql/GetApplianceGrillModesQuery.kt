/*
 * Apollo query that loads one appliance's grill-mode tree by id, with every translation filtered
 * to a single language code, and optionally loads the temperature range groups too. The data class
 * holds the variables. serializeVariables passes them to the generated variables adapter, and
 * adapter() parses the response into Data, whose nested types wrap generated fragment classes.
 * Unlike the countries query, equality comes from the data class fields, so queries with a
 * different id, language code or flag are not equal.
 */
package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetApplianceGrillModesQuery_ResponseAdapter
import com.syrerex.recipe.graphql.adapter.GetApplianceGrillModesQuery_VariablesAdapter
import com.syrerex.recipe.graphql.fragment.ApplianceGrillModes
import com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup
import com.syrerex.recipe.graphql.selections.GetApplianceGrillModesQuerySelections
import com.syrerex.recipe.graphql.type.Query
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter

/**
 * fetchTemperatureRanges defaults to Optional.Absent, so the variable is left out and the
 * document's default of true applies; passing Optional.Present(false) drops the range groups from
 * the request.
 */
data class GetApplianceGrillModesQuery(
    val grillModesId: String, val languageCode: String,
    val fetchTemperatureRanges: Optional<Boolean?> = Optional.Absent
) : com.apollographql.apollo.api.Query<GetApplianceGrillModesQuery.Data> {
    data class Data(
        val appliance_grill_modes_by_id: Appliance_grill_modes_by_id?,
        val temperature_range_groups: List<Temperature_range_group>?
    ) : com.apollographql.apollo.api.Query.Data

    /**
     * __typename is selected next to the fragment spread, and the fragment's fields are parsed
     * into applianceGrillModes.
     */
    data class Appliance_grill_modes_by_id(
        val __typename: String,
        val applianceGrillModes: ApplianceGrillModes
    )

    /**
     * Each group wraps one temperatureRangeGroup fragment, whose ranges the document sorts by
     * temperature_limit.
     */
    data class Temperature_range_group(
        val __typename: String,
        val temperatureRangeGroup: TemperatureRangeGroup,
    )

    override fun adapter(): Adapter<Data> =
        GetApplianceGrillModesQuery_ResponseAdapter.Data.obj()

    override fun document() = queryDocument

    override fun id() = "b8c9e688aae1e0a7e4145c876c304f720f414963ea922c86dba073fee869d29d"

    override fun name() = "GetApplianceGrillModes"

    override fun rootField() = CompiledField
        .Builder("data", Query.type)
        .selections(GetApplianceGrillModesQuerySelections.selections)
        .build()

    /**
     * Delegates to the generated variables adapter, passing this instance and the scalar adapters
     * and withDefaultValues flag unchanged.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) = GetApplianceGrillModesQuery_VariablesAdapter.write(
        writer,
        this, customScalarAdapters, withDefaultValues
    )

    companion object {
        // The fragments nest: applianceGrillModes lists modes that are either grill_modes or
        // nested appliance_grill_modes groups. The inner grillModes fragment resolves only
        // grill_modes items, so one request returns a tree two levels deep. Every translations
        // field filters on languageCode, and modes and instructions are sorted by their sort
        // field.
        val queryDocument: String
            get() = "query GetApplianceGrillModes(\$grillModesId: ID!, \$languageCode: String!, \$fetchTemperatureRanges: Boolean = true ) { appliance_grill_modes_by_id(id: \$grillModesId) { __typename ...applianceGrillModes } temperature_range_groups @include(if: \$fetchTemperatureRanges) { __typename ...temperatureRangeGroup } }  fragment directusAssetReference on directus_files { id type embed }  fragment grillModeInstruction on grill_mode_instructions { image { __typename ...directusAssetReference } video { __typename ...directusAssetReference } translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { languages_code { code } title instruction } }  fragment grillMode on grill_modes { id description josl_mode_id cook_program { cook_programs_id { id } } tag behavior icon { __typename ...directusAssetReference } instructions { grill_mode_instructions_id(sort: [\"sort\"]) { __typename ...grillModeInstruction } } temperature_low temperature_high temperature_default range_group { temperature_range_groups_id { id } } translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { languages_code { code } title state_title subhead } }  fragment grillModes on appliance_grill_modes { id description presentation_hint modes { id collection item { __typename ... on grill_modes { __typename ...grillMode } } } translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { languages_code { code } title } }  fragment applianceGrillModes on appliance_grill_modes { id description presentation_hint modes(sort: [\"sort\"]) { id sort collection item { __typename ... on grill_modes { __typename ...grillMode } ... on appliance_grill_modes { __typename ...grillModes } } } translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { languages_code { code } title } }  fragment grillModeTemperatureRange on grill_mode_temperature_ranges { temperature_limit burner_mask image { __typename ...directusAssetReference } translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { languages_code { code } title } }  fragment temperatureRangeGroup on temperature_range_groups { id description ranges { grill_mode_temperature_ranges_id(sort: [\"temperature_limit\"]) { __typename ...grillModeTemperatureRange } } }"
    }
}
