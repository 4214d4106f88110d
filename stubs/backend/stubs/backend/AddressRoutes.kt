// Addresses of the stub backend ("addresses", in the ResponseAddress shape with the owner's "uid"): the
// user's saved addresses, addresses added while creating an offer, deletion, and postcode autocompletion
// over the postcodes of the addresses stored.
package stubs.backend

import kotlinx.serialization.json.JsonObject

fun StubBackend.addressRoutes() {
    route("GET", "/offers/addresses") { req ->
        authorized(req) { user ->
            val own = collection("addresses").values.filter { it.int("uid") == user.int("id") }.sortedBy { it.int("id") }
            json(shape("ResponseOffersAddresses", obj("addresses" to own.map { it.with("is_user_address" to (it.bool("is_user_address") ?: false)) })))
        }
    }
    route("POST", "/offers/addresses") { req -> authorized(req) { user -> json(shape("ResponseAddress", saveAddress(req.obj(), user))) } }
    route("POST", "/offers/addresses/user") { req -> authorized(req) { user -> json(shape("ResponseAddress", saveAddress(req.obj(), user, userAddress = true))) } }
    route("DELETE", "/offers/addresses/(\\d+)") { req ->
        authorized(req) { user ->
            val address = collection("addresses")[req.groups[0]]?.takeIf { it.int("uid") == user.int("id") } ?: return@authorized error(404, 404, "No address ${req.groups[0]}")
            collection("addresses").remove("${address.int("id")}"); success()
        }
    }
    route("POST", "/offers/postcodes/autocomplete") { req ->
        val query = req.obj()
        val found = collection("addresses").values.filter { a ->
            listOf("postcode", "state", "area", "colony").all { k -> query.str(k).isNullOrEmpty() || a.str(k).orEmpty().startsWith(query.str(k)!!, ignoreCase = true) }
        }.filter { it.str("postcode") != null }.distinctBy { it.str("postcode") }
        json(shape("ResponsePostcodesList", obj("postcodes" to found.map { obj("postcode" to it.str("postcode"), "colony" to it.str("colony").orEmpty(), "area" to it.str("area").orEmpty(), "state" to it.str("state").orEmpty()) })))
    }
}

/** Stores an address the request describes as [user]'s and returns it. */
fun StubBackend.saveAddress(fields: JsonObject, user: JsonObject, userAddress: Boolean = false): JsonObject {
    val id = nextId().toInt()
    val formatted = listOf("details", "house", "colony", "area", "state", "postcode", "country").mapNotNull { fields.str(it)?.takeIf(String::isNotBlank) }.joinToString(", ")
    val address = fields.with("id" to id, "uid" to user.int("id"), "is_user_address" to userAddress, "formatted_string" to formatted,
        "is_full" to listOf("country", "state", "postcode", "house").all { !fields.str(it).isNullOrBlank() },
        "latitude" to (fields.double("latitude") ?: 0.0), "longitude" to (fields.double("longitude") ?: 0.0))
    collection("addresses")["$id"] = address
    if (userAddress) saveUser(user, "address_count" to collection("addresses").values.count { it.int("uid") == user.int("id") && it.bool("is_user_address") == true })
    return address
}
