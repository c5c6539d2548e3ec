/*
 * Holds access and refresh tokens together with the customer's two identifiers.
 */
package com.syrerex.weberid

data class WeberIdTokens(
  val accessToken: String,
  val refreshToken: String,
  val customerId: String,
  val customerNo: String,
)
