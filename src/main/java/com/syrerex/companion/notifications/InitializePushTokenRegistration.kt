/*
 * Runs as an application initializer and registers the token the repository currently reports. If
 * the repository has no token, it returns without registering.
 */
package com.syrerex.companion.notifications

import com.syrerex.util.ApplicationInitializer

class InitializePushTokenRegistration(
    private val repository: PushTokenRepository,
    private val registerPushTokenUseCase: RegisterPushTokenUseCase,
) : ApplicationInitializer {

    override suspend fun initialize() {
        val initialToken = repository.getToken() ?: return
        registerPushTokenUseCase(initialToken)
    }
}
