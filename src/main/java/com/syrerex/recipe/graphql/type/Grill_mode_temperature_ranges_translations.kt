/*
 * Declares the grill_mode_temperature_ranges_translations object type as a companion constant,
 * built from its name with nothing else set.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Grill_mode_temperature_ranges_translations {
    companion object {
        val type: ObjectType = ObjectType.Builder("grill_mode_temperature_ranges_translations")
            .build()
    }
}
