package app.review.feedback

/**
 * View methods of the executor feedback screen; the presenter calls none.
 */
interface ExecutorFeedbackView
