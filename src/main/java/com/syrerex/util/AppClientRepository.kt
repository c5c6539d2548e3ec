/*
 * Declares a suspending source from which callers fetch an AppClient.
 */
package com.syrerex.util

interface AppClientRepository {
  suspend fun fetchClient(): AppClient
}
