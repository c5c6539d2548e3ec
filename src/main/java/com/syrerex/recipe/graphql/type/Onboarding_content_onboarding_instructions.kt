/*
 * Declares the onboarding_content_onboarding_instructions object type as a companion constant,
 * built from its name with nothing else set.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Onboarding_content_onboarding_instructions {
    companion object {
        val type: ObjectType = ObjectType.Builder("onboarding_content_onboarding_instructions")
            .build()
    }
}
