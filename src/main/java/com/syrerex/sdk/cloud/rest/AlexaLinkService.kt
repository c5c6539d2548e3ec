package com.syrerex.sdk.cloud.rest

import p80.a_2
import p80.o_2

/**
 * The response is nullable, so callers must handle a missing LWAInfo.
 */
interface AlexaLinkService {
    @o_2("/link")
    suspend fun postAlexaLinkingInfo(@a_2 alexaLinkingInfo: AlexaLinkingInfo): LWAInfo?
}
