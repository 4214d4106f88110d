package com.ixrevan.sns.presentation.screen.verification

import androidx.lifecycle.viewModelScope
import com.ixrevan.log.Logger
import com.ixrevan.log.LoggerType
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.ApplicantStatus
import com.ixrevan.sns.core.data.model.DocumentComparator
import com.ixrevan.sns.core.data.model.TermsAgreement
import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource
import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource.ApplicantBundle
import com.ixrevan.sns.core.domain.TermsAgreementUseCase
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import kotlinx.coroutines.launch

internal class SNSApplicantStatusViewModel(
    private val dataSource: ApplicantDataSource,
    private val agreementUseCase: TermsAgreementUseCase,
    private val agreementSource: TermsAgreementDataSource
) : SNSViewModel<SNSApplicantStatusViewModel.Params, ApplicantStatusState>() {

    fun onContinueClicked(applicant: Applicant) {
        viewModelScope.launch {
            // Without a loaded agreement the click does nothing, and no acceptance is sent.
            val agreement: TermsAgreement = agreementSource.getAgreement() ?: return@launch
            agreementUseCase.accept(applicant, agreement)
        }
    }

    override fun onPrepared() {
        viewModelScope.launch {
            dataSource.dataFlow.collect { state: ApplicantBundle? ->
                Logger.d(this@SNSApplicantStatusViewModel.logTag, "Data repo updated")
                // An error in the bundle wins over any data it carries, so a failed load never
                // updates the status.
                val error = state?.error
                if (error != null) {
                    onError(error)
                    return@collect
                }
                // A null bundle means nothing has loaded yet, and the current state is kept.
                if (state == null) {
                    return@collect
                }
                // Applicant and config may each be null here, and updateStatus receives them as
                // they are.
                val applicant = state.applicant.data as Applicant?
                val config = state.config.data as AppConfig?
                // Documents are ordered for the applicant when one is known
                val documents = state.documents.data?.documents?.let { docs ->
                    applicant?.let { docs.sortedWith(DocumentComparator(it)) } ?: docs
                }
                updateStatus(config, applicant, documents)
            }
        }
    }

    fun onTermsLinksClicked(link: String) {
        viewModelScope.launch {
            try {
                when (link) {
                    "support" -> postEvent(SNSViewModel.ShowSupportEvent)
                    "gtc" -> {
                        // For terms, inline HTML is preferred over the URL, and nothing happens
                        // when both are empty.
                        val html = getString("sns_tos_GTC_html") ?: ""
                        val url = getString("sns_tos_GTC_url") ?: ""
                        if (html.isNotEmpty()) {
                            postEvent(ShowTermsEvent(html))
                        } else if (url.isNotEmpty()) {
                            onLinkClicked(url)
                        }
                    }
                    "pp" -> {
                        // For the privacy policy the order is reversed: the URL wins over HTML.
                        // Values from the agreement take precedence over string resources.
                        val html = agreementSource.getAgreement()?.privacyPolicyHtml ?: getString("sns_tos_PP_html") ?: ""
                        val url = agreementSource.getAgreement()?.privacyPolicyUrl ?: getString("sns_tos_PP_url") ?: ""
                        if (url.isNotEmpty()) {
                            onLinkClicked(url)
                        } else if (html.isNotEmpty()) {
                            postEvent(ShowTermsEvent(html))
                        }
                    }
                    else -> onLinkClicked(link)
                }
            } catch (e: Exception) {
                Logger.withTypes(LoggerType.KIBANA).e(logTag, "An error when a user clicks on terms links...", e)
                Logger.e(logTag, "An error when a user clicks on terms links...", e)
            }
        }
    }

    private suspend fun showInitialStatus(params: Params) {
        updateState {
            // Skipping the initial status still builds a state, using ApplicantStatus.None.
            if (params.config.skipInitialStatus) {
                return@updateState buildState(params, ApplicantStatus.None)
            }
            val title = getString("sns_status_INITIAL_title")
            val subtitle = getString("sns_status_INITIAL_subtitle")
            val footer = getString("sns_status_INITIAL_footerHtml")
            // Before any review, every document is shown as ApplicantStatus.None.
            val documents = collectDocuments(params.docSet, params.config).map {
                documentItem(it, ApplicantStatus.None, params = params)
            }
            ApplicantStatusState.ContentState(title, subtitle, footer, documents, getString("sns_status_INITIAL_action_continue"))
        }
    }

    private suspend fun showReviewedStatus(state: ApplicantStatusState) {
        updateState { state }
    }
}
