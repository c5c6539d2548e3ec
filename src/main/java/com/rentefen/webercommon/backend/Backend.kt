/*
 * Declares the backend the app talks to: a channel of auth states, locale and country lookups, and
 * account, profile and newsletter calls. Every method suspends. Most wrap their outcome in this
 * package's sealed Result, which takes precedence over kotlin.Result here, so callers match on
 * Success or an Error case instead of catching exceptions.
 */
package com.rentefen.webercommon.backend

import com.rentefen.webercommon.Country
import com.rentefen.webercommon.LocaleConfiguration
import com.rentefen.webercommon.LoginUserInput
import com.rentefen.webercommon.RegisterUserInput
import com.rentefen.webercommon.UpdateUserProfileInput
import com.rentefen.webercommon.User
import com.rentefen.webercommon.UserProfile
import com.rentefen.webercommon.firebase.AuthState
import kotlinx.coroutines.channels.ReceiveChannel

public interface Backend {

    /**
     * Returns a channel rather than a single value, so a caller can go on receiving each new auth
     * state from it.
     */
    public suspend fun getAuthStateChannel(): ReceiveChannel<AuthState>

    public suspend fun getLocaleConfiguration(): LocaleConfiguration

    public suspend fun loginUser(input: LoginUserInput): Result<User>

    public suspend fun registerUser(input: RegisterUserInput): Result<Unit>

    public suspend fun logout(): Result<Unit>

    public suspend fun requestForgotPassword(email: String): Result<Unit>

    public suspend fun getUserProfile(): Result<UserProfile>

    public suspend fun updateUserProfile(input: UpdateUserProfileInput): Result<Boolean>

    public suspend fun deleteUser(): Result<Unit>

    public suspend fun subscribeToNewsletter(email: String): Result<Boolean>

    /**
     * Like getLocaleConfiguration, this returns a bare value rather than a Result, so its failures
     * do not arrive as an Error case.
     */
    public suspend fun getWhitelistedCountries(): List<Country>
}
