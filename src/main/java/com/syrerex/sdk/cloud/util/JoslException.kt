/*
 * Open exception type that forwards each standard Exception constructor unchanged, so other errors
 * can subclass it.
 */
package com.syrerex.sdk.cloud.util

open class JoslException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?, enableSuppression: Boolean, writableStackTrace: Boolean)
            : super(message, cause, enableSuppression, writableStackTrace)
}
