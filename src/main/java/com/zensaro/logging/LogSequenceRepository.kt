package com.zensaro.logging

/**
 * Supplies the numbers that order log entries.
 */
interface LogSequenceRepository {
    /**
     * @return The next number in the log sequence.
     */
    fun next(): Long
}
