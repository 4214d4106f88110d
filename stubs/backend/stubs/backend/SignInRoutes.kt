// Stand-in endpoints of the backend for sign-in and registration: phone codes (SMS, call, WhatsApp),
// code confirmation with tokens, the user record and its status, device info, token refresh, social sign-in,
// account deletion and recovery, and phone restore. Codes "sent" to a phone are kept in the "sms" collection
// (the outbox a phone would receive), so the start command and the tests read them back from there.
package stubs.backend

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.UUID
import kotlin.random.Random

/** How long a sent code stays valid. */
var CODE_LIFETIME_MS = 5 * 60 * 1000L

/** The oldest app version the backend still serves. */
var MIN_APP_VERSION = 0

/** Hands each sent SMS to the phone: the SMS retriever stand-in of the app running in this JVM, if any. */
var smsDelivery: (String) -> Unit = ::deliverToRunningApp

private fun deliverToRunningApp(text: String) {
    val app = runCatching { org.robolectric.RuntimeEnvironment.getApplication() }.getOrNull() ?: return
    // An SMS reaches the phone a moment after it is sent, when the app has opened its code screen.
    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
        com.google.android.gms.auth.api.standin.SmsRetrieverService.deliver(app, text)
    }, 1000)
}

fun StubBackend.signInRoutes() {
    fun JsonElement?.str(key: String): String? =
        (this as? JsonObject)?.get(key)?.takeIf { it !is JsonNull }?.jsonPrimitive?.contentOrNull

    fun sendCode(req: StubBackend.Request, channel: String): StubBackend.Response {
        val phone = req.json().str("phone") ?: return error(400, 10400, "invalid phone")
        if (phone.filter { it.isDigit() }.length < 7) return error(400, 10400, "invalid phone")
        val sig = UUID.randomUUID().toString()
        val code = Random.nextInt(1000, 10000).toString()
        collection("auth_codes")[sig] = buildJsonObject {
            put("phone", phone); put("code", code); put("channel", channel)
            put("expires_at", System.currentTimeMillis() + CODE_LIFETIME_MS)
        }
        collection("sms")[phone] = buildJsonObject {
            put("phone", phone); put("code", code); put("channel", channel)
            put("text", "<#> Youfix code: $code")
        }
        if (channel == "sms" || channel == "restore") smsDelivery("<#> Youfix code: $code")
        return json(buildJsonObject { put("sig", sig) })
    }

    /** Checks a code against what was sent under its signature; null when it holds, else the error. */
    fun checkCode(sig: String?, code: String?, phone: String?): StubBackend.Response? {
        val sent = sig?.let { collection("auth_codes")[it] } ?: return error(400, 10401, "invalid signature")
        if (phone != null && sent.str("phone") != phone) return error(400, 10401, "invalid signature")
        if (sent["expires_at"]!!.jsonPrimitive.content.toLong() < System.currentTimeMillis()) return error(400, 10500, "code is expired")
        if (sent.str("code") != code) return error(400, 11000, "invalid code")
        return null
    }

    fun newUser(phone: String?): JsonObject {
        val id = nextId().toString()
        val user = buildJsonObject {
            put("id", id.toInt()); put("first_name", ""); put("second_name", ""); put("phone", phone)
            put("has_facebook", false); put("status", "0"); put("is_verify_phone", phone != null)
            put("is_verify_email", false); put("referral_code", "R$id"); put("register_is_finished", false)
            put("is_archived", false)
        }
        collection("users")[id] = user
        return user
    }

    fun issueTokens(userId: String): StubBackend.Response {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        collection("tokens")[access] = buildJsonObject { put("user_id", userId); put("expires_at", System.currentTimeMillis() + ACCESS_TOKEN_SECONDS * 1000L) }
        collection("refresh_tokens")[refresh] = buildJsonObject { put("user_id", userId) }
        return json(buildJsonObject {
            put("access_token", access); put("refresh_token", refresh)
            put("expires_in", "3600"); put("refresh_expires_in", 86400)
        })
    }

    /** The id of the user the core's session check signs in from the Authorization header, or null. */
    fun userIdOf(req: StubBackend.Request): String? = signedIn(req)?.let { "${it.intAt("id")}" }

    fun unauthorized() = error(401, 401, "unauthorized")

    fun update(id: String, change: MutableMap<String, JsonElement>.() -> Unit): JsonObject {
        val user = JsonObject(collection("users")[id]!!.toMutableMap().apply(change))
        collection("users")[id] = user
        return user
    }

    fun userWith(field: String, accountId: String): String? =
        collection("users").entries.firstOrNull { (_, u) -> (u[field] as? JsonObject).str("user_id") == accountId }?.key

    route("POST", "/users/sms/request") { sendCode(it, "sms") }
    route("POST", "/users/call/request") { sendCode(it, "call") }
    route("POST", "/users/whatsapp/request") { sendCode(it, "whatsapp") }

    // Confirms the code sent to a phone: signs in the phone's user, creating it at the first sign-in.
    route("POST", "/users/sms/code") { req ->
        val body = req.json()
        val phone = body.str("phone")
        checkCode(body.str("sig"), body.str("code"), phone)?.let { return@route it }
        collection("auth_codes").remove(body.str("sig"))
        val userId = collection("users").entries.firstOrNull { it.value.str("phone") == phone }?.key
            ?: newUser(phone)["id"]!!.jsonPrimitive.content
        issueTokens(userId)
    }

    route("POST", "/users/refresh") { req ->
        val refresh = req.json().str("refresh_token")
        val userId = refresh?.let { collection("refresh_tokens").remove(it) }.str("user_id")
            ?: return@route error(401, 12036, "refresh token is expired")
        issueTokens(userId)
    }

    route("GET", "/users/?") { req ->
        val id = userIdOf(req) ?: return@route unauthorized()
        json(collection("users")[id]!!)
    }

    // Updates the profile; a first and last name complete the registration.
    route("POST", "/users/?") { req ->
        val id = userIdOf(req) ?: return@route unauthorized()
        val body = req.json().jsonObject
        val email = body.str("email")
        if (email != null && collection("users").any { (k, u) -> k != id && u.str("email") == email }) {
            return@route error(400, 10006, "email already exists")
        }
        val referral = body.str("referral_code")
        if (referral != null && collection("users").none { (k, u) -> k != id && u.str("referral_code") == referral }) {
            return@route error(400, 10005, "user with referral code not found")
        }
        (body["account_fb"] as? JsonObject).str("user_id")?.let { fb ->
            if (userWith("account_fb", fb).let { it != null && it != id }) return@route error(400, 10900, "facebook account already exists")
        }
        (body["account_google"] as? JsonObject).str("user_id")?.let { g ->
            if (userWith("account_google", g).let { it != null && it != id }) return@route error(400, 12107, "google account already exists")
        }
        json(update(id) {
            for (key in listOf("first_name", "second_name", "email", "account_fb", "account_google", "avatar_url")) {
                body[key]?.takeIf { it !is JsonNull }?.let { put(key, it) }
            }
            (body["account_fb"] as? JsonObject)?.let { fb ->
                put("account_fb", JsonObject(fb + ("is_real" to JsonPrimitive(true)))); put("has_facebook", JsonPrimitive(true))
            }
            val named = !body.str("first_name").isNullOrBlank() && !body.str("second_name").isNullOrBlank()
            val finished = (body["register_is_finished"] as? JsonPrimitive)?.booleanOrNull ?: named
            if (finished) put("register_is_finished", JsonPrimitive(true))
        })
    }

    // The account's state; an app older than MIN_APP_VERSION (its x-app-version) is told it is outdated (code 301).
    route("GET", "/users/status") { req ->
        val id = userIdOf(req) ?: return@route unauthorized()
        if ((req.header("x-app-version")?.toIntOrNull() ?: Int.MAX_VALUE) < MIN_APP_VERSION) return@route error(400, 301, "app is outdated")
        val user = collection("users")[id]!!
        json(buildJsonObject {
            put("status", user["status"]!!); put("is_archived", user["is_archived"]!!)
            user["will_archived_at"]?.let { put("will_deleted_at", it) }
        })
    }

    route("POST", "/users/device") { req ->
        val body = req.json().jsonObject
        val device = req.header("X-Device-Id") ?: "unknown"
        collection("devices")[device] = JsonObject(body + ("user_id" to JsonPrimitive(userIdOf(req))))
        json(buildJsonObject { put("timezone", body["timezone"]!!); put("app_version", body["app_version"]!!) })
    }
    route("DELETE", "/users/device") { req ->
        collection("devices").remove(req.header("X-Device-Id") ?: "unknown")
        json(buildJsonObject { put("code", 0); put("message", "device deleted") })
    }

    // Social sign-in: the token issued by the sign-in service stand-in names the account ("<service>:<account id>").
    fun socialAuth(req: StubBackend.Request, field: String, notFound: Int): StubBackend.Response {
        val token = req.json().str("access_token") ?: return error(400, 401, "no token")
        val accountId = token.substringAfter(':')
        val userId = userWith(field, accountId) ?: return error(404, notFound, "user not found")
        return issueTokens(userId)
    }
    route("POST", "/users/facebook/auth") { socialAuth(it, "account_fb", 10001) }
    route("POST", "/users/google/auth") { socialAuth(it, "account_google", 12106) }
    // Google's code-for-token exchange (the sign-in service's token endpoint): the token names the ID token's account.
    route("POST", "(/oauth2/v4/token|/www.googleapis.com/oauth2/v4/token)/?") { req ->
        val form = req.body.split('&').map { it.split('=', limit = 2) }
            .associate { it[0] to java.net.URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
        if (form["code"].isNullOrEmpty()) return@route error(400, 400, "invalid_grant")
        val account = form["id_token"]?.takeIf { it.isNotEmpty() } ?: return@route error(400, 400, "invalid_grant")
        json(buildJsonObject { put("access_token", "google:$account") })
    }

    // Attaching and detaching social accounts of the signed-in user.
    route("POST", "/users/facebook/add") { req ->
        val id = userIdOf(req) ?: return@route unauthorized()
        val fb = req.json().jsonObject
        if (userWith("account_fb", fb.str("user_id")!!).let { it != null && it != id }) return@route error(400, 10900, "facebook account already exists")
        update(id) { put("account_fb", JsonObject(fb + ("is_real" to JsonPrimitive(true)))); put("has_facebook", JsonPrimitive(true)) }
        json(buildJsonObject { put("code", 0); put("message", "facebook account attached") })
    }
    route("DELETE", "/users/facebook/delete") { req ->
        val id = userIdOf(req) ?: return@route unauthorized()
        update(id) { remove("account_fb"); put("has_facebook", JsonPrimitive(false)) }
        json(buildJsonObject { put("code", 0); put("message", "facebook account detached") })
    }
    route("POST", "/users/google") { req ->
        val id = userIdOf(req) ?: return@route unauthorized()
        val g = req.json().jsonObject
        if (userWith("account_google", g.str("user_id")!!).let { it != null && it != id }) return@route error(400, 12107, "google account already exists")
        update(id) { put("account_google", g) }
        json(buildJsonObject { put("code", 0); put("message", "google account attached") })
    }
    route("DELETE", "/users/google") { req ->
        val id = userIdOf(req) ?: return@route unauthorized()
        update(id) { remove("account_google") }
        json(buildJsonObject { put("code", 0); put("message", "google account detached") })
    }

    // Deletion is scheduled: the account stays recoverable (not yet archived) until the date given.
    route("POST", "/users/delete/request") { req ->
        val id = userIdOf(req) ?: return@route unauthorized()
        val at = java.time.OffsetDateTime.now().plusDays(30).withNano(0).toString()
        update(id) { put("will_archived_at", JsonPrimitive(at)) }
        json(buildJsonObject { put("code", 0); put("message", "deletion requested") })
    }
    route("POST", "/users/delete/request/cancel") { req ->
        val id = userIdOf(req) ?: return@route unauthorized()
        update(id) { put("is_archived", JsonPrimitive(false)); remove("will_archived_at") }
        json(buildJsonObject { put("code", 0); put("message", "deletion cancelled") })
    }

    // Phone restore: a code goes to the new phone of the user with that e-mail; confirming it moves the account to
    // that phone, which then signs in with a code like any other.
    route("POST", "/users/phone/restore") { req ->
        val body = req.json()
        val phone = body.str("phone") ?: return@route error(400, 10400, "invalid phone")
        val owner = collection("users").entries.firstOrNull { it.value.str("email") == body.str("email") }
            ?: return@route error(404, 10001, "user not found")
        val sent = sendCode(req, "restore")
        val sig = StubBackend.JSON.parseToJsonElement(sent.body).str("sig")!!
        collection("auth_codes")[sig] = JsonObject(collection("auth_codes")[sig]!! + ("user_id" to JsonPrimitive(owner.key)) + ("new_phone" to JsonPrimitive(phone)))
        sent
    }
    route("POST", "/users/phone/restore/code") { req ->
        val body = req.json()
        val sig = body.str("sig")
        checkCode(sig, body.str("code"), null)?.let {
            return@route if (it.body.contains("11000")) error(400, 10700, "invalid restore code") else it
        }
        val sent = collection("auth_codes").remove(sig)!!
        val userId = sent.str("user_id")!!
        update(userId) { put("phone", sent["new_phone"]!!) }
        json(buildJsonObject { })
    }
}
