/*
 * Gives `type` for "collections_cook_programs", the type of a collection's link rows.
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Collections_cook_programs {
    companion object {
        val type = d0_2.a_2("collections_cook_programs").a()
    }
}
