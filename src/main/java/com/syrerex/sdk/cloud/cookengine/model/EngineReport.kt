/*
 * A sealed, serializable report type whose three variants are told apart by their SerialName tags
 * when serialized, with describe turning any report into a short text label.
 */
package com.syrerex.sdk.cloud.cookengine.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EngineReport {
    @Serializable
    @SerialName("status")
    data class StatusReport(val status: Status) : EngineReport()

    @Serializable
    @SerialName("notification")
    data class NotificationReport(val notification: Notification) : EngineReport()

    @Serializable
    @SerialName("exception")
    data object Exception : EngineReport()

    /**
     * The when needs no else branch because the class is sealed, so a new subclass will not
     * compile until it gets a branch here.
     */
    fun describe(): String {
        return when (this) {
            is Exception -> "Exception"
            is StatusReport -> "StatusReport:" + this.status.summarize()
            is NotificationReport -> "NotificationReport:" + this.notification.describe()
        }
    }
}
