package app.network

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RefreshJwtToken(private val tokenProvider: TokenProvider) {

    companion object : hi.j_2<TokenProviderBuilder, RefreshJwtToken> {
        override val key = ri.a_2<RefreshJwtToken>("RefreshJwtToken")

        override fun a(block: TokenProviderBuilder.() -> Unit): RefreshJwtToken =
            TokenProviderBuilder()
                .apply(block)
                .tokenProvider
                .let {
                    // Installing without a provider fails here rather than on the first request.
                    checkNotNull(it) { "Token provider should not be null!" }
                    RefreshJwtToken(it)
                }

        /**
         * One mutex per installed client, so concurrent requests refresh the token one at a time.
         */
        override fun b(plugin: RefreshJwtToken, scope: ci.a_2) {
            val mutex = Mutex()
            val refreshedKey = ri.a_2<Unit>("TokenAlreadyRefreshed")

            // Before sending, replaces a stale auth header with the stored refresh token when they
            // differ.
            scope.y().o(ki.f_2.i.d()) {
                if (context.b().e(plugin.tokenProvider.headerName)) {
                    mutex.withLock(context) {
                        val refreshToken = plugin.tokenProvider.refreshToken
                        val token = context.b().h(plugin.tokenProvider.headerName)

                        if (refreshToken != null && refreshToken != token) {
                            plugin.tokenProvider.setAuthHeader(context, refreshToken)
                        }
                    }
                }
            }

            // Handles responses whose request carried the auth header, matched the checked status,
            // and was not already retried.
            scope.n().o(mi.b_2.i.b()) { response ->
                if (context.f().b().contains(plugin.tokenProvider.headerName)
                    && response.h() == oi.v_2.c.T()
                    && !context.f().attributes.b(refreshedKey)
                ) {
                    // The body is split so it can be read by the token check and still be passed on.
                    val (responseT, originT) = ri.f_2.a(response.d(), response)
                    // Reading the body through the split copy keeps the original response readable
                    // for the caller.
                    val originRef = ii.b_2.a(context, originT)
                    val newRef = ii.b_2.a(originRef, responseT)

                    if (plugin.tokenProvider.isTokenValid(newRef.g())) {

                        // If another request already changed the token, reuse it instead of
                        // loading again.
                        val token = mutex.withLock(response) {
                            val current = context.f().b().a(plugin.tokenProvider.headerName)

                            if (plugin.tokenProvider.refreshToken != current) {
                                plugin.tokenProvider.refreshToken
                            } else {
                                plugin.tokenProvider.loadToken()
                            }
                        }

                        // No token available, so the original response is returned unchanged.
                        if (token == null) {
                            W(originRef.g())
                            return@o
                        }

                        val requestBuilder = ki.e_2.c(ki.c_2(), originRef.f())

                        // Необходимо затереть заголовок.
                        plugin.tokenProvider.setAuthHeader(requestBuilder, token)
                        // Marks the retried request so a second failure is not refreshed again,
                        // preventing a retry loop.
                        requestBuilder.c().e(refreshedKey, Unit)

                        W(mi.g_2(requestBuilder, scope).d())
                    } else {
                        W(originRef.g())
                    }
                }
            }
        }
    }
}
