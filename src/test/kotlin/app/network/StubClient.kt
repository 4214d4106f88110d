package app.network

import app.api.request.ApiUseCase
import app.base.ConnectionState
import app.base.ConnectionStateHolder
import app.errors.ApiErrorParser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.http.URLProtocol
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import logging.CrashlyticsLogger
import okhttp3.Cache
import okhttp3.OkHttpClient
import stubs.backend.StubBackend
import userprefs.Switchable
import java.nio.file.Files

/**
 * The app's client as its network module builds it (installAuth on the OkHttp engine, with the HTTP cache,
 * the default timeouts and the offline retry), with the host setting pointed at a stub backend on this
 * machine: defaultHost "127.0.0.1:<port>", protocol HTTP, base path "api".
 */
class StubClient(
    val backend: StubBackend = StubBackend(),
    tokenProvider: StubClient.() -> TokenProvider? = { null },
    validator: (HttpClient) -> ApiErrorParser = { app.errors.NoOpApiResponseValidator },
) {
    val port = backend.start()
    val json = Json { ignoreUnknownKeys = true; explicitNulls = false; coerceInputValues = true }
    val loggers = CrashlyticsLogger.LoggerFactory(FirebaseCrashlytics.getInstance(), true)
    val connectionState = MutableStateFlow(ConnectionState.ESTABLISHED)
    val connection = object : ConnectionStateHolder {
        override val state = connectionState
    }
    val config = YouFixApiClientConfiguration(
        defaultProtocol = { URLProtocol.HTTP }, testProtocol = URLProtocol.HTTP, isDebugMode = false,
        defaultHost = { "127.0.0.1:$port" }, testHost = "127.0.0.1:$port",
        isTestUserDao = object : Switchable { override var enabled = false }, basePath = "api", userAgent = "test",
    )
    private val cache = Cache(Files.createTempDirectory("http-cache").toFile(), 1L shl 20)
    /** The client without token refresh, as the refresh request itself uses. */
    private val plain = OkHttp.installAuth(YouFixApiClientDependencies(config, loggers, connection, validator), cache, OkHttpClient.defaultTimeouts())
    val plainDependencies = ApiUseCase.Dependencies(plain, json)
    val client: HttpClient = OkHttp.installAuth(YouFixApiClientDependencies(config, loggers, connection, validator), cache, OkHttpClient.defaultTimeouts(), tokenProvider())
    val dependencies = ApiUseCase.Dependencies(client, json)

    fun close() { client.close(); plain.close(); backend.stop() }
}
