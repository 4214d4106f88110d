// Small helpers for the stub backend's endpoint files: building and reading the kotlinx JSON records the
// collections hold.
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/** A JSON value of a plain Kotlin value (strings, numbers, booleans, lists, maps, JSON elements, null). */
fun jsonOf(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to jsonOf(it.value) })
    is Iterable<*> -> JsonArray(value.map(::jsonOf))
    else -> JsonPrimitive(value.toString())
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { it.first to jsonOf(it.second) })

/** This record with the given fields set (a null value stores JSON null). */
fun JsonObject.updated(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(this + pairs.associate { it.first to jsonOf(it.second) })

/** This record with every field of [other] that is present set over it. */
fun JsonObject.merge(other: JsonObject): JsonObject = JsonObject(this + other)

fun JsonObject.strAt(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
fun JsonObject.intAt(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull
fun JsonObject.doubleAt(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull
fun JsonObject.boolAt(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull
fun JsonObject.objOf(key: String): JsonObject? = this[key] as? JsonObject
fun JsonObject.listAt(key: String): List<JsonElement> = (this[key] as? JsonArray).orEmpty()
fun JsonElement.asInt(): Int? = (this as? JsonPrimitive)?.intOrNull
fun JsonElement.asStr(): String? = (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.jsonPrimitive?.content

