// Stand-in server for the storefront newsletter endpoint; see the class comment below.
package backend.newsletter

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the storefront's newsletter endpoint
 * (`/on/demandware.store/Sites-{country}-Site/{language}_{country}/Newsletter-SubscribeExternal`):
 * keeps the subscribers per site and refuses bodies without a plausible e-mail address.
 */
class NewsletterServer : Dispatcher() {
    data class Subscriber(val email: String, val language: String, val source: String?)

    val subscribers = mutableMapOf<String, MutableList<Subscriber>>()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val match = PATH.matchEntire(request.requestUrl?.encodedPath ?: "")
        if (request.method != "POST" || match == null) return MockResponse().setResponseCode(404)
        val (country, language, pathCountry) = match.destructured
        if (country != pathCountry) return MockResponse().setResponseCode(404)
        val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        val email = body["email"]?.jsonPrimitive?.content
        if (email == null || !EMAIL.matches(email)) return MockResponse().setResponseCode(400)
        synchronized(subscribers) {
            subscribers.getOrPut(country) { mutableListOf() } += Subscriber(
                email, language, body["registration_source"]?.jsonPrimitive?.content
            )
        }
        return MockResponse().setResponseCode(200)
    }

    private companion object {
        val PATH = Regex("/on/demandware.store/Sites-([A-Za-z]+)-Site/([a-z]+)_([A-Za-z]+)/Newsletter-SubscribeExternal")
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[a-z]+")
    }
}
