/*
 * Builds a Ktor client on the given engine, applies the shared default configuration with the
 * configure callback, and sets a default request whose protocol and host come from ApiHostSetting.
 */
package app.network

import app.base.ConnectionStateHolder
import app.errors.ApiErrorParser
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.host
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import okhttp3.OkHttpClient

fun ConnectedClient(
    engine: HttpClientEngineFactory<OkHttpConfig>,
    client: OkHttpClient,
    connectionChecker: ConnectionStateHolder,
    tag: String,
    configure: (HttpClient) -> ApiErrorParser
): HttpClient = HttpClient(engine) {
    applyDefaultConfiguration(client, connectionChecker, configure)

    // For a tag "svc/v2" the part before the first slash is looked up through ApiHostSetting.host
    // and "/v2" is appended; a tag without a slash is looked up whole.
    defaultRequest {
        url(HeaderApplier)
        // The service's host part follows the run's host setting (the stub backend when it is set).
        host = ApiHostSetting.host(tag.substringBefore('/')) + tag.removePrefix(tag.substringBefore('/'))
    }
}

private object HeaderApplier : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(p1: URLBuilder, p2: URLBuilder) {
        // The scheme name comes from ApiHostSetting with HTTPS as its fallback argument; the
        // second builder is ignored.
        p1.protocol = URLProtocol.createOrDefault(ApiHostSetting.protocol(URLProtocol.HTTPS.name))
    }
}
