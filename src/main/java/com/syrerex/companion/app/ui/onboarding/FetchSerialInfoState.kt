/*
 * Models the stages of fetching serial info, where only success carries an sku value.
 */
package com.syrerex.companion.app.ui.onboarding

sealed class FetchSerialInfoState {
  object Idle : FetchSerialInfoState()
  data class Success(
    val sku: String,
  ) : FetchSerialInfoState()
  object InProgress : FetchSerialInfoState()
  object Failed : FetchSerialInfoState()
  object InvalidSerial : FetchSerialInfoState()
}
