/*
 * View callbacks the presenter calls to show a comment error or to report that feedback was sent.
 */
package ui.user

interface FeedbackView {
    fun showCommentError()
    fun onFeedbackSent()
}
