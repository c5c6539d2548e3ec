/*
 * Adapts an account backend and Firestore settings documents into the app's gateway interface.
 * Backend calls for login, registration, logout, password reset, profile and deletion return a
 * Result whose subtype is mapped to Resource.Success or to a Resource.Error carrying a specific
 * exception, and any subtype not listed becomes UnexpectedException. Firestore reads supply forced
 * OTA versions, the forced app update version, minimum firmware versions and pairing video ids.
 * The backend's auth state channel is exposed as LiveData of UserState. The class holds no mutable
 * state of its own, so calls may come in any order.
 */
package com.syrerex.connect.data.weber

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.syrerex.connect.data.weber.fetchSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.rentefen.webercommon.Email
import com.rentefen.webercommon.FirstName
import com.rentefen.webercommon.LastName
import com.rentefen.webercommon.LocaleConfiguration
import com.rentefen.webercommon.LoginUserInput
import com.rentefen.webercommon.Password
import com.rentefen.webercommon.RegisterUserInput
import com.rentefen.webercommon.WeberCloudCountry
import com.rentefen.webercommon.backend.Result
import com.rentefen.webercommon.backend.WeberBackend
import com.rentefen.webercommon.firebase.AuthState
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.myweber.AuthenticationFailedException
import com.syrerex.connect.models.myweber.InvalidEmailException
import com.syrerex.connect.models.myweber.InvalidPasswordException
import com.syrerex.connect.models.myweber.NetworkException
import com.syrerex.connect.models.myweber.UnexpectedException
import com.syrerex.connect.models.myweber.UserAlreadyExistsException
import com.syrerex.connect.models.myweber.UserDeletedException
import com.syrerex.connect.models.myweber.UserNotFoundException
import com.syrerex.connect.models.myweber.ValidationException
import com.syrerex.connect.firmware.MinimumRequiredJoslVersions
import com.syrerex.connect.api.WeberGateway
import com.syrerex.connect.data.app.AppUpdateVersion
import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.data.Resource
import com.syrerex.connect.models.myweber.Country2
import com.syrerex.connect.models.myweber.UserProfileDetails
import com.syrerex.connect.models.myweber.UserState
import timber.log.Timber
import java.util.Locale

/**
 * Each method builds a fresh request or query per call and turns the answer into a value the UI
 * layer can use directly, so callers never handle backend Result types.
 */
internal class WeberGatewayImpl(
    private val weberBackend: WeberBackend,
    private val firebaseFirestore: FirebaseFirestore
) : WeberGateway {

    /**
     * The block starts when the LiveData gains an active observer and emits once per auth state
     * received; every state other than LoggedInAsRegisteredUser, including any non-registered
     * login, is reported as LoggedOut.
     */
    override fun getLoginStateLiveData(): LiveData<UserState> {
        return liveData {
            val authStateChannel = weberBackend.getAuthStateChannel()
            try {
                for (authState in authStateChannel) {
                    val userState = if (authState == AuthState.LoggedInAsRegisteredUser)
                        UserState.LoggedIn else UserState.LoggedOut
                    emit(userState)
                }
            } finally {
                // Runs when the loop ends or the liveData block is cancelled after observers go
                // away, so the backend channel is not left open between collections.
                authStateChannel.cancel()
            }
        }
    }

    override suspend fun deleteUser(): Resource<Unit> {
        // Only the Result type matters here; a success yields Unit, and only a network issue is
        // told apart from other failures.
        return when (weberBackend.deleteUser()) {
            is Result.Success -> {
                Timber.d("user account deleted")
                Resource.Success(Unit)
            }
            is Result.Error.NetworkIssue -> Resource.Error(NetworkException())
            else -> Resource.Error(UnexpectedException())
        }
    }

    override suspend fun getLocaleConfiguration(): LocaleConfiguration {
        return weberBackend.getLocaleConfiguration()
    }

    override suspend fun getUserProfile(): Resource<UserProfileDetails> {
        // The backend profile is copied field by field into UserProfileDetails; as with deletion,
        // only network errors get their own exception.
        return when (val result = weberBackend.getUserProfile()) {
            is Result.Success -> {
                val profile = result.data
                val userProfileDetails = UserProfileDetails(
                    profile.firstName,
                    profile.lastName,
                    profile.email,
                    profile.optedInForNewsletter
                )
                Timber.d("got user profile: $userProfileDetails")
                Resource.Success(userProfileDetails)
            }
            is Result.Error.NetworkIssue -> Resource.Error(NetworkException())
            else -> Resource.Error(UnexpectedException())
        }
    }

    override suspend fun getWhitelistedCountries(): List<Country2> {
        // Each backend country becomes a Country2 of display name and region, keeping the
        // backend's order.
        return weberBackend.getWhitelistedCountries().map {
            Country2(it.localizedDisplayName, it.region)
        }
    }

    override suspend fun getForcedOtaVersions(): List<String> {
        return firebaseFirestore.collection("apps/galaxy/settings")
            .document("minVersions")
            .fetchSnapshot()
            .let {
                // A missing field, or one that is not a list, gives an empty list rather than an
                // error.
                it.get("forcedOTAVersions") as? List<String> ?: emptyList()
            }.also { list ->
                Timber.d("getForcedOtaVersions: $list")
            }
    }

    override suspend fun loginUser(email: String, password: String): Resource<Unit> {
        // Raw strings are wrapped in the Email and Password input types before the call. Five
        // error kinds map to their own exceptions so the login screen can tell a bad email from an
        // unknown user, a wrong password, a deleted account or a network failure.
        return when (val result = weberBackend.loginUser(
            LoginUserInput(
                Email(email),
                Password(password)
            )
        )) {
            is Result.Success -> {
                Timber.d("logged in with user: ${result.data}")
                Resource.Success(Unit)
            }
            is Result.Error.InvalidEmail -> Resource.Error(InvalidEmailException())
            is Result.Error.UserNotFound -> Resource.Error(UserNotFoundException())
            is Result.Error.AuthenticationFailed -> Resource.Error(AuthenticationFailedException())
            is Result.Error.AccountDeleted -> Resource.Error(UserDeletedException())
            is Result.Error.NetworkIssue -> Resource.Error(NetworkException())
            else -> Resource.Error(UnexpectedException())
        }
    }

    override suspend fun getForceAppUpdateVersion(): AppUpdateVersion? {
        val versionString = firebaseFirestore.collection("apps/galaxy/settings")
            .document("forceUpdateVersions")
            .fetchSnapshot()
            .get("android") as? String
        Timber.d("mandatoryPendingAppUpdateExists - Android version: $versionString")
        // Returns null when the "android" field is absent or not a string, so a null result means
        // no forced update version is set.
        return versionString?.let(::AppUpdateVersion)
    }

    override suspend fun getPairingVideoId(locale: Locale, type: DeviceType): String? {
        // Firestore document id of the appliance family the device belongs to
        val deviceDocumentId = when (type) {
            // The when is used as a value without an else branch, so every DeviceType needs a
            // branch here. SABER and UNKNOWN share the "saber" document, and PULSE1000 and
            // PULSE2000 share "pulse1000".
            DeviceType.SABER, DeviceType.UNKNOWN -> "saber"
            DeviceType.FALCON -> "smokefire"
            DeviceType.PULSE1000, DeviceType.PULSE2000 -> "pulse1000"
            DeviceType.GENESIS -> "genesis"
            DeviceType.SPIRIT -> "spirit"
        }

        // The lookup goes to the appliance document chosen above, and null is returned when its
        // "pairingVideoCelsius" field is missing or not a string.
        val pairingVideoId = firebaseFirestore.collection("galaxy-content/en_US/appliances")
            .document(deviceDocumentId)
            .fetchSnapshot()
            .get("pairingVideoCelsius") as? String
        Timber.d("pairing video id: $pairingVideoId")
        return pairingVideoId
    }

    override suspend fun requestForgotPassword(email: String): Resource<Unit> {
        // Validation failures are reported apart from a malformed email, so the caller can show
        // the two in different ways.
        return when (weberBackend.requestForgotPassword(email)) {
            is Result.Success -> {
                Timber.d("password reset requested")
                Resource.Success(Unit)
            }
            is Result.Error.InvalidEmail -> Resource.Error(InvalidEmailException())
            is Result.Error.ValidationIssue -> Resource.Error(ValidationException())
            is Result.Error.NetworkIssue -> Resource.Error(NetworkException())
            else -> Resource.Error(UnexpectedException())
        }
    }

    /**
     * Declared only on this class, not on the gateway, so callers must hold WeberGatewayImpl to
     * use it. It reads the same "minVersions" document as getForcedOtaVersions.
     */
    suspend fun getMinimumRequiredJoslVersions(): MinimumRequiredJoslVersions {
        return firebaseFirestore.collection("apps/galaxy/settings")
            .document("minVersions")
            .fetchSnapshot()
            .run {
                // Arguments are positional, so the five fields must stay in the order
                // MinimumRequiredJoslVersions expects; each uses a hard cast, so a missing or
                // non-string field throws instead of yielding a default.
                MinimumRequiredJoslVersions(
                    FirmwareVersion(get("hub") as String),
                    FirmwareVersion(get("smokefire") as String),
                    FirmwareVersion(get("pulse1000") as String),
                    FirmwareVersion(get("pulse2000") as String),
                    FirmwareVersion(get("falconLite") as String)
                )
            }.also { versions ->
                Timber.d("getMinimumRequiredJoslVersions: $versions")
            }
    }

    override suspend fun registerUser(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        country: String,
        optedInForNewsletter: Boolean
    ): Resource<Unit> {
        // All six inputs are wrapped in their typed forms; the country string goes into
        // WeberCloudCountry as is. An existing account, a bad email or password, a validation
        // issue and a network issue each map to their own exception.
        return when (weberBackend.registerUser(
            RegisterUserInput(
                FirstName(firstName),
                LastName(lastName),
                Email(email),
                Password(password),
                WeberCloudCountry(country),
                optedInForNewsletter
            )
        )) {
            is Result.Success -> {
                Timber.d("registered user")
                Resource.Success(Unit)
            }
            is Result.Error.UserExists -> Resource.Error(UserAlreadyExistsException())
            is Result.Error.InvalidEmail -> Resource.Error(InvalidEmailException())
            is Result.Error.InvalidPassword -> Resource.Error(InvalidPasswordException())
            is Result.Error.ValidationIssue -> Resource.Error(ValidationException())
            is Result.Error.NetworkIssue -> Resource.Error(NetworkException())
            else -> Resource.Error(UnexpectedException())
        }
    }

    override suspend fun logoutUser(): Resource<Unit> {
        // Any non-success result, a network issue included, is reported as UnexpectedException,
        // because logout has no finer error mapping.
        return if (weberBackend.logout() is Result.Success) {
            Timber.d("logged out user")
            Resource.Success(Unit)
        } else {
            Resource.Error(UnexpectedException())
        }
    }
}
