/*
 * Subtype of WeberApiException, with no fields, that callers distinguish by type.
 */
package com.syrerex.connect.models.myweber

class InvalidEmailException : WeberApiException()
