// Offers of the stub backend ("offers", each in the ResponseOfferFull shape): creation from the template
// form the app fills, the client's and the executor's lists, search and map markers, the life cycle
// (start, finish, fail, release, cancel, close, rating and completion), complaints, contacts, links and
// warranty cases ("warranties").
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import java.util.UUID

fun StubBackend.offerRoutes() {
    route("POST", "/offers/create") { req -> authorized(req) { user -> createOffer(user, req.obj()) } }
    route("GET", "/offers/(\\d+)") { req -> authorized(req) { withOffer(req) { json(shape("ResponseOfferFull", it)) } } }
    route("GET", "/offers/client") { req ->
        authorized(req) { user -> page(req, "ResponseClientOfferFullListPaginated", "offers", "ResponseOfferFullClient") { it.int("uid") == user.int("id") } }
    }
    route("GET", "/offers/executor") { req ->
        authorized(req) { user ->
            val id = user.int("id")
            page(req, "ResponseExecutorOfferFullListPaginated", "offers", "ResponseOfferFullExecutor") { offer ->
                offer.objOf("executor")?.int("id") == id || responds(offer.int("id")!!).any { it.objOf("executor")?.int("id") == id }
            }
        }
    }
    route("POST", "/offers/search") { req ->
        authorized(req) { user ->
            val body = req.obj()
            val categories = body.list("categories").mapNotNull { it.asInt() }
            page(req, "ResponseOffersSearchPaginated", "offers", "ResponseOfferSearch", body) {
                it.int("uid") != user.int("id") && (categories.isEmpty() || it.int("cid") in categories)
            }
        }
    }
    route("POST", "/offers/markers") { req ->
        authorized(req) { user ->
            val categories = req.obj().list("categories").mapNotNull { it.asInt() }
            val markers = collection("offers").values
                .filter { it.int("uid") != user.int("id") && (categories.isEmpty() || it.int("cid") in categories) }
                .groupBy { (it.objOf("address")?.double("latitude") ?: 0.0) to (it.objOf("address")?.double("longitude") ?: 0.0) }
                .map { (at, offers) -> obj("latitude" to at.first, "longitude" to at.second, "count" to offers.size, "offers" to offers.map { it.int("id") }) }
            json(shape("Markers", obj("markers" to markers)))
        }
    }
    route("POST", "/offers/markers/offers") { req ->
        authorized(req) {
            val body = req.obj()
            val ids = body.list("offers").mapNotNull { it.asInt() }
            page(req, "ResponseOffersSearchPaginated", "offers", "ResponseOfferSearch", body) { it.int("id") in ids }
        }
    }
    // The life cycle: each step changes the status and answers in the shape its request reads.
    route("POST", "/offers/(\\d+)/start") { req ->
        authorized(req) { withOffer(req) { json(shape("ResponseOfferWithHistorySig", obj("sig" to UUID.randomUUID().toString(), "offer" to saveOffer(it, "status" to "running", "start_datetime" to now())))) } }
    }
    route("POST", "/offers/(\\d+)/finish") { req ->
        authorized(req) {
            withOffer(req) {
                dashboard(it.int("uid"), "offer_finish", "for_client", it)
                notify(it.int("uid"), "Offer finished", "The executor finished ${it.str("title").orEmpty()}", it.int("id"))
                json(shape("ResponseOfferFullSig", obj("sig" to UUID.randomUUID().toString(), "offer" to saveOffer(it, "status" to "finishing", "finish_datetime" to now()))))
            }
        }
    }
    route("POST", "/offers/(\\d+)/fail") { req ->
        authorized(req) { withOffer(req) { json(shape("ResponseOfferWithHistorySig", obj("sig" to null, "offer" to saveOffer(it, "status" to "failed", "comment" to req.obj().str("comment"))))) } }
    }
    route("POST", "/offers/(\\d+)/release") { req ->
        authorized(req) { withOffer(req) { json(shape("ResponseOfferWithHistorySig", obj("sig" to null, "offer" to saveOffer(it, "status" to "selection", "executor" to null, "respond" to null, "comment" to req.obj().str("comment"))))) } }
    }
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
                saveOffer(offer, "executor" to respond.objOf("executor"), "respond" to respond); success()
            }
        }
    }
    route("POST", "/offers/(\\d+)/complaints") { req ->
        authorized(req) { withOffer(req) { saveOffer(it, "is_complaint_sent" to true, "complaint_status" to "on_moderate", "complaint_comment" to req.obj().list("items").joinToString { i -> i.asStr().orEmpty() }); success() } }
    }
    route("GET", "/offers/notification/contacts/(\\d+)") { req ->
        authorized(req) {
            withOffer(req) { offer ->
                val contacts = responds(offer.int("id")!!).map { obj("user" to it.objOf("executor"), "portfolio" to portfolioOf(it.objOf("executor")?.int("id"))) }
                json(shape("Contacts", obj("contacts" to contacts)))
            }
        }
    }
    route("GET", "/offers/(\\d+)/link") { req -> authorized(req) { withOffer(req) { json(shape("ResponseOfferDeeplink", obj("deeplink" to "youfix://offers/${it.int("id")}"))) } } }
    route("POST", "/offers/(\\d+)/buy/phone/v2") { req ->
        authorized(req) { user ->
            withOffer(req) { offer ->
                val respond = responds(offer.int("id")!!).firstOrNull { it.objOf("executor")?.int("id") == user.int("id") } ?: return@withOffer error(400, 20534, "Respond first")
                json(shape("ResponseOfferCalnoLin", obj("status" to offer.str("status"), "respond" to respond, "phone" to collection("users")["${offer.int("uid")}"]?.str("phone"))))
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
            "count_reviews" to ratings.size, "count_executor_offers" to collection("offers").values.count { o -> o.objOf("executor")?.int("id") == it.int("id") })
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

private fun StubBackend.createOffer(user: JsonObject, body: JsonObject): StubBackend.Response {
    val form = body.objOf("offer_template") ?: return error(400, 400, "offer_template is required")
    val id = nextId().toInt()
    val price = form.objOf("main_price_component")?.double("value")
    val range = form.objOf("daterange_execution_component")
    val place = form.list("address_components").firstOrNull() as? JsonObject
    val address = place?.int("aid")?.let { collection("addresses")["$it"] } ?: place?.objOf("address")?.let { saveAddress(it, user) }
    val offer = obj(
        "id" to id, "uid" to user.int("id"), "cid" to body.int("cid"), "client" to shortUser(user), "status" to "created",
        "title" to form.objOf("title_component")?.str("value").orEmpty(), "description" to form.objOf("description_component")?.str("value").orEmpty(),
        "start_price" to price, "minimal_price" to (price ?: 0.0), "timezone_name" to body.str("timezone_name"), "sync_id" to body.str("sync_id"),
        "relevance_start_date" to range?.str("start_date"), "relevance_finish_date" to range?.str("end_date"), "relevance_times" to range?.get("times"),
        "address" to address, "photos" to form.list("photo_components").flatMap { (it as JsonObject).list("photos") }.mapIndexed { i, url -> obj("id" to i + 1, "url" to url) },
        "offer_template" to form, "created_at" to now(), "updated_at" to now(), "suspicious_attempt" to body.bool("suspicious_attempt"),
    )
    collection("offers")["$id"] = offer
    return json(shape("ResponseOfferCreated", obj("code" to 200, "message" to "Created", "offer" to shape("ResponseOfferFullClient", offer))))
}

/** Adds the rating the request gives to the offer's history and to the rated user's ratings. */
private fun StubBackend.rate(offer: JsonObject, author: JsonObject, body: JsonObject): JsonObject {
    val rated = body.int("user_id") ?: offer.objOf("executor")?.int("id")
    // target_role 1: the rated user was the executor, 0: the client.
    val rating = obj("id" to nextId().toInt(), "oid" to offer.int("id"), "uid" to author.int("id"), "target_uid" to rated, "target_role" to if (rated == offer.int("uid")) 0 else 1,
        "value" to body.int("rating"), "comment" to body.str("comment"), "is_review" to body.bool("is_review"), "created_at" to now(),
        "category_name" to collection("categories")["${offer.int("cid")}"]?.str("name").orEmpty())
    collection("ratings")["${rating.int("id")}"] = rating
    val history = offer.objOf("history") ?: obj("ratings" to JsonArray(emptyList()))
    return saveOffer(offer, "history" to history.with("ratings" to history.list("ratings") + rating))
}
