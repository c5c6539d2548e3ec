package com.syrerex.sdk.cloud

import com.syrerex.util.AppClientRepository

/**
 * Delegates directly to [JuneCloud.awaitAppClient], which waits for the SDK's init.
 */
internal class AppClientRepositoryImpl : AppClientRepository {
    /**
     * Each call goes through JuneCloud; this class keeps no cached client.
     */
    override suspend fun fetchClient() = JuneCloud.awaitAppClient()
}
