/*
 * Declares the grill_modes_temperature_range_groups object type as a companion constant, built
 * from its name alone.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Grill_modes_temperature_range_groups {
    companion object {
        val type: ObjectType = ObjectType.Builder("grill_modes_temperature_range_groups")
            .build()
    }
}
