/*
 * Supplies the grill_modes_grill_mode_instructions object type and a sort argument definition,
 * each a companion constant built from a name only.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Grill_modes_grill_mode_instructions {
    companion object {
        val type: ObjectType = ObjectType.Builder("grill_modes_grill_mode_instructions")
            .build()

        /**
         * Argument definition holding just the name sort; nothing else is configured on its
         * builder.
         */
        val sortInput: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort")
            .build()
    }
}
