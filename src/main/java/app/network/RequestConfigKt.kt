package app.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.headers
import okhttp3.Cache
import okhttp3.OkHttpClient

fun HttpClientEngineFactory<OkHttpConfig>.installAuth(
    offer: OwnOffer,
    config: Cache,
    auth: OkHttpClient,
    tokenProvider: TokenProvider? = null,
): HttpClient = HttpClient(this) {
    // The refresh feature is installed only when a provider is passed, so clients built without
    // one never retry on an expired token.
    tokenProvider?.apply {
        install(RefreshJwtToken) { setTokenProvider(this@apply) }
    }
    applyDefaultConfiguration(auth, null, offer.engineSettings) {
        cache(config)
        a(OfflineRetryInterceptor(offer.retryPolicy))
    }
    defaultRequest {
        url {
            // The static host and protocol apply only when the provider is not forced and the toggle is on
            val isAlternate = !offer.endpoint.forceHostProvider && offer.endpoint.staticHostToggle.isEnabled
            // When the alternate path is taken, the host and protocol both come from the static
            // fields, so they always match each other.
            val newUrl = if (!isAlternate) offer.endpoint.hostProvider() else offer.endpoint.staticHost
            // The endpoint path is joined to the host with a single slash.
            o("$newUrl/${offer.endpoint.path}")
            r(if (!isAlternate) offer.endpoint.protocolProvider.invoke() else offer.endpoint.staticProtocol)
        }
        headers {
            oi.s.f(this@defaultRequest, offer.endpoint.headerValue)
        }
    }
}
