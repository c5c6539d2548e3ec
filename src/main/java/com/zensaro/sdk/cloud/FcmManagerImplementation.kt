/*
 * Registers this app's push token with a server and turns incoming FCM messages into SDK
 * notifications. registerToken first stores the token as not yet added, then calls
 * updateServerRecord. That method asks the injected Server under a timeout and, only on SUCCESS,
 * stores the token again as added. retryUpdatingServerRecord re-reads the stored token and resends
 * it only while it is not marked as added. toNotification passes each appliance message to
 * subject, which observeNotifications returns, and then builds the notification. Work runs in
 * child scopes of the SDK scope: it is launched on the main dispatcher and the storage and server
 * calls run on the IO dispatcher.
 */
package com.zensaro.sdk.cloud

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.RemoteMessage
import com.zensaro.sdk.cloud.FcmManager.TokenRegistrationCallback
import com.zensaro.sdk.cloud.bundle.BundleVerifier
import com.zensaro.sdk.cloud.bundle.ZipExtractor
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.di.SdkCoroutineScope
import com.zensaro.sdk.cloud.di.SdkJuneFcmServer
import com.zensaro.sdk.cloud.di.SdkJunePresetsDownloader
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.models.PushNotificationToken
import com.zensaro.sdk.cloud.notifications.ApplianceNotification
import com.zensaro.sdk.cloud.notifications.ApplianceNotifier
import com.zensaro.sdk.cloud.notifications.SdkJuneNotification
import com.zensaro.sdk.cloud.rest.Downloader
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.util.getApplianceId
import com.zensaro.sdk.cloud.util.parseInformation
import com.zensaro.sdk.cloud.util.toIncomingMessage
import com.zensaro.sdk.cloud.util.toSdkNotification
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.childScope
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import lt.c_2
import ls.h_2
import ls.o_2

@SdkSingleton
internal class FcmManagerImplementation(
	private val context: Context,
	@SdkJuneFcmServer private val server: Server,
	private val juneApi: JuneApi,
	private val schedulerFactory: SchedulerFactory,
	private val bundleVerifier: BundleVerifier,
	private val zipExtractor: ZipExtractor,
	@SdkJunePresetsDownloader private val junePresetsDownloader: Downloader<File>,
	private val localeObservable: h_2,
	private val registrationManager: RegistrationManager,
	private val objectMapper: ObjectMapper,
	internal val sdkStorageRepository: SdkStorageRepository,
	@SdkCoroutineScope sdkCoroutineScope: CoroutineScope,
	private val dispatcherProvider: DispatcherProvider
) : FcmManager, ApplianceNotifier {

	/**
	 * Every ApplianceNotification built in toNotification goes into this object, and
	 * observeNotifications hands out this same instance.
	 */
	private val subject = c_2.s0()
	private val scope = sdkCoroutineScope.childScope()
	/**
	 * This is the scope of the registration in progress. A newer registerToken call cancels it,
	 * and the job clears it when it finishes.
	 */
	private var registerJob: CoroutineScope? = null
	/**
	 * This is the scope of the retry in progress, cancelled and replaced on each call.
	 */
	private var retryJob: CoroutineScope? = null

	private suspend fun retryUpdatingServerRecord() {
		// cancel any pending retry job and make a new one
		retryJob?.cancel()
		retryJob = scope.childScope()
			.apply {
				launch(dispatcherProvider.mainDispatcher) {
					try {
						withContext(dispatcherProvider.ioDispatcher) {
							sdkStorageRepository.getPushNotificationToken()
								?.let { pushNotificationToken ->
									// if we already are successful, exit out
									if (pushNotificationToken.addedToServerSuccessfully) return@withContext

									val id = registrationManager.companionIdSource(
										BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
									)
									// If no token is stored, the let block is skipped and nothing
									// is sent.
									updateServerRecord(id, pushNotificationToken.token)
								}
						}
					} catch (e: Throwable) {
						// Failures are only logged and swallowed, and no further retry is
						// scheduled here.
						log.w(e) { "Unable to update server record with local token" }
					} finally {
						retryJob = null
					}
				}
			}
	}

	internal suspend fun updateServerRecord(
		companionId: String, newToken: String): TokenRegistrationCallback.Result {
		return try {
			// The configured timeout is converted to milliseconds, because withTimeout takes a
			// millisecond count.
			withTimeout(serverTimeout.unit.toMillis(serverTimeout.amount)) {
				server.updateServerToken(companionId, newToken)
					.also { result ->
						if (result == TokenRegistrationCallback.Result.SUCCESS)
							sdkStorageRepository.savePushNotificationToken(
								PushNotificationToken(newToken, addedToServerSuccessfully = true)
							)
					}
			}
		} catch (e: TimeoutCancellationException) {
			// Catching the timeout here turns it into a TIMEOUT result.
			// TimeoutCancellationException is a CancellationException, so without this catch
			// registerToken would report CANCELLED instead.
			log.e { "$serverTimeout timeout waiting for server" }

			TokenRegistrationCallback.Result.TIMEOUT
		}
	}

	interface Server {
		suspend fun updateServerToken(
			companionId: String,
			newToken: String
		): TokenRegistrationCallback.Result
	}

	override fun toNotification(message: RemoteMessage): SdkJuneNotification? {
		log.d { "Handling notification from ${message.i()}: ${message.f()}" }

		// This pair is built only when both the appliance id and the incoming message are present;
		// otherwise toNotification returns null and emits nothing.
		val remotes = message.getApplianceId()?.let { applianceId ->
			message.toIncomingMessage()?.let { applianceId to it }
		}

		// The result is the notification from parseInformation when it gives one, and otherwise
		// falls back to toSdkNotification with the same arguments.
		return if (remotes != null) {
			val (applianceId, incomingMessage) = remotes
			// This is emitted before the notification is built, so observers receive it even if
			// both builders return null.
			subject.f(ApplianceNotification(applianceId, incomingMessage))

			(message.parseInformation(
				context,
				juneApi,
				bundleVerifier,
				zipExtractor,
				junePresetsDownloader,
				localeObservable,
				objectMapper,
				sdkStorageRepository
			)
				?.notification
				?: message.toSdkNotification(
					context,
					juneApi,
					bundleVerifier,
					zipExtractor,
					junePresetsDownloader,
					localeObservable,
					objectMapper,
					sdkStorageRepository
				))
				.also {
					log.d { "notificationHandler() return value: $it" }
				}
		} else null
	}

	override fun registerToken(token: String, callback: FcmManager.TokenRegistrationCallback?) {
		// cancel any previous registration job and start the new one
		registerJob?.cancel()
		// A fresh child scope per call means cancelling an older registration leaves the shared
		// scope usable.
		registerJob = scope.childScope()
			.apply {
				launch(dispatcherProvider.mainDispatcher) {
					// The token is saved before the server call, so a failed or interrupted update
					// leaves a not-added record behind for a later retry.
					try {
						// do the IO on the provided dispatcher
						val result = withContext(dispatcherProvider.ioDispatcher) {
							// get the companion id for the app first
							val id = registrationManager.companionIdSource(
								BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
							)

							// save the token as "not registered with server yet"
							sdkStorageRepository.savePushNotificationToken(
								PushNotificationToken(
									token,
									addedToServerSuccessfully = false
								)
							)

							// then update server
							updateServerRecord(id, token)
						}
						callback?.onRegistrationResult(this@FcmManagerImplementation, token, result)
					} catch (e: CancellationException) {
						// This is reached when a newer registerToken call cancels this job.
						callback?.onRegistrationResult(
							this@FcmManagerImplementation,
							token,
							TokenRegistrationCallback.Result.CANCELLED
						)
					} catch (e: Throwable) {
						// Other errors, such as failures from companionIdSource or storage, are
						// reported as SERVER_ERROR.
						log.e { "Error registering token: $token" }
						callback?.onRegistrationResult(
							this@FcmManagerImplementation,
							token,
							TokenRegistrationCallback.Result.SERVER_ERROR
						)
					} finally {
						// The identity check keeps an older, finishing job from clearing the
						// reference to a newer one.
						if (registerJob === this@apply) registerJob = null
					}
				}
			}
	}

	override fun observeNotifications(): o_2 = subject
}
