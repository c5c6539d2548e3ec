/*
 * Exposes the directus_files object type, built by name only, as a companion constant.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Directus_files {
    companion object {
        val type: ObjectType = ObjectType.Builder("directus_files")
            .build()
    }
}
