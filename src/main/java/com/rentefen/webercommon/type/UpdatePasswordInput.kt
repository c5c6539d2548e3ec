/*
 * Carries the current and new password for a GraphQL password change; both are required and always
 * written by the marshaller, current first.
 */
package com.rentefen.webercommon.type

import com.apollographql.apollo2.api.InputType
import com.apollographql.apollo2.api.internal.InputFieldMarshaller

data class UpdatePasswordInput(
        val currentPassword: String,
        val password: String
) : InputType {

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("currentPassword", currentPassword)
        writer.writeString("password", password)
    }
}
