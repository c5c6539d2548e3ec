/*
 * Refreshes the push token and registers the new one. A mutex serializes the calls so concurrent
 * callers run one after another.
 */
package com.syrerex.companion.notifications

import com.syrerex.util.CommonCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RefreshPushTokenUseCase(
    @CommonCoroutineScope
    private val scope: CoroutineScope,
    private val pushTokenRepository: PushTokenRepository,
    private val registerPushTokenUseCase: RegisterPushTokenUseCase,
) {
    /**
     * Guards refresh and registration together, so two callers never interleave and register
     * tokens out of order.
     */
    private val mutex = Mutex()

    suspend operator fun invoke(): PushToken? = mutex.withLock {
        val refreshedToken = pushTokenRepository.refreshToken()
        // A null refresh skips registration and is returned unchanged.
        if (refreshedToken != null) {
            registerPushTokenUseCase(refreshedToken)
        }
        refreshedToken
    }
}
