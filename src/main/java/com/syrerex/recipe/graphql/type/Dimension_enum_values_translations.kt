/*
 * Declares the dimension_enum_values_translations object type as a companion constant, built from
 * its name with nothing else set.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Dimension_enum_values_translations {
    companion object {
        val type: ObjectType = ObjectType.Builder("dimension_enum_values_translations")
            .build()
    }
}
