/*
 * Holds the dimension_sensor_elements object type in a companion constant, built from its name
 * alone.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Dimension_sensor_elements {
    companion object {
        val type: ObjectType = ObjectType.Builder("dimension_sensor_elements")
            .build()
    }
}
