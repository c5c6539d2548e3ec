/*
 * Pairs the grill_modes object type with a filter argument definition, both built from a name
 * alone as companion constants.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Grill_modes {
    companion object {
        val type: ObjectType = ObjectType.Builder("grill_modes")
            .build()

        /**
         * Only the argument name filter is set before build.
         */
        val filterInput: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter")
            .build()
    }
}
