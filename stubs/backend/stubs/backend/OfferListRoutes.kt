// Offers of the stub backend that the offer card, the task lists and the search (P7) read, on the "offers" and
// "responds" records the creation and respond endpoints keep: one offer in full, the client's and the
// executor's lists by status group, the search among open offers (by ids, categories, paging) and its map
// markers (offers grouped by their address's coordinates).
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/** Statuses an offer can still be found and responded to in. */
private val OPEN = setOf("created", "approved", "selection")

/** Whether [offer]'s status belongs to the list [group] (the lists' status_group). */
private fun inGroup(offer: JsonObject, group: String?): Boolean {
    val status = offer.str("status")
    return when (group) {
        null -> true
        "archived" -> status == "archived"
        "on-warranty-available" -> status == "completed" || status == "warranty"
        else -> status != "archived" && status != "completed" && status != "warranty"
    }
}

/** The id of the offer's client. */
private fun clientOf(offer: JsonObject): Int? = offer.int("uid")?.takeIf { it != 0 } ?: offer.objOf("client")?.int("id")

fun StubBackend.offerListRoutes() {
    route("GET", "/offers/(\\d+)") { req ->
        authorized(req) { withOffer(req) { json(shape("ResponseOfferFull", it.with("responds_count" to responds(it.int("id")!!).size))) } }
    }
    route("GET", "/offers/client") { req ->
        authorized(req) { user ->
            page(req, "ResponseClientOfferFullListPaginated", "offers", "ResponseOfferFullClient") {
                clientOf(it) == user.int("id") && inGroup(it, req.query["status_group"])
            }
        }
    }
    route("GET", "/offers/executor") { req ->
        authorized(req) { user ->
            val uid = user.int("id")
            val group = req.query["status_group"]
            page(req, "ResponseExecutorOfferFullListPaginated", "offers", "ResponseOfferFullExecutor") { offer ->
                if (group == "responds") {
                    executorOf(offer) != uid && responds(offer.int("id")!!).any { executorOf(it) == uid }
                } else {
                    executorOf(offer) == uid && inGroup(offer, group)
                }
            }
        }
    }
    route("POST", "/offers/markers/offers") { req ->
        val body = req.obj()
        val ids = body.list("offers").mapNotNull { it.asInt() }.toSet()
        val categories = body.list("categories").mapNotNull { it.asInt() }.toSet()
        page(req, "ResponseOffersSearchPaginated", "offers", "ResponseOfferSearch", body) {
            it.str("status") in OPEN && (ids.isEmpty() || it.int("id") in ids) && (categories.isEmpty() || it.int("cid") in categories)
        }
    }
    route("POST", "/offers/markers") { req ->
        val categories = req.obj().list("categories").mapNotNull { it.asInt() }.toSet()
        val open = collection("offers").values.filter { it.str("status") in OPEN && (categories.isEmpty() || it.int("cid") in categories) }
        val markers = open.groupBy { (it.objOf("address")?.double("latitude") ?: 0.0) to (it.objOf("address")?.double("longitude") ?: 0.0) }
            .map { (at, offers) -> obj("latitude" to at.first, "longitude" to at.second, "count" to offers.size, "offers" to JsonArray(offers.map { jsonOf(it.int("id")) })) }
        json(shape("Markers", obj("markers" to JsonArray(markers))))
    }
}
