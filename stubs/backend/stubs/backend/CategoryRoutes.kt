// The executor's own categories on the stub backend, kept on the user ("executor_categories", ids of the
// catalogue that the creation endpoints keep in "categories"), and the executor's draft (categories and
// address).
package stubs.backend

import kotlinx.serialization.json.JsonObject

fun StubBackend.categoryRoutes() {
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

private fun StubBackend.executorCategories(user: JsonObject) =
    user.list("executor_categories").mapNotNull { collection("categories")["${it.asInt()}"] }
