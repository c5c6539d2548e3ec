/*
 * Gives `type` for "collections", the root type of the slug selection.
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Collections {
    companion object {
        val type = d0_2.a_2("collections").a()
    }
}
