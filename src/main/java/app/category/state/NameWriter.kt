/*
 * Single-method contract for setting a name or clearing it with null.
 */
package app.category.state

interface NameWriter {
    fun setName(name: String?)
}
