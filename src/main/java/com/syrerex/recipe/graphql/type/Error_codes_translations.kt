/*
 * Holds the error_codes_translations object type as a companion constant built only from its name.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Error_codes_translations {
    companion object {
        val type: ObjectType = ObjectType.Builder("error_codes_translations")
            .build()
    }
}
