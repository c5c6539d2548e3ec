/*
 * Companion `type` holds the d0_2 result for "cook_steps_translations".
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Cook_steps_translations {
    companion object {
        val type = d0_2.a_2("cook_steps_translations").a()
    }
}
