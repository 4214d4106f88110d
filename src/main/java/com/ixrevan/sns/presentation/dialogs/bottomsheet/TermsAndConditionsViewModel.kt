/*
 * Holds the label for the terms screen's accept button. The default state has no label. Once the
 * base view model calls onPrepared, the sns_tos_action_accept string is looked up and copied into
 * the state.
 */
package com.ixrevan.sns.presentation.dialogs.bottomsheet

import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DataRepository
import com.ixrevan.sns.core.presentation.base.SNSViewModel

internal class TermsAndConditionsViewModel(
    commonRepository: CommonRepository,
    dataRepository: DataRepository
) : SNSViewModel<TermsAndConditionsViewModel.ViewState>(commonRepository, dataRepository) {

    override fun onPrepared() {
        super.onPrepared()

        updateState { copy(accept = getString("sns_tos_action_accept")) }
    }

    override fun getDefaultState(): ViewState = ViewState()

    data class ViewState(
        val accept: CharSequence? = null
    ) : SNSViewModelState
}
