/*
 * WeberBackend implements Backend by sending account and profile calls to the GraphQL gateway, and
 * auth, country and locale lookups to the Firebase gateway. Methods that take an email first check
 * it against Android's email pattern. Each guarded gateway call has its exceptions logged and
 * turned into an error Result. Firebase auth changes are copied into a state flow from
 * construction onward, and callers read that flow as a channel. Login takes an anonymous Firebase
 * token, passes it to the GraphQL login, then signs into Firebase with the returned custom JWT;
 * logout signs in anonymously again.
 */
package com.rentefen.webercommon.backend

import timber.log.Timber
import android.content.Context
import android.util.Patterns
import com.rentefen.webercommon.Country
import com.rentefen.webercommon.LocaleConfiguration
import com.rentefen.webercommon.LoginUserInput
import com.rentefen.webercommon.RegisterUserInput
import com.rentefen.webercommon.UpdateUserProfileInput
import com.rentefen.webercommon.User
import com.rentefen.webercommon.UserProfile
import com.rentefen.webercommon.backend.graphql.GraphQlGateway
import com.rentefen.webercommon.firebase.AuthState
import com.rentefen.webercommon.firebase.FirebaseGateway
import com.rentefen.webercommon.locale.LocaleHelper
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class WeberBackend(
    globalScope: CoroutineScope,
    private val context: Context,
    private val graphQlGateway: GraphQlGateway,
    private val firebaseGateway: FirebaseGateway
) : Backend {

    private val localeHelper = LocaleHelper(context)

    /**
     * Starts as Initializing, so a caller that subscribes before Firebase reports anything sees
     * that state first; being a StateFlow, it keeps only the latest value and skips a value equal
     * to the current one.
     */
    private val authStateChannel = MutableStateFlow<AuthState>(AuthState.Initializing)

    init {
        // Forwards every auth state change from Firebase into the channel
        globalScope.launch(Dispatchers.IO) {
            // Setting the value never suspends; each new state replaces the previous one.
            firebaseGateway.monitorAuthState().collect { authState ->
                authStateChannel.value = authState
            }
        }
    }

    /**
     * Each call opens a new channel in GlobalScope that first receives the current state and then
     * later changes; cancelling the channel stops its collection.
     */
    override suspend fun getAuthStateChannel(): ReceiveChannel<AuthState> =
        authStateChannel.produceIn(GlobalScope)

    override suspend fun getUserProfile(): Result<UserProfile> {
        return try {
            val userProfile = graphQlGateway.getUserProfile()
            Result.Success<UserProfile>(userProfile)
        } catch (exception: Exception) {
            Timber.e("error during get user profile: $exception")
            exception.toError()
        }
    }

    override suspend fun updateUserProfile(input: UpdateUserProfileInput): Result<Boolean> {
        return try {
            val result = graphQlGateway.updateUserProfile(input)
            Result.Success<Boolean>(result)
        } catch (exception: Exception) {
            Timber.e("error during update user profile: $exception")
            exception.toError()
        }
    }

    override suspend fun loginUser(input: LoginUserInput): Result<User> {
        // A malformed email returns InvalidEmail before either gateway is called; this early
        // return from loginUser works because the helper is inline.
        input.email.value.doOnValidationFailed {
            return Result.Error.InvalidEmail
        }
        return try {
            // The anonymous token may be null, in which case null is passed to the GraphQL login.
            val anonymousIdToken = firebaseGateway.getAnonymousIdToken()
            val user = graphQlGateway.loginUser(input, anonymousIdToken?.value)
            // The Firebase sign-in uses the JWT from the GraphQL response; if it is null, !!
            // throws, the catch below returns an error, and no user is returned.
            firebaseGateway.loginWithCustomToken(user.customJwt!!)
            Result.Success<User>(user)
        } catch (exception: Exception) {
            Timber.e("error during login: $exception")
            exception.toError()
        }
    }

    override suspend fun registerUser(input: RegisterUserInput): Result<Unit> {
        input.email.value.doOnValidationFailed {
            return Result.Error.InvalidEmail
        }
        return try {
            graphQlGateway.registerUser(input)
            return Result.Success<Unit>(Unit)
        } catch (exception: Exception) {
            Timber.e("error during register: $exception")
            exception.toError()
        }
    }

    override suspend fun requestForgotPassword(email: String): Result<Unit> {
        email.doOnValidationFailed {
            return Result.Error.InvalidEmail
        }
        return try {
            graphQlGateway.requestForgotPassword(email)
            return Result.Success<Unit>(Unit)
        } catch (exception: Exception) {
            Timber.e("error during forgot password request: $exception")
            exception.toError()
        }
    }

    override suspend fun subscribeToNewsletter(email: String): Result<Boolean> {
        email.doOnValidationFailed {
            return Result.Error.InvalidEmail
        }
        return try {
            val subscriptionResult = graphQlGateway.subscribeToNewsletter(email)
            return Result.Success(subscriptionResult)
        } catch (exception: Exception) {
            Timber.e("error during subscribing to newsletter: $exception")
            exception.toError()
        }
    }

    override suspend fun getWhitelistedCountries(): List<Country> {
        // A null list from Firebase becomes an empty list, giving no countries.
        val countryCodes = firebaseGateway.getWhitelistedCountries().orEmpty()
        return countryCodes.map { code ->
            Country(code, Locale("", code).displayName)
        }
    }

    override suspend fun getLocaleConfiguration(): LocaleConfiguration {
        val userLocale = localeHelper.getUserMainLocale()
        // The key is the user's main locale as a language tag such as "en-US"; a null
        // configuration throws here, since this method has no try/catch.
        return firebaseGateway.getLocaleConfigurationForLocale(userLocale.toLanguageTag())!!
    }

    override suspend fun logout(): Result<Unit> {
        // Neither call is caught, so a failure throws instead of returning an error; the anonymous
        // sign-in afterwards leaves an anonymous Firebase session.
        firebaseGateway.logout()
        firebaseGateway.loginAnonymously()
        return Result.Success<Unit>(Unit)
    }

    override suspend fun deleteUser(): Result<Unit> {
        return try {
            graphQlGateway.deleteUser()
            Result.Success<Unit>(Unit)
        } catch (e: Exception) {
            Timber.e("error during delete user: $e")
            e.toError()
        }
    }

    private inline fun String.doOnValidationFailed(f: () -> Unit) {
        val isValid = Patterns.EMAIL_ADDRESS.matcher(this).matches()

        if (!isValid) {
            return f()
        }
    }
}
