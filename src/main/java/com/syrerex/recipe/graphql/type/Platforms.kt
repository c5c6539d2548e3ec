/*
 * Exposes the platforms object type, built by name only, as a companion constant.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Platforms {
    companion object {
        val type: ObjectType = ObjectType.Builder("platforms")
            .build()
    }
}
