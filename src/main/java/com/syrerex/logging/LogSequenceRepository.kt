/*
 * Contract for a source of log sequence numbers, with one number produced per nextSequence call.
 */
package com.syrerex.logging

interface LogSequenceRepository {
    fun nextSequence(): Long
}
