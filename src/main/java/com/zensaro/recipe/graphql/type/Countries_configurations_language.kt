/*
 * Companion `type` holds the d0_2 result for "countries_configurations_language".
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Countries_configurations_language {
    companion object {
        val type = d0_2.a_2("countries_configurations_language").a()
    }
}
