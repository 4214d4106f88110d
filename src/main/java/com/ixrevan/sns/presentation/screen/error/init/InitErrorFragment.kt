/*
 * Shows the screen for a failed initialisation, with a view model built from the shared service
 * locator and the fragment arguments. The error arrives as a serialized ErrorResult.InitError
 * under "arg_error". Cancelling and the open analytics event both read it, and the primary button
 * calls the view model's retry.
 */
package com.ixrevan.sns.presentation.screen.error.init

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.ixrevan.internal.R
import com.ixrevan.sns.core.data.model.ErrorResult
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.presentation.screen.error.ErrorFragment

internal class InitErrorFragment : ErrorFragment<SNSViewModel.SNSViewModelState, InitErrorViewModel>() {

    /**
     * If the argument is missing or holds another error type, the termination carries a null
     * error.
     */
    override fun onCancelResult() = SNSCompletionResult.AbnormalTermination(error = getErrorArgument()?.error)

    override val viewModel: InitErrorViewModel by viewModels {
        InitErrorViewModelFactory(this, serviceLocator, arguments)
    }

    override fun getLayoutId(): Int = R.layout.sns_fragment_init_error

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsDelegate.trackOpen(screen, mapOf("error" to (getErrorArgument()?.error?.message ?: "unknown")))

        findPrimaryButton()?.setOnClickListener {
            viewModel.retry()
        }
    }

    private fun findPrimaryButton() = view?.findViewById<View>(R.id.sns_primary_button)

    private fun getErrorArgument() = arguments?.getSerializable("arg_error") as? ErrorResult.InitError

    companion object {

    }
}
