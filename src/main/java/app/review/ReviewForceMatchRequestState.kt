/*
 * Immutable review-screen snapshot. Being a data class of vals, it changes only by being replaced,
 * for example through copy.
 */
package app.review

data class ReviewForceMatchRequestState(
    val isLoadingShowed: Boolean,
    val forceMatchInfo: ForceMatchInfo?,
    val isAcceptBtnEnabled: Boolean,
    val rating: Int?,
    val comment: String?
) {
    data class ForceMatchInfo(
        val title: String,
        val description: String,
        val executorAvatarUrl: String?,
        val executorName: String
    )
}
