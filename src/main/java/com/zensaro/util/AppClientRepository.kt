/*
 * Contract for loading client parameters in a suspend call that may yield null.
 */
package com.zensaro.util

interface AppClientRepository {
    suspend fun fetchClient(): ClientParams?
}
