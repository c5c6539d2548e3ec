/*
 * Bundles the onboarding_content object type with two argument definitions, filter and sort, all
 * built from bare names as companion constants.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Onboarding_content {
    companion object {
        val type: ObjectType = ObjectType.Builder("onboarding_content")
            .build()

        /**
         * Argument definition holding just the name filter; no other builder setting is applied.
         */
        val filterInput: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter")
            .build()

        /**
         * Argument definition holding just the name sort, built the same way as filterInput.
         */
        val sortInput: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort")
            .build()
    }
}
