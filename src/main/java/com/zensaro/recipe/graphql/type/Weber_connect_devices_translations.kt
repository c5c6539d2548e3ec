/*
 * Builds one d0_2 from a fixed name at companion initialization and returns the same instance on
 * every call.
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Weber_connect_devices_translations {
    companion object {
        private val translationsType = d0_2.a_2("weber_connect_devices_translations").a()
        fun getTranslationsType(): d0_2 {
            return translationsType
        }
    }
}
