/*
 * Backs the gateway with Firebase Auth and Firestore: auth calls update a shared state flow, and
 * two Firestore metadata documents supply locale configuration and an allowed country list.
 * Construction reads the current user to seed that state, or starts an anonymous sign-in when
 * there is none. Each later login or logout overwrites the state that monitorAuthState exposes.
 * Callback-based Firebase tasks are bridged to suspend functions with suspendCoroutine, so the
 * caller resumes once a listener fires. Document reads go through getRetrying before their fields
 * are cast to lists and maps.
 */
package com.rentefen.webercommon.firebase

import timber.log.Timber
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.rentefen.webercommon.FbIdToken
import com.rentefen.webercommon.LocaleConfiguration
import com.rentefen.webercommon.firebase.AuthState.LoggedInAsAnonymousUser
import com.rentefen.webercommon.firebase.AuthState.LoggedInAsRegisteredUser
import com.rentefen.webercommon.firebase.AuthState.LoginFailed
import com.rentefen.webercommon.firebase.AuthState.NotLoggedIn

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach


internal class FirebaseGatewayImpl(private val firestore: FirebaseFirestore) : FirebaseGateway {

	companion object {
		/**
		 * Region used when the locale's own region has no entry; it must be present in
		 * localeRegions, or the lookup throws.
		 */
		private const val DEFAULT_LOCALE_REGION = "GB"

		const val COLLECTION_PATH_METADATA = "metadata"

		const val DOCUMENT_PATH_LOCALE_CONFIGURATIONS = "localeConfigurations"
		const val DOCUMENT_PATH_WHITELISTED_COUNTRIES = "weberIdCountries"

		const val KEY_LOCALE_REGIONS = "localeRegions"
		const val KEY_COUNTRIES = "countries"
	}

	private val firebaseAuth = FirebaseAuth.getInstance()
	/**
	 * Stays Initializing until init or a login or logout call sets it; readers get the latest
	 * value through monitorAuthState.
	 */
	private val authState = MutableStateFlow<AuthState>(AuthState.Initializing)

	override suspend fun getAnonymousIdToken(): FbIdToken? = when {
		// A registered user's token is withheld, and getIdToken gives null with no user, so a
		// token comes back only for an anonymous user.
		isLoggedInToRegisteredUser() -> null
		else -> getIdToken()
	}

	/**
	 * With no signed-in user this returns null. Passing false returns the cached token unless
	 * it has expired.
	 */
	override suspend fun getIdToken(): FbIdToken? = suspendCoroutine { continuation ->
		val user = firebaseAuth.currentUser ?: return@suspendCoroutine continuation.resume(null)
		user.getIdToken(false)
				.addOnSuccessListener { result ->
					val token = result.token
					if (token != null) {
						continuation.resume(FbIdToken(token))
					} else {
						Timber.e("getIdToken task was successful but token is null")
						continuation.resume(null)
					}
				}
				.addOnFailureListener {
					// A failed task surfaces as an exception thrown from the suspend call, not as
					// a null result.
					continuation.resumeWithException(it)
				}
	}

	override suspend fun getLocaleConfigurationForLocale(locale: String): LocaleConfiguration {
		Timber.d("fetching locale configuration for: $locale")

		// For example, "fr-BE" gives the region code "BE". A tag with no region part gives an empty
		// code, which matches no region, so the default region is used.
		val regionCode = locale.split("-").getOrElse(1) { "" }

		val snapshot = firestore.collection(COLLECTION_PATH_METADATA)
				.document(DOCUMENT_PATH_LOCALE_CONFIGURATIONS)
				.getRetrying()

		val localeRegions = snapshot.data
				?.get(KEY_LOCALE_REGIONS) as List<Map<String, Any>>

		Timber.d(
				"found configurations for ${
					localeRegions.map {
						listOf(
								it["code"],
								(it["languages"] as List<Map<String, Any>>)
										.map { it["code"] }

						)
					}
				}"
		)

		// Match is exact on the region part: "de-AT" finds only an entry whose code is "AT".
		val localeRegion = localeRegions.find { it["code"] == regionCode }

		// falls back on the default region when the locale's region is not configured
		val (code, regionConfiguration, isDefault) = if (localeRegion == null) {
			val defaultRegion = localeRegions.find { it["code"] == DEFAULT_LOCALE_REGION }
					?: throw IllegalStateException("default region ($DEFAULT_LOCALE_REGION) data is missing")
			Timber.i("matching localeRegion for '$regionCode' not found, falling back on '${defaultRegion["code"]}'")
			// The default region's own configuration is used directly, without searching its
			// languages, and the result is flagged as default.
			Triple(defaultRegion["code"], defaultRegion["configuration"] as Map<String, Any>, true)
		} else {
			Timber.i("matching localeRegion found: ${localeRegion["code"]}")
			// Inside a matched region the full tag, such as "fr-BE", is looked up among its
			// languages; with no match the region entry itself supplies code and configuration,
			// still flagged as not default.
			@Suppress("UNCHECKED_CAST")
			val data = (localeRegion["languages"] as List<Map<String, Any>>)
					.find { it["code"] == locale }
					?: localeRegion
			Triple(data["code"], data["configuration"] as Map<String, Any>, false)
		}

		// A blank or missing email or phone becomes null, while a blank or missing privacy URL
		// becomes the fixed fallback URL.
		val configuration = LocaleConfiguration(
				code as String,
				regionConfiguration["supportEmailAddress"]
						.let { it as String? }
						?.takeUnless { it.isBlank() },
				regionConfiguration["supportPhoneNumber"]
						.let { it as String? }
						?.takeUnless { it.isBlank() },
				regionConfiguration["localizedPrivacyPolicyUrl"]
						.let { it as String? }
						?.takeUnless { it.isBlank() }
						?: "https://www.brand.example/",
				isDefault
		)

		Timber.d("using localeConfiguration $configuration")
		return configuration
	}

	override suspend fun getWhitelistedCountries(): List<String> {
		val snapshot = firestore.collection(COLLECTION_PATH_METADATA)
				.document(DOCUMENT_PATH_WHITELISTED_COUNTRIES)
				.getRetrying()

		// A missing document or field, or a value that is not a list, yields an empty list.
		@Suppress("UNCHECKED_CAST")
		return (snapshot.data?.get(KEY_COUNTRIES) as? List<String>) ?: listOf()
	}

	/**
	 * False when no user is signed in, because a null isAnonymous is not equal to false.
	 */
	override fun isLoggedInToRegisteredUser() = firebaseAuth.currentUser?.isAnonymous == false

	override fun loginAnonymously() {
		Timber.d("logging in as anonymous user")

		// Does not suspend; the outcome reaches callers only through authState.
		firebaseAuth.signInAnonymously()
				.addOnSuccessListener { result ->
					result.user?.let { user ->
						authState.value = LoggedInAsAnonymousUser
						Timber.d("logged in anonymously. uid = ${user.uid}")
					} ?: run {
						authState.value = LoginFailed
						Timber.e("logged in anonymously but `result.user` was null")
					}
				}
				.addOnFailureListener {
					authState.value = LoginFailed
					Timber.e(it)
				}
	}

	/**
	 * Resumes only once a listener fires; a success without a user is turned into an exception, so
	 * a normal return always means a registered sign-in.
	 */
	override suspend fun loginWithCustomToken(token: String) = suspendCoroutine<Unit> { continuation ->
		firebaseAuth.signInWithCustomToken(token)
				.addOnSuccessListener { result ->
					result.user?.let { user ->
						authState.value = LoggedInAsRegisteredUser
						Timber.d("logged in with custom token. uid = ${user.uid}")
						continuation.resume(Unit)
					} ?: run {
						authState.value = LoginFailed
						val err = IllegalStateException("logged in with custom token but `result.user` was null")
						Timber.e(err)
						continuation.resumeWithException(err)
					}
				}
				.addOnFailureListener {
					authState.value = LoginFailed
					Timber.e(it)
					continuation.resumeWithException(it)
				}
	}

	override fun logout() {
		// State becomes NotLoggedIn as soon as signOut returns, with no callback to wait on.
		firebaseAuth.signOut()
				.also {
					Timber.d("logged out")
					authState.value = NotLoggedIn
				}
	}

	/**
	 * Hands out the state flow as a plain Flow, so each new collector first receives the current
	 * value.
	 */
	override fun monitorAuthState() = authState.onEach { }

	init {
		// Runs after the property initialisers above, so firebaseAuth and authState already exist.
		// With no current user it starts an anonymous sign-in, and the state stays Initializing
		// until that sign-in completes.
		firebaseAuth.currentUser
				?.let { user ->
					authState.value = when {
						isLoggedInToRegisteredUser() -> {
							Timber.d("current user: ${user.uid} (registered)")
							LoggedInAsRegisteredUser
						}
						else -> {
							Timber.d("current user: ${user.uid} (anonymous)")
							LoggedInAsAnonymousUser
						}
					}
				}
				?: loginAnonymously()
	}
}
