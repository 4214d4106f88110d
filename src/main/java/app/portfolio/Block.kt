/*
 * Immutable value for one portfolio block on the form, with an optional description.
 */
package app.portfolio

data class Block(
    val id: Int,
    val imageUrl: String,
    val description: String?
)
