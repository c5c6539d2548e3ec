/*
 * Turns exceptions from the graphql package into Result.Error values through one extension
 * function on Throwable, so callers can report failures as data instead of catching each exception
 * type. Most branches return a fixed error object; only ValidationErrorException passes data
 * along, its errors list. The JvmName annotation fixes the class name that Java callers see as
 * ResultKt.
 */
@file:JvmName("ResultKt")

package com.rentefen.webercommon.backend

import com.rentefen.webercommon.backend.graphql.AccountDeletedException
import com.rentefen.webercommon.backend.graphql.ApiKeyInvalidException
import com.rentefen.webercommon.backend.graphql.ApiKeyMissingException
import com.rentefen.webercommon.backend.graphql.AppNotFoundException
import com.rentefen.webercommon.backend.graphql.AuthenticationFailedException
import com.rentefen.webercommon.backend.graphql.BadRequestException
import com.rentefen.webercommon.backend.graphql.CountryInvalidException
import com.rentefen.webercommon.backend.graphql.DataEmptyException
import com.rentefen.webercommon.backend.graphql.InternalServerErrorException
import com.rentefen.webercommon.backend.graphql.InvalidEmailException
import com.rentefen.webercommon.backend.graphql.InvalidLoginException
import com.rentefen.webercommon.backend.graphql.InvalidPasswordException
import com.rentefen.webercommon.backend.graphql.InvalidServerResponseException
import com.rentefen.webercommon.backend.graphql.LocaleMissingException
import com.rentefen.webercommon.backend.graphql.NetworkException
import com.rentefen.webercommon.backend.graphql.TokenInvalidException
import com.rentefen.webercommon.backend.graphql.UnauthorizedException
import com.rentefen.webercommon.backend.graphql.UnexpectedException
import com.rentefen.webercommon.backend.graphql.UnknownException
import com.rentefen.webercommon.backend.graphql.UserExistsException
import com.rentefen.webercommon.backend.graphql.UserNotFoundException
import com.rentefen.webercommon.backend.graphql.ValidationErrorException
import com.rentefen.webercommon.backend.graphql.AccessDeniedException

/**
 * Kotlin's when takes the first branch whose type check matches, so the order of branches matters.
 * If one listed exception subclasses another, the subclass must come earlier, or it gets the
 * parent's error. For example, a subclass of BadRequestException placed below it would still map
 * to BadRequest. UnexpectedException and the else branch both give Unexpected, so the two cannot
 * be told apart afterwards.
 */
public fun Throwable.toError(): Result.Error {
    // The else branch means the function returns a value for every Throwable and never throws
    // itself. A standard IOException or IllegalStateException maps to Unexpected, not to
    // NetworkIssue, because only the package's own NetworkException matches that branch.
    return when (this) {
        is BadRequestException -> Result.Error.BadRequest
        is UnauthorizedException -> Result.Error.Unauthorized
        is InternalServerErrorException -> Result.Error.ServerError
        is InvalidServerResponseException -> Result.Error.InvalidServerResponse
        is NetworkException -> Result.Error.NetworkIssue
        is UnexpectedException -> Result.Error.Unexpected
        is AppNotFoundException -> Result.Error.AppNotFound
        is AccessDeniedException -> Result.Error.AccessDenied
        is AccountDeletedException -> Result.Error.AccountDeleted
        is TokenInvalidException -> Result.Error.TokenInvalid
        is ApiKeyMissingException -> Result.Error.ApiKeyMissing
        is ApiKeyInvalidException -> Result.Error.ApiKeyInvalid
        is CountryInvalidException -> Result.Error.CountryInvalid
        is LocaleMissingException -> Result.Error.LocaleMissing
        is UnknownException -> Result.Error.Unknown
        is DataEmptyException -> Result.Error.DataEmpty
        is UserNotFoundException -> Result.Error.UserNotFound
        is UserExistsException -> Result.Error.UserExists
        is InvalidLoginException -> Result.Error.InvalidLogin
        is InvalidEmailException -> Result.Error.InvalidEmail
        is InvalidPasswordException -> Result.Error.InvalidPassword
        is AuthenticationFailedException -> Result.Error.AuthenticationFailed
        is ValidationErrorException -> Result.Error.ValidationIssue(this.errors)
        else -> Result.Error.Unexpected
    }
}
