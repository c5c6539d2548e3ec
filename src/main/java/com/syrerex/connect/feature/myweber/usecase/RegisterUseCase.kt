package com.syrerex.connect.feature.myweber.usecase

import com.syrerex.connect.data.Resource
import com.syrerex.connect.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Registers a new account with the account backend. The password must be typed the same way
 * twice, else nothing is sent and the result is an error.
 */
class RegisterUseCase(private val userRepository: UserRepository) {

    data class Params(
        val firstName: String,
        val lastName: String,
        val email: String,
        val password: String,
        val confirmPassword: String,
        val region: String,
        val optInForNewsletter: Boolean,
    )

    fun execute(params: Params): Flow<Resource<Unit>> =
        if (params.password != params.confirmPassword) {
            flowOf(Resource.Error(IllegalArgumentException("the passwords differ")))
        } else {
            userRepository.registerUser(
                params.firstName, params.lastName, params.email, params.password, params.region, params.optInForNewsletter
            )
        }
}
