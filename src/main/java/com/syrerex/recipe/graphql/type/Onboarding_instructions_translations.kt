/*
 * Holds the onboarding_instructions_translations object type as a companion constant, built from
 * its name alone.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Onboarding_instructions_translations {
    companion object {
        val type: ObjectType = ObjectType.Builder("onboarding_instructions_translations")
            .build()
    }
}
