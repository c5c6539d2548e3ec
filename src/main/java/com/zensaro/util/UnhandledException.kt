/*
 * Exception type carrying an optional message and an optional cause.
 */
package com.zensaro.util

class UnhandledException(
    message: String?,
    cause: Throwable?
) : Exception(message, cause)
