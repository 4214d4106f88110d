// Notifications of the stub backend ("notifications", in the ResponseNotification shape with the
// addressee's "uid"): written when something happens to a user's offer or respond, read page by page
// (last_id, limit); and the push tokens of devices ("push_tokens").
package stubs.backend

fun StubBackend.notificationRoutes() {
    route("GET", "/mailing/notifications") { req ->
        authorized(req) { user ->
            val lastId = req.query["last_id"]?.toIntOrNull() ?: Int.MAX_VALUE
            val limit = req.query["limit"]?.toIntOrNull() ?: 20
            val mine = collection("notifications").values.filter { it.int("uid") == user.int("id") && it.int("id")!! < lastId }.sortedByDescending { it.int("id") }.take(limit)
            json(shape("ResponseNotifications", obj("notifications" to mine)))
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
