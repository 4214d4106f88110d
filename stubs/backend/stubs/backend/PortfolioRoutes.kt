// Executors' portfolios of the stub backend ("portfolios", by user id, in the ResponsePortfolio shape),
// their languages, and the ratings ("ratings", in the ResponseRating shape, written when offers are rated),
// averages and counters read from the offers stored.
package stubs.backend

import kotlinx.serialization.json.JsonObject

fun StubBackend.portfolioRoutes() {
    route("GET", "/offers/portfolio") { req -> authorized(req) { user -> portfolio(user.int("id")) } }
    route("GET", "/offers/portfolio/(\\d+)") { req -> authorized(req) { portfolio(req.groups[0].toInt()) } }
    route("POST", "/offers/portfolio") { req ->
        authorized(req) { user ->
            val body = req.obj()
            val address = body.int("address_id")?.let { collection("addresses")["$it"] } ?: body.objOf("address")?.let { saveAddress(it, user) }
            val blocks = body.list("portfolio_blocks").map { b -> (b as JsonObject).let { it.with("id" to (it.int("id") ?: nextId().toInt())) } }
            collection("portfolios")["${user.int("id")}"] = (collection("portfolios")["${user.int("id")}"] ?: obj()).merge(body)
                .with("address" to address, "portfolio_blocks" to blocks, "has_terminal" to (body.bool("has_terminal") ?: false))
            portfolio(user.int("id"))
        }
    }
    route("GET", "/offers/portfolio/languages/") { req -> authorized(req) { user -> json(shape("ResponseLanguages", obj("languages" to languages(user)))) } }
    route("POST", "/offers/portfolio/languages/") { req ->
        authorized(req) { user ->
            val language = req.obj().with("is_default" to false)
            saveUser(user, "languages" to languages(user).filter { it.str("name") != language.str("name") } + language)
            json(shape("ResponseLanguage", language))
        }
    }
    route("PUT", "/offers/portfolio/languages/") { req ->
        authorized(req) { user -> json(shape("ResponseLanguages", obj("languages" to languages(saveUser(user, "languages" to req.obj().list("languages")))))) }
    }
    route("DELETE", "/offers/portfolio/languages/") { req ->
        authorized(req) { user ->
            val gone = req.obj().list("languages").mapNotNull { (it as? JsonObject)?.str("name") }
            saveUser(user, "languages" to languages(user).filter { it.str("name") !in gone }); StubBackend.Response(200)
        }
    }
    route("GET", "/offers/(\\d+)/ratings") { req ->
        authorized(req) { page(req, "RatingsWithPagination", "ratings", "ResponseRating") { it.int("target_uid") == req.groups[0].toInt() } }
    }
    route("GET", "/offers/ratings/(\\d+)/avg") { req ->
        authorized(req) {
            val ratings = collection("ratings").values.filter { it.int("target_uid") == req.groups[0].toInt() }
            fun avg(role: Int) = ratings.filter { it.int("target_role") == role }.mapNotNull { it.int("value") }.takeIf { it.isNotEmpty() }?.average()
            json(shape("ResponseAvgRatings", obj("executor_avg_rating" to avg(1), "client_avg_rating" to avg(0))))
        }
    }
    route("GET", "/offers/(\\d+)/counters") { req ->
        authorized(req) {
            val uid = req.groups[0].toInt()
            val offers = collection("offers").values
            json(shape("ResponseParticipantCounters", obj("executor_count" to offers.count { it.objOf("executor")?.int("id") == uid }, "client_count" to offers.count { it.int("uid") == uid })))
        }
    }
}

/** The portfolio of user [uid] as stored, or null when there is none. */
fun StubBackend.portfolioOf(uid: Int?): JsonObject? = collection("portfolios")["$uid"]?.let { p ->
    val owner = collection("users")["$uid"]
    p.with("owner" to shortUser(owner, executor = true), "languages" to owner?.list("languages").orEmpty())
}

private fun StubBackend.portfolio(uid: Int?) = portfolioOf(uid)?.let { json(shape("ResponsePortfolio", it)) } ?: error(404, 20538, "Portfolio not found")

private fun languages(user: JsonObject): List<JsonObject> = user.list("languages").mapNotNull { it as? JsonObject }
