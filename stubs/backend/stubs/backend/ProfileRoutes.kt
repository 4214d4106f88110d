// Endpoints of the profile part (P9): the executor's portfolio and its languages, fiscal data, feedback to
// support, complaints about offers, and the upload links these screens ask for. Records are kept per user in
// the core's collections; each answer is built from what earlier requests stored, in the shapes of the app's
// api.model classes (ResponsePortfolio, ResponseLanguages, ResponseGalnoTro, Success, ResponseUploadListFiles).
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

fun StubBackend.profileRoutes() {
    // The executor's own portfolio: 20538 (PortfolioNotFoundException) until one is saved.
    route("GET", "/offers/portfolio/?") { req ->
        val userId = profileUserId(req) ?: return@route unauthorized()
        portfolioOf(userId)?.let { json(it) } ?: apiError(404, 20538, "portfolio not found")
    }
    route("POST", "/offers/portfolio/?") { req ->
        val userId = profileUserId(req) ?: return@route unauthorized()
        val body = req.json().jsonObject
        collection("portfolios")[userId] = body
        json(portfolioOf(userId)!!)
    }
    route("GET", "/offers/portfolio/(\\d+)/?") { req ->
        profileUserId(req) ?: return@route unauthorized()
        portfolioOf(req.groups[0])?.let { json(it) } ?: apiError(404, 20538, "portfolio not found")
    }

    // Languages: the ones any user added, each marked selected when it is in this user's portfolio list.
    route("GET", "/offers/portfolio/languages/?") { req ->
        val userId = profileUserId(req) ?: return@route unauthorized()
        json(buildJsonObject { put("languages", languagesFor(userId)) })
    }
    route("POST", "/offers/portfolio/languages/?") { req ->
        val userId = profileUserId(req) ?: return@route unauthorized()
        val language = req.json().jsonObject
        val name = language["name"]?.jsonPrimitive?.content ?: return@route apiError(400, 400, "name is required")
        collection("languages")[name] = buildJsonObject {
            put("name", name)
            put("icon", language["icon"] ?: JsonNull)
            put("is_default", false)
        }
        if (language["is_selected"]?.jsonPrimitive?.booleanOrNull == true) selectLanguages(userId, selectedOf(userId) + name)
        json(languagesFor(userId).first { it.jsonObject["name"]?.jsonPrimitive?.content == name })
    }
    route("PUT", "/offers/portfolio/languages/?") { req ->
        val userId = profileUserId(req) ?: return@route unauthorized()
        val languages = req.json().jsonObject["languages"]?.jsonArray.orEmpty().map { it.jsonObject }
        languages.forEach { language ->
            val name = language["name"]!!.jsonPrimitive.content
            if (name !in collection("languages")) {
                collection("languages")[name] = buildJsonObject {
                    put("name", name); put("icon", language["icon"] ?: JsonNull); put("is_default", false)
                }
            }
        }
        selectLanguages(userId, languages.filter { it["is_selected"]?.jsonPrimitive?.booleanOrNull == true }
            .map { it["name"]!!.jsonPrimitive.content })
        json(buildJsonObject { put("languages", languagesFor(userId)) })
    }
    route("DELETE", "/offers/portfolio/languages/?") { req ->
        val userId = profileUserId(req) ?: return@route unauthorized()
        val names = req.json().jsonObject["languages"]?.jsonArray.orEmpty()
            .map { it.jsonObject["name"]!!.jsonPrimitive.content }.toSet()
        names.forEach { collection("languages").remove(it) }
        selectLanguages(userId, selectedOf(userId) - names)
        StubBackend.Response(200)
    }

    // Fiscal data: 12032 (GalnoTroNotFoundException) until the user sends it.
    route("GET", "/users/fiscal/?") { req ->
        val userId = profileUserId(req) ?: return@route unauthorized()
        collection("fiscal")[userId]?.let { json(it) } ?: apiError(404, 12032, "fiscal data not found")
    }
    route("POST", "/users/fiscal/?") { req ->
        val userId = profileUserId(req) ?: return@route unauthorized()
        val body = req.json().jsonObject
        collection("fiscal")[userId] = body
        json(body)
    }

    // Feedback to support; the user need not be signed in.
    route("POST", "/users/feedback/?") { req ->
        val body = req.json().jsonObject
        if (body["description"]?.jsonPrimitive?.content.isNullOrBlank()) return@route apiError(400, 400, "description is required")
        val id = nextId().toString()
        collection("feedback")[id] = buildJsonObject {
            body.forEach { (k, v) -> put(k, v) }
            put("user_id", profileUserId(req)?.let { JsonPrimitive(it) } ?: JsonNull)
        }
        profileSuccess("feedback $id received")
    }

    // Complaints about an offer: one record per complaint, reasons as sent.
    route("POST", "/offers/(\\d+)/complaints/?") { req ->
        val userId = profileUserId(req) ?: return@route unauthorized()
        val items = req.json().jsonObject["items"]?.jsonArray.orEmpty()
        if (items.isEmpty()) return@route apiError(400, 400, "items are required")
        val id = nextId().toString()
        collection("complaints")[id] = buildJsonObject {
            put("offer_id", req.groups[0].toInt())
            put("user_id", userId)
            put("items", JsonArray(items))
        }
        profileSuccess("complaint $id received")
    }

    // Upload links: as many as asked for; each points at this server, which keeps what is sent there.
    listOf("/users/document", "/users/feedback/photo", "/offers/portfolio/photos/upload").forEach { path ->
        route("POST", "$path/?") { req -> uploadLinks(req) }
    }
    listOf("POST", "PUT").forEach { method ->
        route(method, "/uploads/(\\d+)/?") { req ->
            val id = req.groups[0]
            collection("uploads")[id] = buildJsonObject { put("size", req.body.length) }
            StubBackend.Response(200, "uploads/$id", "text/plain")
        }
    }
}

/** The signed-in user's id from the request's token, or null when there is none. */
internal fun StubBackend.profileUserId(req: StubBackend.Request): String? {
    val token = req.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() } ?: return null
    return collection("tokens")[token]?.get("user_id")?.jsonPrimitive?.content ?: token
}

private fun StubBackend.unauthorized() = apiError(401, 401, "unauthorized")

internal fun StubBackend.apiError(status: Int, code: Int, message: String) =
    json(buildJsonObject { put("code", code); put("message", message) }, status)

private fun StubBackend.profileSuccess(message: String) =
    json(buildJsonObject { put("code", 0); put("message", message) })

private fun StubBackend.uploadLinks(req: StubBackend.Request): StubBackend.Response {
    val count = req.json().takeIf { it is JsonObject }?.jsonObject?.get("count")?.jsonPrimitive?.intOrNull ?: 1
    val base = req.header("Host")?.let { "http://$it" } ?: ""
    return json(buildJsonObject {
        put("files", buildJsonArray {
            repeat(count.coerceAtLeast(1)) {
                add(buildJsonObject {
                    put("url", "$base/uploads/${nextId()}")
                    put("properties", buildJsonObject { })
                    put("expire_at", "2099-01-01T00:00:00Z")
                })
            }
        })
    })
}

private fun StubBackend.selectedOf(userId: String): List<String> =
    collection("portfolioLanguages")[userId]?.get("names")?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()

private fun StubBackend.selectLanguages(userId: String, names: Collection<String>) {
    collection("portfolioLanguages")[userId] = buildJsonObject { put("names", JsonArray(names.distinct().map(::JsonPrimitive))) }
}

private fun StubBackend.languagesFor(userId: String): JsonArray {
    val selected = selectedOf(userId)
    return JsonArray(collection("languages").values.map { language ->
        buildJsonObject {
            put("code", JsonNull)
            put("name", language["name"]!!)
            put("icon", language["icon"] ?: JsonNull)
            put("is_selected", language["name"]!!.jsonPrimitive.content in selected)
            put("is_default", language["is_default"] ?: JsonPrimitive(false))
        }
    })
}

/** ResponsePortfolio of the user, from the stored RequestPortfolio, or null when none was saved. */
private fun StubBackend.portfolioOf(userId: String): JsonObject? {
    val saved = collection("portfolios")[userId] ?: return null
    val blocks = saved["portfolio_blocks"]?.takeIf { it is JsonArray }?.jsonArray.orEmpty()
    return buildJsonObject {
        put("about", saved["about"] ?: JsonNull)
        put("experience", saved["experience"] ?: JsonNull)
        put("has_terminal", saved["has_terminal"]?.jsonPrimitive?.booleanOrNull ?: false)
        put("address", saved["address"]?.takeIf { it is JsonObject }?.let { addressOf(it.jsonObject) } ?: JsonNull)
        put("owner", ownerOf(userId))
        put("portfolio_blocks", JsonArray(blocks.mapIndexed { index, block ->
            buildJsonObject {
                put("id", block.jsonObject["id"]?.jsonPrimitive?.intOrNull ?: index)
                put("description", block.jsonObject["description"] ?: JsonNull)
                put("photos", block.jsonObject["photos"] ?: JsonArray(emptyList()))
            }
        }))
        put("languages", JsonArray(selectedOf(userId).mapNotNull { name ->
            collection("languages")[name]?.let { buildJsonObject { put("code", JsonNull); put("name", name); put("icon", it["icon"] ?: JsonNull) } }
        }))
        put("suspicious_attempt", saved["suspicious_attempt"]?.jsonPrimitive?.booleanOrNull ?: false)
    }
}

/** ResponseAddress from a RequestAddressAdd the portfolio carried. */
private fun StubBackend.addressOf(address: JsonObject): JsonElement = buildJsonObject {
    put("id", address["id"] ?: JsonPrimitive(nextId()))
    address.forEach { (k, v) -> if (k != "id") put(k, v) }
}

/** ShortUserExecutor of the user, from the user record the core keeps (or the bare id). */
private fun StubBackend.ownerOf(userId: String): JsonObject {
    val user = collection("users")[userId]
    fun text(vararg keys: String) = keys.firstNotNullOfOrNull { user?.get(it)?.takeIf { v -> v !is JsonNull }?.jsonPrimitive?.content }
    return buildJsonObject {
        put("id", userId.toIntOrNull() ?: 0)
        put("first_name", text("first_name", "firstName") ?: "")
        put("second_name", text("second_name", "last_name", "lastName") ?: "")
        put("avatar_url", text("avatar_url", "avatarUrl")?.let(::JsonPrimitive) ?: JsonNull)
        put("phone", text("phone")?.let(::JsonPrimitive) ?: JsonNull)
        put("has_facebook", false)
        put("status", text("status") ?: "0")
        put("rating_executor", 0.0)
        put("count_executor_offers", 0)
        put("count_reviews", 0)
    }
}
