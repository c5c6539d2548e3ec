/*
 * Carries login credentials and an optional anonymous token, writing them as GraphQL input fields
 * through Apollo's marshaller.
 */
package com.rentefen.webercommon.type

import com.apollographql.apollo2.api.Input
import com.apollographql.apollo2.api.InputType
import com.apollographql.apollo2.api.internal.InputFieldMarshaller

data class LoginInput(
        val email: String,
        val password: String,
        val anonymousToken: Input<String> = Input.absent()
) : InputType {

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("email", email)
        writer.writeString("password", password)
        // Absent tokens are omitted, not written as null, so the field never reaches the server.
        if (anonymousToken.defined) {
            writer.writeString("anonymousToken", anonymousToken.value)
        }
    }
}
