/*
 * Describes, as Apollo compiled field selections, the integer power settings of a heating
 * configuration and a nested list of curve entries, each entry read with seven scalar fields. The
 * private curve list is built first and then attached as the sub-selection of the
 * curve_configurations field in the public selections list.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.list
import com.syrerex.recipe.graphql.type.Curve_configurations
import com.syrerex.recipe.graphql.type.GraphQLInt
import com.syrerex.recipe.graphql.type.GraphQLString

object DirectusHeatingConfigurationSelections {
    /**
     * This list is declared above selections because a Kotlin object initializes its properties in
     * source order. Moved below, it would still be null when selections is built. None of these
     * fields uses notNull, so the schema allows every curve value to be null.
     */
    private val curveConfigurationSelections = listOf(
        CompiledField.Builder(
            name = "curve_type",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "element_index",
            type = GraphQLInt.type,
        ).build(),
        CompiledField.Builder(
            name = "offset_time",
            type = GraphQLInt.type,
        ).build(),
        CompiledField.Builder(
            name = "dead_time",
            type = GraphQLInt.type,
        ).build(),
        CompiledField.Builder(
            name = "period",
            type = GraphQLInt.type,
        ).build(),
        CompiledField.Builder(
            name = "amplitude",
            type = GraphQLInt.type,
        ).build(),
        CompiledField.Builder(
            name = "amplitude_offset",
            type = GraphQLInt.type,
        ).build(),
    )

    /**
     * There are six flat integer fields and one list field. Calling list() types
     * curve_configurations as a nullable list of nullable entries, and each entry is read with the
     * curve fields above.
     */
    val selections = listOf(
        CompiledField.Builder(
            name = "top_power_0",
            type = GraphQLInt.type,
        ).build(),
        CompiledField.Builder(
            name = "top_power_1",
            type = GraphQLInt.type,
        ).build(),
        CompiledField.Builder(
            name = "top_power_2",
            type = GraphQLInt.type,
        ).build(),
        CompiledField.Builder(
            name = "top_power_3",
            type = GraphQLInt.type,
        ).build(),
        CompiledField.Builder(
            name = "bottom_power_0",
            type = GraphQLInt.type,
        ).build(),
        CompiledField.Builder(
            name = "bottom_power_1",
            type = GraphQLInt.type,
        ).build(),
        CompiledField.Builder(
            name = "curve_configurations",
            type = Curve_configurations.type.list(),
        ).selections(
            curveConfigurationSelections,
        ).build(),
    )
}
