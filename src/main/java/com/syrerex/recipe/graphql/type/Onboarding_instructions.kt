/*
 * Supplies the onboarding_instructions object type alongside a filter argument definition, each a
 * companion constant built from a name only.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Onboarding_instructions {
    companion object {
        val type: ObjectType = ObjectType.Builder("onboarding_instructions")
            .build()

        /**
         * Carries only the argument name filter, since no other builder setting is applied before
         * build.
         */
        val filterInput: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter")
            .build()
    }
}
