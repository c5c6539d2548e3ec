/*
 * Sends each log level to the matching android.util.Log call and works out which class made a log
 * call by scanning the current thread's stack trace for a marker frame.
 */
package app.logging2

import android.util.Log

class AndroidLogger : LogBackend {

    override fun verbose(
        tag: String,
        msg: String,
    ) {
        Log.v(tag, msg)
    }

    override fun debug(
        tag: String,
        msg: String,
    ) {
        Log.d(tag, msg)
    }

    override fun info(
        tag: String,
        msg: String,
    ) {
        Log.i(tag, msg)
    }

    override fun warn(
        tag: String,
        msg: String,
        e: Throwable?,
    ) {
        Log.w(tag, msg, e)
    }

    override fun error(
        tag: String,
        msg: String,
        e: Throwable?,
    ) {
        Log.e(tag, msg, e)
    }

    override fun findCaller(filter: String?): Pair<String, String> {
        // Frames are listed innermost first, so the frame right after a matching one is the code
        // that called it.
        val classNames = Thread.currentThread().stackTrace.map(StackTraceElement::getClassName)
        var caller = "NA"
        // The loop runs to the end, so the last match wins; "NA" remains if nothing matches.
        classNames.forEachIndexed { index, clazz ->
            if (clazz.contains("KmLogKt") && classNames.size > index + 1) {
                // caller is one below this
                caller = classNames[index + 1]
            }
            if (filter != null && clazz.contains(filter) && classNames.size > index + 1) {
                // caller is one below this
                caller = classNames[index + 1]
            }
        }
        return Pair(
            caller.simpleClassName(),
            caller,
        )
    }

    /**
     * Drops everything up to and including the first dot, so "a.b.C" becomes "b.C"; a string with
     * no dot, such as "NA", is kept whole.
     */
    private fun String.simpleClassName(): String {
        val start = this.indexOf('.').let {
            if (it < 0) {
                0
            } else {
                it + 1
            }
        }
        return substring(start)
    }
}
