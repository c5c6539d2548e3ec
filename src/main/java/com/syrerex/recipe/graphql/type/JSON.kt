package com.syrerex.recipe.graphql.type

import oc.b0_2

class JSON {
    companion object {
        /**
         * JsonElement holds any JSON value, including JsonNull, without a fixed shape.
         */
        val scalarType: b0_2 = b0_2("JSON", "kotlinx.serialization.json.JsonElement")
    }
}
