/*
 * Fans a recording flag out to each registered toggle, added once; dispatch iterates a copy taken
 * under the lock, so callbacks run unlocked.
 */
package app.replay

internal class ListenerRegistry : ReplayListener {

    private val listeners = ArrayList<ReplayToggle>()

    @Synchronized
    override fun attachListener(listener: ReplayToggle) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun setRecording(recording: Boolean) {
        synchronized(this) { listeners.toList() }.forEach { listener ->
            listener.setRecording(recording)
        }
    }
}
