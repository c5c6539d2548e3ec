package com.syrerex.connect.models.myweber

/**
 * Subtype of WeberApiException, with no fields, that callers distinguish by class.
 */
class UnexpectedException : WeberApiException()
