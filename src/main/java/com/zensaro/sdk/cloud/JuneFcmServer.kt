/*
 * Replaces a companion's push token on the server. It lists the tokens already registered for the
 * companion and removes each one. It then adds the new token, tagged with the app's package name
 * and the "fcm" platform. The add response alone decides the result, and the calls run with
 * blocking `execute()` inside a suspend function.
 */
package com.zensaro.sdk.cloud

import android.content.Context
import com.zensaro.sdk.cloud.rest.FcmService

internal class JuneFcmServer(
    private val context: Context,
    private val fcmApi: FcmService,
) : FcmManagerImplementation.Server {

    override suspend fun updateServerToken(
        companionId: String,
        newToken: String,
    ): FcmManager.TokenRegistrationCallback.Result {
        fcmLog.d { "Registering FCM Token - companionID = $companionId ApplicationId = ${context.packageName}" }

        // Remove all tokens currently registered for this companion.
        val tokens = fcmApi.getTokens(companionId).execute()
            .body()?.tokens ?: emptyList()
        // A null body removes nothing. Removal responses are ignored, so a failed removal does not
        // stop the add.
        tokens.forEach { fcmApi.removeToken(companionId, token = it).execute() }

        val addTokenResponse = fcmApi.addToken(
            companionId,
            token = newToken,
            applicationId = context.packageName,
            messagingPlatform = "fcm",
        ).execute()

        // A non-2xx add response maps to `SERVER_ERROR`. Exceptions thrown by `execute()` are not
        // caught here and propagate to the caller.
        return if (!addTokenResponse.isSuccessful) {
            fcmLog.w { "Unable to add FCM token to server: $addTokenResponse" }
            FcmManager.TokenRegistrationCallback.Result.SERVER_ERROR
        } else {
            FcmManager.TokenRegistrationCallback.Result.SUCCESS
        }
    }
}
