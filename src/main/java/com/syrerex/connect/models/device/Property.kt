package com.syrerex.connect.models.device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One observable value of a device: the latest value is read with [get], replaced with [update]
 * and followed with [observe], which emits the current value first and then every change.
 */
class Property<T>(initial: T) {

    private val state = MutableStateFlow(initial)

    fun get(): T = state.value

    fun update(value: T) {
        state.value = value
    }

    fun observe(): Flow<T> = state
}
