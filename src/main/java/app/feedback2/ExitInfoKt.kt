/*
 * Extension helpers on OSExitInfo that compare its reason and importance codes against fixed
 * values and open its trace stream.
 */
package app.feedback2

import java.io.InputStream

fun OSExitInfo.isReasonSix(): Boolean = internalReason == 6

fun OSExitInfo.isReasonTen(): Boolean = internalReason == 10

fun OSExitInfo.isImportance100(): Boolean = importance == 100

fun OSExitInfo.isLowImportance(): Boolean = isImportance100() || importance == 125

/**
 * Returns false without calling action when traceStream gives null; otherwise use closes the
 * stream after action, even if action throws.
 */
fun OSExitInfo.readTraceStream(action: (InputStream) -> Unit): Boolean {
    val trace = traceStream()
    return if (trace == null) {
        false
    } else {
        trace.use(action)
        true
    }
}
