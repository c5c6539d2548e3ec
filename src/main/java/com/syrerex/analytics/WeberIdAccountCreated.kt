/*
 * Serializable payload for account creation that carries an account id, an email address and an
 * entry source, each a non-null String written under its snake_case key.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WeberIdAccountCreated(
    @SerialName("weber_id")
    val weberId: String,
    @SerialName("email_address")
    val email: String,
    @SerialName("account_created_entry_source")
    val entrySource: String,
) : AnalyticsPayload("weber_account_created")
