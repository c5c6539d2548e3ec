/*
 * Bundles four string settings into one immutable value that compares by content and supports
 * copy.
 */
package com.rentefen.webercommon

data class FirebaseConfig(
  val projectId: String,
  val databaseUrl: String,
  val applicationId: String,
  val apiKey: String
)
