/*
 * Wraps AppSession2's flush and start calls as extensions that pass the receiver.
 */
package app.ext

import android.content.Context
import app.session.AppSession2

internal fun AppSession2.flushSession() {
    AppSession2.flush(this)
}
internal fun AppSession2.startSession(context: Context) {
    AppSession2.start(this, context)
}
