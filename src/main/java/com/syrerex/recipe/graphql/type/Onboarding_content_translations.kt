/*
 * Holds the onboarding_content_translations object type in a companion constant, built only from
 * its name.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Onboarding_content_translations {
    companion object {
        val type: ObjectType = ObjectType.Builder("onboarding_content_translations")
            .build()
    }
}
