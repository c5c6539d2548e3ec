/*
 * Asks the repository to log out, logs whether that succeeded, and then clears the stored account
 * details.
 */
package com.syrerex.weberid.usecase

import org.lighthousegames.logging.logging
import com.syrerex.weberid.WeberIdAccountDetailsRepository
import com.syrerex.weberid.WeberIdRepository
import com.syrerex.weberid.util.ApiResult

class LogoutWeberIdUseCase(
    private val userDetailsRepository: WeberIdAccountDetailsRepository,
    private val weberIdRepository: WeberIdRepository,
) {

    suspend operator fun invoke() {
        logger.d { "[Log Out] Logging out of Weber ID" }
        when (val response = weberIdRepository.logout(true)) {
            is ApiResult.Success -> {
                logger.i { "[Log Out] Success" }
            }
            is ApiResult.Error -> {
                logger.e { "[Log Out] Error: $response" }
            }
        }
        // This runs after either outcome, so local account details are cleared even when the
        // repository logout returns an error.
        userDetailsRepository.clear()
    }

    companion object {
        private val logger = logging()
    }
}
