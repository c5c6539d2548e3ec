/*
 * Exposes login state as a flow of booleans derived from the repository's token flow.
 */
package com.syrerex.weberid.usecase

import com.syrerex.weberid.WeberIdRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetWeberIdIsLoggedInUseCase(
    private val weberIdRepository: WeberIdRepository,
) {
    /**
     * A null or empty token maps to false and any non-empty token to true, so "" gives false and
     * "abc" gives true.
     */
    operator fun invoke(): Flow<Boolean> =
        weberIdRepository.tokenFlow.map { it?.ifEmpty { "" }?.isNotEmpty() ?: false }
}
