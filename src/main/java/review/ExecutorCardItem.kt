/*
 * Holds the display data for one executor card, where rating and respond count may be null.
 */
package review

data class ExecutorCardItem(
    val id: Int,
    val name: String,
    val avatarUrl: String,
    val rating: Double?,
    val respondCount: Int?,
    val isDocumentsValidated: Boolean,
    val isReviewRequested: Boolean
)
