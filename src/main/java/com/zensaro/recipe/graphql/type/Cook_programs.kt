/*
 * Gives `type` for "cook_programs", the type of each link's `cook_program`.
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Cook_programs {
    companion object {
        val type = d0_2.a_2("cook_programs").a()
    }
}
