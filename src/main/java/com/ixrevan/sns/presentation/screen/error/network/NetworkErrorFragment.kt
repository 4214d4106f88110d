/*
 * Shows the network error screen: a warning icon, title, subtitle and retry button, with a view
 * model built from the shared service locator. Text comes from the view model's ViewState through
 * handleState, while the icon and click handling are set up once the view exists. The reported
 * error travels as a serialized ErrorResult.NetworkError under "arg_error". newInstance writes it,
 * and it is read back for the cancel result and the open analytics event.
 */
package com.ixrevan.sns.presentation.screen.error.network

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrevan.internal.R
import com.ixrevan.sns.core.analytics.Control
import com.ixrevan.sns.core.common.SNSCore
import com.ixrevan.sns.core.common.lifecycleAwareFindView
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.data.model.ErrorResult
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.core.widget.SNSStepState
import com.ixrevan.sns.core.widget.setSnsStepState
import com.ixrevan.sns.presentation.screen.error.ErrorFragment

class NetworkErrorFragment : ErrorFragment<SNSNetworkErrorViewModel.ViewState, SNSNetworkErrorViewModel>() {

    override fun onCancelResult() = SNSCompletionResult.AbnormalTermination(error = getErrorArgument()?.error)

    override val viewModel: SNSNetworkErrorViewModel by viewModels {
        NetworkErrorViewModelFactory(this, serviceLocator, arguments)
    }

    /**
     * Each view property is nullable, so every use below goes through a safe call and does nothing
     * when the lookup yields null.
     */
    private val ivIcon: SNSImageView? by lifecycleAwareFindView(R.id.sns_error_icon)

    private val tvTitle: TextView? by lifecycleAwareFindView(R.id.sns_error_title)

    private val tvSubTitle: TextView? by lifecycleAwareFindView(R.id.sns_error_subtitle)

    private val btnTryAgain: Button? by lifecycleAwareFindView(R.id.sns_primary_button)

    override fun getLayoutId(): Int = R.layout.sns_fragment_network_error

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsDelegate.trackOpen(screen, mapOf("error" to (getErrorArgument()?.error?.message ?: "unknown")))

        // The icon is put in the pending step state and given the drawable that the global icon
        // handler resolves for the warning result icon.
        ivIcon?.setSnsStepState(SNSStepState.PENDING)
        ivIcon?.setImageDrawable(
            SNSCore.getIconHandler()
                .onResolveIcon(requireContext(), SNSIconHandler.SNSResultIcons.WARNING.getImageName())
        )

        // A tap records the retry click in analytics before asking the view model to retry.
        btnTryAgain?.setOnClickListener {
            analyticsDelegate.trackClick(screen, Control.RetryButton)
            viewModel.retry()
        }
    }

    override fun handleState(state: SNSNetworkErrorViewModel.ViewState, savedInstanceState: Bundle?) {
        tvTitle?.text = state.title
        tvSubTitle?.text = state.subtitle
        btnTryAgain?.text = state.retry
    }

    private fun getErrorArgument() = arguments?.getSerializable("arg_error") as? ErrorResult.NetworkError

    companion object {
        fun newInstance(error: ErrorResult.NetworkError): Fragment = NetworkErrorFragment().apply {
            arguments = Bundle().apply {
                putSerializable("arg_error", error)
            }
        }
    }
}
