package com.syrerex.connect.firebase

import android.os.Bundle

/**
 * Collects one analytics event: its name and, in the order they are added, its parameters.
 */
class EventBuilder {

    var name: String? = null

    /**
     * The parameters in the order they were added; a later parameter with the same key replaces
     * the value of the earlier one when the bundle is built.
     */
    val parameters = mutableListOf<ParamBuilder>()

    fun name(name: String) {
        this.name = name
    }

    /**
     * The parameters as the bundle Firebase Analytics takes. Null keys and null values are left
     * out; numbers keep their type and anything else is sent as its string.
     */
    fun toBundle(): Bundle = Bundle().apply {
        parameters.forEach { param ->
            val key = param.key ?: return@forEach
            when (val value = param.value) {
                null -> Unit
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Double -> putDouble(key, value)
                is Float -> putDouble(key, value.toDouble())
                is Boolean -> putString(key, value.toString())
                else -> putString(key, value.toString())
            }
        }
    }
}

/**
 * Builds an event with the given block, for example event { name("view_doc") }.
 */
fun event(block: EventBuilder.() -> Unit): EventBuilder = EventBuilder().apply(block)

/**
 * Adds the parameters that the block puts into [PARAMS] to this event.
 */
fun EventBuilder.params(block: PARAMS.() -> Unit) {
    parameters.addAll(PARAMS().apply(block).parameters)
}
