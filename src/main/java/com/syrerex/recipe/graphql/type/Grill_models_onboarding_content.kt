/*
 * Holds the grill_models_onboarding_content object type as a companion constant, built only from
 * its name.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Grill_models_onboarding_content {
    companion object {
        val type: ObjectType = ObjectType.Builder("grill_models_onboarding_content")
            .build()
    }
}
