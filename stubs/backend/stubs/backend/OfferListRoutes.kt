// Offers of the stub backend as the lists, search, map and card read them, on the "offers" records the creation
// endpoints store: one offer (and its share link), the client's and the executor's offers by status group, the search (by category,
// offers open to the user), map markers; and the steps on an offer: finishing it (the executor's finish waits for
// the client, the client's completes it), failing or releasing it, and buying the client's phone (charged from the balance at the offer's phone_unlock_price),
// which is the buyer's respond to the offer (a new one if they had none).
package stubs.backend

import kotlinx.serialization.json.JsonObject

fun StubBackend.offerListRoutes() {
    route("GET", "/offers/(\\d+)") { req -> withOffer(req) { json(shape("ResponseOfferFull", it)) } }
    // An offer's share link: a dynamic link of the app's link domain carrying the offer's address.
    route("GET", "/offers/(\\d+)/link") { req ->
        withOffer(req) { json(shape("ResponseOfferDeeplink", obj("deeplink" to "https://l.app.example/?link=" + java.net.URLEncoder.encode("https://app.example/task/${it.intAt("id")}", "UTF-8")))) }
    }
    route("GET", "/offers/client") { req ->
        authorized(req) { user -> page(req, "ResponseClientOfferFullListPaginated", "offers", "ResponseOfferFullClient") { clientOf(it) == user.intAt("id") && inGroup(it, req.query["status_group"]) } }
    }
    route("GET", "/offers/executor") { req ->
        authorized(req) { user ->
            val id = user.intAt("id")
            page(req, "ResponseExecutorOfferFullListPaginated", "offers", "ResponseOfferFullExecutor") {
                if (req.query["status_group"] == "responds") executorOf(it) == null && responds(it.intAt("id")!!).any { r -> executorOf(r) == id }
                else executorOf(it) == id && inGroup(it, req.query["status_group"])
            }
        }
    }
    // A guest may search too (the app sends its search without a token then).
    route("POST", "/offers/search") { req ->
        val user = signedIn(req)
        page(req, "ResponseOffersSearchPaginated", "offers", "ResponseOfferSearch", req.obj()) { open(it, user, req.obj()) }
    }
    // The search by markers may come without a user (a guest looking around): no ids asks for every open offer.
    route("POST", "/offers/markers/offers") { req ->
        val user = signedIn(req)
        val ids = req.obj().listAt("offers").mapNotNull { it.asInt() }
        page(req, "ResponseOffersSearchPaginated", "offers", "ResponseOfferSearch", req.obj()) { (ids.isEmpty() || it.intAt("id") in ids) && open(it, user, req.obj()) }
    }
    // One marker per place, counting the open offers there.
    route("POST", "/offers/markers") { req ->
        val user = signedIn(req)
        val places = collection("offers").values.filter { open(it, user, req.obj()) }.groupBy { (it.objOf("address")?.doubleAt("latitude") ?: 0.0) to (it.objOf("address")?.doubleAt("longitude") ?: 0.0) }
        json(shape("Markers", obj("markers" to places.map { (at, offers) -> obj("latitude" to at.first, "longitude" to at.second, "count" to offers.size, "offers" to offers.map { it.intAt("id") }) })))
    }
    route("POST", "/offers/(\\d+)/finish") { req ->
        authorized(req) { withOffer(req) { json(shape("ResponseOfferFullSig", obj("offer" to saveOffer(it, "status" to if (req.header("X-Role") == "executor") "finishing" else "completed")))) } }
    }
    // A release frees the offer of its executor (the search goes on); one with no executor to free is withdrawn, as the card's delete sends it.
    for ((step, status) in listOf("fail" to "failed", "release" to "selection")) {
        route("POST", "/offers/(\\d+)/$step") { req ->
            authorized(req) {
                withOffer(req) {
                    val to = if (step == "release" && executorOf(it) == null) "archived" else status
                    json(shape("ResponseOfferWithHistorySig", obj("offer" to saveOffer(it, "status" to to, "executor" to null, "executor_id" to null, "comment" to req.obj().strAt("comment")))))
                }
            }
        }
    }
    route("POST", "/offers/(\\d+)/buy/phone/v2") { req ->
        authorized(req) { user ->
            withOffer(req) { offer ->
                charge(user, offer.doubleAt("phone_unlock_price") ?: 0.0, "payment_phone")?.let { return@withOffer it }
                val respond = responds(offer.intAt("id")!!).firstOrNull { executorOf(it) == user.intAt("id") }
                    ?: obj("id" to nextId().toInt(), "offer_id" to offer.intAt("id"), "status" to "expected", "sig" to java.util.UUID.randomUUID().toString(),
                        "executor" to shortUser(user, executor = true), "created_at" to now()).also { collection("responds")["${offer.intAt("id")}:${it.intAt("id")}"] = it }
                val phone = collection("users")["${clientOf(offer)}"]?.strAt("phone").orEmpty()
                val saved = saveOffer(offer, "status" to if (offer.strAt("status") == "created") "selection" else offer.strAt("status"), "responds_count" to responds(offer.intAt("id")!!).size)
                json(shape("ResponseOfferCalnoLin", obj("status" to saved.strAt("status"), "respond" to shape("ResponseRespond", respond.updated("phone" to phone)), "phone" to phone)))
            }
        }
    }
}

private fun clientOf(offer: JsonObject): Int? = offer.objOf("client")?.intAt("id")?.takeIf { it != 0 } ?: offer.intAt("uid")

/** Status groups of the lists: archived, on warranty (completed) and current (everything else). */
private fun inGroup(offer: JsonObject, group: String?): Boolean = when (group) {
    null -> true
    "archived" -> offer.strAt("status") == "archived"
    "on-warranty-available" -> offer.strAt("status") == "completed"
    else -> offer.strAt("status") !in setOf("archived", "completed")
}

/**
 * An offer the user (or a guest) may take: someone else's, still choosing its executor, in one of the asked categories
 * (or, for "my_categories", of the executor's own), remote or on site as asked, and within the geo filter when one is
 * given: the search's radius (km) around its point, or the map region's (centre and diagonal in degrees, with a zoom).
 */
private fun open(offer: JsonObject, user: JsonObject?, filter: JsonObject): Boolean {
    val categories = filter.listAt("categories").mapNotNull { it.asInt() }
    val own = user?.listAt("executor_categories")?.mapNotNull { it.asInt() }.orEmpty()
    val remote = offer.boolAt("remote_offer") ?: false
    val geo = filter.objOf("geo")
    val lat = geo?.doubleAt("latitude"); val lon = geo?.doubleAt("longitude"); val radius = geo?.doubleAt("radius")
    val at = offer.objOf("address")
    return (user == null || clientOf(offer) != user.intAt("id")) && executorOf(offer) == null && offer.strAt("status") in setOf("created", "approved", "selection") &&
        (categories.isEmpty() || offer.intAt("cid") in categories) &&
        (filter.strAt("status_group") != "my_categories" || offer.intAt("cid") in own) &&
        when (filter.strAt("remote_offer")) { "remote" -> remote; "local" -> !remote; else -> true } &&
        (remote || lat == null || lon == null || radius == null || at == null || (at.doubleAt("latitude") ?: 0.0).let { la ->
            val lo = at.doubleAt("longitude") ?: 0.0
            if (geo.containsKey("zoom")) Math.hypot(la - lat, lo - lon) <= radius / 2 else km(lat, lon, la, lo) <= radius
        })
}

/** The great-circle distance between two points, in kilometres. */
private fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1); val dLon = Math.toRadians(lon2 - lon1)
    val h = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
    return 2 * 6371.0 * Math.asin(Math.sqrt(h))
}
