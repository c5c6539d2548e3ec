// Stand-in server for the account (Weber ID) API; see the class comment below.
package backend.weberid

import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the account (shopper) API the Weber ID code calls: PKCE authorization for guests
 * and for logins (answered with a redirect carrying code and usid), token exchange and refresh,
 * logout, and customer creation and lookup. It keeps customers, issued codes and tokens.
 */
class WeberIdServer : Dispatcher() {
    data class Customer(val id: String, val number: String, val email: String, val password: String, val firstName: String, val lastName: String)
    private data class Code(val challenge: String, val usid: String, val customer: Customer?)

    val customers = mutableMapOf<String, Customer>()
    private val codes = mutableMapOf<String, Code>()
    private val accessTokens = mutableMapOf<String, Customer?>()
    private val refreshTokens = mutableMapOf<String, Customer?>()

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        val url = request.requestUrl!!
        val form = if (request.method == "POST" && request.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true)
            "http://form/?${request.body.readUtf8()}".toHttpUrl() else null
        val path = url.encodedPath
        when {
            path.endsWith("/oauth2/authorize") -> redirect(url.queryParameter("redirect_uri")!!, url.queryParameter("code_challenge")!!, null)
            path.endsWith("/oauth2/login") -> {
                val (email, password) = String(Base64.getDecoder().decode(request.getHeader("Authorization")!!.removePrefix("Basic "))).split(":", limit = 2)
                val customer = customers[email]?.takeIf { it.password == password } ?: return MockResponse().setResponseCode(401)
                redirect(form!!.queryParameter("redirect_uri")!!, form.queryParameter("code_challenge")!!, customer)
            }
            path.endsWith("/oauth2/token") -> when (form!!.queryParameter("grant_type")) {
                "authorization_code_pkce" -> {
                    val code = codes.remove(form.queryParameter("code")) ?: return MockResponse().setResponseCode(400)
                    val verifier = form.queryParameter("code_verifier")!!
                    val challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
                    if (challenge != code.challenge) return MockResponse().setResponseCode(400)
                    tokens(code.customer, code.usid)
                }
                "refresh_token" -> {
                    val token = form.queryParameter("refresh_token")
                    if (token == null || !refreshTokens.containsKey(token)) return MockResponse().setResponseCode(400)
                    tokens(refreshTokens.remove(token), null)
                }
                else -> MockResponse().setResponseCode(400)
            }
            path.endsWith("/oauth2/logout") -> {
                val customer = accessTokens.remove(bearer(request)) ?: return MockResponse().setResponseCode(401)
                refreshTokens.remove(form!!.queryParameter("refresh_token"))
                json(JsonObject(mapOf("message" to JsonPrimitive("Logged out ${customer.email}"))))
            }
            path.endsWith("/customers") && request.method == "POST" -> {
                if (!accessTokens.containsKey(bearer(request))) return MockResponse().setResponseCode(401)
                val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
                val details = body.getValue("customer").jsonObject
                val email = details.getValue("email").jsonPrimitive.content
                val password = body.getValue("password").jsonPrimitive.content
                when {
                    email in customers -> error("login-already-in-use")
                    password.length < 8 -> error("invalid-password")
                    else -> {
                        val customer = Customer(UUID.randomUUID().toString(), "C${customers.size + 1000}", email, password,
                            details.getValue("firstName").jsonPrimitive.content, details.getValue("lastName").jsonPrimitive.content)
                        customers[email] = customer
                        json(customerJson(customer))
                    }
                }
            }
            path.contains("/customers/") && request.method == "GET" -> {
                val customer = accessTokens[bearer(request)]
                if (customer == null || customer.id != url.pathSegments.last()) return MockResponse().setResponseCode(401)
                json(customerJson(customer))
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun redirect(redirectUri: String, challenge: String, customer: Customer?): MockResponse {
        val code = UUID.randomUUID().toString()
        val usid = UUID.randomUUID().toString()
        codes[code] = Code(challenge, usid, customer)
        return MockResponse().setResponseCode(303)
            .setHeader("Location", redirectUri.toHttpUrl().newBuilder().addQueryParameter("code", code).addQueryParameter("usid", usid).build())
    }

    private fun tokens(customer: Customer?, usid: String?): MockResponse {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = customer
        refreshTokens[refresh] = customer
        // Under OAuth 2.0, expires_in is the access token's lifetime in seconds. This reply gives
        // 1800 for it and 7776000 for the refresh token, but the stub never expires a token:
        // access tokens stay valid until logout, and refresh tokens until they are used or logged
        // out.
        return json(JsonObject(mapOf(
            "access_token" to JsonPrimitive(access), "refresh_token" to JsonPrimitive(refresh), "expires_in" to JsonPrimitive(1800),
            "token_type" to JsonPrimitive("Bearer"), "usid" to JsonPrimitive(usid), "customer_id" to JsonPrimitive(customer?.id ?: "guest-$usid"),
            "refresh_token_expires_in" to JsonPrimitive(7_776_000),
        ) + listOf("id_token", "enc_user_id", "idp_access_token", "idp_refresh_token").associateWith { JsonNull }))
    }

    private fun bearer(request: RecordedRequest) = request.getHeader("Authorization")?.removePrefix("Bearer ")

    private fun customerJson(customer: Customer) = JsonObject(mapOf(
        "customerId" to JsonPrimitive(customer.id), "customerNo" to JsonPrimitive(customer.number), "login" to JsonPrimitive(customer.email),
        "email" to JsonPrimitive(customer.email), "firstName" to JsonPrimitive(customer.firstName), "lastName" to JsonPrimitive(customer.lastName),
        "enabled" to JsonPrimitive(true),
    ))

    private fun error(slug: String) = MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json")
        .setBody(JsonObject(mapOf("type" to JsonPrimitive("https://api.example/error/$slug"))).toString())

    private fun json(body: JsonObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
}
