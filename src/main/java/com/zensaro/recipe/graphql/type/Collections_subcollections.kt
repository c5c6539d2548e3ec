/*
 * Companion `type` holds the d0_2 result for "collections_subcollections".
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Collections_subcollections {
    companion object {
        val type = d0_2.a_2("collections_subcollections").a()
    }
}
