package com.syrerex.connect.models.myweber

/**
 * WeberApiException subtype with no message, cause or added members.
 */
class UserAlreadyExistsException : WeberApiException()
