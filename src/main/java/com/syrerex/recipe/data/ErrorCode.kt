package com.syrerex.recipe.data

/**
 * Holds one error's display details, and errorNumber may be absent.
 */
data class ErrorCode(
    val errorCode: String,
    val errorNumber: Int?,
    val notificationTitle: String,
    val description: String,
    val helpGuideUrl: String,
    val isDismissible: Boolean
)
