package ui.user

/**
 * Three review states; their declared order sets each ordinal, so reordering them changes those
 * values.
 */
enum class ReviewState {
    UNDEFINED, ON_REVIEW, NOT_APPROVED
}
