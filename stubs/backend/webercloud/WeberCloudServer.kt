// Stand-in for the Weber Cloud GraphQL account API that com.rentefen.webercommon calls (login,
// userRegister, userProfile, userForgotPassword, userUpdateProfile, userDelete,
// NewsletterSubscribeMutation). It runs on this machine (okhttp's MockWebServer); the app reaches
// it through its base-URL setting (the system property Client.SERVER_PROPERTY). It keeps the
// accounts it registers and answers from them, with the error codes of the real API in
// errors[].extensions.code.
package backend.webercloud

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The accounts the server knows. A signed-in request names its user by the X-Weber-Cloud-Token
 * header: a Firebase id token whose part before ':' is the uid that login returned as its token.
 */
class WeberCloudServer : Dispatcher() {

    class Account(
        val uid: String,
        val firstName: String,
        val lastName: String,
        val email: String,
        val password: String,
        val country: String?,
        var newsletterOptIn: Boolean,
    )

    private val server = MockWebServer()
    private val ids = AtomicInteger()
    private val accounts = ConcurrentHashMap<String, Account>() // by e-mail

    /** E-mail addresses asked for a password reset, and newsletter subscriptions, in order. */
    val passwordResets = CopyOnWriteArrayList<String>()
    val newsletterSubscriptions = CopyOnWriteArrayList<Pair<String, String>>()

    /** The headers of the last request, such as X-Weber-Cloud-Api-Key. */
    @Volatile
    var lastHeaders: okhttp3.Headers? = null
        private set

    fun start(): WeberCloudServer = apply {
        server.dispatcher = this
        server.start()
    }

    fun stop() = server.shutdown()

    /** The root URL, such as "http://127.0.0.1:40123", for the app's base-URL setting. */
    val url: String get() = server.url("/").toString().trimEnd('/')

    fun account(email: String): Account? = accounts[email.lowercase()]

    fun addAccount(firstName: String, lastName: String, email: String, password: String): Account =
        Account("account-${ids.incrementAndGet()}", firstName, lastName, email, password, null, false)
            .also { accounts[email.lowercase()] = it }

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.requestUrl?.encodedPath != "/graphql" || request.method != "POST") {
            return MockResponse().setResponseCode(404)
        }
        lastHeaders = request.headers
        val body = JSONObject(request.body.readUtf8())
        val variables = body.optJSONObject("variables") ?: JSONObject()
        // Firebase id tokens are signed JWTs, but this stub checks no signature or expiry. It
        // matches the text before the first ':' (the whole header if there is none) against the
        // uids of the accounts.
        val caller = request.getHeader("X-Weber-Cloud-Token").orEmpty().substringBefore(':')
        val data = JSONObject()
        val account = signedIn(caller)
        val error: String? = when (val operation = body.optString("operationName")) {
            "login" -> login(variables.getJSONObject("input"), data)
            "userRegister" -> register(variables.getJSONObject("input"), data)
            "userProfile" -> if (account == null) "authentication.invalid_token" else {
                data.put("userProfile", profile(account))
                null
            }
            "userForgotPassword" -> forgotPassword(variables.getString("input"), data)
            "userUpdateProfile" -> if (account == null) "authentication.invalid_token" else
                updateProfile(account, variables.getJSONObject("input"), data)
            "userDelete" -> if (account == null) "authentication.invalid_token" else {
                accounts.remove(account.email.lowercase())
                data.put("userDelete", true)
                null
            }
            "NewsletterSubscribeMutation" -> {
                newsletterSubscriptions += variables.getString("email") to variables.getString("registrationSource")
                data.put("newsletterSubscribe", true)
                null
            }
            else -> "unknown operation $operation"
        }
        val response = JSONObject()
        if (error != null) {
            response.put("data", JSONObject.NULL)
            response.put("errors", JSONArray().put(JSONObject()
                .put("message", error)
                .put("extensions", JSONObject().put("code", error))))
        } else {
            response.put("data", data)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(response.toString())
    }

    private fun signedIn(uid: String): Account? = accounts.values.firstOrNull { it.uid == uid }

    private fun profile(account: Account) = JSONObject()
        .put("__typename", "Account")
        .put("firstName", account.firstName)
        .put("lastName", account.lastName)
        .put("email", account.email)
        .put("newsletterOptIn", account.newsletterOptIn)

    private fun login(input: JSONObject, data: JSONObject): String? {
        val account = accounts[input.getString("email").lowercase()] ?: return "demandware.customer_not_found"
        if (account.password != input.getString("password")) return "demandware.authentication_failed"
        data.put("userLogin", JSONObject()
            .put("__typename", "LoginOutput")
            .put("account", profile(account))
            .put("token", account.uid))
        return null
    }

    private fun register(input: JSONObject, data: JSONObject): String? {
        val email = input.getString("email")
        if (!email.contains('@')) return "demandware.invalid_email"
        if (accounts.containsKey(email.lowercase())) return "demandware.customer_exists"
        if (input.getString("password").length < 8) return "demandware.invalid_password"
        val account = Account(
            "account-${ids.incrementAndGet()}",
            input.getString("firstName"),
            input.getString("lastName"),
            email,
            input.getString("password"),
            input.optString("country").ifEmpty { null },
            input.optBoolean("newsletterOptIn", false),
        )
        accounts[email.lowercase()] = account
        data.put("userRegister", JSONObject()
            .put("__typename", "RegisterOutput")
            .put("account", JSONObject()
                .put("__typename", "Account")
                .put("firstName", account.firstName)
                .put("lastName", account.lastName))
            .put("token", account.uid))
        return null
    }

    private fun forgotPassword(email: String, data: JSONObject): String? {
        if (!accounts.containsKey(email.lowercase())) return "demandware.customer_not_found"
        passwordResets += email
        data.put("userForgotPassword", true)
        return null
    }

    private fun updateProfile(account: Account, input: JSONObject, data: JSONObject): String? {
        account.newsletterOptIn = input.getBoolean("newsletterOptIn")
        data.put("userUpdateProfile", JSONObject()
            .put("__typename", "UpdateProfileOutput")
            .put("account", JSONObject()
                .put("__typename", "UpdatedAccount")
                .put("userId", account.uid)
                .put("newsletterOptIn", account.newsletterOptIn)))
        return null
    }
}
