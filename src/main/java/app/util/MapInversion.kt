/*
 * Swaps keys and values; when values repeat, the last entry's key wins.
 */
package app.util

public inline fun <K, V> Map<K, V>.invert(): Map<V, K> =
    map { it.value to it.key }.toMap()
