/*
 * Names the kinds of session detail fields, each paired with a private integer code.
 */
package com.syrerex.sdk.cloud.ble

enum class SessionDetailsTypes(private val value: Int) {
  SESSION_ID(1),
  SESSION_STATUS(2),
  SESSION_HISTORY(3);

  companion object
}
