package core.shared.common.network.wistia

import core.shared.common.media.WistiaResponse

/**
 * Fetches the description of one Wistia media, by its id.
 */
interface WistiaGateway {
    suspend fun fetchMedia(mediaId: String): WistiaResponse
}
