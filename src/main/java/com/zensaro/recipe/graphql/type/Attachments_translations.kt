/*
 * Exposes in `type` the d0_2 value built from "attachments_translations".
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Attachments_translations {
    companion object {
        val type = d0_2.a_2("attachments_translations").a()
    }
}
