/*
 * Holds an error's code, number, notification title, description and help guide URL.
 */
package com.zensaro.recipe.data

data class ErrorCode(
    val errorCode: String,
    val errorNumber: Int,
    val notificationTitle: String,
    val description: String,
    val helpGuideUrl: String
)
