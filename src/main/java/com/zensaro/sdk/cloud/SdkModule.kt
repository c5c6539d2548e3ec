/*
 * Exposes the auth token repository held by the JuneCloud instance.
 */
package com.zensaro.sdk.cloud

import com.zensaro.rest.AuthTokenRepository

abstract class SdkModule {

    companion object {
        fun getAuthTokenRepository(): AuthTokenRepository = JuneCloud.instance.authTokenRepository
    }

}
