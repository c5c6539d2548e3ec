/*
 * Holds the grilling_tips_translations object type as a companion constant, built from its name
 * with nothing else set.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Grilling_tips_translations {
    companion object {
        val type: ObjectType = ObjectType.Builder("grilling_tips_translations")
            .build()
    }
}
