/*
 * Holds one progress snapshot: a percentage, an optional value whose kind is set by type, elapsed
 * and remaining times, optional ETA labels, and optional actions.
 */
package com.zensaro.sdk.cloud.models

data class CookProgress(
    val value: Int?,
    val type: Type,
    val percentage: Float,
    val etaLabel: EtaLabel?,
    val etaSubLabel: EtaSubLabel?,
    val elapsedTime: Int?,
    val remainingTime: Int?,
    val actions: List<Action>?
) {
    enum class Type { TIME, TEMPERATURE, TEXT, ICON }
    enum class EtaLabel { CALCULATING, RECALCULATING }
    enum class EtaSubLabel { OPTIMISTIC, PESSIMISTIC }

    /**
     * Inside Action, Type resolves to the nested Action.Type, so this is KEEP_COOKING or END_COOK
     * rather than the outer progress Type.
     */
    data class Action(
        val type: Type,
        val labelType: String,
        val messageCode: Int
    ) {
        enum class Type { KEEP_COOKING, END_COOK }
    }
}
