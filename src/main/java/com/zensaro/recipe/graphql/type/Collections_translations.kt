/*
 * Gives `type` for "collections_translations", used under a collection's translated titles.
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Collections_translations {
    companion object {
        val type = d0_2.a_2("collections_translations").a()
    }
}
