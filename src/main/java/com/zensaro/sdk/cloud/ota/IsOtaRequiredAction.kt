/*
 * Decides whether an appliance needs an OTA update by reading its software revision over a BLE
 * messenger, retrying with exponential backoff, then reading its OTA version vector once, and
 * comparing the parsed running version with a minimum version from
 * GetMinimumApplianceSoftwareVersionAction. The invoke operator does both BLE reads and passes
 * what it found to isOtaRequired, which can also be called on its own with a version string that
 * is already known. Both methods switch to the default dispatcher and report their outcomes
 * through the sealed Result.
 */
package com.zensaro.sdk.cloud.ota

import com.zensaro.sdk.cloud.ble.IncomingBleMessage
import com.zensaro.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.zensaro.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.zensaro.sdk.cloud.ble.OutgoingBleMessage
import com.zensaro.sdk.cloud.ble.ReadOtaVersionVector
import com.zensaro.sdk.cloud.ble.ReadSoftwareRevisionMessage
import com.zensaro.sdk.cloud.messaging.Messenger
import com.zensaro.sdk.cloud.messaging.MessengerResult
import com.zensaro.sdk.cloud.messaging.MessengerUtils
import com.zensaro.sdk.cloud.messaging.Timeout
import com.zensaro.sdk.cloud.messaging.successValueOrNull
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.exponentialRetry
import com.zensaro.version.GetMinimumApplianceSoftwareVersionAction
import com.zensaro.version.JoslSemanticVersion
import com.zensaro.version.VersionVector
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.logging

/**
 * Determines whether an appliance requires an OTA software update.
 */
public class IsOtaRequiredAction(
    private val dispatcherProvider: DispatcherProvider,
    private val getMinimumApplianceSoftwareVersionAction: GetMinimumApplianceSoftwareVersionAction
) {

    /**
     * Required and NotRequired carry the same three fields, so callers can show the versions and
     * vector whichever way the decision went.
     */
    public sealed class Result {
        public object ApplianceNotResponding : Result()

        /**
         * Holds the exact string that failed to parse, so it can be logged or shown.
         */
        public data class ApplianceHasMalformedSoftwareVersion(val rawSoftwareVersion: String) : Result()

        public data class Required(
            val vector: VersionVector?,
            val minimumSoftware: JoslSemanticVersion,
            val runningSoftware: JoslSemanticVersion
        ) : Result()

        public data class NotRequired(
            val vector: VersionVector?,
            val minimumSoftware: JoslSemanticVersion,
            val runningSoftware: JoslSemanticVersion
        ) : Result()
    }

    /**
     * The revision read must succeed or the result is ApplianceNotResponding; the vector read may
     * fail, and then the decision is made with a null vector.
     */
    public suspend operator fun invoke(applianceId: String, messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>): Result =
        withContext(dispatcherProvider.default) {

            val runningSoftwareVersionString = try {
                // The block throws on a timeout or a send failure so that exponentialRetry can
                // repeat it, up to 10 times; cur + 1 gives a one-based attempt number in the log.
                exponentialRetry(times = 10) { cur ->

                    log.i { "[$applianceId] Attempt ${cur + 1}: Reading appliance version" }

                    val request = ReadSoftwareRevisionMessage()

                    // Waits for the first IncomingSoftwareRevisionMessage on the incoming stream,
                    // allowing 30 seconds for it to arrive.
                    val response = MessengerUtils.requestForResponse<IncomingSoftwareRevisionMessage, OutgoingBleMessage, IncomingBleMessage>(
                        sendMessage = messenger::send,
                        awaitResponse = {
                            messenger.incoming
                                .ofType(IncomingSoftwareRevisionMessage::class.java)
                                .awaitFirst()
                        },
                        request = request,
                        timeoutMillis = 30_000L
                    )

                    // Turns the non-success cases into exceptions so that the retry helper counts
                    // them as failed attempts; only a success yields the revision string.
                    when (response) {
                        MessengerResult.ResponseTimeout ->
                            throw TimeoutException("Timed out waiting ${30_000L} ms for response type ${IncomingSoftwareRevisionMessage::class.java.canonicalName}, request = $request")
                        is MessengerResult.SendFailed<*> -> {
                            val responseTypeName = IncomingSoftwareRevisionMessage::class.java.canonicalName
                            val delivery = response.delivery
                            val errorText = "Failed to send $request for response type $responseTypeName, delivery = $delivery"
                            // A delivery that timed out raises TimeoutException and any other
                            // failure raises a plain Exception, but the catch below handles both
                            // the same way.
                            if (response.delivery is Timeout) {
                                throw TimeoutException(errorText)
                            } else {
                                throw Exception(errorText)
                            }
                        }
                        is MessengerResult.Success<*> ->
                            (response.value as IncomingSoftwareRevisionMessage).softwareRevision
                    }

                }
            } catch (e: Exception) {
                log.d(e) { "[$applianceId] Unable to read appliance version" }
                // Returns from withContext at once, so the vector read and the version comparison
                // are skipped.
                return@withContext Result.ApplianceNotResponding
            }

            log.i { "[$applianceId] Read appliance software version: $runningSoftwareVersionString" }

            log.i { "[$applianceId] Reading appliance version vector" }

            val request = ReadOtaVersionVector()

            // The vector read is a single attempt with a shorter 3 second timeout and no retry.
            val response = MessengerUtils.requestForResponse<IncomingOtaVersionVectorMessage, OutgoingBleMessage, IncomingBleMessage>(
                sendMessage = messenger::send,
                awaitResponse = {
                    messenger.incoming
                        .ofType(IncomingOtaVersionVectorMessage::class.java)
                        .awaitFirst()
                },
                request = request,
                timeoutMillis = 3_000L
            )

            // A timeout or send failure gives a null vector instead of ending the check; the cast
            // is to a nullable type for that reason.
            val softwareVersionVector = (response.successValueOrNull() as IncomingOtaVersionVectorMessage?)?.versionVector

            log.i { "[$applianceId] Read appliance version vector: $softwareVersionVector" }

            isOtaRequired(applianceId, runningSoftwareVersionString, softwareVersionVector)
        }

    /**
     * Needs no messenger, so it can decide from a version string and vector read elsewhere.
     */
    public suspend fun isOtaRequired(applianceId: String, softwareVersionString: String, vector: VersionVector?): Result =
        withContext(dispatcherProvider.default) {
            run {

                // An unparseable version returns ApplianceHasMalformedSoftwareVersion before the
                // minimum version is ever queried.
                val runningSoftwareVersion = JoslSemanticVersion.parseOrNull(softwareVersionString)
                    ?: run {
                        log.d { "[$applianceId] Unable to parse appliance software version: $softwareVersionString" }
                        return@withContext Result.ApplianceHasMalformedSoftwareVersion(softwareVersionString)
                    }

                log.i { "[$applianceId] Querying minimum software version" }

                // Takes only the first value the flow emits, suspending until one arrives.
                val minimumSoftwareVersion = getMinimumApplianceSoftwareVersionAction.observeMinimumVersion(applianceId)
                    .first()

                // An update is required when the running version is below the minimum, or when a
                // vector is present and valid; a null vector counts as not valid. For example, a
                // running version equal to the minimum with a null vector gives NotRequired.
                val required = runningSoftwareVersion < minimumSoftwareVersion || vector?.isValid == true

                log.i {
                    "[$applianceId] Forced OTA Required: $required, Minimum Software: $minimumSoftwareVersion, Running Software: $runningSoftwareVersion, Vector: $vector"
                }

                if (required) {
                    Result.Required(
                        vector = vector,
                        minimumSoftware = minimumSoftwareVersion,
                        runningSoftware = runningSoftwareVersion
                    )
                } else {
                    Result.NotRequired(
                        vector = vector,
                        minimumSoftware = minimumSoftwareVersion,
                        runningSoftware = runningSoftwareVersion
                    )
                }
            }
        }

    public companion object {
        private val log = logging()
    }
}
