/*
 * Maps the JSON scalar to the class name kotlinx.serialization.json.JsonElement, kept as a
 * companion constant.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CustomScalarType

class JSON {
    companion object {
        val type: CustomScalarType = CustomScalarType("JSON", "kotlinx.serialization.json.JsonElement")
    }
}
