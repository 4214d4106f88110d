// Addresses of the stub backend ("addresses", in the ResponseAddress shape with the owner's "uid"): the
// user's saved addresses, addresses added while creating an offer, deletion, and postcode autocompletion
// over the postcodes of the addresses stored.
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
        }.filter { it.strAt("postcode") != null }.distinctBy { it.strAt("postcode") }
        json(shape("ResponsePostcodesList", obj("postcodes" to found.map { obj("postcode" to it.strAt("postcode"), "colony" to it.strAt("colony").orEmpty(), "area" to it.strAt("area").orEmpty(), "state" to it.strAt("state").orEmpty()) })))
    }
}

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
