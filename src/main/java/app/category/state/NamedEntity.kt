/*
 * Contract for an object with a readable and writable nullable name.
 */
package app.category.state

interface NamedEntity {
    var name: String?
}
