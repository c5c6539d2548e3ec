/*
 * Rewrites the redirect replies of requests whose last path segment is authorize or login. It
 * lifts code and usid from the Location query into headers of a 200 response, so Retrofit callers
 * can read them without following the redirect. Any other response passes through untouched.
 */
package com.syrerex.weberid.rest

import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class WeberIdRedirectInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val response = chain.proceed(originalRequest)

        // Turn the 303 redirect of the authorize/login endpoints into a 200 response carrying code and usid as headers
        val path = originalRequest.url.pathSegments.lastOrNull()
        val target = setOf("authorize", "login")
        // Only the final path segment is checked, so the host and earlier segments do not matter,
        // and any status other than 303 is returned as is.
        if (path in target && response.code == 303) {
            val location =
                response.header("Location") ?: throw IOException("Redirect location is missing")

            val redirectUrl =
                location.toHttpUrlOrNull() ?: throw IOException("Invalid redirect URL")

            val authCode = redirectUrl.queryParameter("code")
            val usid = redirectUrl.queryParameter("usid")

            if (authCode != null && usid != null) {
                return response.newBuilder().request(originalRequest).code(200)
                    .header("auth_code", authCode)
                    .header("usid", usid)
                    .build()
            } else {
                throw IOException("code and usid are missing in redirect location: $location")
            }
        }

        return response
    }

    companion object
}
