/*
 * Exposes in `type` the d0_2 value built from "cook_dimensions".
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Cook_dimensions {
    companion object {
        val type = d0_2.a_2("cook_dimensions").a()
    }
}
