package com.syrerex.util

interface AppClientRepository {
  /**
   * Failures are returned inside the Result rather than thrown to the caller.
   */
  suspend fun fetchClient(): Result<AppClient>
}
