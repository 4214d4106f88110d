/*
 * Empty TypeReference subclass whose type argument is ExecutorFeedbackPresenter.
 */
package app.di

import app.review.feedback.ExecutorFeedbackPresenter
import app.typetoken.TypeReference

class RateExecutorResultProvider : TypeReference<ExecutorFeedbackPresenter>()
