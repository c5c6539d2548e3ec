// Stand-in for the product registration server the app calls through ProductRegistrationService
// (/device-registration/serial_details and /device-registration/register). It runs on this
// machine (okhttp's MockWebServer); the app reaches it through its base-URL setting. It keeps the
// registrations it receives and answers from them.
package backend.productregistration

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Product serials the server knows ([addProduct]) and the registrations it has accepted. A
 * registration is known by its appliance and grill serial numbers.
 */
class ProductRegistrationServer : Dispatcher() {

    /** What the server holds about one product serial number. */
    class Product(
        val serialNumber: String,
        val baseModel: String,
        val model: String,
        val id: String,
        val buildDate: String,
        val productName: String,
    )

    private val server = MockWebServer()
    private val products = ConcurrentHashMap<String, Product>()
    private val registered = ConcurrentHashMap.newKeySet<Pair<String, String>>()

    /** The bodies of the accepted registrations, in the order received. */
    val registrations = CopyOnWriteArrayList<JSONObject>()

    fun start(): ProductRegistrationServer = apply {
        server.dispatcher = this
        server.start()
    }

    fun stop() = server.shutdown()

    /** The root URL, such as "http://127.0.0.1:40123", for the app's base-URL setting. */
    val url: String get() = server.url("/").toString().trimEnd('/')

    fun addProduct(product: Product) {
        products[product.serialNumber] = product
    }

    fun isRegistered(applianceSerialNumber: String, grillSerialNumber: String) =
        (applianceSerialNumber to grillSerialNumber) in registered

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        return when {
            url.encodedPath == "/device-registration/serial_details" && request.method == "GET" ->
                serialDetails(url.queryParameter("serial_number"))
            url.encodedPath == "/device-registration/register" && request.method == "POST" ->
                register(request.body.readUtf8())
            url.encodedPath == "/device-registration/register" && request.method == "GET" ->
                registrationStatus(
                    url.queryParameter("appliance_serial_number"),
                    url.queryParameter("grill_serial_number"),
                )
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun serialDetails(serialNumber: String?): MockResponse {
        val product = serialNumber?.let { products[it] } ?: return MockResponse().setResponseCode(404)
        return json(
            JSONObject()
                .put("master_BaseModel", product.baseModel)
                .put("master_Model", product.model)
                .put("master_Id", product.id)
                .put("master_BuildDate", product.buildDate)
                .put("master_ProductName", product.productName)
                .put("master_ProductSerialNumber", product.serialNumber)
        )
    }

    private fun register(body: String): MockResponse {
        val registration = try {
            JSONObject(body)
        } catch (e: JSONException) {
            return MockResponse().setResponseCode(400)
        }
        // A registration needs both serial numbers, the device and a contact address.
        val required = listOf("appliance_serial_number", "grill_serial_number", "device_type", "device_id", "email")
        if (required.any { registration.optString(it).isBlank() }) {
            return MockResponse().setResponseCode(400)
        }
        registrations.add(registration)
        registered.add(registration.getString("appliance_serial_number") to registration.getString("grill_serial_number"))
        return MockResponse().setResponseCode(200)
    }

    private fun registrationStatus(applianceSerialNumber: String?, grillSerialNumber: String?): MockResponse {
        if (applianceSerialNumber == null || grillSerialNumber == null) return MockResponse().setResponseCode(400)
        return json(JSONObject().put("is_registered", isRegistered(applianceSerialNumber, grillSerialNumber)))
    }

    private fun json(body: JSONObject) =
        MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(body.toString())
}
