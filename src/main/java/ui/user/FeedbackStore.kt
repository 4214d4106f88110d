/*
 * Holder for the current FeedbackState; by default, update just assigns state.
 */
package ui.user

interface FeedbackStore {
    fun update(state: FeedbackState) {
        this.state = state
    }

    var state: FeedbackState
}
