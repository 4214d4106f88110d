// Stand-in for the app's backend, which can't be had here: a small HTTP server on a free localhost port that
// answers the requests the app sends, with behaviour kept in memory (what one request stores, the next reads
// back). The start command and the tests start it; the app's host setting points at it.
// Each part of the app adds its endpoints in a file of its own beside this one (fun StubBackend.xxxRoutes())
// and names it in ROUTES below.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class StubBackend {
    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String,
        val groups: List<String>,
    ) {
        fun json(): JsonElement = if (body.isBlank()) JsonNull else JSON.parseToJsonElement(body)
        fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value
    }

    class Response(val status: Int, val body: String = "", val contentType: String = "application/json")

    private class Route(val method: String, val path: Regex, val handler: (Request) -> Response)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null
    private val ids = AtomicLong(1)

    /** Collections of stored records by name: what one request stores, the next reads back. */
    val store = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()

    /** Every request received, in order (method and path), for the launcher's log and the tests. */
    val received: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun collection(name: String): MutableMap<String, JsonObject> = store.getOrPut(name) { ConcurrentHashMap() }

    fun nextId(): Long = ids.getAndIncrement()

    fun route(method: String, path: String, handler: (Request) -> Response) {
        routes += Route(method, Regex(path), handler)
    }

    fun json(value: JsonElement, status: Int = 200) = Response(status, value.toString())

    fun error(status: Int, message: String) = Response(status, """{"message":${JSON.encodeToString(JsonElement.serializer(), kotlinx.serialization.json.JsonPrimitive(message))}}""")

    /** Starts on a free localhost port (or the given one) and returns the port. */
    fun start(port: Int = 0): Int {
        ROUTES.forEach { it(this) }
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
        http.start()
        server = http
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val path = uri.rawPath
        val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val headers = exchange.requestHeaders.mapValues { it.value.firstOrNull().orEmpty() }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        received += "${exchange.requestMethod} $path"
        val response = try {
            routes.firstNotNullOfOrNull { r ->
                if (!r.method.equals(exchange.requestMethod, true)) null
                else r.path.matchEntire(path)?.let { m ->
                    r.handler(Request(exchange.requestMethod, path, query, headers, body, m.groupValues.drop(1)))
                }
            } ?: error(404, "no endpoint for ${exchange.requestMethod} $path")
        } catch (e: Exception) {
            error(500, e.toString())
        }
        val bytes = response.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    companion object {
        val JSON = Json { ignoreUnknownKeys = true; encodeDefaults = true }

        /** The endpoint sets, one a part. */
        val ROUTES: List<StubBackend.() -> Unit> = listOf(
            StubBackend::p5Routes,
            StubBackend::offerCreationRoutes,
            StubBackend::profileRoutes,
            StubBackend::offersRoutes,
        )
    }
}
