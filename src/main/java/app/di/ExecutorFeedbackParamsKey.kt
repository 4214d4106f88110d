/*
 * Top-level o_2 subclass carrying ExecutorFeedbackFragment.Params as its type argument.
 */
package app.di

import app.typetoken.o_2
import ru.syneren.youfix.ui.review.updated.feedback.ExecutorFeedbackFragment

class ExecutorFeedbackParamsKey : o_2<ExecutorFeedbackFragment.Params>()
