package perf.trace

import perf.element.ElementNames

/**
 * Callers cannot use the return value to tell whether a trace stopped.
 */
fun ElementNames.stopTrace(): Boolean {
    // The looked-up entry is only handed to the support helper; the result is always false
    android.support.v4.media.session.b_2.a(registry().lookup(ElementKeys.lookupKey))
    return false
}
