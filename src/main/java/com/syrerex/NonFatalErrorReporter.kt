/*
 * Single-method interface for reporting a Throwable, so a lambda can implement it.
 */
package com.syrerex

fun interface NonFatalErrorReporter {
    fun report(throwable: Throwable)
}
