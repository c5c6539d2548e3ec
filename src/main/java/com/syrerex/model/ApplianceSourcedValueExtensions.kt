/*
 * Repeatedly reads an appliance-sourced value until it becomes Known, and offers a non-suspending
 * way to unwrap a Known value or get null.
 */
package com.syrerex.model

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun <T> awaitKnownApplianceSourcedValue(
    delayBetweenReadsMillis: Long = 100,
    read: suspend () -> ApplianceSourcedValue<T>?
): T {
    // A coroutine that is already cancelled throws here without ever calling read.
    if (!currentCoroutineContext().isActive) {
        throw CancellationException("awaitKnownApplianceSourcedValue cancelled")
    }

    var value: ApplianceSourcedValue<T>? = read()

    while (true) {
        when (val current = value) {
            is ApplianceSourcedValue.Known -> return current.value
            // Unknown and a null read are both treated as not known yet; there is no timeout, so
            // the loop only ends on Known or cancellation.
            ApplianceSourcedValue.Unknown, null -> {
                delay(delayBetweenReadsMillis)
                if (!currentCoroutineContext().isActive) {
                    throw CancellationException("awaitKnownApplianceSourcedValue cancelled")
                }

                value = read()
            }
        }
    }
}

fun <T> ApplianceSourcedValue<T>.knownValueOrNull(): T? {
    // Unknown gives null, and so does a Known holding null, so null alone cannot tell the two
    // apart.
    return (this as? ApplianceSourcedValue.Known<T>)?.value
}
