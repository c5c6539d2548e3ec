package com.zensaro.companion.app.ui.guidance

/**
 * Common shape for guidance card models, each exposing a String id.
 */
interface GuidanceCardData {
    val id: String
}
