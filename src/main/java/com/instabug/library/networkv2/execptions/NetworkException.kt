/*
 * Runtime exception whose message is the failed URL, wrapping the cause.
 */
package com.instabug.library.networkv2.execptions

class NetworkException(
    throwable: Throwable,
    failedUrl: String?
) : RuntimeException(failedUrl, throwable)
