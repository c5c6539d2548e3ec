/*
 * Wraps a remote customer identity API behind suspend functions that run on the IO dispatcher and
 * return ApiResult values for IO and HTTP failures. Each suspend function reads the feature switch
 * state once before any network call, and returns one shared "disabled" error when the state is
 * null or disabled. Account creation and login follow a PKCE flow: a code verifier and its
 * challenge are made, an authorize or login call returns auth_code and usid headers, and those are
 * exchanged for tokens that TokenManager stores together with customer ids. Later calls read the
 * stored tokens, refreshSession swaps the refresh token for new ones, and logout clears them.
 */
package com.syrerex.weberid

import org.lighthousegames.logging.logging
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.util.DispatcherProvider
import com.syrerex.weberid.model.CustomerDetails
import com.syrerex.weberid.model.CustomerRequest
import com.syrerex.weberid.model.CustomerResponse
import com.syrerex.weberid.model.ErrorResponse
import com.syrerex.weberid.model.LogoutResponse
import com.syrerex.weberid.rest.WeberApiService
import com.syrerex.weberid.util.ApiResult
import com.syrerex.weberid.util.PKCEUtil
import com.syrerex.weberid.util.buildRedirectUri
import com.syrerex.weberid.util.map
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import okhttp3.Credentials
import retrofit2.HttpException
import java.io.IOException

/**
 * Holds no mutable state of its own; tokens live in TokenManager, and the environment and feature
 * switch are read on each call.
 */
class WeberIdRepository(
    private val apiService: WeberApiService,
    private val dispatcherProvider: DispatcherProvider,
    private val tokenManager: TokenManager,
    private val environmentRepository: WeberIdEnvironmentRepository,
    private val featureSwitchRepository: FeatureSwitchRepository,
    private val json: Json,
) {
    /**
     * Exposes TokenManager's customerNo unchanged; this repository adds no mapping to it.
     */
    val tokenFlow = tokenManager.customerNo

    /**
     * Creates the account with a guest token and then logs in with the same credentials. The
     * result of that inner login is not checked, so this returns Success with the created customer
     * even when the login step returns an error.
     */
    suspend fun createWeberAccount(
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ): ApiResult<CustomerResponse> = withContext(dispatcherProvider.io()) {
        // Only IOException and HttpException are caught; any other exception thrown below reaches
        // the caller.
        try {
            // Check if Weber ID is enabled for the current country
            val (countryCode, language) = awaitCountryAndLanguageCodeOrNull(featureSwitchRepository)
                ?: return@withContext disabledError()

            // The verifier stays local and must be the one sent to exchangeToken, because the
            // server checks it against the challenge sent with authorize.
            val codeVerifier = PKCEUtil.generateCodeVerifier()
            val codeChallenge = PKCEUtil.createCodeChallenge(codeVerifier)

            // The environment is read once, so every request in this flow uses the same version,
            // organization and client.
            val environment = environmentRepository.environment.value
            val redirectUri = environment.buildRedirectUri(countryCode, language)

            val customerRequest = CustomerRequest(
                customer = CustomerDetails(login, login, firstName, lastName),
                password = password
            )

            // Authorizes as a guest; the response headers carry the auth_code and usid needed for
            // the token exchange.
            val authorizeResponse = apiService.authorize(
                version = environment.version,
                organizationId = environment.organizationId,
                clientId = environment.clientId,
                codeChallenge = codeChallenge,
                hint = "guest",
                redirectUri = redirectUri,
                responseType = "code",
            )

            // A missing header is thrown as IOException so that it ends in the GeneralError branch
            // below.
            val authCode = authorizeResponse.headers()["auth_code"] ?: throw IOException("auth_code is missing")
            val usid = authorizeResponse.headers()["usid"] ?: throw IOException("usid is missing")

            val tokenResponse = apiService.exchangeToken(
                version = environment.version,
                organizationId = environment.organizationId,
                siteId = countryCode,
                clientId = environment.clientId,
                codeVerifier = codeVerifier,
                authorizationCode = authCode,
                redirectUri = redirectUri,
                usid = usid,
            )

            // The customer is created under the guest access token obtained just above.
            val customer = apiService.createCustomer(
                authorization = "Bearer ${tokenResponse.accessToken}",
                version = environment.version,
                organizationId = environment.organizationId,
                siteId = countryCode,
                customerRequest = customerRequest
            )

            // Stores the guest tokens with the new customer's ids; the login on the next line
            // replaces them if it succeeds.
            tokenManager.saveTokens(
                accessToken = tokenResponse.accessToken,
                refreshToken = tokenResponse.refreshToken,
                customerId = customer.customerId,
                customerNo = customer.customerNo,
            )

            loginWeberAccount(login, password)

            ApiResult.Success(customer)
        } catch (e: IOException) {
            // network or data issue
            log.e(e) { "Network issue during account creation" }
            // The exception is wrapped as is, including the IOExceptions thrown for missing
            // headers.
            ApiResult.Error.GeneralError(e)
        } catch (e: HttpException) {
            // server issue
            log.e(e) { "Server issue during account creation" }
            // 401 becomes InvalidLoginCredentials, and other codes are mapped from the error body
            // type.
            e.toApiError()
        }
    }

    /**
     * The feature check and the token lookup sit outside the try, so they return errors directly.
     * If the current access token fails, the method tries once more after refreshSession.
     */
    suspend fun getCustomerDetails(): ApiResult<CustomerResponse> = withContext(dispatcherProvider.io()) {
        // Check if Weber ID is enabled for the current country
        val countryCode = awaitCountryCodeOrNull(featureSwitchRepository)
            ?: return@withContext disabledError()

        // Early return if no customerId is found
        val accessTokenAndCustomerId = tokenManager.getTokens() ?: return@withContext ApiResult.Error.GeneralError(
            Throwable("No customerId found")
        )

        // The outer catches cover the retry branch, including the getCustomer call made after a
        // refresh.
        try {
            val environment = environmentRepository.environment.value

            // Any IO or HTTP failure here, not only an expired token, is logged and falls through
            // to the refresh path.
            try {
                // Attempt to get customer details with existing access token first
                return@withContext ApiResult.Success(
                    apiService.getCustomer(
                        authorization = "Bearer ${accessTokenAndCustomerId.accessToken}",
                        version = environment.version,
                        organizationId = environment.organizationId,
                        customerId = accessTokenAndCustomerId.customerId,
                        siteId = countryCode
                    )
                )
            } catch (e: IOException) {
                log.w(e) { "I/O error attempting to get customer details with current access token" }
            } catch (e: HttpException) {
                log.w(e) { "HTTP error attempting to get customer details with current access token" }
            }

            // Refresh the session and attempt to get customer details again with the new access token
            return@withContext refreshSession().map {
                // Uses the customerId and access token from the refreshed tokens, not the ones
                // read earlier.
                apiService.getCustomer(
                    authorization = "Bearer ${it.data.accessToken}",
                    version = environment.version,
                    organizationId = environment.organizationId,
                    customerId = it.data.customerId,
                    siteId = countryCode
                )
            }
        } catch (e: IOException) {
            log.w(e) { "I/O error attempting to get customer details" }
            return@withContext ApiResult.Error.GeneralError(e)
        } catch (e: HttpException) {
            log.w(e) { "HTTP error attempting to get customer details" }
            // A 401 on the retry is reported as InvalidLoginCredentials.
            return@withContext e.toApiError()
        }
    }

    /**
     * Logs in with Basic credentials through the PKCE flow and stores tokens only after the
     * customer details have been fetched.
     */
    suspend fun loginWeberAccount(
        login: String,
        password: String
    ): ApiResult<CustomerResponse> = withContext(dispatcherProvider.io()) {
        try {
            // Check if Weber ID is enabled for the current country
            val (countryCode, language) = awaitCountryAndLanguageCodeOrNull(featureSwitchRepository)
                ?: return@withContext disabledError()

            val codeVerifier = PKCEUtil.generateCodeVerifier()
            val codeChallenge = PKCEUtil.createCodeChallenge(codeVerifier)

            val environment = environmentRepository.environment.value

            val redirectUri = environment.buildRedirectUri(countryCode, language)
            // Encodes login and password as an HTTP Basic authorization value.
            val loginRequest = Credentials.basic(login, password)

            val loginResponse = apiService.login(
                version = environment.version,
                organizationId = environment.organizationId,
                siteId = countryCode,
                clientId = environment.clientId,
                codeChallenge = codeChallenge,
                redirectUri = redirectUri,
                loginRequest = loginRequest
            )

            // Only 400 and 401 are mapped here. Other codes go on to the header reads, where a
            // missing auth_code becomes an IOException.
            when (loginResponse.code()) {
                400 -> return@withContext ApiResult.Error.GeneralError(Throwable("Bad request"))
                401 -> return@withContext ApiResult.Error.InvalidLoginCredentials
            }

            val authCode = loginResponse.headers()["auth_code"] ?: throw IOException("auth_code is missing")
            val usid = loginResponse.headers()["usid"] ?: throw IOException("usid is missing")

            val tokenResponse = apiService.exchangeToken(
                version = environment.version,
                organizationId = environment.organizationId,
                siteId = countryCode,
                clientId = environment.clientId,
                codeVerifier = codeVerifier,
                authorizationCode = authCode,
                redirectUri = redirectUri,
                usid = usid
            )

            // A token response without a customerId is treated as a data error.
            tokenResponse.customerId ?: throw IOException("customerId is missing")

            // The customer number is not in the token response, so it is fetched here to be stored
            // with the tokens.
            val customerDetailsResponse = apiService.getCustomer(
                authorization = "Bearer ${tokenResponse.accessToken}",
                version = environment.version,
                organizationId = environment.organizationId,
                customerId = tokenResponse.customerId,
                siteId = countryCode
            )

            // Saved only after every call has succeeded, so a failure anywhere above leaves the
            // stored tokens unchanged.
            tokenManager.saveTokens(
                accessToken = tokenResponse.accessToken,
                refreshToken = tokenResponse.refreshToken,
                customerId = tokenResponse.customerId,
                customerNo = customerDetailsResponse.customerNo,
            )

            ApiResult.Success(customerDetailsResponse)
        } catch (e: IOException) {
            // network or data issue
            log.e(e) { "Network issue during login" }
            ApiResult.Error.GeneralError(e)
        } catch (e: HttpException) {
            log.e(e) { "Server issue during login" }
            e.toApiError()
        }
    }

    /**
     * When clearLocalTokensOnError is true, local tokens are cleared whatever the server reply;
     * when false, only a successful logout clears them.
     */
    suspend fun logout(clearLocalTokensOnError: Boolean): ApiResult<LogoutResponse> =
        withContext(dispatcherProvider.io()) {
            // The disabled check returns from withContext directly, so tokens are not cleared in
            // that case even when clearLocalTokensOnError is true.
            val result: ApiResult<LogoutResponse> = try {
                // Check if Weber ID is enabled for the current country
                val countryCode = awaitCountryCodeOrNull(featureSwitchRepository)
                    ?: return@withContext disabledError()

                val tokens = tokenManager.getTokens()
                val environment = environmentRepository.environment.value
                if (tokens != null) {
                    val response = apiService.logout(
                        authorization = "Bearer ${tokens.accessToken}",
                        version = environment.version,
                        organizationId = environment.organizationId,
                        siteId = countryCode,
                        clientId = environment.clientId,
                        refreshToken = tokens.refreshToken
                    )
                    ApiResult.Success(response)
                } else {
                    // With no stored tokens there is nothing to send, but the clear below still
                    // runs if clearLocalTokensOnError is true.
                    ApiResult.Error.GeneralError(Throwable("No access and/or refresh tokens found. Unable to log out."))
                }
            } catch (e: IOException) {
                // network or data issue
                log.e(e) { "Network issue during logout" }
                ApiResult.Error.GeneralError(e)
            } catch (e: HttpException) {
                log.e(e) { "Server issue during logout" }
                // Unlike the other methods, HTTP failures here are wrapped as GeneralError and not
                // mapped through toApiError.
                ApiResult.Error.GeneralError(e)
            }

            // Example: a 500 reply with clearLocalTokensOnError false keeps the tokens, while the
            // same reply with true clears them.
            if (result is ApiResult.Success || clearLocalTokensOnError) {
                tokenManager.clearTokens()
            }

            return@withContext result
        }

    /**
     * Exchanges the stored refresh token for new tokens, fetches the customer number again, and
     * saves and returns the new set.
     */
    suspend fun refreshSession(): ApiResult<WeberIdTokens> = withContext(dispatcherProvider.io()) {
        try {
            val environment = environmentRepository.environment.value
            // Tokens are read before the feature check, but the disabled result still wins because
            // it is returned first.
            val tokens = tokenManager.getTokens()

            // Check if Weber ID is enabled for the current country
            val countryCode = awaitCountryCodeOrNull(featureSwitchRepository)
                ?: return@withContext disabledError()

            if (tokens == null) {
                log.w { "No refresh token, not refreshing session" }
                return@withContext ApiResult.Error.GeneralError(Throwable("No Refresh token"))
            }

            val refreshTokenResponse = apiService.refreshToken(
                version = environment.version,
                organizationId = environment.organizationId,
                clientId = environment.clientId,
                refreshToken = tokens.refreshToken
            )

            // A refresh response without a customerId is treated as a data error.
            refreshTokenResponse.customerId ?: throw IOException("customerId is missing")

            val customerDetailsResponse = apiService.getCustomer(
                authorization = "Bearer ${refreshTokenResponse.accessToken}",
                version = environment.version,
                organizationId = environment.organizationId,
                customerId = refreshTokenResponse.customerId,
                siteId = countryCode
            )

            // Returns the tokens exactly as saved, so callers get the same values that later reads
            // will see.
            val newTokens = tokenManager.saveTokens(
                refreshTokenResponse.accessToken,
                refreshTokenResponse.refreshToken,
                refreshTokenResponse.customerId,
                customerDetailsResponse.customerNo,
            )
            ApiResult.Success(newTokens)
        } catch (e: IOException) {
            // network or data issue
            log.e(e) { "I/O error attempting to refresh tokens" }
            ApiResult.Error.GeneralError(e)
        } catch (e: HttpException) {
            log.e(e) { "Server issue attempting to refresh tokens" }
            // A 400 from either the refresh call or the following getCustomer call is reported as
            // SessionExpired.
            if (e.code() == 400) {
                ApiResult.Error.SessionExpired
            } else {
                e.toApiError()
            }
        }
    }

    /**
     * Maps an HTTP failure to an ApiResult error: 401 always means invalid credentials, and other
     * codes depend on the type field in the JSON error body.
     */
    private fun HttpException.toApiError(): ApiResult.Error =
        if (code() == 401) {
            ApiResult.Error.InvalidLoginCredentials
        } else {
            // Any failure to read the body (no response, no error body, invalid JSON or a null
            // type) is caught here and turned into UNKNOWN.
            val errorResponseType = try {
                val errorBody = response()?.errorBody()?.byteStream() ?: throw IllegalStateException(
                    "Unable to parse error response body"
                )
                // use closes the body stream whether decoding succeeds or throws.
                errorBody.use {
                    json.decodeFromStream<ErrorResponse?>(it)
                }?.type ?: throw IllegalStateException("Unable to parse error response body")
            } catch (e: Throwable) {
                log.e(e) { "Unable to resolve error response type, falling back to ErrorResponse.Type.UNKNOWN" }
                ErrorResponse.Type.UNKNOWN
            }
            // All three types are matched, so this is the complete mapping; UNKNOWN keeps the
            // HttpException as the cause.
            when (errorResponseType) {
                ErrorResponse.Type.LOGIN_ALREADY_IN_USE ->
                    ApiResult.Error.LoginAlreadyInUse
                ErrorResponse.Type.INVALID_PASSWORD ->
                    ApiResult.Error.PasswordRequirementsNotMet
                ErrorResponse.Type.UNKNOWN ->
                    ApiResult.Error.GeneralError(this)
            }
        }

    companion object {
        private val log = logging()

        /**
         * Lazy, so every disabled result shares one Throwable instance created on first use.
         */
        private val disabledError = lazy {
            ApiResult.Error.GeneralError(Throwable("Weber ID feature is disabled"))
        }

        private fun disabledError(): ApiResult.Error = disabledError.value

        /**
         * Takes only the first emitted state, so a switch change during a call does not affect
         * that call.
         */
        private suspend fun awaitCountryAndLanguageCodeOrNull(
            featureSwitchRepository: FeatureSwitchRepository
        ): Pair<String, String>? {
            val state = featureSwitchRepository.observeFeatureSwitchState().first()
            return when (state) {
                // A null state counts as disabled.
                null, is WeberIdConfig.Disabled -> null
                is WeberIdConfig.Enabled -> state.countryCode to state.languageCode
            }
        }

        /**
         * Same check as above, but the language code is dropped for calls that need only the site
         * id.
         */
        private suspend fun awaitCountryCodeOrNull(
            featureSwitchRepository: FeatureSwitchRepository
        ): String? = awaitCountryAndLanguageCodeOrNull(featureSwitchRepository)?.first
    }
}
