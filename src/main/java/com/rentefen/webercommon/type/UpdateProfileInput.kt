/*
 * Carries profile settings for a GraphQL update: the newsletter flag is always written, while
 * registrationSource is written only when defined.
 */
package com.rentefen.webercommon.type

import com.apollographql.apollo2.api.Input
import com.apollographql.apollo2.api.InputType
import com.apollographql.apollo2.api.internal.InputFieldMarshaller

data class UpdateProfileInput(
        val newsletterOptIn: Boolean,
        val registrationSource: Input<String> = Input.absent()
) : InputType {

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeBoolean("newsletterOptIn", newsletterOptIn)
        if (registrationSource.defined) {
            writer.writeString("registrationSource", registrationSource.value)
        }
    }
}
