package com.syrerex.connect.models.myweber

/**
 * Subtype of the sealed WeberApiException, carrying no message or data.
 */
class UserNotFoundException : WeberApiException()
