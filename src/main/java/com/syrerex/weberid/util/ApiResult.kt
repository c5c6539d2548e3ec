/*
 * Represents the outcome of an API call as either Success carrying data or one of several Error
 * cases. Because Error extends ApiResult<Nothing>, any error fits an ApiResult of any type, which
 * lets map below change only the success type.
 */
package com.syrerex.weberid.util

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    sealed class Error : ApiResult<Nothing>() {
        /**
         * errorTitle falls back to a fixed message when cause is null or has no localized message.
         */
        data class GeneralError(
            val cause: Throwable?,
            val errorTitle: String = cause?.localizedMessage ?: "An unknown error occurred."
        ) : Error()
        data object SessionExpired: Error()
        data object PasswordRequirementsNotMet : Error()
        data object LoginAlreadyInUse : Error()
        data object InvalidLoginCredentials : Error()
    }
}


// Maps a successful result through successOutput; errors are passed on unchanged.
suspend inline fun <reified U, reified T> ApiResult<T>.map(successOutput: suspend (ApiResult.Success<T>) -> U): ApiResult<U> {
    // The when is exhaustive over the sealed hierarchy, so adding an Error subtype requires a new
    // branch here.
    return when(this) {
        is ApiResult.Success -> {
            // successOutput receives the whole Success wrapper, not just its data.
            ApiResult.Success(successOutput(this))
        }
        is ApiResult.Error.GeneralError ->  ApiResult.Error.GeneralError(this.cause, this.errorTitle)
        is ApiResult.Error.InvalidLoginCredentials -> this
        is ApiResult.Error.LoginAlreadyInUse -> this
        is ApiResult.Error.PasswordRequirementsNotMet -> this
        is ApiResult.Error.SessionExpired -> this
    }
}
