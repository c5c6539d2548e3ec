package com.syrerex.connect.models.myweber

/**
 * Field-less WeberApiException subtype, told apart from the others only by type.
 */
class UserDeletedException : WeberApiException()
