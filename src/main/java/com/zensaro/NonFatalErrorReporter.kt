/*
 * Declares one operation that hands a throwable to a reporter.
 */
package com.zensaro

internal interface NonFatalErrorReporter {
    fun report(throwable: Throwable)
}
