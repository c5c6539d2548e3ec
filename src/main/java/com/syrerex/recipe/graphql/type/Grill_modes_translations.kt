/*
 * Holds the grill_modes_translations object type in a companion constant, built only from its
 * name.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Grill_modes_translations {
    companion object {
        val type: ObjectType = ObjectType.Builder("grill_modes_translations")
            .build()
    }
}
