/*
 * Exposes the grill_variants object type, built by name only, as a companion constant.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Grill_variants {
    companion object {
        val type: ObjectType = ObjectType.Builder("grill_variants")
            .build()
    }
}
