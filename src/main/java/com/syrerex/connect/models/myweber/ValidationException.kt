package com.syrerex.connect.models.myweber

/**
 * WeberApiException subtype with no fields, identified only by its class.
 */
class ValidationException : WeberApiException()
