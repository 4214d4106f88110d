/*
 * Holds the offer's title and description and the reviewed person's name and avatar.
 */
package review

data class OfferInfo(
    val title: String,
    val description: String,
    val actorAvatarUrl: String?,
    val actorName: String
)
