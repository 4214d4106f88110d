/*
 * Builds a Ktor client on the OkHttp engine whose requests get a default host, protocol, base path
 * and user agent, plus a cache and an offline retry interceptor; JWT refresh is added only when a
 * token provider is given.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.headers
import io.ktor.http.userAgent
import okhttp3.Cache
import okhttp3.OkHttpClient

fun HttpClientEngineFactory<OkHttpConfig>.installAuth(
    offer: YouFixApiClientDependencies,
    config: Cache,
    auth: OkHttpClient,
    tokenProvider: TokenProvider? = null,
): HttpClient = HttpClient(this) {
    // With a null provider the refresh feature is not installed, and this@apply hands over the
    // provider itself.
    tokenProvider?.apply {
        install(RefreshJwtToken) { this.tokenProvider = this@apply }
    }
    applyDefaultConfiguration(auth, null, offer.respondValidator) {
        cache(config)
        addInterceptor(OfflineRetryInterceptor(offer.connectionChecker))
    }
    defaultRequest {
        url {
            // The static host and protocol apply only when the provider is not forced and the toggle is on
            val isAlternate = !offer.config.isDebugMode && offer.config.isTestUserDao.enabled
            val newUrl = if (!isAlternate) offer.config.defaultHost() else offer.config.testHost
            // The base path goes into the host string, so host "a.b" with basePath "v1" becomes
            // "a.b/v1".
            host = "$newUrl/${offer.config.basePath}"
            protocol = if (!isAlternate) offer.config.defaultProtocol.invoke() else offer.config.testProtocol
        }
        headers {
            this@defaultRequest.userAgent(offer.config.userAgent)
        }
    }
}
