/*
 * Tracks entry of a fixed sequence of values. sendEntry and sendReset push inputs into a shared
 * flow, and state maps each input to a State through processEntry and resetLock, which share
 * remainingCombination. flatMapLatest cancels the previous input's flow whenever a new input
 * arrives, so a pending timeout reset fires only if nothing else is sent in time. After a wrong or
 * complete combination, further entries are ignored until a reset.
 */
package com.syrerex.util

import org.lighthousegames.logging.logging
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

class CombinationLock<Entry>(
    scope: CoroutineScope,
    private val combination: List<Entry>,
    private val inputTimeout: Duration
) {
    private sealed class Input<Entry> {
        data class Enter<Entry>(val value: Entry) : Input<Entry>()
        data class Reset<Entry>(val reason: String) : Input<Entry>()
    }

    enum class State {
        READY,
        WRONG_COMBINATION,
        CORRECT_COMBINATION
    }

    companion object {
        private val log = logging()
    }

    private val inputChannel = MutableSharedFlow<Input<Entry>>()
    /**
     * Holds the entries still expected, front first. It is emptied by a wrong entry or by
     * completion, and only resetLock refills it.
     */
    private val remainingCombination = combination.toMutableList()

    val state = inputChannel
        .flatMapLatest { input ->
            when (input) {
                is Input.Enter -> flow {
                    when (val entered = processEntry(input.value)) {
                        // Nothing is emitted here, so state keeps its previous value.
                        null -> emptyFlow<State>()

                        State.READY -> {
                            emit(entered)
                            // For example, with combination [1, 2, 3], entering 1 leaves [2, 3].
                            // If 2 does not arrive within inputTimeout, the lock refills to [1, 2,
                            // 3].
                            delay(inputTimeout.toMillis())
                            // StateFlow drops a value equal to the current one, so collectors do
                            // not see this READY. Only the lock's contents change.
                            emit(resetLock("timeout"))
                        }

                        // These states have no timeout and stay until a reset is sent.
                        State.WRONG_COMBINATION, State.CORRECT_COMBINATION -> emit(entered)
                    }
                }

                is Input.Reset -> flowOf(resetLock(input.reason))
            }
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = State.READY,
        )

    private fun processEntry(entry: Entry): State? {
        val next = remainingCombination.firstOrNull()
        // An empty remainder means the last entry was wrong or the combination was finished.
        if (next == null) {
            log.verbose { "[$entry] ignored | Lock needs to be reset" }
            return null
        }
        if (entry != next) {
            log.verbose { "[$entry] is wrong, expected [$next]" }
            remainingCombination.clear()
            return State.WRONG_COMBINATION
        }

        remainingCombination.removeFirst()
        if (remainingCombination.isEmpty()) {
            log.verbose { "[$entry] is correct | Successfully entered combination" }
            return State.CORRECT_COMBINATION
        }

        log.verbose { "[$entry] is correct | Remaining: $remainingCombination" }
        return State.READY
    }

    private fun resetLock(reason: String): State {
        log.verbose { "Resetting lock. Reason: $reason" }
        remainingCombination.clear()
        remainingCombination.addAll(combination)
        return State.READY
    }

    /**
     * Both senders suspend until the shared flow has delivered the input.
     */
    suspend fun sendReset() =
        inputChannel.emit(Input.Reset("external request"))

    suspend fun sendEntry(entry: Entry) =
        inputChannel.emit(Input.Enter(entry))
}
