// Endpoints of the profile part: the executor's portfolio and its languages, fiscal data, feedback to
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
        authorized(req) { user -> portfolioOf(idOf(user))?.let { json(it) } ?: error(404, 20538, "portfolio not found") }
    }
    route("POST", "/offers/portfolio/?") { req ->
        authorized(req) { user ->
            collection("portfolios")[idOf(user)] = req.obj()
            json(portfolioOf(idOf(user))!!)
        }
    }
    route("GET", "/offers/portfolio/(\\d+)/?") { req ->
        authorized(req) { portfolioOf(req.groups[0])?.let { json(it) } ?: error(404, 20538, "portfolio not found") }
    }

    // Languages: the ones any user added, each marked selected when it is in this user's portfolio list.
    route("GET", "/offers/portfolio/languages/?") { req ->
        authorized(req) { user -> json(buildJsonObject { put("languages", languagesFor(idOf(user))) }) }
    }
    route("POST", "/offers/portfolio/languages/?") { req ->
        authorized(req) { user ->
            val userId = idOf(user)
            val language = req.obj()
            val name = language.strAt("name") ?: return@authorized error(400, 400, "name is required")
            collection("languages")[name] = buildJsonObject {
                put("name", name)
                put("icon", language["icon"] ?: JsonNull)
                put("is_default", false)
            }
            if (language.boolAt("is_selected") == true) selectLanguages(userId, selectedOf(userId) + name)
            json(languagesFor(userId).first { it.jsonObject["name"]?.jsonPrimitive?.content == name })
        }
    }
    route("PUT", "/offers/portfolio/languages/?") { req ->
        authorized(req) { user ->
            val languages = req.obj().listAt("languages").map { it.jsonObject }
            languages.forEach { language ->
                val name = language["name"]!!.jsonPrimitive.content
                if (name !in collection("languages")) {
                    collection("languages")[name] = buildJsonObject {
                        put("name", name); put("icon", language["icon"] ?: JsonNull); put("is_default", false)
                    }
                }
            }
            selectLanguages(idOf(user), languages.filter { it.boolAt("is_selected") == true }.map { it["name"]!!.jsonPrimitive.content })
            json(buildJsonObject { put("languages", languagesFor(idOf(user))) })
        }
    }
    route("DELETE", "/offers/portfolio/languages/?") { req ->
        authorized(req) { user ->
            val names = req.obj().listAt("languages").map { it.jsonObject["name"]!!.jsonPrimitive.content }.toSet()
            names.forEach { collection("languages").remove(it) }
            selectLanguages(idOf(user), selectedOf(idOf(user)) - names)
            StubBackend.Response(200)
        }
    }

    // Fiscal data: 12032 (GalnoTroNotFoundException) until the user sends it.
    route("GET", "/users/fiscal/?") { req ->
        authorized(req) { user -> collection("fiscal")[idOf(user)]?.let { json(it) } ?: error(404, 12032, "fiscal data not found") }
    }
    route("POST", "/users/fiscal/?") { req ->
        authorized(req) { user ->
            val body = req.obj()
            collection("fiscal")[idOf(user)] = body
            json(body)
        }
    }

    // Feedback to support; the user need not be signed in.
    route("POST", "/users/feedback/?") { req ->
        val body = req.obj()
        if (body.strAt("description").isNullOrBlank()) return@route error(400, 400, "description is required")
        val id = nextId().toString()
        val userId = req.header("Authorization")?.removePrefix("Bearer ")?.trim()?.let { collection("tokens")[it]?.strAt("user_id") }
        collection("feedback")[id] = body.updated("user_id" to userId)
        ok("feedback $id received")
    }

    // Complaints about an offer: one record per complaint, reasons as sent.
    route("POST", "/offers/(\\d+)/complaints/?") { req ->
        authorized(req) { user ->
            val items = req.obj().listAt("items")
            if (items.isEmpty()) return@authorized error(400, 400, "items are required")
            val id = nextId().toString()
            collection("complaints")[id] = obj("offer_id" to req.groups[0].toInt(), "user_id" to user.intAt("id"), "items" to items)
            // The offer the app reloads after the complaint tells that one was sent.
            collection("offers")[req.groups[0]]?.let { collection("offers")[req.groups[0]] = it.updated("is_complaint_sent" to true) }
            ok("complaint $id received")
        }
    }

    // Upload links (documents, feedback and portfolio photos): the core's links to its /uploads target.
    for (path in listOf("/users/document", "/users/feedback/photo", "/offers/portfolio/photos/upload")) {
        route("POST", "$path/?") { req ->
            json(shape("ResponseUploadListFiles", obj("files" to (1..(req.obj().intAt("count") ?: 1).coerceAtLeast(1)).map { uploadLink(path) })))
        }
    }
}

private fun idOf(user: JsonObject) = "${user.intAt("id")}"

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
