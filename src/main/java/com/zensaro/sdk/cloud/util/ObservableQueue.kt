/*
 * Keeps its elements in a private list next to a private event source typed on Event, whose
 * head-change and removal cases carry the queue; printing it shows only the elements.
 */
package com.zensaro.sdk.cloud.util

import lt.c_2

class ObservableQueue<T> {
    sealed class Event<T> {
        data class HeadChanged<T>(val queue: ObservableQueue<T>, val head: T?) : Event<T>()
        data class ElementRemoved<T>(val queue: ObservableQueue<T>, val removed: T) : Event<T>()
    }

    private val subject: c_2<Event<T>> = c_2.s0()
    private val elements: MutableList<T> = mutableListOf()

    override fun toString(): String {
        return elements.toString()
    }
}
