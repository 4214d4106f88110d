package review

/**
 * One-off events of the reviews screen; the screen has none beyond its state.
 */
interface ReviewsListEvents
