/*
 * Field-less WeberApiException subtype, matched only by its class.
 */
package com.syrerex.connect.models.myweber

class InvalidPasswordException : WeberApiException()
