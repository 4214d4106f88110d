package com.ixrevan.sns.presentation.screen.error

import com.ixrevan.sns.core.data.model.ErrorResult
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource2
import com.ixrevan.sns.core.presentation.base.SNSViewModel

/**
 * Model of an error screen: tells which error it shows, and asks for the failed load again.
 */
abstract class ErrorViewModel<S : SNSViewModel.SNSViewModelState>(
    commonRepository: CommonRepository,
    dataRepository: ApplicantDataSource2,
) : SNSViewModel<S>(commonRepository, dataRepository) {

    /** Asks the screen's host to load again what failed. */
    object RetryEvent : SNSViewModelEvent

    private object EmptyState : SNSViewModelState

    abstract fun getError(): ErrorResult

    /** An error screen without texts of its own has an empty state. */
    @Suppress("UNCHECKED_CAST")
    override fun getDefaultState(): S = EmptyState as S

    fun retry() {
        postEvent(RetryEvent)
    }
}
