// Ratings of the stub backend ("ratings", in the ResponseRating shape, written when offers are rated), their
// averages, and the counters of a user's offers as client and as executor.
package stubs.backend

import kotlinx.serialization.json.JsonObject

fun StubBackend.portfolioRoutes() {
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
            json(shape("ResponseParticipantCounters", obj("executor_count" to offers.count { executorOf(it) == uid }, "client_count" to offers.count { it.int("uid") == uid })))
        }
    }
}
