/*
 * Gives `type` for "cook_programs_translations", used for language-filtered recipe titles.
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Cook_programs_translations {
    companion object {
        val type = d0_2.a_2("cook_programs_translations").a()
    }
}
