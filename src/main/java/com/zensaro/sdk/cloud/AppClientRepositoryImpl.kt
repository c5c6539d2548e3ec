/*
 * Fetches the app client by delegating to the shared JuneCloud instance.
 */
package com.zensaro.sdk.cloud

import com.zensaro.util.AppClientRepository

class AppClientRepositoryImpl : AppClientRepository {
    override suspend fun fetchAppClient(): AppClient = JuneCloud.instance.getAppClient()
}
