/*
 * Hands out increasing sequence numbers from an in-memory counter that starts again at 1 with each
 * new instance.
 */
package com.syrerex.logging

import java.util.concurrent.atomic.AtomicLong

class InMemoryLogSequenceRepository : LogSequenceRepository {
    private val sequence = AtomicLong(1)

    /**
     * getAndIncrement returns the current value and then adds one, so the first call yields 1 and
     * the next yields 2; concurrent callers each get a distinct number.
     */
    override fun nextSequence(): Long = sequence.getAndIncrement()
}
