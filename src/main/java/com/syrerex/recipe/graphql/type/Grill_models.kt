/*
 * Pairs the grill_models object type with a sort argument definition; both are companion constants
 * built from names only.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Grill_models {
    companion object {
        val type: ObjectType = ObjectType.Builder("grill_models")
            .build()

        /**
         * Carries only the argument name sort, with no further builder settings.
         */
        val sortInput: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort")
            .build()
    }
}
