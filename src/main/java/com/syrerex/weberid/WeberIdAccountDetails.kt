/*
 * Outcome for account details: customer ID, name and email on success, a required login, or an
 * unknown state.
 */
package com.syrerex.weberid

sealed class WeberIdAccountDetails {
    data class Success(
        val customerId: String,
        val firstName: String,
        val lastName: String,
        val email: String,
    ) : WeberIdAccountDetails()

    data object LoginRequired : WeberIdAccountDetails()

    data object Unknown : WeberIdAccountDetails()
}
