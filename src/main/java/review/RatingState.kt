package review

/** The user's rating for the role shown, and how its loading went. */
data class RatingState(val rating: Double?, val loadState: LoadState)
