/*
 * Companion `type` holds the d0_2 result for "attachments_media".
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Attachments_media {
    companion object {
        val type = d0_2.a_2("attachments_media").a()
    }
}
