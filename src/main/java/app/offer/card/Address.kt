/*
 * Holds one address entry, with optional state and description fields.
 */
package app.offer.card

data class Address(
    val state: String?,
    val address: String,
    val description: String?,
    val imageUrl: String,
    val isDetailed: Boolean
)
