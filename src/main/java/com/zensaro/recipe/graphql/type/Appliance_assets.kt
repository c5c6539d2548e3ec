/*
 * Companion `type` holds what d0_2 builds from "appliance_assets", created once.
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Appliance_assets {
    companion object {
        val type = d0_2.a_2("appliance_assets").a()
    }
}
