// Stand-in for the app's backend, which can't be had here: a small HTTP server on a free localhost port that
// answers the requests the app sends, with behaviour kept in memory (what one request stores, the next reads
// back). The start command and the tests start it; the app's host setting points at it.
// Each part of the app adds its endpoints in a file of its own beside this one (fun StubBackend.xxxRoutes())
// and names it in ROUTES below.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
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
        /** The body's bytes as sent (uploads). */
        val raw: ByteArray = body.toByteArray(),
    ) {
        fun json(): JsonElement = if (body.isBlank()) JsonNull else JSON.parseToJsonElement(body)
        /** The body as a JSON object (empty when there is none). */
        fun obj(): JsonObject = json() as? JsonObject ?: JsonObject(emptyMap())
        fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value
    }

    class Response(
        val status: Int,
        val body: String = "",
        val contentType: String = "application/json",
        val bytes: ByteArray? = null,
        val headers: Map<String, String> = emptyMap(),
    )

    private class Route(val method: String, val path: Regex, val handler: (Request) -> Response)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null
    private val ids = AtomicLong(1)

    /** The base path the app's clients add after the host. */
    var basePath = "/api"

    /** Collections of stored records by name: what one request stores, the next reads back. */
    val store = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()

    /** Every request received, in order (method and path), for the launcher's log and the tests. */
    val received: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun collection(name: String): MutableMap<String, JsonObject> = store.getOrPut(name) { ConcurrentHashMap() }

    fun nextId(): Long = ids.getAndIncrement()

    /** Records created from now on get ids after [last] (one held already), as a real backend's come after its older ones. */
    fun idsAfter(last: Long) {
        ids.updateAndGet { maxOf(it, last + 1) }
    }

    private val checks = mutableListOf<(Request) -> Response?>()

    /** A check every request passes before its endpoint: an answer ends the request there. */
    fun before(check: (Request) -> Response?) {
        checks += check
    }

    private val hooks = mutableListOf<(Request, Response) -> Unit>()

    /** A hook that sees every request with its answer, after its endpoint (events other records follow). */
    fun after(hook: (Request, Response) -> Unit) {
        hooks += hook
    }

    fun route(method: String, path: String, handler: (Request) -> Response) {
        routes += Route(method, Regex(path), handler)
    }

    fun json(value: JsonElement, status: Int = 200) = Response(status, value.toString())

    fun error(status: Int, message: String) = Response(status, """{"message":${JSON.encodeToString(JsonElement.serializer(), kotlinx.serialization.json.JsonPrimitive(message))}}""")

    /** An error in the app's Error model shape: the server's own code and a message. */
    fun error(status: Int, code: Int, message: String) = json(JsonObject(mapOf("code" to JsonPrimitive(code), "message" to JsonPrimitive(message))), status)

    /**
     * The JSON of the app's API model [model] (a class of ru.syneren.youfix.api.model, found by name so that a
     * model not built yet fails only its own endpoint): the fields [data] holds, and for every other field the
     * model requires an empty value of its type (dates: now).
     */
    fun shape(model: String, data: JsonObject = JsonObject(emptyMap())): JsonObject =
        fill(descriptors.getOrPut(model) { serializer(Class.forName("ru.syneren.youfix.api.model.$model")).descriptor }, data, "") as JsonObject

    private val descriptors = ConcurrentHashMap<String, SerialDescriptor>()

    private fun fill(d: SerialDescriptor, v: JsonElement?, name: String): JsonElement = when {
        v is JsonObject && (d.kind == StructureKind.CLASS || d.kind == StructureKind.OBJECT) -> JsonObject(buildMap {
            for (i in 0 until d.elementsCount) {
                val key = d.getElementName(i)
                if (v[key] != null || !d.isElementOptional(i)) put(key, fill(d.getElementDescriptor(i), v[key], key))
            }
        })
        v is JsonArray && d.kind == StructureKind.LIST -> JsonArray(v.map { fill(d.getElementDescriptor(0), it, name) })
        v != null -> v
        d.isNullable -> JsonNull
        else -> when (d.kind) {
            StructureKind.CLASS, StructureKind.OBJECT -> fill(d, JsonObject(emptyMap()), name)
            StructureKind.LIST -> JsonArray(emptyList())
            StructureKind.MAP -> JsonObject(emptyMap())
            SerialKind.ENUM -> JsonPrimitive(d.getElementName(0))
            PrimitiveKind.BOOLEAN -> JsonPrimitive(false)
            PrimitiveKind.INT, PrimitiveKind.LONG, PrimitiveKind.SHORT, PrimitiveKind.BYTE -> JsonPrimitive(0)
            PrimitiveKind.FLOAT, PrimitiveKind.DOUBLE -> JsonPrimitive(0.0)
            PrimitiveKind.STRING -> JsonPrimitive(if (name.endsWith("_date")) today() else if (name.endsWith("_at") || name.endsWith("datetime")) now() else "")
            is PolymorphicKind -> JsonObject(emptyMap())
            else -> JsonNull
        }
    }

    /** Now as an ISO date-time with offset, the form the app parses its timestamps from. */
    fun now(): String = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).withNano(0).format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    fun today(): String = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString()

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

    /** The address the server answers on, for the links it hands out (uploads, payment pages). */
    val url: String get() = "http://127.0.0.1:${server?.address?.port}"

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        // The app's clients put their base path ("api") after the host; endpoints are matched without it.
        val path = uri.rawPath.let { if (it.startsWith("$basePath/")) it.removePrefix(basePath) else it }
        val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val headers = exchange.requestHeaders.mapValues { it.value.firstOrNull().orEmpty() }
        val raw = exchange.requestBody.readBytes()
        val body = raw.toString(Charsets.UTF_8)
        received += "${exchange.requestMethod} $path"
        val response = try {
            val request = Request(exchange.requestMethod, path, query, headers, body, emptyList(), raw)
            checks.firstNotNullOfOrNull { it(request) } ?: routes.firstNotNullOfOrNull { r ->
                if (!r.method.equals(exchange.requestMethod, true)) null
                else r.path.matchEntire(path)?.let { m ->
                    r.handler(Request(exchange.requestMethod, path, query, headers, body, m.groupValues.drop(1), raw))
                }
            } ?: error(404, "no endpoint for ${exchange.requestMethod} $path")
        } catch (e: Exception) {
            error(500, e.toString())
        }
        // A failing hook does not change the answer already made.
        runCatching { hooks.forEach { it(Request(exchange.requestMethod, path, query, headers, body, emptyList(), raw), response) } }
        val bytes = response.bytes ?: response.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", response.contentType)
        response.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    companion object {
        val JSON = Json { ignoreUnknownKeys = true; encodeDefaults = true }

        /** The endpoint sets, one a part. */
        val ROUTES: List<StubBackend.() -> Unit> = listOf(
            StubBackend::signInRoutes,
            StubBackend::offerCreationRoutes,
            StubBackend::profileRoutes,
            StubBackend::authRoutes,
            StubBackend::userRoutes,
            StubBackend::categoryRoutes,
            StubBackend::addressRoutes,
            StubBackend::offerRoutes,
            StubBackend::respondRoutes,
            StubBackend::offerListRoutes,
            StubBackend::portfolioRoutes,
            StubBackend::paymentRoutes,
            StubBackend::gatewayRoutes,
            StubBackend::paymentSdkRoutes,
            StubBackend::notificationRoutes,
            StubBackend::uploadRoutes,
            StubBackend::startRoutes,
            StubBackend::facebookRoutes,
        )
    }
}
