package com.syrerex.connect.feature.myweber.usecase

import com.syrerex.connect.models.myweber.Country2
import com.syrerex.connect.repository.UserRepository

/**
 * The countries a user can register in, from the account backend.
 */
class GetWhitelistedCountriesUseCase(private val userRepository: UserRepository) {
    suspend fun execute(params: Unit): List<Country2> = userRepository.getWhitelistedCountries()
}
