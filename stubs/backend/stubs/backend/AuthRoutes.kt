// Sessions of the stub backend, shared by the endpoint files: the sign-in endpoints (SignInRoutes) keep each
// access token in "tokens" ({"user_id", "expires_at"}) and users in "users". Here: the check that a
// request's Authorization header signs in a user, and the expiry of access tokens, which the core applies to
// every request: a token past its "expires_at" answers 401 with code 12040, the code the app refreshes its
// token on; an unknown token answers 401 with code 401. A blocked user's requests answer 403 with code 80005 (80007 while blocked for a time).
package stubs.backend

import kotlinx.serialization.json.JsonObject

/** Seconds an access token lives. */
const val ACCESS_TOKEN_SECONDS = 3600

fun StubBackend.authRoutes() {
    // Any request with an expired access token, whatever its endpoint.
    before { req ->
        val session = sessionOf(req)
        if (session != null && (session["expires_at"]?.asStr()?.toLongOrNull() ?: Long.MAX_VALUE) < System.currentTimeMillis()) error(401, 12040, "Access token expired")
        else null
    }
    // A user stored as blocked reads the own account only, and may ask for its deletion (the blocked screen offers it)
    // and cancel that again (the deleted-account screen's recovery);
    // anything else answers the server's code of the block, on which the app shows its blocked screen: permanent
    // (status "70", 80005) or temporary (status "50", the other status the app reads as blocked, 80007).
    before { req ->
        val code = when (signedIn(req)?.strAt("status")) { "70" -> 80005; "50" -> 80007; else -> null }
        if (code == null || (req.method == "GET" && Regex("/users/?(status)?").matches(req.path)) ||
            (req.method == "POST" && Regex("/users/delete/request(/cancel)?").matches(req.path))) null
        else error(403, code, if (code == 80005) "User is blocked" else "User is temporarily blocked")
    }
}

private fun StubBackend.sessionOf(req: StubBackend.Request): JsonObject? =
    req.header("Authorization")?.removePrefix("Bearer ")?.trim()?.let { collection("tokens")[it] }

/** The user the request's Authorization header signs in, if any (endpoints open to guests too). */
fun StubBackend.signedIn(req: StubBackend.Request): JsonObject? = sessionOf(req)?.let { collection("users")[it.strAt("user_id")] }

/** The user the request's Authorization header signs in, or the 401 the app gets without one. */
fun StubBackend.authorized(req: StubBackend.Request, block: (JsonObject) -> StubBackend.Response): StubBackend.Response {
    val session = sessionOf(req) ?: return error(401, 401, "Unauthorized")
    if ((session["expires_at"]?.asStr()?.toLongOrNull() ?: Long.MAX_VALUE) < System.currentTimeMillis()) return error(401, 12040, "Access token expired")
    val user = collection("users")[session.strAt("user_id")] ?: return error(401, 401, "Unauthorized")
    return block(user)
}

/** Stores [user] with the given fields changed and returns it. */
fun StubBackend.saveUser(user: JsonObject, vararg changes: Pair<String, Any?>): JsonObject =
    user.updated(*changes).also { collection("users")["${it.intAt("id")}"] = it }
