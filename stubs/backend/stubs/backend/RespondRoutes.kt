// Responds of the stub backend ("responds", each in the ResponseRespond shape with its "offer_id"): an
// executor responds to an offer with a price, updates it, shows a phone; the client accepts one (the
// respond's executor becomes the offer's) or asks for and accepts force-matches ("match_requests").
package stubs.backend

import kotlinx.serialization.json.JsonObject
import java.util.UUID

fun StubBackend.respondRoutes() {
    route("GET", "/offers/(\\d+)/responds") { req ->
        authorized(req) { withOffer(req) { json(shape("ResponseResponds", obj("responds" to responds(it.int("id")!!).map { r -> shape("ResponseRespond", r) }))) } }
    }
    route("POST", "/offers/(\\d+)/responds") { req ->
        authorized(req) { user ->
            withOffer(req) { offer ->
                val body = req.obj()
                val id = nextId().toInt()
                val respond = body.with("id" to id, "offer_id" to offer.int("id"), "status" to "created", "sig" to UUID.randomUUID().toString(),
                    "executor" to shortUser(user, executor = true), "created_at" to now())
                collection("responds")["$id"] = respond
                notify(offer.int("uid"), "New respond", "${user.str("first_name").orEmpty()} responded to ${offer.str("title").orEmpty()}", offer.int("id"))
                saveOffer(offer, "status" to if (offer.str("status") == "created") "selection" else offer.str("status"), "responds_count" to responds(offer.int("id")!!).size)
                json(shape("ResponseRespond", respond))
            }
        }
    }
    route("GET", "/offers/(\\d+)/responds/(\\d+)") { req -> authorized(req) { withRespond(req) { json(shape("ResponseRespond", it)) } } }
    route("POST", "/offers/(\\d+)/responds/(\\d+)") { req ->
        authorized(req) { withRespond(req) { json(shape("ResponseRespond", saveRespond(it.merge(req.obj())))) } }
    }
    route("POST", "/offers/(\\d+)/responds/(\\d+)/phone") { req ->
        authorized(req) { withRespond(req) { json(shape("ResponseRespond", saveRespond(it.with("phone" to collection("users")["${it.objOf("executor")?.int("id")}"]?.str("phone"))))) } }
    }
    // Accepting checks the sig the respond carries, then the respond's executor takes the offer.
    route("POST", "/offers/(\\d+)/responds/(\\d+)/accept") { req ->
        authorized(req) {
            withRespond(req) { respond ->
                if (respond.str("sig") != req.obj().str("sig")) return@withRespond error(400, 400, "Wrong sig")
                accept(respond); success()
            }
        }
    }
    // Force-match: the client asks responders for a match, a responder accepts it.
    route("GET", "/offers/match/offer/(\\d+)") { req ->
        authorized(req) { withOffer(req) { json(shape("ResponseOfferMinimal", it.with("requests" to matchRequests(it.int("id")!!).map { r -> shape("ResponseRespond", r) }))) } }
    }
    route("POST", "/offers/(\\d+)/match/request") { req ->
        authorized(req) { withOffer(req) { offer -> responds(offer.int("id")!!).forEach { saveRespond(it.with("match_requested" to true)) }; json(shape("ResponseOfferFull", offer)) } }
    }
    route("PUT", "/offers/(\\d+)/match/request") { req ->
        authorized(req) {
            withOffer(req) { offer ->
                val respond = collection("responds")["${req.obj().int("respondId")}"] ?: return@withOffer error(404, 404, "No respond")
                saveRespond(respond.with("match_requested" to true)); saveOffer(offer); success()
            }
        }
    }
    route("POST", "/offers/(\\d+)/match/(\\d+)/accept/") { req ->
        authorized(req) { withRespond(req) { respond -> json(shape("ResponseOfferFull", accept(respond.with("comment" to (req.obj().str("comment") ?: respond.str("comment")))))) } }
    }
    route("POST", "/offers/match/release/") { req ->
        authorized(req) {
            val body = req.obj()
            val offer = collection("offers")["${body.int("offer_id")}"] ?: return@authorized error(404, 404, "No offer")
            val released = body.list("respond_ids").mapNotNull { it.asInt() }
            responds(offer.int("id")!!).filter { it.int("id") in released }.forEach { saveRespond(it.with("match_requested" to false, "status" to "declined")) }
            json(shape("ResponseOfferFull", saveOffer(offer)))
        }
    }
}

/** The responds to offer [offerId], oldest first. */
fun StubBackend.responds(offerId: Int): List<JsonObject> = collection("responds").values.filter { it.int("offer_id") == offerId }.sortedBy { it.int("id") }

private fun StubBackend.matchRequests(offerId: Int) = responds(offerId).filter { it.bool("match_requested") == true }

private fun StubBackend.withRespond(req: StubBackend.Request, block: (JsonObject) -> StubBackend.Response): StubBackend.Response =
    collection("responds")[req.groups[1]]?.takeIf { it.int("offer_id") == req.groups[0].toInt() }?.let(block)
        ?: error(404, 404, "No respond ${req.groups[1]} to offer ${req.groups[0]}")

private fun StubBackend.saveRespond(respond: JsonObject): JsonObject = respond.also { collection("responds")["${it.int("id")}"] = it }

/** The respond's executor takes its offer, at the respond's price. */
private fun StubBackend.accept(respond: JsonObject): JsonObject {
    val accepted = saveRespond(respond.with("status" to "accepted"))
    val offer = collection("offers")["${respond.int("offer_id")}"]!!
    notify(respond.objOf("executor")?.int("id"), "Respond accepted", "You are the executor of ${offer.str("title").orEmpty()}", offer.int("id"))
    return saveOffer(offer, "status" to "running", "executor" to respond.objOf("executor"), "respond" to accepted, "actual_price" to respond.double("executor_price"))
}
