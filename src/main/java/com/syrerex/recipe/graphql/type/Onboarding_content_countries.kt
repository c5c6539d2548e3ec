/*
 * Holds the onboarding_content_countries object type as a companion constant, built from its name
 * alone.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Onboarding_content_countries {
    companion object {
        val type: ObjectType = ObjectType.Builder("onboarding_content_countries")
            .build()
    }
}
