/*
 * Turns Apollo GraphQL responses into either their data or a typed exception. processResponse runs
 * checkResponse, which returns an error-free response untouched and otherwise logs the first error
 * and throws an exception chosen by that error's "code" extension. Any throwable raised there is
 * passed through transformThrowable before being rethrown. Validation failures carry the field
 * list read from the matching error's "fields" extension.
 */
package com.rentefen.webercommon.backend.graphql

import timber.log.Timber
import android.util.MalformedJsonException
import com.apollographql.apollo2.api.Error
import com.apollographql.apollo2.api.Response
import com.apollographql.apollo2.exception.ApolloNetworkException
import java.io.EOFException
import java.io.IOException

/**
 * Only the first error decides the exception; a code not listed here, or no code at all, falls
 * through to UnexpectedException below.
 */
private fun <T> Response<T>.checkResponse(): Response<T> {
    if (!hasErrors()) return this
    Timber.e(firstErrorOrNull().toString())
    when (firstErrorCodeOrNull()) {
        "context.invalid_api_key" -> throw ApiKeyInvalidException()
        "context.missing_api_key" -> throw ApiKeyMissingException()
        "context.missing_locale" -> throw LocaleMissingException()
        "context.invalid_country" -> throw CountryInvalidException()
        "authentication.invalid_token" -> throw TokenInvalidException()
        "authentication.invalid_anonymous_token" -> throw TokenInvalidException()
        "app.not_found" -> throw AppNotFoundException()
        "authentication.account_deleted" -> throw AccountDeletedException()
        "authentication.access_denied" -> throw AccessDeniedException()
        "demandware.authentication_failed" -> throw AuthenticationFailedException()
        "demandware.customer_not_found" -> throw UserNotFoundException()
        "demandware.customer_exists" -> throw UserExistsException()
        "demandware.oauth" -> throw UnknownException()
        "demandware.empty_data" -> throw DataEmptyException()
        "demandware.invalid_email" -> throw InvalidEmailException()
        "demandware.invalid_login" -> throw InvalidLoginException()
        "demandware.invalid_password" -> throw InvalidPasswordException()
        "demandware.unknown" -> throw UnknownException()
        "validation.error" -> throw ValidationErrorException(errors = validationErrors())
        "newsletter.invalid_app_id" -> throw UnexpectedException()
        "newsletter.invalid_country" -> throw UnexpectedException()
        "newsletter.unknown" -> throw UnexpectedException()
    }
    throw UnexpectedException()
}

private fun <T> Response<T>.firstErrorCodeOrNull(): String? {
    // The safe cast yields null when the code is absent or not a string, so that case reaches the
    // fallback throw in checkResponse.
    return firstErrorOrNull()?.getExtensions()?.get("code") as? String
}

private fun <T> Response<T>.firstErrorOrNull(): Error? {
    if (!hasErrors()) return null
    return errors?.firstOrNull()
}

/**
 * A thrown error is rethrown after mapping by transformThrowable; otherwise the data of the
 * error-free response is returned.
 */
fun <T> Response<T>.processResponse(): T = try {
    checkResponse()
} catch (error: Throwable) {
    throw error.transformThrowable()
}.data!!

/**
 * Branch order matters: EOFException and MalformedJsonException are both IOExceptions, so they
 * must be tested first, or a truncated body such as an EOFException would become NetworkException
 * instead of InvalidServerResponseException.
 */
fun Throwable.transformThrowable() = when (this) {
    is ApiException ->
        this
    is EOFException ->
        InvalidServerResponseException(cause = this)
    is MalformedJsonException ->
        InvalidServerResponseException(cause = this)
    is IOException ->   // no network
        NetworkException(cause = this)
    is ApolloNetworkException ->   // no network
        NetworkException(cause = this)
    else ->
        UnexpectedException(cause = this)
}

private fun <T> Response<T>.validationErrors(): List<ValidationError> {
    if (!hasErrors()) return emptyList()
    // Searches all errors, not only the first, for the validation entry; if none matches, the list
    // is empty.
    val validationError = errors?.firstOrNull {
        it.getExtensions()["code"]?.toString() == "validation.error"
    }
        ?: return emptyList()

    // Each "fields" entry is read as a map with string "path" and "type" keys, e.g. {path:
    // "email", type: "invalid"} becomes ValidationError("email", "invalid").
    return (validationError.getExtensions()["fields"] as List<*>).map {
        val field = it as Map<*, *>
        ValidationError(
            path = field["path"] as String,
            type = field["type"] as String
        )
    }
}

/**
 * GraphQL extensions are taken from Apollo's customAttributes under the "extensions" key.
 */
private fun Error.getExtensions(): Map<*, *> = customAttributes["extensions"] as Map<*, *>
