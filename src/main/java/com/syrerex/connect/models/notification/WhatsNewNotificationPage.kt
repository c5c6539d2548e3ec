/*
 * Serializable holder for one What's New page; every field is nullable.
 */
package com.syrerex.connect.models.notification

import java.io.Serializable

data class WhatsNewNotificationPage(
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val webUrl: String?
) : Serializable
