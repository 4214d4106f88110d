// The payment gateway's side of the payment SDK's screens (the gateway can't be had here; the SDK's requests
// come here when its gateway address setting, app.payment.gatewayBaseUrl, points at this backend). A request
// is signed by a mobile token this backend handed out for a pending payment ("Mobile <token>"). Binding a
// card stores the binding as pending and answers the bank's 3-D Secure page on the gateway's host; nothing
// here completes it: the bank's answer (the page returning to the binding's success or fail address) is left
// to a test's own call.
package stubs.backend

import kotlinx.serialization.json.JsonObject

fun StubBackend.paymentSdkRoutes() {
    route("POST", "/mobile/cardbinding") { req ->
        val payment = mobilePayment(req) ?: return@route error(401, "Unauthorized")
        val b = req.obj()
        val pan = b.objOf("card_account")?.objOf("card")?.strAt("pan") ?: return@route error(400, "card_account.card.pan is required")
        val id = nextId().toInt()
        collection("card_bindings")["$id"] = obj("id" to "$id", "uid" to payment.intAt("uid"), "pan_last4" to pan.takeLast(4),
            "currency" to b.objOf("recurring_data")?.strAt("currency"), "email" to b.objOf("customer")?.strAt("email"), "status" to "pending",
            "success_url" to b.objOf("return_urls")?.strAt("success_url"), "fail_url" to b.objOf("return_urls")?.strAt("fail_url"))
        json(obj("recurring_data" to obj("id" to "$id"), "redirect_url" to "https://cardpay.com/3ds/binding/$id"))
    }
}

/** The pending payment whose mobile token signs [req] ("Authorization: Mobile <token>"), if any. */
private fun StubBackend.mobilePayment(req: StubBackend.Request): JsonObject? {
    val token = req.header("Authorization")?.removePrefix("Mobile ")?.takeIf { it.isNotBlank() } ?: return null
    return collection("transactions").values.firstOrNull { it.strAt("token") == token && it.strAt("status") == "created" }
}
