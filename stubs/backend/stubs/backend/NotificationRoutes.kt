// Notifications of the stub backend ("notifications", in the ResponseNotification shape with the
// addressee's "uid"): written when something happens to a user's offer or respond (a respond arrives, a
// respond is accepted, the executor finishes), read page by page (last_id, limit); and the push tokens of
// devices ("push_tokens").
package stubs.backend

import kotlinx.serialization.json.JsonObject

fun StubBackend.notificationRoutes() {
    route("GET", "/mailing/notifications") { req ->
        authorized(req) { user ->
            val lastId = req.query["last_id"]?.toIntOrNull() ?: Int.MAX_VALUE
            val limit = req.query["limit"]?.toIntOrNull() ?: 20
            val mine = collection("notifications").values.filter { it.int("uid") == user.int("id") && it.int("id")!! < lastId }.sortedByDescending { it.int("id") }.take(limit)
            json(shape("ResponseNotifications", obj("notifications" to mine)))
        }
    }
    // The events come from the offer endpoints' successful answers.
    val respondAdded = Regex("/offers/(\\d+)/responds")
    val respondAccepted = Regex("/offers/(\\d+)/responds/(\\d+)/accept")
    val finished = Regex("/offers/(\\d+)/finish")
    after { req, res ->
        if (req.method != "POST" || res.status != 200) return@after
        val offerId = (respondAdded.matchEntire(req.path) ?: respondAccepted.matchEntire(req.path) ?: finished.matchEntire(req.path))?.groupValues?.get(1) ?: return@after
        val offer = collection("offers")[offerId] ?: return@after
        val title = offer.str("title").orEmpty()
        when {
            respondAdded.matches(req.path) -> notify(offer.int("uid"), "New respond", "A new respond to $title", offer.int("id"))
            respondAccepted.matches(req.path) -> {
                val respond = collection("responds")["$offerId:${respondAccepted.matchEntire(req.path)!!.groupValues[2]}"] ?: return@after
                notify(executorOf(respond), "Respond accepted", "You are the executor of $title", offer.int("id"))
            }
            else -> {
                notify(offer.int("uid"), "Offer finished", "The executor finished $title", offer.int("id"))
                dashboard(offer.int("uid"), "offer_finish", "for_client", offer)
            }
        }
    }
    route("POST", "/mailing/push/token") { req ->
        authorized(req) { user -> collection("push_tokens")[req.obj().str("token").orEmpty()] = req.obj().with("uid" to user.int("id")); success() }
    }
}

/** A notification to user [uid] about the entity (an offer) [entityId]. */
fun StubBackend.notify(uid: Int?, title: String, body: String, entityId: Int?, type: String = "offer") {
    uid ?: return
    val id = nextId().toInt()
    collection("notifications")["$id"] = obj("id" to id, "uid" to uid, "notification_type" to type, "entity_id" to entityId, "title" to title, "body" to body, "is_read" to false, "created_at" to now())
}
