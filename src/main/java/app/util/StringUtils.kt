/*
 * Small string helpers; containsAny returns false when no substrings are passed.
 */
package app.util

public fun String.containsAny(vararg substrings: String): Boolean = substrings.any { s -> s in this }

public fun emptyString(): String = ""
