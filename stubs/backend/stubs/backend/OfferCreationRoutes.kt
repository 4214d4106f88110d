// Offer creation endpoints of the stub backend: categories and their hints, offer templates (the schema
// a category's form is built from), upload links for files (posted to the core's /uploads), offer creation, an offer's template
// with its values, its update and its clone. Categories and templates are the backend's own catalogue: the
// start command or a test puts them in with putCategory/putTemplate; offers are made from the requests' data.
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Puts a category of the catalogue (ResponseCategory's shape; "cid" names the parent, "tid" its template). */
fun StubBackend.putCategory(category: JsonObject) {
    collection("categories")[category.intAt("id").toString()] = category
}

/** Puts an offer template (ResponseTemplate's shape) under its id; id "base" is the base template. */
fun StubBackend.putTemplate(id: String, template: JsonObject) {
    collection("templates")[id] = template
}

private fun JsonObject.arr(key: String): List<JsonObject> = (get(key) as? JsonArray)?.map { it.jsonObject }.orEmpty()

fun StubBackend.offerCreationRoutes() {
    val categories = collection("categories")
    val templates = collection("templates")
    val offers = collection("offers")
    val offerComponents = collection("offerComponents")

    fun children(parentId: Int?) = categories.values.filter { it.intAt("cid") == parentId }.sortedBy { it.intAt("id") }

    route("GET", "/offers/categories/nested/v2") { _ ->
        val roots = children(null).map { root -> root.updated("categories" to JsonArray(children(root.intAt("id")))) }
        json(JsonObject(mapOf("categories" to JsonArray(roots))))
    }

    route("GET", "/offers/categories/(\\d+)/v2") { req ->
        categories[req.groups[0]]?.let { json(it) } ?: error(404, "category not found")
    }

    route("GET", "/offers/categories/hints/v2") { req ->
        val text = (req.query["text"] ?: req.query["query"]).orEmpty().trim()
        val hints = categories.values.filter { it.intAt("cid") != null && text.isNotEmpty() && it.strAt("name")!!.contains(text, true) }
            .map { buildJsonObject { put("text", it.strAt("name")); put("subcategory", it) } }
        json(JsonObject(mapOf("hints" to JsonArray(hints))))
    }

    fun templateOf(categoryId: String): JsonObject? =
        categories[categoryId]?.let { c -> templates[c.strAt("tid") ?: c.intAt("tid")?.toString() ?: categoryId] }

    route("GET", "/offers/categories/(\\d+)/template") { req ->
        templateOf(req.groups[0])?.let { json(it) } ?: error(404, "template not found")
    }

    route("GET", "/offers/templates/base") { _ ->
        templates["base"]?.let { json(it) } ?: error(404, "template not found")
    }

    route("GET", "/offers/templates/list") { _ ->
        json(JsonObject(mapOf("templates" to JsonArray(templates.filterKeys { it != "base" }.values.toList()))))
    }

    // An upload link for the requested file name, handed out by the core's uploadLink: the app then posts the file
    // with the link's fields to the core's /uploads.
    route("POST", "/offers/files/upload") { req ->
        val name = req.json().jsonObject.strAt("filename") ?: return@route error(422, "filename is required")
        json(shape("ResponseUploadListFiles", obj("files" to listOf(uploadLink("/offers/files/upload", name)))))
    }

    // The template of the offer's category with the values the request gave, in ResponseOfferComponents' shape.
    fun fill(template: JsonObject, values: JsonObject): JsonObject {
        fun one(key: String, apply: (JsonObject, JsonObject) -> JsonObject): JsonElement {
            val given = values[key]
            val original = template[key] ?: return JsonNull
            return when {
                original is JsonArray -> JsonArray(original.map { c ->
                    val v = (given as? JsonArray)?.firstOrNull { it.jsonObject.intAt("id") == c.jsonObject.intAt("id") }
                    if (v != null) apply(c.jsonObject, v.jsonObject) else c
                })
                original is JsonObject && given is JsonObject -> apply(original, given)
                else -> original
            }
        }
        val value = { c: JsonObject, v: JsonObject -> c.updated("value" to (v["value"] ?: JsonNull)) }
        return JsonObject(template.filterKeys { it != "id" && it != "sig" } + mapOf(
            "title_component" to one("title_component", value),
            // An offer's description left empty is kept as empty text, as the offer's own description is.
            "description_component" to ((one("description_component", value) as? JsonObject)?.let { d ->
                d.updated("value" to (d["value"]?.takeIf { it !is JsonNull } ?: JsonPrimitive(""))) } ?: JsonNull),
            "main_price_component" to one("main_price_component", value),
            "price_components" to one("price_components", value),
            "text_components" to one("text_components", value),
            "int_components" to one("int_components", value),
            "float_components" to one("float_components", value),
            "checkbox_components" to one("checkbox_components", value),
            "address_components" to one("address_components") { c, v -> c.updated("address" to (v["address"] ?: JsonNull)) },
            "photo_components" to one("photo_components") { c, v ->
                c.updated("value" to JsonArray(v["photos"]?.jsonArray.orEmpty().mapIndexed { i, url ->
                    buildJsonObject { put("id", i + 1); put("url", url) }
                }))
            },
            "file_components" to one("file_components") { c, v ->
                c.updated("value" to JsonArray(v["files"]?.jsonArray.orEmpty().mapIndexed { i, f ->
                    f.jsonObject.updated("id" to JsonPrimitive(i + 1))
                }))
            },
            "daterange_execution_component" to one("daterange_execution_component") { c, v ->
                c.updated("start_date" to (v["start_date"] ?: JsonNull), "end_date" to (v["end_date"] ?: JsonNull), "times" to (v["times"] ?: JsonNull))
            },
            "communication_component" to one("communication_component") { c, v ->
                c.updated("communication_type" to (v["communication_type"] ?: JsonNull))
            },
        ))
    }

    fun address(components: JsonObject): JsonObject =
        components.arr("address_components").firstNotNullOfOrNull { it["address"] as? JsonObject }
            ?.let { buildJsonObject { put("id", it.intAt("id") ?: 0); put("latitude", it["latitude"] ?: JsonPrimitive(0.0)); put("longitude", it["longitude"] ?: JsonPrimitive(0.0)); put("is_full", true); put("formatted_string", it["formatted_string"] ?: JsonNull); put("description", it["description"] ?: JsonNull) } }
            ?: buildJsonObject { put("id", 0); put("latitude", 0.0); put("longitude", 0.0); put("is_full", false) }

    // ResponseOfferFullClient's shape, from the filled components.
    fun offerOf(id: Int, cid: Int, timezone: String, syncId: String?, components: JsonObject, createdAt: String): JsonObject {
        val range = components["daterange_execution_component"] as? JsonObject ?: JsonObject(emptyMap())
        val price = (components["main_price_component"] as? JsonObject)?.get("value")
        return buildJsonObject {
            put("id", id)
            put("timezone_name", timezone)
            put("relevance_start_date", range.strAt("start_date") ?: createdAt.substring(0, 10))
            put("relevance_finish_date", range.strAt("end_date") ?: createdAt.substring(0, 10))
            put("relevance_times", range["times"]?.takeIf { it is JsonArray } ?: JsonArray(emptyList()))
            put("cid", cid)
            put("created_at", createdAt)
            put("updated_at", now())
            put("uid", 0)
            put("description", (components["description_component"] as? JsonObject)?.strAt("value").orEmpty())
            put("address", address(components))
            put("title", (components["title_component"] as? JsonObject)?.strAt("value").orEmpty())
            put("status", "created")
            put("start_price", price ?: JsonNull)
            // The price the lists and the card show: the client's own until an executor's respond is accepted.
            put("actual_price", price ?: JsonNull)
            put("minimal_price", (categories[cid.toString()]?.get("prices") as? JsonObject)?.get("min_price")?.takeIf { it !is JsonNull } ?: JsonPrimitive(0.0))
            put("accept_job_requests_count", 0)
            put("photos", JsonArray(components.arr("photo_components").flatMap { it["value"]?.jsonArray.orEmpty() }))
            put("files", JsonArray(components.arr("file_components").flatMap { it["value"]?.jsonArray.orEmpty() }))
            put("icon_png", categories[cid.toString()]?.get("icon_png") ?: JsonNull)
            put("client", buildJsonObject { put("id", 0); put("first_name", ""); put("second_name", ""); put("has_facebook", false); put("status", "10") })
            put("avail_pre_matches", 0)
            put("max_avail_pre_matches", categories[cid.toString()]?.intAt("max_avail_pre_matches") ?: 0)
            put("phone_unlock_price", (categories[cid.toString()]?.get("prices") as? JsonObject)?.get("phone_unlock_price") ?: JsonPrimitive(0.0))
            put("remote_offer", components.arr("address_components").none { it["address"] is JsonObject })
            put("has_max_complaints", false)
            put("is_complaint_sent", false)
            put("history", buildJsonObject { put("ratings", JsonArray(emptyList())) })
            put("responds_count", 0)
            put("sync_id", syncId?.let { JsonPrimitive(it) } ?: JsonNull)
            put("contacts_counter", 0)
        }
    }

    // Creates the offer from the filled template of the request's category; a repeated sync_id gives back the
    // offer it made before.
    route("POST", "/offers/create") { req ->
        val body = req.json().jsonObject
        val cid = body.intAt("cid") ?: return@route error(422, "cid is required")
        val values = body["offer_template"] as? JsonObject ?: return@route error(422, "offer_template is required")
        val template = templateOf(cid.toString()) ?: return@route error(404, "template not found")
        if (values.strAt("sig") != template.strAt("sig")) return@route error(409, "the template has changed")
        val syncId = body.strAt("sync_id")
        offers.values.firstOrNull { syncId != null && it.strAt("sync_id") == syncId }?.let {
            return@route json(buildJsonObject { put("offer", it) })
        }
        val title = (values["title_component"] as? JsonObject)?.strAt("value")
        if (title.isNullOrBlank()) return@route error(422, "title is required")
        val id = nextId().toInt()
        val components = fill(template, values)
        // The offer is the signed-in user's: the client's lists find it by its client.
        val offer = offerOf(id, cid, body.strAt("timezone_name") ?: "UTC", syncId, components, now()).let { o ->
            signedIn(req)?.let { u -> o.updated("uid" to u.intAt("id"), "client" to (o["client"] as JsonObject).updated("id" to u.intAt("id"),
                "first_name" to (u["first_name"] ?: JsonPrimitive("")), "second_name" to (u["second_name"] ?: JsonPrimitive("")))) } ?: o
        }
        offers[id.toString()] = offer
        offerComponents[id.toString()] = components.updated("sig" to JsonPrimitive(template.strAt("sig")!!))
        json(buildJsonObject { put("code", 200); put("offer", offer) })
    }

    route("GET", "/offers/(\\d+)/template") { req ->
        val offer = offers[req.groups[0]] ?: return@route error(404, "offer not found")
        // An offer stored without the components of a creation shows its own title and description.
        val components = offerComponents[req.groups[0]]?.let { JsonObject(it - "sig") }
            ?: obj("title_component" to obj("value" to offer.strAt("title")), "description_component" to obj("value" to offer.strAt("description")))
        json(shape("ResponseFullOfferWithComponents", obj("offer" to offer, "components" to components)))
    }

    route("POST", "/offers/(\\d+)/template") { req ->
        val id = req.groups[0]
        val offer = offers[id] ?: return@route error(404, "offer not found")
        val body = req.json().jsonObject
        val values = body["offer_template"] as? JsonObject ?: body
        // The components the offer has (a list or a component it lacks is left out, not sent as null).
        val components = JsonObject(fill(offerComponents[id]!!, values).filterValues { it !is JsonNull })
        // The offer keeps its client, status and dates: only the fields its changed components give change.
        val at = now()
        fun fields(c: JsonObject) = offerOf(id.toInt(), offer.intAt("cid")!!, "UTC", null, c, at)
        val before = fields(offerComponents[id]!!)
        val updated = JsonObject(offer + fields(components).filter { it.value != before[it.key] })
        offers[id] = updated
        offerComponents[id] = components.updated("sig" to (offerComponents[id]!!["sig"] ?: JsonNull))
        json(shape("ResponseFullOfferWithComponents", obj("offer" to updated, "components" to JsonObject(components - "sig"))))
    }

    // A clone takes the offer's components with their values and the current signature of its category's template.
    route("POST", "/offers/clone/(\\d+)") { req ->
        val offer = offers[req.groups[0]] ?: return@route error(404, "offer not found")
        val template = templateOf(offer.intAt("cid").toString()) ?: return@route error(404, "template not found")
        json(buildJsonObject { put("sig", template.strAt("sig")); put("components", JsonObject(offerComponents[req.groups[0]]!! - "sig" - "name")) })
    }
}
