/*
 * Carries registration details for a GraphQL request; the marshaller always writes the four
 * required strings and writes each of the four Input-wrapped fields only when defined.
 */
package com.rentefen.webercommon.type

import com.apollographql.apollo2.api.Input
import com.apollographql.apollo2.api.InputType
import com.apollographql.apollo2.api.internal.InputFieldMarshaller

/**
 * Defaults of Input.absent() let callers name only the optional fields they need.
 */
data class RegisterInput(
    val country: Input<String> = Input.absent(),
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val newsletterOptIn: Input<Boolean> = Input.absent(),
    val registrationSource: Input<String> = Input.absent(),
    val anonymousToken: Input<String> = Input.absent()
) : InputType {

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (country.defined) {
            writer.writeString("country", country.value)
        }
        writer.writeString("email", email)
        writer.writeString("password", password)
        writer.writeString("firstName", firstName)
        writer.writeString("lastName", lastName)
        if (newsletterOptIn.defined) {
            writer.writeBoolean("newsletterOptIn", newsletterOptIn.value)
        }
        if (registrationSource.defined) {
            writer.writeString("registrationSource", registrationSource.value)
        }
        if (anonymousToken.defined) {
            writer.writeString("anonymousToken", anonymousToken.value)
        }
    }
}
