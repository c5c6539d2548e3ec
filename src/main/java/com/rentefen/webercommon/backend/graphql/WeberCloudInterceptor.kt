/*
 * OkHttp interceptor that adds locale, API key, version and identity-token headers to each request
 * passing through it, then forwards the rebuilt request down the chain.
 */
package com.rentefen.webercommon.backend.graphql

import timber.log.Timber
import com.rentefen.webercommon.WeberCloudConfig
import com.rentefen.webercommon.WeberCloudLocale
import com.rentefen.webercommon.firebase.FirebaseGateway
import com.rentefen.webercommon.locale.LocaleHelper
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class WeberCloudInterceptor(
    private val firebaseGateway: FirebaseGateway,
    private val weberCloudConfig: WeberCloudConfig,
    private val localeHelper: LocaleHelper
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        // runBlocking holds the calling thread until the token is fetched; with no token, an empty
        // header value is sent.
        val idToken = runBlocking { firebaseGateway.getIdToken()?.value ?: "" }
        // Logs only whether a token exists, never its value.
        Timber.d("fetched idToken: ${if (idToken.isEmpty()) "none" else "present"}")

        val weberCloudLocale = WeberCloudLocale(localeHelper.getUserMainLocaleString())

        val request = chain.request()
        // add appends, so any existing headers with these names are kept alongside the new values.
        val headers = request.headers.newBuilder()
            .add("X-Weber-Cloud-Locale", weberCloudLocale.value)
            .add("X-Weber-Cloud-Api-Key", weberCloudConfig.apiKey)
            .add("X-Weber-Cloud-Version", weberCloudConfig.version)
            .add("X-Weber-Cloud-Token", idToken)

        return chain.proceed(
            request.newBuilder()
                .headers(headers.build())
                .build()
        )
    }
}
