// Payment gateway of the stub backend, standing in for the gateway's mobile API that the payment SDK's screens call
// (it can't be had here; the app's host setting points the SDK at this server too). Each request carries the mobile
// token the app's backend issued for a pending payment ("Mobile <token>"); any other token is refused (401). The
// methods offered are the app's card payment methods. A card payment (a valid card number, or a card token kept
// earlier for the same user) opens the gateway transaction as NEW with its 3-D Secure page; asked to (generate_token),
// it keeps the card's token for the user, listed in the user's next top-up. Nothing is paid here: the transaction
// stays pending unless a test completes it itself. The root check reads the device attestation sent with the nonce.
package stubs.backend

import kotlinx.serialization.json.JsonObject
import java.util.UUID

fun StubBackend.gatewayRoutes() {
    route("GET", "/mobile/payment_methods") { req ->
        mobilePayment(req) ?: return@route error(401, "Unauthorized")
        json(obj("items" to collection("payment_methods").values.sortedBy { it.intAt("id") }
            .map { obj("type" to if (it.strAt("category") == "Cards") "BANKCARD" else it.strAt("wellanor_name")?.uppercase()) }))
    }
    route("POST", "/mobile/payment") { req ->
        val payment = mobilePayment(req) ?: return@route error(401, "Unauthorized")
        val body = req.obj()
        val account = body.objOf("card_account") ?: obj()
        val pan = account.objOf("card")?.strAt("pan").orEmpty()
        val token = account.strAt("token")
        if (token != null) {
            collection("card_tokens")[token]?.takeIf { it.intAt("uid") == payment.intAt("uid") }
                ?: return@route error(400, "Unknown card token")
        } else if (body.strAt("payment_method") == "BANKCARD") {
            if (!luhn(pan)) return@route error(400, "Invalid card number")
            if (body.objOf("payment_data")?.boolAt("generate_token") == true) {
                val kept = UUID.randomUUID().toString()
                collection("card_tokens")[kept] = obj("id" to nextId().toInt(), "token" to kept, "uid" to payment.intAt("uid"), "last4" to pan.takeLast(4),
                    "masked_pan" to "${pan.take(6)}******${pan.takeLast(4)}", "expiration" to account.objOf("card")?.strAt("expiration"))
            }
        }
        val id = payment.intAt("id")
        collection("transactions")["$id"] = payment.updated("payment_source" to body.strAt("payment_method"))
        json(obj("redirect_url" to "https://cardpay.com/3ds/$id", "payment_data" to obj("id" to "$id", "status" to "NEW")))
    }
    // The root check: the device's attestation for the payment's nonce; without a signed attestation the device
    // may be rooted ("2"), an attestation for another nonce fails ("0"), else it passes ("1").
    route("POST", "/mobile/safetynet") { req ->
        mobilePayment(req) ?: return@route error(401, "Unauthorized")
        val jws = req.obj().strAt("jws")
        val nonce = req.obj().strAt("nonce").orEmpty().trim()
        json(obj("verdict" to when {
            jws.isNullOrBlank() -> "2"
            runCatching { String(java.util.Base64.getUrlDecoder().decode(jws.split('.')[1])) }.getOrDefault("").contains(nonce) -> "1"
            else -> "0"
        }))
    }
}

/** The pending payment whose mobile token the request carries. */
private fun StubBackend.mobilePayment(req: StubBackend.Request): JsonObject? {
    val token = req.header("Authorization")?.removePrefix("Mobile ") ?: return null
    return collection("transactions").values.firstOrNull { it.strAt("token") == token && it.strAt("status") == "created" }
}

/** The user's card tokens the gateway keeps, in the app's card model's fields. */
fun StubBackend.cardTokens(user: JsonObject) = collection("card_tokens").values.filter { it.intAt("uid") == user.intAt("id") }
    .map { obj("id" to it.intAt("id"), "token" to it.strAt("token"), "masked_pan" to it.strAt("masked_pan"), "expiration" to it.strAt("expiration")) }

private fun luhn(pan: String) = pan.length in 12..19 && pan.all { it.isDigit() } &&
    pan.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum() % 10 == 0
