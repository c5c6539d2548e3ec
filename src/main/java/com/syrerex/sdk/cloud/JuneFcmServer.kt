/*
 * Swaps a companion's push tokens on the server: updateToken() lists the stored tokens, removes
 * each one, and then adds the new token tagged with the app's package name and "fcm". It returns
 * SERVER_ERROR if the add fails and SUCCESS otherwise.
 */
package com.syrerex.sdk.cloud

import android.content.Context
import com.syrerex.sdk.cloud.FcmManager.TokenRegistrationCallback.Result
import com.syrerex.sdk.cloud.rest.FcmService

class JuneFcmServer(
	private val context: Context,
	fcmApi: FcmService,
) : FcmManagerImplementation.Server {
	private val fcmService: FcmService

	init {
		fcmService = fcmApi
	}

	override suspend fun updateToken(companionId: String, newToken: String): Result {
		log.d { "Registering FCM Token - companionID = $companionId Token = $newToken ApplicationId = ${context.packageName}" }
		// A missing body counts as no tokens, and the removal responses are not checked.
		fcmService.getTokens(companionId).execute().body()?.tokens.orEmpty().forEach { token ->
			fcmService.removeToken(companionId, token).execute()
		}
		fcmService.addToken(companionId, newToken, context.packageName, "fcm").execute().run {
			if (!isSuccessful) {
				log.w { "Unable to add FCM token '$newToken' to server: $this" }
				return Result.SERVER_ERROR
			}
		}
		return Result.SUCCESS
	}
}
