/*
 * Builds a read-only delegate that returns the captured value on every read.
 */
package app.delegate

import kotlin.properties.ReadOnlyProperty

internal fun <T> constantProperty(value: T): ReadOnlyProperty<Any?, T> {
  return ReadOnlyProperty { _, _ -> value }
}
