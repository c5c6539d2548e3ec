/*
 * Hands out sequence numbers 1, 2, 3 and so on from an atomic in-memory counter.
 */
package com.zensaro.logging

import java.util.concurrent.atomic.AtomicLong

class InMemoryLogSequenceRepository : LogSequenceRepository {
    private val sequence = AtomicLong(1)

    override fun next(): Long = sequence.getAndIncrement()
}
