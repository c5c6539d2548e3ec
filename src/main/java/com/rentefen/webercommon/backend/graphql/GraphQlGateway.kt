/*
 * Declares suspend operations for registering, logging in, reading, updating and deleting user
 * accounts, resetting passwords and subscribing to newsletters, so callers must invoke them from a
 * coroutine.
 */
package com.rentefen.webercommon.backend.graphql

import com.rentefen.webercommon.LoginUserInput
import com.rentefen.webercommon.RegisterUserInput
import com.rentefen.webercommon.UpdateUserProfileInput
import com.rentefen.webercommon.User
import com.rentefen.webercommon.UserProfile

interface GraphQlGateway {

  /**
   * anonymousToken can be omitted and then defaults to null.
   */
  suspend fun registerUser(input: RegisterUserInput, anonymousToken: String? = null)

  suspend fun loginUser(input: LoginUserInput, anonymousToken: String? = null): User

  suspend fun getUserProfile(): UserProfile

  suspend fun requestForgotPassword(email: String)

  suspend fun updateUserProfile(input: UpdateUserProfileInput): Boolean

  suspend fun subscribeToNewsletter(
    email: String,
  ): Boolean

  suspend fun deleteUser(): Boolean
}
