// Categories of the stub backend: the server's catalogue ("categories", seeded once: two parents with two
// subcategories each, in the ResponseCategory shape), the offer form template of each category
// ("templates", in the ResponseTemplate shape: title, description, price, address, dates, photos), the
// executor's own categories and the hints search over category names.
package stubs.backend

import kotlinx.serialization.json.JsonObject
import java.util.UUID

fun StubBackend.categoryRoutes() {
    seedCategories()
    route("GET", "/offers/categories/nested/v2") { req ->
        val parents = collection("categories").values.filter { it.int("cid") == null }.sortedBy { it.int("id") }
        json(shape("ResponseCategoriesNested", obj("categories" to parents.map { p -> p.with("categories" to children(p.int("id")!!)) })))
    }
    route("GET", "/offers/categories/(\\d+)/v2") { req ->
        collection("categories")[req.groups[0]]?.let { json(shape("ResponseCategory", it)) } ?: error(404, 404, "No category ${req.groups[0]}")
    }
    route("GET", "/offers/categories/(\\d+)/template") { req ->
        val category = collection("categories")[req.groups[0]] ?: return@route error(404, 404, "No category ${req.groups[0]}")
        json(shape("ResponseTemplate", collection("templates")["${category.int("tid")}"]!!))
    }
    route("GET", "/offers/templates/base") { json(shape("ResponseDefaultTemplateComponents", collection("templates").values.minByOrNull { it.int("id")!! }!!)) }
    route("GET", "/offers/templates/list") { json(shape("ResponseTemplatesListBoard", obj("templates" to collection("templates").values.sortedBy { it.int("id") }))) }
    route("GET", "/offers/categories/hints/v2") { req ->
        val text = (req.query["text"] ?: req.query["query"] ?: req.query["search"]).orEmpty()
        val hints = collection("categories").values.filter { it.int("cid") != null && it.str("name")!!.contains(text, ignoreCase = true) }
            .map { obj("text" to it.str("name"), "subcategory" to it) }
        json(shape("ResponseHints", obj("hints" to hints)))
    }
    // The executor's categories are kept on the user.
    route("GET", "/offers/categories/executor/v2") { req -> authorized(req) { user -> json(shape("ResponseCategories", obj("categories" to executorCategories(user)))) } }
    route("POST", "/offers/categories/executor/v2") { req ->
        authorized(req) { user -> json(shape("ResponseCategories", obj("categories" to executorCategories(saveUser(user, "executor_categories" to req.obj()["categories"]))))) }
    }
    route("POST", "/offers/category/executor") { req ->
        authorized(req) { user ->
            val added = req.obj().int("category")
            saveUser(user, "executor_categories" to (user.list("executor_categories").mapNotNull { it.asInt() } + listOfNotNull(added)).distinct()); success()
        }
    }
    route("POST", "/offers/executor/draft") { req ->
        authorized(req) { user ->
            val body = req.obj()
            saveUser(user, "executor_categories" to (body["category_ids"] ?: user["executor_categories"]), "executor_address_id" to body.int("address_id")); success()
        }
    }
}

private fun StubBackend.children(parent: Int) = collection("categories").values.filter { it.int("cid") == parent }.sortedBy { it.int("id") }

private fun StubBackend.executorCategories(user: JsonObject) =
    user.list("executor_categories").mapNotNull { collection("categories")["${it.asInt()}"] }

private fun StubBackend.seedCategories() {
    if (collection("categories").isNotEmpty()) return
    for ((parent, subs) in listOf("Repairs" to listOf("Plumbing", "Electrics"), "Cleaning" to listOf("Home cleaning", "Windows"))) {
        val pid = category(parent, null)
        subs.forEach { category(it, pid) }
    }
}

/** A category with its own form template; returns its id. */
private fun StubBackend.category(name: String, parent: Int?): Int {
    val id = nextId().toInt()
    val tid = nextId().toInt()
    fun part(label: String, sort: Int, vararg more: Pair<String, Any?>) = obj("id" to nextId().toInt(), "label" to label, "sort_index" to sort, "required" to true, *more)
    collection("templates")["$tid"] = obj(
        "id" to tid, "sig" to UUID.randomUUID().toString(), "name" to name,
        "title_component" to part("Title", 1, "max_length" to 100), "description_component" to part("Description", 2, "max_length" to 1000),
        "main_price_component" to part("Price", 3, "min_value" to 100.0), "address_components" to listOf(part("Address", 4)),
        "daterange_execution_component" to part("Dates", 5), "photo_components" to listOf(part("Photos", 6, "required" to false)),
        "communication_component" to part("Contact", 7, "communication_type" to "in_app"),
    )
    collection("categories")["$id"] = obj(
        "id" to id, "cid" to parent, "tid" to tid, "template_name" to name, "name" to name, "warranty_days" to 30, "is_active" to true,
        "offer_verification_level" to "no_verify", "user_verification_level" to "lowest", "max_avail_pre_matches" to 3,
        "prices" to obj("min_price" to 100, "respond_fee_value" to 10.0, "phone_unlock_price" to 20.0, "is_respond_fee_discounted" to false, "is_phone_unlock_price_discounted" to false),
    )
    return id
}
