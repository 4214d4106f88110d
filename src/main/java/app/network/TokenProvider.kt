package app.network

/**
 * Supplies tokens for the refresh plugin; headerName defaults to a library-defined header name.
 */
interface TokenProvider {
    val headerName: String get() = oi.o_2.a.e()

    suspend fun loadToken(): String?
    suspend fun isTokenValid(response: mi.c_2) : Boolean

    val refreshToken: String?
    fun setAuthHeader(request: ki.c_2, token: String) {
        request.b().n(headerName, token)
    }
}
