package app.di

import ru.syneren.youfix.ui.review.updated.feedback.ExecutorFeedbackFragment

/**
 * Typed key whose type argument is the executor feedback screen params.
 */
class ExecutorFeedbackParamsKey : om.o_2<ExecutorFeedbackFragment.Params>()
