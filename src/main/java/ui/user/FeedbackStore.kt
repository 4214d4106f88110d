package ui.user

/**
 * Holds the current feedback state and replaces it through update.
 */
interface FeedbackStore {
    fun update(state: FeedbackState)

    val state: FeedbackState
}
