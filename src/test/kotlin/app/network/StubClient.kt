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
import app.user.auth.UserAuthDao
import stubs.backend.obj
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

    /** A user of [phone] signed in, as the sign-in endpoints leave one: its tokens go to [auth]; returns its id. */
    fun signIn(phone: String, auth: UserAuthDao): Int {
        val id = backend.nextId().toInt()
        backend.collection("users")["$id"] = obj("id" to id, "phone" to phone, "first_name" to "", "second_name" to "", "has_facebook" to false, "status" to "0",
            "is_verify_phone" to true, "is_verify_email" to false, "referral_code" to "R$id", "register_is_finished" to false, "is_archived" to false)
        auth.accessToken = "at-$id"
        auth.refreshToken = "rt-$id"
        backend.collection("tokens")["at-$id"] = obj("user_id" to "$id", "expires_at" to System.currentTimeMillis() + 3_600_000)
        backend.collection("refresh_tokens")["rt-$id"] = obj("user_id" to "$id")
        return id
    }

    /** Points the app's own host setting (ApiHostSetting) at this backend, for code that builds its own clients; close() clears it. */
    fun pointAppHere() {
        System.setProperty(ApiHostSetting.HOST_PROPERTY, "127.0.0.1:$port")
        System.setProperty(ApiHostSetting.PROTOCOL_PROPERTY, "http")
    }

    fun close() {
        System.clearProperty(ApiHostSetting.HOST_PROPERTY)
        System.clearProperty(ApiHostSetting.PROTOCOL_PROPERTY)
        client.close(); plain.close(); backend.stop()
    }

    companion object {
        /** A validator that throws each error status (400 and up) as the API error [json] parses from it. */
        fun throwingApiErrors(json: Json): (HttpClient) -> ApiErrorParser = { _ ->
            object : app.errors.ApiResponseValidator {
                override suspend fun validate(httpResponse: io.ktor.client.statement.HttpResponse) {
                    if (httpResponse.status.value >= 400) throw app.errors.parseError(httpResponse, json).parsedError
                }
            }
        }
    }
}
