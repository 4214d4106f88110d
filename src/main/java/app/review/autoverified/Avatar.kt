/*
 * Holds avatar display state: an optional image URL, a loading flag and a flag for the
 * revert-to-initial-picture option.
 */
package app.review.autoverified

data class Avatar(
    val isLoadingShowed: Boolean,
    val url: String?,
    val isBackToInitialPictureShowed: Boolean
)
