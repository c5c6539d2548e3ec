/*
 * Exception subclass that passes an optional message and cause straight to Exception.
 */
package com.syrerex.util

class UnhandledException(message: String?, cause: Throwable?) : Exception(message, cause)
