package app.di

import hu.ExecutorFeedbackPresenter
import app.typetoken.TypeReference

/**
 * Type token so the container can bind this presenter type as a key.
 */
class RateExecutorResultProvider : TypeReference<ExecutorFeedbackPresenter>()
