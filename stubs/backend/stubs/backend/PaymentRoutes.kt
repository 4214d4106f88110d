// Payments of the stub backend, standing in for the bank side, which can't be had here: each user's
// account ("accounts": balance, free responds, subscription) and transactions ("transactions"). Top-ups and
// card, bank, store or cash payments (a plan's for its price less the balance, as the purchase screen's "To pay";
// the balance's part is taken when it completes) only open a pending transaction with a payment page that never
// completes (a cash payment's page is its voucher, linked from its transaction, in progress until paid at a store):
// nothing is paid unless a test credits an account itself.
// Paying from the balance, buying a subscription from it and payouts check the balance (code 20450 when short);
// a subscription is active until its own date ("subscription_until").
package stubs.backend

import kotlinx.serialization.json.JsonObject
import java.util.UUID

fun StubBackend.paymentRoutes() {
    seedPlans()
    route("GET", "/bank/balances") { req ->
        authorized(req) { user ->
            val a = account(user)
            json(shape("ResponseBalancesWithSubscriptionInfo", obj("balance" to a.doubleAt("balance"), "count_free_responds" to a.intAt("free_responds"),
                "subscription" to obj("is_actual" to ((a.strAt("subscription_until") ?: "") > now()), "is_regular" to false, "subscription_finished_at" to a.strAt("subscription_until")))))
        }
    }
    route("GET", "/bank/settings/launch") {
        json(shape("BankLaunchSettings", obj("referal_bonus" to 50.0, "referrencial_bonus" to 50.0, "online_payment_available" to true, "overdraft_limit" to 0, "minimal_topup_amount" to 100)))
    }
    route("GET", "/bank/subscriptions_types") { json(obj("subscription_types" to collection("plans").values.sortedBy { it.intAt("id") }.map { shape("ResponseSubscriptionType", it) })) }
    route("GET", "/bank/payment_methods") { json(shape("PaymentMethodsWellanorListSchema", obj("payment_methods" to collection("payment_methods").values.sortedBy { it.intAt("id") }))) }
    route("POST", "/bank/accounts/topUp/bankCard") { req ->
        authorized(req) { user ->
            val t = pending(user, "topup", req.obj())
            json(shape("ResponseTopUp", obj("mobile_token" to t.strAt("token"), "merchant_order_id" to t.strAt("merchant_order_id"), "amount" to t.doubleAt("amount"), "cards" to cardTokens(user))))
        }
    }
    for (way in listOf("bank", "Store")) {
        route("POST", "/bank/accounts/topUp/$way") { req -> authorized(req) { user -> json(shape("ResponsePaymentCreate", obj("redirect_url" to payPage(pending(user, "topup", req.obj()))))) } }
    }
    route("POST", "/bank/accounts/topUp/OXXOCash") { req -> authorized(req) { user -> json(shape("ResponseLink", obj("link" to voucher(pending(user, "topup", req.obj()))))) } }
    route("POST", "/bank/buy_subscription/balance") { req ->
        authorized(req) { user ->
            val plan = plan(req.obj()) ?: return@authorized error(404, 404, "No subscription type")
            charge(user, plan.doubleAt("price")!!, "payment_subscription") ?: run { subscribe(user, plan); ok() }
        }
    }
    route("POST", "/bank/buy_subscription/bankCard") { req ->
        authorized(req) { user ->
            val plan = plan(req.obj()) ?: return@authorized error(404, 404, "No subscription type")
            val t = pending(user, "payment_subscription", req.obj().updated("amount" to toPay(user, plan)))
            json(shape("ResponsePaymentSubscriptionBankCard", obj("is_only_from_balance" to false, "bankcard" to obj("mobile_token" to t.strAt("token"), "merchant_order_id" to t.strAt("merchant_order_id"), "amount" to t.doubleAt("amount")))))
        }
    }
    for (way in listOf("bank", "OXXOCash", "Store")) {
        route("POST", "/bank/buy_subscription/$way") { req ->
            authorized(req) { user ->
                val plan = plan(req.obj()) ?: return@authorized error(404, 404, "No subscription type")
                val t = pending(user, "payment_subscription", req.obj().updated("amount" to toPay(user, plan)))
                json(shape("ResponsePaymentSubscriptionRedirectUrl", obj("is_only_from_balance" to false, "redirect_url" to if (way == "OXXOCash") voucher(t) else payPage(t))))
            }
        }
    }
    // Paying an offer's price from the balance.
    route("POST", "/bank/payments/offer") { req ->
        authorized(req) { user ->
            val offer = collection("offers")["${req.obj().intAt("offer_id")}"] ?: return@authorized error(404, 404, "No offer")
            charge(user, offer.doubleAt("actual_price") ?: offer.doubleAt("minimal_price") ?: 0.0, "offer_commission") ?: run { saveOffer(offer, "is_paid" to true); ok() }
        }
    }
    route("GET", "/bank/payment_link/(\\d+)") { req ->
        authorized(req) { json(shape("ResponsePaymentLink", obj("payment_link" to collection("transactions")[req.groups[0]]?.let { payPage(it) }))) }
    }
    route("POST", "/bank/payouts") { req ->
        authorized(req) { user ->
            val b = req.obj()
            charge(user, b.doubleAt("amount") ?: 0.0, "withdrawal") ?: run {
                saveUser(user, "payout" to obj("first_name" to b.strAt("first_name"), "second_name" to b.strAt("last_name"), "bank_name" to b.strAt("bank_name"), "account_number" to b.strAt("account_number")))
                ok()
            }
        }
    }
    route("GET", "/bank/payouts/last") { req -> authorized(req) { user -> user.objOf("payout")?.let { json(shape("PayoutInfo", it)) } ?: error(404, 404, "No payouts") } }
    route("GET", "/bank/transactions") { req ->
        authorized(req) { user -> page(req, "ResponseTransactionWithTransfersListPaginated", "transactions", "ResponseTransactionWithTransfers") { it.intAt("uid") == user.intAt("id") } }
    }
    route("GET", "/bank/transactions/(\\d+)/receipt") { req ->
        authorized(req) { user ->
            val t = collection("transactions")[req.groups[0]]?.takeIf { it.intAt("uid") == user.intAt("id") && it.strAt("status") == "completed" } ?: return@authorized error(404, 404, "No receipt")
            StubBackend.Response(200, "Receipt ${t.intAt("id")}: ${t.doubleAt("amount")}", "text/plain")
        }
    }
    // The payment page a pending transaction points at: it only ever shows that payment is pending.
    route("GET", "/pay/(\\d+)") { req -> StubBackend.Response(200, "<html><body>Payment ${req.groups[0]} pending</body></html>", "text/html") }
    // The cash voucher (OXXO) the app downloads and shows as a PDF: the pending payment's reference and amount, to pay at a store.
    route("GET", "/pay/(\\d+)/voucher") { req ->
        val t = collection("transactions")[req.groups[0]] ?: return@route error(404, 404, "No payment")
        StubBackend.Response(200, "Voucher ${t.strAt("merchant_order_id")}: ${t.doubleAt("amount")}", "application/pdf")
    }
}

/** The user's account (balance 0 until something credits it). */
fun StubBackend.account(user: JsonObject): JsonObject =
    collection("accounts").getOrPut("${user.intAt("id")}") { obj("uid" to user.intAt("id"), "balance" to 0.0, "free_responds" to 0) }

/** Takes [amount] from the user's balance and records it; null when done, else the insufficient-funds error. */
internal fun StubBackend.charge(user: JsonObject, amount: Double, type: String): StubBackend.Response? {
    val a = account(user)
    val balance = a.doubleAt("balance") ?: 0.0
    if (balance < amount) return json(obj("code" to 20450, "message" to "Insufficient funds", "data" to obj("amount" to balance)), 400)
    collection("accounts")["${user.intAt("id")}"] = a.updated("balance" to balance - amount)
    record(user, type, -amount, "completed")
    return null
}

private fun StubBackend.pending(user: JsonObject, type: String, body: JsonObject): JsonObject =
    record(user, type, body.doubleAt("amount") ?: 0.0, "created", "payment_source" to (body.strAt("payment_method") ?: body.strAt("payment_method_name")), "offer_id" to body.intAt("offer_id"))

private fun StubBackend.record(user: JsonObject, type: String, amount: Double, status: String, vararg more: Pair<String, Any?>): JsonObject {
    val id = nextId().toInt()
    val t = obj("id" to id, "uid" to user.intAt("id"), "type" to type, "amount" to amount, "status" to status, "accounts_type" to "deposit", "updated_at" to now(),
        "token" to UUID.randomUUID().toString(), "merchant_order_id" to "order-$id", "has_receipt" to (status == "completed"), *more)
    collection("transactions")["$id"] = t
    return t
}

private fun StubBackend.payPage(t: JsonObject) = "$url/pay/${t.intAt("id")}"

/** A cash payment waits for the store (in progress); its transaction links to its voucher, which this returns. */
private fun StubBackend.voucher(t: JsonObject): String {
    val link = "${payPage(t)}/voucher"
    collection("transactions")["${t.intAt("id")}"] = t.updated("status" to "in_progress", "payment_order_link" to link)
    return link
}

private fun StubBackend.plan(body: JsonObject) = collection("plans")["${body.intAt("subscription_type_id")}"]

/** The part of [plan]'s price that the user's balance does not cover (the purchase screen's "To pay"). */
private fun StubBackend.toPay(user: JsonObject, plan: JsonObject) =
    (plan.doubleAt("price")!! - (account(user).doubleAt("balance") ?: 0.0)).coerceAtLeast(0.0)

private fun StubBackend.subscribe(user: JsonObject, plan: JsonObject) {
    val until = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).plusDays(plan.intAt("days")!!.toLong()).withNano(0).toString()
    collection("accounts")["${user.intAt("id")}"] = account(user).updated("subscription_until" to until)
}

private fun StubBackend.seedPlans() {
    if (collection("plans").isNotEmpty()) return
    for ((title, days, price) in listOf(Triple("Month", 30, 199.0), Triple("Year", 365, 1990.0))) {
        val id = nextId().toInt()
        collection("plans")["$id"] = obj("id" to id, "title" to title, "period_title" to "$days days", "days" to days, "price" to price, "is_default" to (days == 30), "is_popular" to (days == 365))
    }
    for ((name, category) in listOf("Card" to "Cards", "OXXO" to "OXXO Cash", "SPEI" to "ATM / Bank transfer")) {
        val id = nextId().toInt()
        collection("payment_methods")["$id"] = obj("id" to id, "name" to name, "wellanor_name" to name.lowercase(), "category" to category)
    }
}
