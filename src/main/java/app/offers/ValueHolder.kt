/*
 * Holds a single mutable Int value that may be null.
 */
package app.offers

interface ValueHolder {
    var value: Int?
}
