/*
 * Subtype of WeberApiException, with no message, cause or extra state.
 */
package com.syrerex.connect.models.myweber

class NetworkException : WeberApiException()
