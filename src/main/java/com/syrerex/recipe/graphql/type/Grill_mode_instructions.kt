/*
 * Supplies the grill_mode_instructions object type together with a filter argument definition,
 * each a companion constant built from a name only.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Grill_mode_instructions {
    companion object {
        val type: ObjectType = ObjectType.Builder("grill_mode_instructions")
            .build()

        /**
         * Only the name filter is set here, so the built definition carries no other configured
         * property.
         */
        val filterInput: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter")
            .build()
    }
}
