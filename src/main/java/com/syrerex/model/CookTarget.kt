package com.syrerex.model

import java.util.Comparator

/**
 * The comparator gives unlisted kinds the lowest rank, after timers. Targets without a slot sort
 * after slotted ones of the same kind.
 */
sealed interface CookTarget {
    companion object {
        // Orders by target kind (wired probe, portable probe, timed, timer), then by slot; nulls go last
        val comparator: Comparator<CookTarget?> = nullsLast(compareBy<CookTarget?> { target ->
            when (target) {
                is WiredProbeTarget -> 1
                is PortableProbeTarget -> 2
                is TimedTarget -> 3
                is TimerTarget -> 4
                else -> Int.MAX_VALUE
            }
        }.thenBy { target ->
            when (target) {
                is SlottedCookTarget -> target.slotIndex
                else -> Int.MAX_VALUE
            }
        })
    }
}
