/*
 * Pairs the error_codes object type with a compiled argument definition named filter; both are
 * built from a name and nothing else.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Error_codes {
    companion object {
        val type: ObjectType = ObjectType.Builder("error_codes")
            .build()

        /**
         * Carries only the argument name filter, since no other builder setting is applied before
         * build.
         */
        val filterInput: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter")
            .build()
    }
}
