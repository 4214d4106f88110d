// Offer endpoints of the stub backend (part P7): the client's and the contractor's task lists, an offer's card,
// the search by filter and by map markers, responds (add, change, list, accept, buying the executor's phone),
// buying the client's phone, finishing, failing and releasing an offer, its deeplink, and force-match requests.
// Offers are the ones the creation endpoints keep in "offers"; responds are kept in "responds" under
// "<offerId>:<respondId>". Each answer is the stored record, seen by the signed-in user of the request.
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlin.math.abs

fun StubBackend.offersRoutes() {
    val offers = collection("offers")
    val responds = collection("responds")
    val users = collection("users")

    fun JsonElement?.str(key: String): String? = ((this as? JsonObject)?.get(key) as? JsonPrimitive)?.contentOrNull
    fun JsonElement?.int(key: String): Int? = ((this as? JsonObject)?.get(key) as? JsonPrimitive)?.intOrNull
    fun JsonElement?.dbl(key: String): Double? = ((this as? JsonObject)?.get(key) as? JsonPrimitive)?.doubleOrNull
    fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(this + pairs.map { (k, v) ->
        k to when (v) {
            null -> JsonNull
            is JsonElement -> v
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            else -> JsonPrimitive(v.toString())
        }
    })
    fun now() = OffsetDateTime.now(ZoneOffset.UTC).withNano(0).toString()
    fun apiError(status: Int, message: String) = error(status, message)

    /** The signed-in user's id, from the access token the sign-in endpoints issued. */
    fun userIdOf(req: StubBackend.Request): Int? =
        req.header("Authorization")?.removePrefix("Bearer ")?.trim()
            ?.let { collection("tokens")[it] }.str("user_id")?.toIntOrNull()?.takeIf { users.containsKey(it.toString()) }

    fun shortUser(id: Int?): JsonObject {
        val u = users[id.toString()]
        return buildJsonObject {
            put("id", id ?: 0)
            put("first_name", u.str("first_name").orEmpty())
            put("second_name", u.str("second_name").orEmpty())
            put("avatar_url", u?.get("avatar_url") ?: JsonNull)
            put("phone", u.str("phone"))
            put("has_facebook", false)
            put("status", u.str("status") ?: "0")
        }
    }

    fun shortExecutor(id: Int): JsonObject {
        val done = offers.values.count { it.int("executor_id") == id && it.str("status") == "completed" }
        return shortUser(id).with("rating_executor" to 0.0, "count_executor_offers" to done, "count_reviews" to 0)
    }

    fun respondsOf(offerId: String) = responds.filterKeys { it.startsWith("$offerId:") }.values.sortedBy { it.int("id") }

    /** Pre-matches left: the offer's allowance less the responds whose phone was opened. */
    fun prematchesLeft(offer: JsonObject): Int {
        val used = respondsOf(offer.int("id").toString()).count { it.str("status") in setOf("pre_matched", "accepted") }
        return ((offer.int("max_avail_pre_matches") ?: 0) - used).coerceAtLeast(0)
    }

    fun respondView(r: JsonObject) = JsonObject(r - "offer_id" - "executor_id")
        .with("executor" to shortExecutor(r.int("executor_id")!!))

    /** The offer as the user sees it: the viewer's own respond, or the chosen one for its client. */
    fun offerView(offer: JsonObject, viewerId: Int?): JsonObject {
        val id = offer.int("id").toString()
        val all = respondsOf(id)
        val own = all.firstOrNull { it.int("executor_id") == viewerId }
        val chosen = all.firstOrNull { it.str("status") == "accepted" }
        val isOwner = viewerId != null && offer.int("uid") == viewerId
        val respond = if (isOwner) chosen else own
        val executorId = offer.int("executor_id")
        val boughtPhone = own?.str("status") in setOf("pre_matched", "accepted")
        return JsonObject(offer - "executor_id").with(
            "client" to shortUser(offer.int("uid")),
            "executor" to executorId?.let { shortUser(it) },
            "respond" to respond?.let { respondView(it) },
            "phone" to (if (!isOwner && boughtPhone) users[offer.int("uid").toString()].str("phone") else null),
            "responds_count" to all.count { it.str("status") != "archived" },
            "accept_job_requests_count" to all.count { it["accept_job_request"] is JsonObject },
            "history" to (offer["history"] ?: buildJsonObject { put("ratings", JsonArray(emptyList())) }),
            "avail_pre_matches" to prematchesLeft(offer),
        )
    }

    fun page(req: StubBackend.Request, items: List<JsonObject>): JsonObject {
        val limit = req.query["limit"]?.toIntOrNull() ?: 20
        val offset = req.query["offset"]?.toIntOrNull() ?: 0
        return buildJsonObject {
            put("limit", limit); put("offset", offset); put("total", items.size)
            put("offers", JsonArray(items.drop(offset).take(limit)))
        }
    }

    fun save(offer: JsonObject) = offer.also { offers[it.int("id").toString()] = it.with("updated_at" to now()) }

    // Status groups of the client's tabs: current, on warranty, archived.
    route("GET", "/offers/client") { req ->
        val me = userIdOf(req) ?: return@route apiError(401, "unauthorized")
        val group = req.query["status_group"] ?: "current"
        val statuses = when (group) {
            "archived" -> setOf("archived", "failed")
            "on-warranty-available" -> setOf("completed", "warranty")
            else -> setOf("created", "approved", "not_approved", "selection", "running", "finishing", "10")
        }
        json(page(req, offers.values.filter { it.int("uid") == me && it.str("status") in statuses }
            .sortedByDescending { it.int("id") }.map { offerView(it, me) }))
    }

    // The contractor's tabs: offers they work on, offers they responded to, finished ones.
    route("GET", "/offers/executor") { req ->
        val me = userIdOf(req) ?: return@route apiError(401, "unauthorized")
        val mine = responds.values.filter { it.int("executor_id") == me }
        val ids = when (req.query["status_group"] ?: "current") {
            "responds" -> mine.filter { it.str("status") in setOf("expected", "pre_matched") }
            "archived" -> mine.filter { r -> offers[r.int("offer_id").toString()].str("status") in setOf("completed", "archived", "failed", "warranty") }
            else -> mine.filter { r -> r.str("status") == "accepted" && offers[r.int("offer_id").toString()].str("status") in setOf("running", "finishing") }
        }.mapNotNull { it.int("offer_id") }.toSet()
        json(page(req, offers.values.filter { it.int("id") in ids }.sortedByDescending { it.int("id") }.map { offerView(it, me) }))
    }

    route("GET", "/offers/(\\d+)") { req ->
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        json(offerView(offer, userIdOf(req)))
    }

    route("GET", "/offers/(\\d+)/link") { req ->
        offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        json(buildJsonObject { put("deeplink", "http://${req.header("Host") ?: "127.0.0.1"}/offer/${req.groups[0]}") })
    }

    /** Offers open to contractors: in selection, not the searcher's own, in the asked remoteness. */
    fun searchable(me: Int?, remote: String?, categories: List<Int>?) = offers.values.filter {
        it.str("status") in setOf("selection", "approved", "10") && (me == null || it.int("uid") != me) &&
            when (remote) {
                "remote" -> it["remote_offer"].let { r -> (r as? JsonPrimitive)?.booleanOrNull == true }
                "local" -> it["remote_offer"].let { r -> (r as? JsonPrimitive)?.booleanOrNull != true }
                else -> true
            } && (categories == null || it.int("cid") in categories)
    }

    fun searchItem(offer: JsonObject, me: Int?): JsonObject {
        val view = offerView(offer, me)
        return buildJsonObject {
            for (k in listOf("id", "uid", "cid", "created_at", "description", "address", "title", "status", "actual_price", "icon_png", "phone", "avail_pre_matches", "responds_count", "remote_offer"))
                put(k, view[k] ?: JsonNull)
            put("respond", (view["respond"] as? JsonObject)?.let { r ->
                buildJsonObject { put("id", r["id"]!!); put("status", r["status"]!!); put("executor", r["executor"]!!) }
            } ?: JsonNull)
        }
    }

    route("POST", "/offers/search") { req ->
        val body = req.json().jsonObject
        val me = userIdOf(req)
        val limit = body.int("limit") ?: 20
        val offset = body.int("offset") ?: 0
        val found = searchable(me, body.str("remote_offer"), (body["categories"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.intOrNull })
            .sortedByDescending { it.int("id") }
        json(buildJsonObject {
            put("limit", limit); put("offset", offset); put("total", found.size)
            put("offers", JsonArray(found.drop(offset).take(limit).map { searchItem(it, me) }))
        })
    }

    // Offers near the map's centre, grouped by the place they are at.
    route("POST", "/offers/markers") { req ->
        val body = req.json().jsonObject
        val geo = body["geo"] as? JsonObject
        val found = searchable(userIdOf(req), body.str("remote_offer"), null).filter { o ->
            val a = o["address"] as? JsonObject
            geo == null || a == null || (abs(a.dbl("latitude")!! - geo.dbl("latitude")!!) <= 1.0 && abs(a.dbl("longitude")!! - geo.dbl("longitude")!!) <= 1.0)
        }
        val groups = found.groupBy { (it["address"] as? JsonObject).let { a -> (a.dbl("latitude") ?: 0.0) to (a.dbl("longitude") ?: 0.0) } }
        json(buildJsonObject {
            put("markers", JsonArray(groups.map { (place, list) ->
                buildJsonObject {
                    put("latitude", place.first); put("longitude", place.second); put("count", list.size)
                    put("offers", JsonArray(list.map { JsonPrimitive(it.int("id")) }))
                }
            }))
        })
    }

    route("POST", "/offers/markers/offers") { req ->
        val body = req.json().jsonObject
        val me = userIdOf(req)
        val ids = body["offers"]?.jsonArray?.mapNotNull { (it as? JsonPrimitive)?.intOrNull }.orEmpty()
        val found = ids.mapNotNull { offers[it.toString()] }
        val limit = body.int("limit") ?: 20
        val offset = body.int("offset") ?: 0
        json(buildJsonObject {
            put("limit", limit); put("offset", offset); put("total", found.size)
            put("offers", JsonArray(found.drop(offset).take(limit).map { searchItem(it, me) }))
        })
    }

    route("GET", "/offers/(\\d+)/responds") { req ->
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        if (offer.int("uid") != userIdOf(req)) return@route apiError(403, "not the offer's client")
        json(buildJsonObject { put("responds", JsonArray(respondsOf(req.groups[0]).filter { it.str("status") != "archived" }.map { respondView(it) })) })
    }

    route("GET", "/offers/(\\d+)/responds/(\\d+)") { req ->
        responds["${req.groups[0]}:${req.groups[1]}"]?.let { json(respondView(it)) } ?: apiError(404, "respond not found")
    }

    // A contractor's respond to an offer; one per contractor and offer.
    route("POST", "/offers/(\\d+)/responds") { req ->
        val me = userIdOf(req) ?: return@route apiError(401, "unauthorized")
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        if (offer.int("uid") == me) return@route apiError(422, "an offer's client can't respond to it")
        if (respondsOf(req.groups[0]).any { it.int("executor_id") == me }) return@route apiError(409, "already responded")
        val body = req.json().jsonObject
        val id = nextId().toInt()
        val respond = buildJsonObject {
            put("id", id); put("offer_id", offer.int("id")); put("executor_id", me)
            put("executor_price", body["executor_price"] ?: JsonNull)
            put("diagnostics_price", body["diagnostics_price"] ?: JsonNull)
            put("comment", body["comment"] ?: JsonNull)
            put("extended_warranty_days", body["extended_warranty_days"] ?: JsonNull)
            put("status", "expected"); put("sig", "respond-$id")
            put("remote_can_arrive", (body["remote_can_arrive"] as? JsonPrimitive)?.booleanOrNull ?: false)
            put("is_category_added", true); put("is_allowed_to_finish", false)
        }
        responds["${req.groups[0]}:$id"] = respond
        if (offer.str("status") in setOf("approved", "10")) save(offer.with("status" to "selection"))
        json(respondView(respond))
    }

    route("POST", "/offers/(\\d+)/responds/(\\d+)") { req ->
        val key = "${req.groups[0]}:${req.groups[1]}"
        val respond = responds[key] ?: return@route apiError(404, "respond not found")
        if (respond.int("executor_id") != userIdOf(req)) return@route apiError(403, "not your respond")
        val body = req.json().jsonObject
        val changed = respond.with(*listOf("executor_price", "diagnostics_price", "comment", "extended_warranty_days", "remote_can_arrive")
            .filter { body.containsKey(it) }.map { it to body[it] }.toTypedArray())
        responds[key] = changed
        json(respondView(changed))
    }

    // The client opens the executor's phone: the respond becomes a pre-match and spends one of the offer's.
    route("POST", "/offers/(\\d+)/responds/(\\d+)/phone") { req ->
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        if (offer.int("uid") != userIdOf(req)) return@route apiError(403, "not the offer's client")
        val key = "${req.groups[0]}:${req.groups[1]}"
        val respond = responds[key] ?: return@route apiError(404, "respond not found")
        if (respond.str("status") == "expected") {
            if (prematchesLeft(offer) <= 0) return@route apiError(422, "prematches are over")
            responds[key] = respond.with("status" to "pre_matched")
        }
        json(respondView(responds[key]!!).with("phone" to users[respond.int("executor_id").toString()].str("phone")))
    }

    // The contractor buys the client's phone: it makes the contractor's respond a pre-match.
    route("POST", "/offers/(\\d+)/buy/phone/v2") { req ->
        val me = userIdOf(req) ?: return@route apiError(401, "unauthorized")
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        if (offer.int("uid") == me) return@route apiError(422, "an offer's client can't buy its phone")
        val own = respondsOf(req.groups[0]).firstOrNull { it.int("executor_id") == me }
        val respond = when {
            own != null && own.str("status") != "expected" -> own
            prematchesLeft(offer) <= 0 -> return@route apiError(422, "prematches are over")
            else -> {
                val id = own?.int("id") ?: nextId().toInt()
                val r = (own ?: buildJsonObject {
                    put("id", id); put("offer_id", offer.int("id")); put("executor_id", me); put("sig", "respond-$id")
                    put("remote_can_arrive", false); put("is_category_added", true); put("is_allowed_to_finish", false)
                }).with("status" to "pre_matched")
                responds["${req.groups[0]}:$id"] = r
                if (offer.str("status") in setOf("approved", "10")) save(offer.with("status" to "selection"))
                r
            }
        }
        json(buildJsonObject {
            put("status", offers[req.groups[0]].str("status"))
            put("respond", respondView(respond))
            put("phone", users[offer.int("uid").toString()].str("phone"))
        })
    }

    // The client chooses the respond: its contractor becomes the offer's executor and the work starts.
    route("POST", "/offers/(\\d+)/responds/(\\d+)/accept") { req ->
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        if (offer.int("uid") != userIdOf(req)) return@route apiError(403, "not the offer's client")
        val key = "${req.groups[0]}:${req.groups[1]}"
        val respond = responds[key] ?: return@route apiError(404, "respond not found")
        if (req.json().str("sig") != respond.str("sig")) return@route apiError(409, "the respond has changed")
        respondsOf(req.groups[0]).filter { it.str("status") == "accepted" }.forEach { responds["${req.groups[0]}:${it.int("id")}"] = it.with("status" to "archived") }
        responds[key] = respond.with("status" to "accepted", "is_allowed_to_finish" to true)
        save(offer.with("status" to "running", "executor_id" to respond.int("executor_id"), "actual_price" to (respond["executor_price"] ?: offer["actual_price"])))
        json(buildJsonObject { put("code", 200); put("message", "ok") })
    }

    // Finishing: the executor reports the work done, the client's finish completes the offer.
    route("POST", "/offers/(\\d+)/finish") { req ->
        val me = userIdOf(req) ?: return@route apiError(401, "unauthorized")
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        val byClient = offer.int("uid") == me
        if (!byClient && offer.int("executor_id") != me) return@route apiError(403, "not a party of the offer")
        val status = offer.str("status")
        val next = when {
            byClient && status in setOf("running", "finishing") -> "completed"
            !byClient && status == "running" -> "finishing"
            else -> return@route apiError(422, "can't finish an offer in $status")
        }
        val finished = save(offer.with("status" to next, "finish_datetime" to now(),
            "warranty_expire_date" to (if (next == "completed") OffsetDateTime.now(ZoneOffset.UTC).plusDays(30).withNano(0).toString() else null)))
        json(buildJsonObject { put("offer", offerView(finished, me)) })
    }

    // The client tells the work was not done: the offer fails with the comment.
    route("POST", "/offers/(\\d+)/fail") { req ->
        val me = userIdOf(req) ?: return@route apiError(401, "unauthorized")
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        if (offer.int("uid") != me) return@route apiError(403, "not the offer's client")
        val comment = req.json().str("comment")
        if (comment.isNullOrBlank()) return@route apiError(422, "comment is required")
        if (offer.str("status") !in setOf("running", "finishing")) return@route apiError(422, "can't fail an offer in ${offer.str("status")}")
        json(buildJsonObject { put("offer", offerView(save(offer.with("status" to "failed", "comment" to comment)), me)) })
    }

    // Release: the client lets the chosen executor go and goes on searching, or, with no executor, cancels
    // the offer, telling why.
    route("POST", "/offers/(\\d+)/release") { req ->
        val me = userIdOf(req) ?: return@route apiError(401, "unauthorized")
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        if (offer.int("uid") != me) return@route apiError(403, "not the offer's client")
        val comment = req.json().str("comment")
        val released = if (offer.int("executor_id") != null) {
            respondsOf(req.groups[0]).filter { it.str("status") == "accepted" }.forEach { responds["${req.groups[0]}:${it.int("id")}"] = it.with("status" to "archived") }
            offer.with("status" to "selection", "executor_id" to null)
        } else {
            offer.with("status" to "archived", "comment" to comment)
        }
        json(buildJsonObject { put("offer", offerView(save(released), me)) })
    }

    // The contractor starts the work.
    route("POST", "/offers/(\\d+)/start") { req ->
        val me = userIdOf(req) ?: return@route apiError(401, "unauthorized")
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        if (offer.int("executor_id") != me) return@route apiError(403, "not the offer's executor")
        json(buildJsonObject { put("offer", offerView(save(offer.with("start_datetime" to now())), me)) })
    }

    // Force-match: a contractor whose phone contact was opened asks the client to confirm they agreed on the work.
    route("POST", "/offers/(\\d+)/match/request") { req ->
        val me = userIdOf(req) ?: return@route apiError(401, "unauthorized")
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        val own = respondsOf(req.groups[0]).firstOrNull { it.int("executor_id") == me } ?: return@route apiError(403, "no respond of yours")
        if (own.str("status") != "pre_matched") return@route apiError(422, "the client's phone is not opened yet")
        responds["${req.groups[0]}:${own.int("id")}"] = own.with("accept_job_request" to buildJsonObject {
            put("rid", own.int("id")); put("oid", offer.int("id")); put("status", "created"); put("created_at", now()); put("seen", false)
        })
        json(offerView(offer, me))
    }

    // The client's force-match requests on an offer.
    route("GET", "/offers/match/offer/(\\d+)") { req ->
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        if (offer.int("uid") != userIdOf(req)) return@route apiError(403, "not the offer's client")
        json(buildJsonObject {
            put("id", offer.int("id")); put("title", offer.str("title")); put("description", offer.str("description"))
            put("requests", JsonArray(respondsOf(req.groups[0]).filter {
                (it["accept_job_request"] as? JsonObject).str("status") in setOf("created", "hanged")
            }.map { respondView(it) }))
        })
    }

    // The client confirms a request: its contractor becomes the offer's executor.
    route("POST", "/offers/(\\d+)/match/(\\d+)/accept/") { req ->
        val me = userIdOf(req) ?: return@route apiError(401, "unauthorized")
        val offer = offers[req.groups[0]] ?: return@route apiError(404, "offer not found")
        if (offer.int("uid") != me) return@route apiError(403, "not the offer's client")
        val key = "${req.groups[0]}:${req.groups[1]}"
        val respond = responds[key] ?: return@route apiError(404, "respond not found")
        val request = respond["accept_job_request"] as? JsonObject ?: return@route apiError(422, "no request on the respond")
        responds[key] = respond.with("status" to "accepted", "is_allowed_to_finish" to true, "accept_job_request" to request.with("status" to "accepted", "seen" to true))
        json(offerView(save(offer.with("status" to "running", "executor_id" to respond.int("executor_id"))), me))
    }

    // The client declines requests of an offer.
    route("POST", "/offers/match/release/") { req ->
        val me = userIdOf(req) ?: return@route apiError(401, "unauthorized")
        val body = req.json().jsonObject
        val offerId = body.int("offer_id") ?: return@route apiError(422, "offer_id is required")
        if (offers[offerId.toString()].int("uid") != me) return@route apiError(403, "not the offer's client")
        body["respond_ids"]?.jsonArray?.mapNotNull { (it as? JsonPrimitive)?.intOrNull }.orEmpty().forEach { rid ->
            val key = "$offerId:$rid"
            val respond = responds[key] ?: return@forEach
            (respond["accept_job_request"] as? JsonObject)?.let { responds[key] = respond.with("accept_job_request" to it.with("status" to "rejected", "seen" to true)) }
        }
        json(buildJsonObject { put("code", 200); put("message", "ok") })
    }
}
