package app.review.feedback

/**
 * View state of the executor feedback screen; it holds nothing.
 */
interface ExecutorFeedbackModel
