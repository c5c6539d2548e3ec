/*
 * Models the outcome of a backend call as either Success holding data or one of a closed set of
 * Error cases. T is covariant and Error extends Result<Nothing>, so any Error case fits any
 * Result<T>, and a when over Result can cover every case without an else branch.
 */
package com.rentefen.webercommon.backend

import com.rentefen.webercommon.backend.graphql.ValidationError

public sealed class Result<out T> {

    public data class Success<T>(val data: T) : Result<T>()

    public sealed class Error : Result<Nothing>() {

        public object AppNotFound : Error()

        public object AccessDenied : Error()

        public object AccountDeleted : Error()

        public object TokenInvalid : Error()

        public object ApiKeyMissing : Error()

        public object ApiKeyInvalid : Error()

        public object CountryInvalid : Error()

        public object LocaleMissing : Error()

        public object Unknown : Error()

        public object DataEmpty : Error()

        public object UserNotFound : Error()

        public object UserExists : Error()

        public object InvalidLogin : Error()

        public object InvalidEmail : Error()

        public object InvalidPassword : Error()

        public object AuthenticationFailed : Error()

        /**
         * This is the only error case that carries data, and being a data class it equals another
         * instance whose error list is equal; every other case is a single shared object.
         */
        public data class ValidationIssue(val errors: List<ValidationError>) : Error()

        public object BadRequest : Error()

        public object Unauthorized : Error()

        public object ServerError : Error()

        public object InvalidServerResponse : Error()

        public object NetworkIssue : Error()

        public object Unexpected : Error()
    }
}
