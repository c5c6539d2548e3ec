package app.sessions

import com.instabug.library.networkv2.RateLimitedException
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the backend's rate limit of one kind of upload: while it lasts, [check] drops the item
 * (through [onLimited]) instead of letting it be sent. The limit is shared by all limiters of the
 * same [type].
 */
class RateLimiter<T>(private val type: SessionType2, private val onLimited: (T) -> Unit) {

    /** True (and the item dropped) while the limit lasts. */
    fun check(item: T): Boolean {
        val until = limitedUntil[type] ?: return false
        if (System.currentTimeMillis() >= until) {
            limitedUntil.remove(type)
            return false
        }
        onLimited(item)
        return true
    }

    /** A rate-limit answer starts the limit and drops the item; true when [error] was one. */
    fun handle(error: Throwable, item: T): Boolean {
        val limit = error as? RateLimitedException ?: return false
        limitedUntil[type] = System.currentTimeMillis() + limit.period * 1000L
        onLimited(item)
        return true
    }

    /** Ends the limit, after an upload went through. */
    fun reset() {
        limitedUntil.remove(type)
    }

    object Factory {
        @JvmStatic
        fun <T> create(type: SessionType2, onLimited: (T) -> Unit): RateLimiter<T> = RateLimiter(type, onLimited)
    }

    private companion object {
        val limitedUntil = ConcurrentHashMap<SessionType2, Long>()
    }
}
