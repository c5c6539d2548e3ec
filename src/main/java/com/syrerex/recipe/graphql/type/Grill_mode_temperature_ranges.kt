/*
 * Supplies the grill_mode_temperature_ranges object type and a filter argument definition, each a
 * companion constant built from a name only.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Grill_mode_temperature_ranges {
    companion object {
        val type: ObjectType = ObjectType.Builder("grill_mode_temperature_ranges")
            .build()

        /**
         * Argument definition holding just the name filter; no other builder setting is applied.
         */
        val filterInput: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter")
            .build()
    }
}
