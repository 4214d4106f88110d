/*
 * Sets up a Ktor client on the OkHttp engine around a preconfigured OkHttpClient, adding an
 * optional connection-check interceptor and caller builder tweaks, and passes responses to a
 * parser built from the client.
 */
package app.network

import app.base.ConnectionStateHolder
import app.errors.ApiErrorParser
import app.errors.NoOpApiResponseValidator
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.OkHttpClient

fun HttpClientConfig<OkHttpConfig>.applyDefaultConfiguration(
    config: OkHttpClient,
    connectionChecker: ConnectionStateHolder? = null,
    errorParser: (HttpClient) -> ApiErrorParser = { NoOpApiResponseValidator },
    f2c: OkHttpClient.Builder.() -> Unit = {}
) {
    // Non-2xx statuses are not thrown as exceptions, so the response handler below sees them and
    // decides.
    expectSuccess = false
    followRedirects = false
    engine {
        preconfigured = config
        this.config {
            connectionChecker?.let { addInterceptor(ConnectionCheckInterceptor(it)) }
            f2c.invoke(this)
        }
    }
    addHandler { response ->
        response.call.client?.let(errorParser)?.parse(response)
    }
}
