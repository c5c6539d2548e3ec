/*
 * At app start, hands any previously saved token to the registration use case; with no saved token
 * it does nothing.
 */
package com.zensaro.companion.notifications

import com.zensaro.util.ApplicationInitializer

class InitializePushTokenRegistration(
    private val repository: PushTokenRepository,
    private val registerPushTokenUseCase: RegisterPushTokenUseCase,
) : ApplicationInitializer {
    override suspend fun initialize() {
        val token = repository.loadToken() ?: return
        registerPushTokenUseCase.updateToken(token)
    }
}
