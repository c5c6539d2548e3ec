/*
 * An open exception type whose constructors forward unchanged to Exception, so callers and
 * subclasses can supply any mix of message, cause and suppression settings.
 */
package com.zensaro.sdk.cloud.util

open class JoslException : Exception {

    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
    constructor(
        message: String?,
        cause: Throwable?,
        enableSuppression: Boolean,
        writableStackTrace: Boolean
    ) : super(message, cause, enableSuppression, writableStackTrace)
}
