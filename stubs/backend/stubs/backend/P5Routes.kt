// Stand-in endpoints the sign-in of part P5 needs beside AuthRoutes and UserRoutes: Google's code-for-token
// exchange (the sign-in service's token endpoint, which the app's OAuth client calls), and the hand-over of each
// code "sent" by SMS to the phone's SMS retriever, as a phone would receive it.
package stubs.backend

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Hands each SMS sent to a phone over to the phone: the SMS retriever stand-in of the app running in this JVM. */
var smsDelivery: (String) -> Unit = ::deliverToRunningApp

private fun deliverToRunningApp(text: String) {
    val app = runCatching { org.robolectric.RuntimeEnvironment.getApplication() }.getOrNull() ?: return
    android.os.Handler(android.os.Looper.getMainLooper()).post {
        com.google.android.gms.auth.api.standin.SmsRetrieverService.deliver(app, text)
    }
}

/** The SMS text that carries a code. */
fun smsText(code: String) = "<#> Youfix code: $code"

fun StubBackend.p5Routes() {
    // The token names the account of the ID token, the way /users/google/auth finds the user who linked it.
    route("POST", "(/oauth2/v4/token|/www.googleapis.com/oauth2/v4/token)") { req ->
        val form = req.body.split('&').map { it.split('=', limit = 2) }
            .associate { it[0] to java.net.URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
        val account = form["id_token"]?.takeIf { it.isNotEmpty() && !form["code"].isNullOrEmpty() }
            ?: return@route error(400, 400, "invalid_grant")
        json(JsonObject(mapOf("access_token" to JsonPrimitive(account))))
    }
}
