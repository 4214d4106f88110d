package com.ixrevan.sns.presentation.screen.error

import com.ixrevan.sns.core.presentation.BaseFragment
import com.ixrevan.sns.core.presentation.SNSActivity
import com.ixrevan.sns.core.presentation.base.SNSViewModel

/**
 * Base of the error screens: a retry starts the failed load again in the host. A failure of the
 * error screen's own loading keeps this screen rather than opening another one.
 */
abstract class ErrorFragment<S : SNSViewModel.SNSViewModelState, VM : ErrorViewModel<S>> : BaseFragment<S, VM>() {

    override fun handleEvent(event: SNSViewModel.SNSViewModelEvent) {
        if (event is ErrorViewModel.RetryEvent) {
            (activity as? SNSActivity)?.start()
        } else if (event !is SNSViewModel.ErrorEvent) {
            super.handleEvent(event)
        }
    }
}
