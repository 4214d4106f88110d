/*
 * Supplies what the token refresh feature needs: the header name, which is Authorization unless
 * overridden, the current token, token loading, a response check and header writing.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

interface TokenProvider {
    val headerName: String get() = HttpHeaders.Authorization

    suspend fun loadToken(): String?
    suspend fun isTokenValid(response: HttpResponse) : Boolean

    val refreshToken: String?
    fun setAuthHeader(request: HttpRequestBuilder, token: String) {
        request.headers[headerName] = token
    }
}
