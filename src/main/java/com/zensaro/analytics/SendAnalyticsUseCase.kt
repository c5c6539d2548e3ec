package com.zensaro.analytics

/**
 * Use case for sending Analytics events.
 */
public interface SendAnalyticsUseCase {
    /**
     * Each payload subclass gives AnalyticsPayload its own name, e.g. "recipe_started".
     */
    public fun send(payload: AnalyticsPayload)
}
