/*
 * Field-less subtype of the sealed WeberApiException, identified purely by type.
 */
package com.syrerex.connect.models.myweber

class PasswordsDontMatchException : WeberApiException()
