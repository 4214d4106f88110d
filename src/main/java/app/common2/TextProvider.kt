/*
 * Exposes a single read-only text value for implementers to supply.
 */
package app.common2

interface TextProvider {
    val text: String
}
