/*
 * Builds a Ktor client on the given engine with the shared default configuration and a default
 * request whose protocol and host come from ApiHostSetting. It differs from ConnectedClient only
 * in taking a factory for a geocoding response validator instead of a callback given the client.
 */
package app.network

import app.base.ConnectionStateHolder
import app.errors.GeocodingApiRespondValidator
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.host
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import okhttp3.OkHttpClient

fun TaggedClient(
    engine: HttpClientEngineFactory<OkHttpConfig>,
    client: OkHttpClient,
    tag: String,
    connectionChecker: ConnectionStateHolder,
    validator: () -> GeocodingApiRespondValidator,
): HttpClient = HttpClient(engine) {
    // The lambda ignores its HttpClient argument and calls the factory each time
    // applyDefaultConfiguration invokes it.
    applyDefaultConfiguration(client, connectionChecker, { validator() })

    // For a tag "svc/v2" the host is ApiHostSetting.host("svc") followed by "/v2"; a tag without a
    // slash is looked up whole.
    defaultRequest {
        url(HttpsProtocolApplier)
        // The service's host part follows the run's host setting (the stub backend when it is set).
        host = ApiHostSetting.host(tag.substringBefore('/')) + tag.removePrefix(tag.substringBefore('/'))
    }
}

private object HttpsProtocolApplier : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(p1: URLBuilder, p2: URLBuilder) {
        // The scheme name comes from ApiHostSetting with HTTPS as its fallback argument.
        p1.protocol = URLProtocol.createOrDefault(ApiHostSetting.protocol(URLProtocol.HTTPS.name))
    }
}
