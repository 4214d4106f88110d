/*
 * Supplies the network error screen's text and error type on top of the shared error view model.
 * State starts as an empty ViewState. Once prepared, it gains the title, subtitle and retry label
 * looked up by key, which the fragment then displays.
 */
package com.ixrevan.sns.presentation.screen.error.network

import com.ixrevan.sns.core.data.model.ErrorResult
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource2
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.presentation.screen.error.ErrorViewModel

class SNSNetworkErrorViewModel(
    commonRepository: CommonRepository,
    dataRepository: ApplicantDataSource2
) : ErrorViewModel<SNSNetworkErrorViewModel.ViewState>(commonRepository, dataRepository) {

    override fun onPrepared() {
        super.onPrepared()

        // All three fields are null until this update runs, so the bound views show no text before
        // preparation.
        updateState {
            it.copy(
                title = getString("sns_oops_network_title"),
                subtitle = getString("sns_oops_network_html"),
                retry = getString("sns_oops_action_retry")
            )
        }
    }

    override fun getDefaultState() = ViewState()

    override fun getError(): ErrorResult = ErrorResult.NetworkError()

    data class ViewState(
        val title: CharSequence? = null,
        val subtitle: CharSequence? = null,
        val retry: CharSequence? = null
    ) : SNSViewModel.SNSViewModelState
}
