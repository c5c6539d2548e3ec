/*
 * Provides an Interceptor that passes each request on down the chain without changing it. Adding
 * it to a client changes no request or response.
 */
package com.syrerex.di

import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.Response

@Module
public abstract class CommonReleaseModule {
    public companion object {
        /** No Ok2Curl in release */
        private fun Interceptor.Chain.proceedChain(): Response = proceed(request())

        @Provides
        public fun curlInterceptor(): Interceptor =
            Interceptor {
                it.proceedChain()
            }
    }
}
