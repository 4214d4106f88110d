// Offers of the stub backend beyond those the creation (P6) and offer (P7) endpoints serve, on the same
// "offers" and "responds" records: cancelling and closing, rating and completion (ratings go to "ratings"),
// a new executor, the executors' contacts, a force-match request to one respond, the dashboard of requests
// for the user's action ("requests"), and warranty cases ("warranties").
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import java.util.UUID

fun StubBackend.offerRoutes() {
    route("POST", "/offers/(\\d+)/cancel") { req ->
        authorized(req) { withOffer(req) { json(shape("ResponseOfferFull", saveOffer(it, "status" to "archived", "comment" to req.obj().str("comment")))) } }
    }
    route("POST", "/offers/(\\d+)/close") { req -> authorized(req) { withOffer(req) { saveOffer(it, "status" to "archived"); success() } } }
    route("POST", "/offers/(\\d+)/rate") { req -> authorized(req) { user -> withOffer(req) { json(shape("ResponseOfferHistory", rate(it, user, req.obj()))) } } }
    route("POST", "/offers/(\\d+)/complete/(\\d+)") { req ->
        authorized(req) { user -> withOffer(req) { json(shape("ResponseOfferFull", saveOffer(rate(it, user, req.obj()), "status" to "completed"))) } }
    }
    route("POST", "/offers/(\\d+)/finish/(\\d+)/rate") { req -> authorized(req) { user -> withOffer(req) { json(shape("ResponseOfferHistory", rate(it, user, req.obj()))) } } }
    // A new executor is the one whose respond carries the sig.
    route("POST", "/offers/(\\d+)/executor") { req ->
        authorized(req) {
            withOffer(req) { offer ->
                val respond = responds(offer.int("id")!!).firstOrNull { it.str("sig") == req.obj().str("sig") } ?: return@withOffer error(404, 404, "No respond with this sig")
                saveOffer(offer, "executor_id" to executorOf(respond), "respond" to respond); success()
            }
        }
    }
    route("GET", "/offers/notification/contacts/(\\d+)") { req ->
        authorized(req) {
            withOffer(req) { offer ->
                val contacts = responds(offer.int("id")!!).map {
                    val executor = collection("users")["${executorOf(it)}"]
                    obj("user" to shortUser(executor, executor = true), "portfolio" to (collection("portfolios")["${executorOf(it)}"] ?: obj()).with("owner" to shortUser(executor, executor = true)))
                }
                json(shape("Contacts", obj("contacts" to contacts)))
            }
        }
    }
    route("PUT", "/offers/(\\d+)/match/request") { req ->
        authorized(req) {
            withOffer(req) { offer ->
                val key = "${offer.int("id")}:${req.obj().int("respondId")}"
                val respond = collection("responds")[key] ?: return@withOffer error(404, 404, "No respond")
                collection("responds")[key] = respond.with("match_requested" to true)
                dashboard(executorOf(respond), "force_match", "for_executor", saveOffer(offer)); success()
            }
        }
    }
    // The dashboard: what asks for the user's action.
    route("GET", "/offers/dashboard/") { req -> authorized(req) { user -> page(req, "PaginatedDashboardInfo", "requests", "DashboardInfo") { it.int("target_uid") == user.int("id") && it.str("status") != "archived" } } }
    route("GET", "/offers/dashboard/count") { req ->
        authorized(req) { user -> json(shape("ResponseCount", obj("count" to collection("requests").values.count { it.int("target_uid") == user.int("id") && it.str("status") != "archived" }))) }
    }
    route("PUT", "/offers/requests/(\\d+)/") { req ->
        authorized(req) { collection("requests")[req.groups[0]]?.let { collection("requests")[req.groups[0]] = it.with("status" to "archived"); success() } ?: error(404, 404, "No request") }
    }
    // Warranty: a case opened on an offer, then its updates.
    route("POST", "/offers/(\\d+)/warranty") { req ->
        authorized(req) {
            withOffer(req) { offer ->
                val body = req.obj()
                val id = nextId().toInt()
                val warranty = obj("id" to id, "offer_id" to offer.int("id"), "created_at" to now(), "comment" to body.str("comment").orEmpty(), "status" to "created",
                    "photos" to body.list("photos").map { obj("url" to it.asStr()) })
                collection("warranties")["$id"] = warranty
                json(shape("ResponseOfferHistory", saveOffer(offer, "status" to "warranty", "warranty" to warranty)))
            }
        }
    }
    for ((suffix, status) in listOf("" to null, "/fail" to "reexecuted", "/appeal" to "on_claim_moderate", "/deal" to "finishing", "/finish" to "completed")) {
        route("POST", "/offers/warranty/(\\d+)$suffix") { req ->
            authorized(req) {
                val warranty = collection("warranties")[req.groups[0]] ?: return@authorized error(404, 404, "No warranty case ${req.groups[0]}")
                val body = req.obj()
                val changed = warranty.with("update_at" to now()).merge(JsonObject(buildMap {
                    status?.let { put("status", jsonOf(it)) }
                    body.str("comment")?.let { put("comment", jsonOf(it)) }
                    body.str("comment_executor")?.let { put("comment_executor", jsonOf(it)) }
                    if (body["photos"] != null) put("photos", jsonOf(body.list("photos").map { obj("url" to it.asStr()) }))
                }))
                collection("warranties")[req.groups[0]] = changed
                collection("offers")["${changed.int("offer_id")}"]?.let { saveOffer(it, "warranty" to changed) }
                json(shape("ResponseOfferWarranty", changed))
            }
        }
    }
}

/** The responds to offer [offerId], oldest first. */
fun StubBackend.responds(offerId: Int): List<JsonObject> = collection("responds").values.filter { it.int("offer_id") == offerId }.sortedBy { it.int("id") }

/** The id of the executor of an offer or of a respond. */
fun executorOf(record: JsonObject): Int? = record.int("executor_id") ?: record.objOf("executor")?.int("id")

/** A dashboard request to user [uid] about [offer]. */
fun StubBackend.dashboard(uid: Int?, action: String, status: String, offer: JsonObject) {
    val id = nextId().toInt()
    collection("requests")["$id"] = obj("id" to id, "target_uid" to uid, "action" to action, "status" to status, "created_at" to now(),
        "offer" to offer.with("requests" to responds(offer.int("id")!!), "responds_count" to responds(offer.int("id")!!).size))
}

/** The offer the first path group names, or 404. */
fun StubBackend.withOffer(req: StubBackend.Request, block: (JsonObject) -> StubBackend.Response): StubBackend.Response =
    collection("offers")[req.groups[0]]?.let(block) ?: error(404, 404, "No offer ${req.groups[0]}")

fun StubBackend.saveOffer(offer: JsonObject, vararg changes: Pair<String, Any?>): JsonObject =
    offer.with(*changes, "updated_at" to now()).also { collection("offers")["${it.int("id")}"] = it }

fun StubBackend.success(message: String = "OK") = json(shape("Success", obj("code" to 200, "message" to message)))

/** The ShortUser view of a stored user (ShortUserExecutor when [executor], with the executor's rating). */
fun StubBackend.shortUser(user: JsonObject?, executor: Boolean = false): JsonObject? = user?.let {
    val keys = listOf("id", "first_name", "second_name", "avatar_url", "phone", "created_at", "has_facebook", "status", "verification_level", "company_name")
    val short = JsonObject(it.filterKeys { k -> k in keys })
    if (!executor) short else {
        val ratings = collection("ratings").values.filter { r -> r.int("target_uid") == it.int("id") }
        short.with("rating_executor" to (ratings.mapNotNull { r -> r.int("value") }.average().takeIf { a -> !a.isNaN() } ?: 0.0),
            "count_reviews" to ratings.size, "count_executor_offers" to collection("offers").values.count { o -> executorOf(o) == it.int("id") })
    }
}

/** One page (query limit and offset, or the body's) of the collection's records that [keep] keeps, as [model]. */
fun StubBackend.page(req: StubBackend.Request, model: String, key: String, itemModel: String, body: JsonObject? = null, keep: (JsonObject) -> Boolean): StubBackend.Response {
    val all = collection(key).values.filter(keep).sortedByDescending { it.int("id") }
    val limit = req.query["limit"]?.toIntOrNull() ?: body?.int("limit") ?: 20
    val offset = req.query["offset"]?.toIntOrNull() ?: body?.int("offset") ?: 0
    val items = all.drop(offset).take(limit).map { shape(itemModel, it) }
    return json(shape(model, obj("limit" to limit, "offset" to offset, "total" to all.size, key to items)))
}

/** Adds the rating the request gives to the offer's history and to the rated user's ratings. */
private fun StubBackend.rate(offer: JsonObject, author: JsonObject, body: JsonObject): JsonObject {
    val rated = body.int("user_id") ?: executorOf(offer)
    // target_role 1: the rated user was the executor, 0: the client.
    val rating = obj("id" to nextId().toInt(), "oid" to offer.int("id"), "uid" to author.int("id"), "target_uid" to rated, "target_role" to if (rated == offer.int("uid")) 0 else 1,
        "value" to body.int("rating"), "comment" to body.str("comment"), "is_review" to body.bool("is_review"), "created_at" to now(),
        "category_name" to collection("categories")["${offer.int("cid")}"]?.str("name").orEmpty())
    collection("ratings")["${rating.int("id")}"] = rating
    val history = offer.objOf("history") ?: obj("ratings" to JsonArray(emptyList()))
    return saveOffer(offer, "history" to history.with("ratings" to history.list("ratings") + rating))
}
