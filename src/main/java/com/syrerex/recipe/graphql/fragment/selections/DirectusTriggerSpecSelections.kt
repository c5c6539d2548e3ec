/*
 * Describes a step's exit rule: a nullable exit_requirement string plus a list of triggers, each
 * read with three nullable string fields for its type, target id and target value.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.list
import com.syrerex.recipe.graphql.type.Cook_step_triggers
import com.syrerex.recipe.graphql.type.GraphQLString

object DirectusTriggerSpecSelections {
    /**
     * Kept above selections because object properties initialize in source order and this list is
     * passed into it.
     */
    private val triggerFields = listOf(
        CompiledField.Builder(
            name = "type",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "target_id",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "target_value",
            type = GraphQLString.type,
        ).build(),
    )

    val selections = listOf(
        CompiledField.Builder(
            name = "exit_requirement",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "exit_triggers",
            type = Cook_step_triggers.type.list(),
        ).selections(
            triggerFields,
        ).build(),
    )
}
