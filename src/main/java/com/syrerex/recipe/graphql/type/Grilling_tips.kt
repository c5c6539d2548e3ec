/*
 * Pairs the grilling_tips object type with a filter argument definition; both are companion
 * constants built from a name only.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Grilling_tips {
    companion object {
        val type: ObjectType = ObjectType.Builder("grilling_tips")
            .build()

        /**
         * Only the argument name filter is set before build.
         */
        val filterInput: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter")
            .build()
    }
}
