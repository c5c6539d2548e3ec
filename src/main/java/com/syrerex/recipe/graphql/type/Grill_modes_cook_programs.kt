/*
 * Exposes the grill_modes_cook_programs object type as a companion constant built by name only.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Grill_modes_cook_programs {
    companion object {
        val type: ObjectType = ObjectType.Builder("grill_modes_cook_programs")
            .build()
    }
}
