/*
 * Subtype of the sealed WeberApiException, with no message or fields.
 */
package com.syrerex.connect.models.myweber

class AuthenticationFailedException : WeberApiException()
