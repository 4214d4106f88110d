// Addresses of the stub backend ("addresses", in the ResponseAddress shape with the owner's "uid"): the
// user's saved addresses, addresses added while creating an offer, deletion, and postcode autocompletion
// over the addresses stored (one entry per postcode and colony); the geocoding service's GET .../geocode/json (in its GeocodingResponse
// shape) answers from the stored addresses: the one a "place_id" names, those nearest to a "latlng", or those holding every
// part of an "address"; the Places service's autocomplete suggests them by the start of a part's name.

package stubs.backend

import kotlinx.serialization.json.JsonObject

fun StubBackend.addressRoutes() {
    route("GET", "/offers/addresses") { req ->
        authorized(req) { user ->
            val own = collection("addresses").values.filter { it.intAt("uid") == user.intAt("id") }.sortedBy { it.intAt("id") }
            json(shape("ResponseOffersAddresses", obj("addresses" to own.map { it.updated("is_user_address" to (it.boolAt("is_user_address") ?: false)) })))
        }
    }
    route("POST", "/offers/addresses") { req -> authorized(req) { user -> json(shape("ResponseAddress", saveAddress(req.obj(), user))) } }
    route("POST", "/offers/addresses/user") { req -> authorized(req) { user -> json(shape("ResponseAddress", saveAddress(req.obj(), user, userAddress = true))) } }
    route("DELETE", "/offers/addresses/(\\d+)") { req ->
        authorized(req) { user ->
            val address = collection("addresses")[req.groups[0]]?.takeIf { it.intAt("uid") == user.intAt("id") } ?: return@authorized error(404, 404, "No address ${req.groups[0]}")
            collection("addresses").remove("${address.intAt("id")}"); ok()
        }
    }
    route("POST", "/offers/postcodes/autocomplete") { req ->
        val query = req.obj()
        val found = collection("addresses").values.filter { a ->
            listOf("postcode", "state", "area", "colony").all { k -> query.strAt(k).isNullOrEmpty() || a.strAt(k).orEmpty().startsWith(query.strAt(k)!!, ignoreCase = true) }
        }.filter { it.strAt("postcode") != null }.distinctBy { a -> listOf("postcode", "colony", "area", "state").map { a.strAt(it) } }
        json(shape("ResponsePostcodesList", obj("postcodes" to found.map { obj("postcode" to it.strAt("postcode"), "colony" to it.strAt("colony").orEmpty(), "area" to it.strAt("area").orEmpty(), "state" to it.strAt("state").orEmpty()) })))
    }
    route("GET", "(?:/maps/api/geocode)?/json") { req -> reverseGeocode(req) }
    // The Places service's autocomplete (asked by the Places SDK's stand-in): the stored addresses with a part that
    // starts with the "input", each as a prediction whose place id is the address's id.
    route("GET", "/maps/api/place/autocomplete/json") { req ->
        val input = req.query["input"].orEmpty().trim()
        val found = collection("addresses").values.filter { a -> input.isNotEmpty() && listOf("colony", "area", "details", "state").any { a.strAt(it).orEmpty().startsWith(input, ignoreCase = true) } }
        json(obj("status" to if (found.isEmpty()) "ZERO_RESULTS" else "OK", "predictions" to found.sortedBy { it.intAt("id") }.map { a ->
            obj("place_id" to "${a.intAt("id")}", "structured_formatting" to obj("main_text" to (a.strAt("colony") ?: a.strAt("details")),
                "secondary_text" to listOfNotNull(a.strAt("area"), a.strAt("state")).joinToString(", ")))
        }))
    }
}

/**
 * Reverse geocoding: the stored addresses within [GEOCODE_RADIUS] degrees of the "latlng" asked for, nearest first;
 * forward geocoding: the stored addresses that hold every comma-separated part of the "address" asked for.
 */
private fun StubBackend.reverseGeocode(req: StubBackend.Request): StubBackend.Response {
    if (req.query["key"].isNullOrBlank()) return json(obj("status" to "REQUEST_DENIED", "results" to emptyList<Any>()))
    val postcodeOnly = req.query["result_type"] == "postal_code"
    val latLng = req.query["latlng"]?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }
    val parts = req.query["address"]?.split(',')?.map { it.trim() }?.filter(String::isNotEmpty)
    fun distance(a: JsonObject) = Math.hypot((a.doubleAt("latitude") ?: 0.0) - latLng!![0], (a.doubleAt("longitude") ?: 0.0) - latLng[1])
    val near = when {
        req.query["place_id"] != null -> listOfNotNull(collection("addresses")[req.query["place_id"]!!])
        latLng != null -> collection("addresses").values.filter { distance(it) <= GEOCODE_RADIUS && (!postcodeOnly || !it.strAt("postcode").isNullOrBlank()) }
            .sortedBy(::distance)
        !parts.isNullOrEmpty() -> collection("addresses").values.filter { a ->
            parts.all { part -> listOf("colony", "area", "postcode", "state", "country", "details").any { a.strAt(it).equals(part, ignoreCase = true) } }
        }.sortedBy { it.intAt("id") }
        else -> return json(obj("status" to "INVALID_REQUEST", "results" to emptyList<Any>()))
    }
    val kinds = listOf("country" to "country", "state" to "administrative_area_level_1", "postcode" to "postal_code", "colony" to "sublocality", "details" to "route", "house" to "street_number")
        .filter { !postcodeOnly || it.first in setOf("country", "state", "postcode") }
    val results = near.map { a ->
        obj("address_components" to kinds.mapNotNull { (field, type) -> a.strAt(field)?.takeIf(String::isNotBlank)?.let { obj("long_name" to it, "short_name" to it, "types" to listOf(type)) } },
            "geometry" to obj("location" to obj("lat" to a.doubleAt("latitude"), "lng" to a.doubleAt("longitude"))))
    }
    return json(obj("status" to if (results.isEmpty()) "ZERO_RESULTS" else "OK", "results" to results))
}

private const val GEOCODE_RADIUS = 0.01

/** Stores an address the request describes as [user]'s and returns it. */
fun StubBackend.saveAddress(fields: JsonObject, user: JsonObject, userAddress: Boolean = false): JsonObject {
    val id = nextId().toInt()
    val formatted = listOf("details", "house", "colony", "area", "state", "postcode", "country").mapNotNull { fields.strAt(it)?.takeIf(String::isNotBlank) }.joinToString(", ")
    val address = fields.updated("id" to id, "uid" to user.intAt("id"), "is_user_address" to userAddress, "formatted_string" to formatted,
        "is_full" to listOf("country", "state", "postcode", "house").all { !fields.strAt(it).isNullOrBlank() },
        "latitude" to (fields.doubleAt("latitude") ?: 0.0), "longitude" to (fields.doubleAt("longitude") ?: 0.0))
    collection("addresses")["$id"] = address
    if (userAddress) saveUser(user, "address_count" to collection("addresses").values.count { it.intAt("uid") == user.intAt("id") && it.boolAt("is_user_address") == true })
    return address
}
