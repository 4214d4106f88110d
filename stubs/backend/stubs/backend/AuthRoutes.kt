// Sign-in of the stub backend: codes sent to a phone (kept in "sms", the launcher and tests read them there),
// users ("users", in the ResponseUser shape), sessions with access and refresh tokens ("sessions"), and the
// check every authorised endpoint makes. An access token past its "expires_at" answers 401 with code 12040,
// the code the app refreshes its token on; an unknown token answers 401 with code 401, a refresh token past
// its "refresh_expires_at" 401 with code 12036.
package stubs.backend

import kotlinx.serialization.json.JsonObject
import java.util.UUID

/** Seconds an access token lives. */
const val ACCESS_TOKEN_SECONDS = 3600

/** Seconds a refresh token lives. */
const val REFRESH_TOKEN_SECONDS = 30 * 24 * 3600

fun StubBackend.authRoutes() {
    // A code goes to the phone by SMS, WhatsApp or a call: the same record, a new code each time.
    for (channel in listOf("/users/sms/request", "/users/whatsapp/request", "/users/call/request")) {
        route("POST", channel) { req ->
            val phone = req.obj().str("phone") ?: return@route error(400, 400, "phone is required")
            json(shape("ResponseSig", obj("sig" to sendCode(phone))))
        }
    }
    route("POST", "/users/sms/code") { req -> signIn(req.obj()) }
    route("POST", "/users/refresh") { req ->
        val token = req.obj().str("refresh_token")
        // The app may renew with its last access token as well as with the refresh token.
        val session = collection("sessions").values.firstOrNull { it.str("refresh_token") == token || it.str("access_token") == token }
            ?.takeIf { (it["refresh_expires_at"]?.asStr()?.toLongOrNull() ?: 0) > System.currentTimeMillis() }
            ?: return@route error(401, 12036, "Refresh token expired")
        collection("sessions").remove(session.str("access_token"))
        json(issueTokens(session.int("user_id")!!))
    }
    // Social sign-in: the token names the account a user linked before.
    route("POST", "/users/(facebook|google)/auth") { req ->
        val network = req.groups[0]
        val token = req.obj().str("access_token")
        val user = collection("users").values.firstOrNull { it.objOf("account_${if (network == "facebook") "fb" else network}")?.str("user_id") == token }
            ?: return@route error(404, if (network == "google") 12106 else 10001, "No user for this $network account")
        json(issueTokens(user.int("id")!!))
    }
    // Restoring access to an account under a new phone: a code to the new phone, then the code.
    route("POST", "/users/phone/restore") { req ->
        val phone = req.obj().str("phone") ?: return@route error(400, 400, "phone is required")
        json(shape("ResponseSig", obj("sig" to sendCode(phone))))
    }
    route("POST", "/users/phone/restore/code") { req ->
        val body = req.obj()
        val sent = collection("sms").values.firstOrNull { it.str("sig") == body.str("sig") } ?: return@route error(400, 10500, "Code is expired")
        if (sent.str("code") != body.str("code")) return@route error(400, 11000, "Invalid code")
        json(shape("ResponseSig", obj("sig" to sent.str("sig"))))
    }
}

/** Sends (stores) a new code for [phone] and returns the request's sig. */
fun StubBackend.sendCode(phone: String): String {
    val sig = UUID.randomUUID().toString()
    val code = (1000..9999).random().toString()
    collection("sms")[phone] = obj("phone" to phone, "code" to code, "sig" to sig)
    smsDelivery(smsText(code))
    return sig
}

private fun StubBackend.signIn(body: JsonObject): StubBackend.Response {
    val phone = body.str("phone") ?: return error(400, 400, "phone is required")
    val sent = collection("sms")[phone] ?: return error(400, 10500, "Code is expired")
    if (sent.str("code") != body.str("code")) return error(400, 11000, "Invalid code")
    collection("sms").remove(phone)
    val user = collection("users").values.firstOrNull { it.str("phone") == phone } ?: newUser(phone)
    return json(issueTokens(user.int("id")!!))
}

/** A new user with only a phone: registration is not finished until the profile is filled in. */
fun StubBackend.newUser(phone: String): JsonObject {
    val id = nextId().toInt()
    val user = obj(
        "id" to id, "phone" to phone, "first_name" to "", "second_name" to "", "is_verify_phone" to true,
        "status" to "80", "register_is_finished" to false, "referral_code" to "R$id", "created_at" to now(),
    )
    collection("users")["$id"] = user
    return user
}

/** A new session of [userId]: UsersAuth with a fresh access and refresh token. */
fun StubBackend.issueTokens(userId: Int): JsonObject {
    val access = "at-" + UUID.randomUUID()
    val refresh = "rt-" + UUID.randomUUID()
    collection("sessions")[access] = obj(
        "access_token" to access, "refresh_token" to refresh, "user_id" to userId,
        "expires_at" to System.currentTimeMillis() + ACCESS_TOKEN_SECONDS * 1000L,
        "refresh_expires_at" to System.currentTimeMillis() + REFRESH_TOKEN_SECONDS * 1000L,
    )
    return shape("UsersAuth", obj("access_token" to access, "refresh_token" to refresh, "expires_in" to "$ACCESS_TOKEN_SECONDS", "refresh_expires_in" to REFRESH_TOKEN_SECONDS))
}

/** The user the request's Authorization header signs in, or the 401 the app gets without one. */
fun StubBackend.authorized(req: StubBackend.Request, block: (JsonObject) -> StubBackend.Response): StubBackend.Response {
    val token = req.header("Authorization")?.removePrefix("Bearer ")?.trim()
    val session = token?.let { collection("sessions")[it] } ?: return error(401, 401, "Unauthorized")
    if ((session["expires_at"]?.asStr()?.toLongOrNull() ?: 0) < System.currentTimeMillis()) return error(401, 12040, "Access token expired")
    val user = collection("users")["${session.int("user_id")}"] ?: return error(401, 401, "Unauthorized")
    return block(user)
}

/** Stores [user] with the given fields changed and returns it. */
fun StubBackend.saveUser(user: JsonObject, vararg changes: Pair<String, Any?>): JsonObject =
    user.with(*changes).also { collection("users")["${it.int("id")}"] = it }
