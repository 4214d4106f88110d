/*
 * States of the feedback flow. Only Finished reports isFinal as true, and AwaitUserConfirmation
 * carries an offer title and a response count.
 */
package ui.user

sealed class FeedbackState {
    abstract val isFinal: Boolean

    object Editing : FeedbackState() {
        override val isFinal: Boolean get() = false
    }

    data class AwaitUserConfirmation(val offerTitle: String, val respondsCount: Int) : FeedbackState() {
        override val isFinal: Boolean get() = false
    }

    object Finished : FeedbackState() {
        override val isFinal: Boolean get() = true
    }
}
