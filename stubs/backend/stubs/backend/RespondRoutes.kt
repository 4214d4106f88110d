// Responds of the stub backend ("responds", each in the ResponseRespond shape with its "offer_id", kept under
// "offerId:respondId"): an executor responds to an offer with a price, updates it, shows a phone; the client
// accepts one (the respond's executor becomes the offer's); a contractor asks for a force-match, the client accepts or releases it. The
// notifications of a new or accepted respond come from NotificationRoutes' hook.
package stubs.backend

import kotlinx.serialization.json.JsonObject
import java.util.UUID

fun StubBackend.respondRoutes() {
    route("GET", "/offers/(\\d+)/responds") { req ->
        authorized(req) { withOffer(req) { json(shape("ResponseResponds", obj("responds" to responds(it.intAt("id")!!).map { r -> shape("ResponseRespond", r) }))) } }
    }
    route("POST", "/offers/(\\d+)/responds") { req ->
        authorized(req) { user ->
            withOffer(req) { offer ->
                val id = nextId().toInt()
                val respond = req.obj().updated("id" to id, "offer_id" to offer.intAt("id"), "status" to "expected", "sig" to UUID.randomUUID().toString(),
                    "executor" to shortUser(user, executor = true), "created_at" to now())
                saveRespond(respond)
                saveOffer(offer, "status" to if (offer.strAt("status") == "created") "selection" else offer.strAt("status"), "responds_count" to responds(offer.intAt("id")!!).size)
                json(shape("ResponseRespond", respond))
            }
        }
    }
    route("GET", "/offers/(\\d+)/responds/(\\d+)") { req -> authorized(req) { withRespond(req) { json(shape("ResponseRespond", it)) } } }
    route("POST", "/offers/(\\d+)/responds/(\\d+)") { req ->
        authorized(req) { withRespond(req) { json(shape("ResponseRespond", saveRespond(it.merge(req.obj())))) } }
    }
    route("POST", "/offers/(\\d+)/responds/(\\d+)/phone") { req ->
        authorized(req) { withRespond(req) { json(shape("ResponseRespond", saveRespond(it.updated("phone" to collection("users")["${executorOf(it)}"]?.strAt("phone"))))) } }
    }
    // Accepting checks the sig the respond carries, then the respond's executor takes the offer.
    route("POST", "/offers/(\\d+)/responds/(\\d+)/accept") { req ->
        authorized(req) {
            withRespond(req) { respond ->
                if (respond.strAt("sig") != req.obj().strAt("sig")) return@withRespond error(400, 400, "Wrong sig")
                accept(respond); ok()
            }
        }
    }
    // Force-match: the client asks responders for a match, a responder accepts it, the client releases others.
    route("GET", "/offers/match/offer/(\\d+)") { req ->
        authorized(req) { withOffer(req) { json(shape("ResponseOfferMinimal", it.updated("requests" to matchRequests(it.intAt("id")!!).map { r -> shape("ResponseRespond", r) }))) } }
    }
    // The contractor asks the client to confirm the match on their own respond, which carries the request until answered.
    route("POST", "/offers/(\\d+)/match/request") { req ->
        authorized(req) { user ->
            withOffer(req) { offer ->
                val respond = responds(offer.intAt("id")!!).firstOrNull { executorOf(it) == user.intAt("id") } ?: return@withOffer error(404, 404, "No respond")
                val requested = saveRespond(respond.updated("match_requested" to true,
                    "accept_job_request" to obj("rid" to respond.intAt("id"), "oid" to offer.intAt("id"), "status" to "created", "created_at" to now(), "seen" to false)))
                json(shape("ResponseOfferFull", saveOffer(offer, "respond" to requested)))
            }
        }
    }
    route("POST", "/offers/(\\d+)/match/(\\d+)/accept/") { req ->
        authorized(req) {
            withRespond(req) { respond ->
                val offer = accept(respond.updated("comment" to (req.obj().strAt("comment") ?: respond.strAt("comment"))))
                notify(executorOf(respond), "Respond accepted", "You are the executor of ${offer.strAt("title").orEmpty()}", offer.intAt("id"))
                json(shape("ResponseOfferFull", offer))
            }
        }
    }
    route("POST", "/offers/match/release/") { req ->
        authorized(req) {
            val body = req.obj()
            val offer = collection("offers")["${body.intAt("offer_id")}"] ?: return@authorized error(404, 404, "No offer")
            val released = body.listAt("respond_ids").mapNotNull { it.asInt() }
            responds(offer.intAt("id")!!).filter { it.intAt("id") in released }.forEach { saveRespond(it.updated("match_requested" to false, "status" to "cancel")) }
            json(shape("ResponseOfferFull", saveOffer(offer)))
        }
    }
}

private fun StubBackend.matchRequests(offerId: Int) = responds(offerId).filter { it.boolAt("match_requested") == true }

private fun StubBackend.withRespond(req: StubBackend.Request, block: (JsonObject) -> StubBackend.Response): StubBackend.Response =
    collection("responds")["${req.groups[0]}:${req.groups[1]}"]?.let(block) ?: error(404, 404, "No respond ${req.groups[1]} to offer ${req.groups[0]}")

fun StubBackend.saveRespond(respond: JsonObject): JsonObject = respond.also { collection("responds")["${it.intAt("offer_id")}:${it.intAt("id")}"] = it }

/** The respond's executor takes its offer, at the respond's price. */
private fun StubBackend.accept(respond: JsonObject): JsonObject {
    val accepted = saveRespond(respond.updated("status" to "accepted"))
    val offer = collection("offers")["${respond.intAt("offer_id")}"]!!
    return saveOffer(offer, "status" to "running", "executor" to respond.objOf("executor"), "executor_id" to executorOf(respond), "respond" to accepted,
        "actual_price" to respond.doubleAt("executor_price"))
}
