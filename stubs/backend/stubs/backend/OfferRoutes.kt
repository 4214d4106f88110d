// Offers of the stub backend beyond those the creation and offer endpoints serve, on the same
// "offers" and "responds" records: cancelling and closing, rating and completion (ratings go to "ratings"),
// a new executor, the executors' contacts, a force-match request to one respond, the dashboard of requests
// for the user's action ("requests"), and warranty cases ("warranties").
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import java.util.UUID

fun StubBackend.offerRoutes() {
    route("POST", "/offers/(\\d+)/cancel") { req ->
        authorized(req) { withOffer(req) { json(shape("ResponseOfferFull", saveOffer(it, "status" to "archived", "comment" to req.obj().strAt("comment")))) } }
    }
    route("POST", "/offers/(\\d+)/close") { req -> authorized(req) { withOffer(req) { saveOffer(it, "status" to "archived"); ok() } } }
    route("POST", "/offers/(\\d+)/rate") { req -> authorized(req) { user -> withOffer(req) { json(shape("ResponseOfferHistory", rate(it, user, req.obj()))) } } }
    // The client completes the offer with the executor the path names, who is rated and becomes its executor.
    route("POST", "/offers/(\\d+)/complete/(\\d+)") { req ->
        val executor = req.groups[1].toInt()
        authorized(req) { user -> withOffer(req) { json(shape("ResponseOfferFull", saveOffer(rate(it, user, req.obj().updated("user_id" to executor)), "status" to "completed", "executor_id" to executor))) } }
    }
    route("POST", "/offers/(\\d+)/finish/(\\d+)/rate") { req -> authorized(req) { user -> withOffer(req) { json(shape("ResponseOfferHistory", rate(it, user, req.obj()))) } } }
    // A new executor is the one whose respond carries the sig.
    route("POST", "/offers/(\\d+)/executor") { req ->
        authorized(req) {
            withOffer(req) { offer ->
                val respond = responds(offer.intAt("id")!!).firstOrNull { it.strAt("sig") == req.obj().strAt("sig") } ?: return@withOffer error(404, 404, "No respond with this sig")
                saveOffer(offer, "executor_id" to executorOf(respond), "respond" to respond); ok()
            }
        }
    }
    route("GET", "/offers/notification/contacts/(\\d+)") { req ->
        authorized(req) {
            withOffer(req) { offer ->
                val contacts = responds(offer.intAt("id")!!).map {
                    val executor = collection("users")["${executorOf(it)}"]
                    obj("user" to shortUser(executor, executor = true), "portfolio" to (collection("portfolios")["${executorOf(it)}"] ?: obj()).updated("owner" to shortUser(executor, executor = true)))
                }
                json(shape("Contacts", obj("contacts" to contacts)))
            }
        }
    }
    route("PUT", "/offers/(\\d+)/match/request") { req ->
        authorized(req) {
            withOffer(req) { offer ->
                val key = "${offer.intAt("id")}:${req.obj().intAt("respondId")}"
                val respond = collection("responds")[key] ?: return@withOffer error(404, 404, "No respond")
                collection("responds")[key] = respond.updated("match_requested" to true)
                dashboard(executorOf(respond), "force_match", "for_executor", saveOffer(offer)); ok()
            }
        }
    }
    // The dashboard: what asks for the user's action.
    route("GET", "/offers/dashboard/") { req -> authorized(req) { user -> page(req, "PaginatedDashboardInfo", "requests", "DashboardInfo") { it.intAt("target_uid") == user.intAt("id") && it.strAt("status") != "archived" } } }
    route("GET", "/offers/dashboard/count") { req ->
        authorized(req) { user -> json(shape("ResponseCount", obj("count" to collection("requests").values.count { it.intAt("target_uid") == user.intAt("id") && it.strAt("status") != "archived" }))) }
    }
    route("PUT", "/offers/requests/(\\d+)/") { req ->
        authorized(req) { collection("requests")[req.groups[0]]?.let { collection("requests")[req.groups[0]] = it.updated("status" to "archived"); ok() } ?: error(404, 404, "No request") }
    }
    // Warranty: a case opened on an offer, then its updates.
    route("POST", "/offers/(\\d+)/warranty") { req ->
        authorized(req) {
            withOffer(req) { offer ->
                val body = req.obj()
                val id = nextId().toInt()
                val warranty = obj("id" to id, "offer_id" to offer.intAt("id"), "created_at" to now(), "comment" to body.strAt("comment").orEmpty(), "status" to "created",
                    "photos" to body.listAt("photos").map { obj("url" to it.asStr()) })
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
                val changed = warranty.updated("update_at" to now()).merge(JsonObject(buildMap {
                    status?.let { put("status", jsonOf(it)) }
                    body.strAt("comment")?.let { put("comment", jsonOf(it)) }
                    body.strAt("comment_executor")?.let { put("comment_executor", jsonOf(it)) }
                    if (body["photos"] != null) put("photos", jsonOf(body.listAt("photos").map { obj("url" to it.asStr()) }))
                }))
                collection("warranties")[req.groups[0]] = changed
                collection("offers")["${changed.intAt("offer_id")}"]?.let { saveOffer(it, "warranty" to changed) }
                json(shape("ResponseOfferWarranty", changed))
            }
        }
    }
}

/** The responds to offer [offerId], oldest first. */
fun StubBackend.responds(offerId: Int): List<JsonObject> = collection("responds").values.filter { it.intAt("offer_id") == offerId }.sortedBy { it.intAt("id") }

/** The id of the executor of an offer or of a respond. */
fun executorOf(record: JsonObject): Int? = record.intAt("executor_id") ?: record.objOf("executor")?.intAt("id")

/** A dashboard request to user [uid] about [offer]. */
fun StubBackend.dashboard(uid: Int?, action: String, status: String, offer: JsonObject) {
    val id = nextId().toInt()
    collection("requests")["$id"] = obj("id" to id, "target_uid" to uid, "action" to action, "status" to status, "created_at" to now(),
        "offer" to offer.updated("requests" to responds(offer.intAt("id")!!), "responds_count" to responds(offer.intAt("id")!!).size))
}

/** The offer the first path group names, or 404. */
fun StubBackend.withOffer(req: StubBackend.Request, block: (JsonObject) -> StubBackend.Response): StubBackend.Response =
    collection("offers")[req.groups[0]]?.let(block) ?: error(404, 404, "No offer ${req.groups[0]}")

fun StubBackend.saveOffer(offer: JsonObject, vararg changes: Pair<String, Any?>): JsonObject =
    offer.updated(*changes, "updated_at" to now()).also { collection("offers")["${it.intAt("id")}"] = it }

fun StubBackend.ok(message: String = "OK") = json(shape("Success", obj("code" to 200, "message" to message)))

/** The ShortUser view of a stored user (ShortUserExecutor when [executor], with the executor's rating). */
fun StubBackend.shortUser(user: JsonObject?, executor: Boolean = false): JsonObject? = user?.let {
    val keys = listOf("id", "first_name", "second_name", "avatar_url", "phone", "created_at", "has_facebook", "status", "verification_level", "company_name")
    val short = JsonObject(it.filterKeys { k -> k in keys })
    if (!executor) short else {
        val ratings = collection("ratings").values.filter { r -> r.intAt("target_uid") == it.intAt("id") }
        short.updated("rating_executor" to (ratings.mapNotNull { r -> r.intAt("value") }.average().takeIf { a -> !a.isNaN() } ?: 0.0),
            "count_reviews" to ratings.size, "count_executor_offers" to collection("offers").values.count { o -> executorOf(o) == it.intAt("id") })
    }
}

/** One page (query limit and offset, or the body's; a limit of 0 gives the default page) of the collection's records that [keep] keeps, as [model]. */
fun StubBackend.page(req: StubBackend.Request, model: String, key: String, itemModel: String, body: JsonObject? = null, keep: (JsonObject) -> Boolean): StubBackend.Response {
    val all = collection(key).values.filter(keep).sortedByDescending { it.intAt("id") }
    val limit = (req.query["limit"]?.toIntOrNull() ?: body?.intAt("limit"))?.takeIf { it > 0 } ?: 20
    val offset = req.query["offset"]?.toIntOrNull() ?: body?.intAt("offset") ?: 0
    val items = all.drop(offset).take(limit).map { shape(itemModel, it) }
    return json(shape(model, obj("limit" to limit, "offset" to offset, "total" to all.size, key to items)))
}

/** Adds the rating the request gives to the offer's history and to the rated user's ratings. */
private fun StubBackend.rate(offer: JsonObject, author: JsonObject, body: JsonObject): JsonObject {
    val rated = body.intAt("user_id") ?: executorOf(offer)
    // target_role 1: the rated user was the executor, 0: the client.
    val rating = obj("id" to nextId().toInt(), "oid" to offer.intAt("id"), "uid" to author.intAt("id"), "target_uid" to rated, "target_role" to if (rated == offer.intAt("uid")) 0 else 1,
        "value" to body.intAt("rating"), "comment" to body.strAt("comment"), "is_review" to body.boolAt("is_review"), "created_at" to now(),
        "category_name" to collection("categories")["${offer.intAt("cid")}"]?.strAt("name").orEmpty())
    collection("ratings")["${rating.intAt("id")}"] = rating
    val history = offer.objOf("history") ?: obj("ratings" to JsonArray(emptyList()))
    return saveOffer(offer, "history" to history.updated("ratings" to history.listAt("ratings") + rating))
}
