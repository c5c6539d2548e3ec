/*
 * Exposes in `type` the d0_2 value built from "cook_step_triggers".
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Cook_step_triggers {
    companion object {
        val type = d0_2.a_2("cook_step_triggers").a()
    }
}
