/*
 * Adds token refresh to a Ktor client as an installable feature. Before sending, a request that
 * carries the auth header gets the provider's refreshToken if it differs. A 401 to such a request
 * makes it reuse or load a token under a shared mutex, then retry once.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.features.observer.wrapWithContent
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.takeFrom
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpStatusCode
import io.ktor.util.AttributeKey
import io.ktor.util.split
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RefreshJwtToken(private val tokenProvider: TokenProvider) {

    companion object : HttpClientFeature<TokenProviderBuilder, RefreshJwtToken> {
        override val key = AttributeKey<RefreshJwtToken>("RefreshJwtToken")

        override fun prepare(block: TokenProviderBuilder.() -> Unit): RefreshJwtToken =
            TokenProviderBuilder()
                .apply(block)
                .tokenProvider
                .let {
                    // prepare throws IllegalStateException if the install block never set
                    // tokenProvider.
                    checkNotNull(it) { "Token provider should not be null!" }
                    RefreshJwtToken(it)
                }

        override fun install(plugin: RefreshJwtToken, scope: HttpClient) {
            val mutex = Mutex()
            // Marks a retried request, so a second 401 on it is passed on rather than retried
            // again.
            val refreshedKey = AttributeKey<Unit>("TokenAlreadyRefreshed")

            // Only requests that already carry the header are touched; for example, a request
            // built with token A while refreshToken is now B is sent with B.
            scope.requestPipeline.intercept(HttpRequestPipeline.Render) {
                if (context.headers.contains(plugin.tokenProvider.headerName)) {
                    mutex.withLock(context) {
                        val refreshToken = plugin.tokenProvider.refreshToken
                        val token = context.headers[plugin.tokenProvider.headerName]

                        if (refreshToken != null && refreshToken != token) {
                            plugin.tokenProvider.setAuthHeader(context, refreshToken)
                        }
                    }
                }
            }

            scope.receivePipeline.intercept(HttpReceivePipeline.State) { response ->
                if (context.request.headers.contains(plugin.tokenProvider.headerName)
                    && response.status == HttpStatusCode.Unauthorized
                    && !context.request.attributes.contains(refreshedKey)
                ) {
                    // The body is split so it can be read by the token check and still be passed on.
                    val (responseT, originT) = response.content.split(response)
                    // One copy is read by isTokenValid, and the other stays in originRef so the
                    // unread body can still be passed on.
                    val originRef = context.wrapWithContent(originT)
                    val newRef = originRef.wrapWithContent(responseT)

                    if (plugin.tokenProvider.isTokenValid(newRef.response)) {

                        // If the provider's token differs from the one this request sent, another
                        // call already refreshed it, so that token is reused and loadToken is
                        // skipped.
                        val token = mutex.withLock(response) {
                            val current = context.request.headers[plugin.tokenProvider.headerName]

                            if (plugin.tokenProvider.refreshToken != current) {
                                plugin.tokenProvider.refreshToken
                            } else {
                                plugin.tokenProvider.loadToken()
                            }
                        }

                        // With no token, the original 401 response goes on unchanged.
                        if (token == null) {
                            proceedWith(originRef.response)
                            return@intercept
                        }

                        // The retry copies the original request, then overwrites its header with
                        // the new token.
                        val requestBuilder = HttpRequestBuilder().takeFrom(originRef.request)

                        // Необходимо затереть заголовок.
                        plugin.tokenProvider.setAuthHeader(requestBuilder, token)
                        requestBuilder.attributes.put(refreshedKey, Unit)

                        // The retry runs through this same client's pipelines, and its response
                        // replaces the 401.
                        proceedWith(HttpStatement(requestBuilder, scope).execute())
                    } else {
                        // When isTokenValid returns false, no retry is made.
                        proceedWith(originRef.response)
                    }
                }
            }
        }
    }
}
