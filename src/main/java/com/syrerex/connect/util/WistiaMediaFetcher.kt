/*
 * Fetches Wistia media through the gateway and turns each response into a UrlMedia holding a
 * still-image URL and an MP4 URL, both moved to HTTPS on a fixed host. Step and pairing lookups
 * switch to the IO dispatcher and check their own cache first. They store only non-null results,
 * so a failed fetch is tried again on the next call.
 */
package com.syrerex.connect.util

import android.net.Uri
import com.syrerex.connect.models.UrlMedia
import com.syrerex.connect.models.step.StepDetails
import core.shared.common.media.WistiaResponse
import core.shared.common.network.wistia.WistiaGateway
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import java.util.Collections

class WistiaMediaFetcher(
    private val wistiaGateway: WistiaGateway
) {
    /**
     * Keyed by the step's wistiaId and kept apart from the pairing cache; synchronized because
     * lookups can run on several IO threads.
     */
    private val stepMediaCache = Collections.synchronizedMap(mutableMapOf<String, UrlMedia>())
    private val pairingMediaCache = Collections.synchronizedMap(mutableMapOf<String, UrlMedia>())

    /**
     * Any exception from the gateway or from parsing is logged and becomes null.
     */
    suspend fun fetchMediaForId(wistiaID: String): UrlMedia? {
        return try {
            wistiaGateway.fetchMedia(wistiaID).parseResponse()
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    suspend fun fetchStepDetailsMedia(stepDetails: StepDetails): UrlMedia? {
        return withContext(Dispatchers.IO) {
            // A step without a wistiaId returns null without any network call.
            val wistiaID = stepDetails.wistiaId ?: return@withContext null
            stepMediaCache[wistiaID]?.let { return@withContext it }

            Timber.i("media for id '$wistiaID' not in cache, fetching now..")

            fetchMediaForId(wistiaID)?.also { stepMediaCache[wistiaID] = it }
        }
    }

    suspend fun fetchPairingDetailMedia(mediaId: String): UrlMedia? {
        return withContext(Dispatchers.IO) {
            pairingMediaCache[mediaId]?.let { return@withContext it }

            Timber.i("media for id '$mediaId' not in cache, fetching now..")

            fetchMediaForId(mediaId)?.also { pairingMediaCache[mediaId] = it }
        }
    }

    fun WistiaResponse.parseResponse(): UrlMedia {
        val convertToHttps = { urlString: String ->
            Uri.parse(urlString).buildUpon().apply {
                scheme("https")
                authority("embed-ssl.wistia.com")
            }.build()
        }

        val stillImage = assets.firstOrNull { it.type == "StillImageFile" }
        // Prefer the 960px wide video, otherwise take any MP4 asset
        val mp4 = assets.firstOrNull { it.type == "Mp4VideoFile" && it.width == 960 }
            ?: assets.firstOrNull { it.type == "Mp4VideoFile" }

        return UrlMedia(
            stillImage?.url?.let { convertToHttps(it) }
                .toString(),
            mp4?.url?.let { convertToHttps(it) }
                .toString()
        )
    }
}
