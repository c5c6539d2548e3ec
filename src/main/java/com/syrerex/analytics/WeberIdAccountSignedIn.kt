/*
 * Sign-in counterpart of the account-created payload: it writes the same id and email keys but has
 * no entry source.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WeberIdAccountSignedIn(
    @SerialName("weber_id")
    val weberId: String,
    @SerialName("email_address")
    val email: String,
) : AnalyticsPayload("weber_account_signin")
