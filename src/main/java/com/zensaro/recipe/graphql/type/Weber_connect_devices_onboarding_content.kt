/*
 * Creates a single d0_2 from a fixed name once, and the getter returns that shared instance each
 * time.
 */
package com.zensaro.recipe.graphql.type

import q6.d0_2

class Weber_connect_devices_onboarding_content {
    companion object {
        private val onboardingContentType = d0_2.a_2("weber_connect_devices_onboarding_content").a()
        fun getOnboardingContentType(): d0_2 {
            return onboardingContentType
        }
    }
}
