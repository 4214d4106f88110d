/*
 * Turns the repository's bundle of config, applicant and documents into the applicant status
 * screen state. Each bundleFlow emission goes through checkDocuments, which derives a status in
 * buildParams, caches applicant, documents and status, and then dispatches to the initial,
 * submitting, reviewing or reviewed builders. A Skip status may finish the flow instead of
 * rendering. Before rows are built, document lists pass through mergeVideoIdentDocuments, and
 * viewItemForDocument maps each document to a step state and subtitle. The click handlers read the
 * cached applicant and status, so they do nothing until a bundle has produced Params.
 */
package com.ixrevan.sns.presentation.screen.verification

import androidx.lifecycle.viewModelScope
import com.ixrevan.log.Logger
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.common.FinishReason
import com.ixrevan.sns.core.common.SNSSdkHolder
import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.data.model.Agreement
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.ApplicantStatus
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.data.model.ReviewAnswerType
import com.ixrevan.sns.core.data.model.ReviewRejectType
import com.ixrevan.sns.core.data.model.ReviewStatusType
import com.ixrevan.sns.core.data.model.localized
import com.ixrevan.sns.core.data.model.sdkStateOf
import com.ixrevan.sns.core.data.model.skipOnCompleted
import com.ixrevan.sns.core.data.model.skipOnPending
import com.ixrevan.sns.core.data.model.skipOnReviewing
import com.ixrevan.sns.core.data.model.toIdType
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DataRepository
import com.ixrevan.sns.core.data.source.extensions.ExtensionProvider
import com.ixrevan.sns.core.domain.SendAgreementUseCase
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.core.presentation.base.adapter.SNSDocumentItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSDocumentViewItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSDocumentViewTypeInfo
import com.ixrevan.sns.core.presentation.base.adapter.SNSDocumentsModeratorCommentViewItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSHugeIconViewItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSModeratorCommentViewItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSTextViewItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSTitleViewItem
import com.ixrevan.sns.core.widget.SNSStepState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class SNSApplicantStatusViewModel(
    commonRepository: CommonRepository,
    internal val sendAgreementUseCase: SendAgreementUseCase,
    dataRepository: DataRepository,
    private val extensionProvider: ExtensionProvider
) : SNSViewModel<ApplicantStatusState>(commonRepository, dataRepository) {

    companion object {
        /**
         * Step key passed to viewItemForDocument by the video identification screen; it selects
         * step-specific names and enables the {doctypes} substitution.
         */
        private const val STEP_ID_VIDEO_IDENT = "videoident"
    }

    /**
     * Built only by buildParams from a non-null applicant and a non-empty document list, together
     * with the status derived from them.
     */
    data class Params(
        val status: ApplicantStatus,
        val applicant: Applicant,
        val documents: List<Document>
    )

    /**
     * Carries HTML that the screen shows in a bottom sheet; it is posted by the terms link
     * handler.
     */
    data class OnShowBottomSheet(val text: String) : SNSViewModel.SNSViewModelEvent

    /**
     * Posted when a document row is tapped; navigation is left to whoever observes the event.
     */
    data class ShowDocumentEvent(val document: Document) : SNSViewModel.SNSViewModelEvent

    /**
     * Cached only when buildParams succeeds; showReviewedStatus, stepPrompt and onContinueClicked
     * read these fields and return early or degrade while they are null.
     */
    private var applicant: Applicant? = null
    private var documents: List<Document>? = null

    /**
     * The last dispatched status. onContinueClicked uses it to choose between a plain finish and
     * starting verification.
     */
    private var applicantStatus: ApplicantStatus? = null

    /**
     * Every emission re-renders the screen from scratch, so the latest bundle always wins.
     */
    override fun onPrepared() {
        viewModelScope.launch {
            dataRepository.bundleFlow.collect { data ->
                val error = data?.firstError
                // An emission carrying an error is reported and not rendered, and later emissions
                // are still collected.
                if (error != null) {
                    handleError(error)
                    return@collect
                }
                if (data == null) {
                    return@collect
                }
                // Config, applicant and document list may each be null here; buildParams turns any
                // missing piece into no update.
                checkDocuments(data.config.data, data.applicant.data, data.documents.data?.documents)
            }
        }
    }

    override fun getDefaultState(): ApplicantStatusState {
        return ApplicantStatusState.createEmptyState()
    }

    /**
     * Hides progress and replaces the state in one update; the reviewing variant below follows the
     * same pattern.
     */
    private fun showSubmittingStatus(params: Params) {
        Logger.i(logTag, "ShowSubmittingStatus $params")

        showProgress(false)
        updateState {
            showSubmittingStatusState(params)
        }
    }

    private fun showReviewingStatus(params: Params) {
        Logger.i(logTag, "ShowReviewingStatus $params")

        showProgress(false)
        updateState {
            showReviewingStatusState(params)
        }
    }

    private suspend fun showInitialStatus(params: Params) {
        Logger.i(logTag, "ShowInitialStatus $params")

        showProgress(false)
        updateState {
            initialStatusState(params)
        }
    }

    /**
     * Every row is built with status None, so the step state comes from document.stepState() and
     * the subtitle from the document's own flags; the button shows the continue action.
     */
    private suspend fun initialStatusState(params: Params): ApplicantStatusState {
        val title = getString("sns_status_INITIAL_title")
        val subtitle = getString("sns_status_INITIAL_subtitle")
        val footer = getString("sns_status_INITIAL_footerHtml")
        val documents = mergeVideoIdentDocuments(params.documents, params.applicant).map {
            viewItemForDocument(it, ApplicantStatus.None, params = params)
        }
        return ApplicantStatusState.ContentState(title, subtitle, footer, documents, getString("sns_status_INITIAL_action_continue"))
    }

    /**
     * Picks the reviewed variant in priority order: applicant approved, applicant final rejected,
     * applicant rejected, then document outcomes. An applicant rejection shows the moderator card
     * only if every document is approved. For example, an applicant that is not rejected with
     * three documents, one of them rejected, gets rejectedContentState. The method returns without
     * updating if either cache is still null.
     */
    private suspend fun showReviewedStatus(params: Params) {
        val currentApplicant = applicant ?: return
        val currentDocuments = documents ?: return

        var newState = when {
            currentApplicant.isApproved -> approvedModeratorState()

            currentApplicant.isFinalRejected -> finalRejectedModeratorState(currentApplicant)

            currentApplicant.isRejected -> {
                if (currentDocuments.all { it.isApproved() }) {
                    rejectedModeratorState(currentApplicant, currentDocuments)
                } else {
                    rejectedApplicantContentState(params, currentApplicant)
                }
            }

            currentDocuments.all { it.isApproved() } -> {
                approvedContentState(params, currentApplicant, currentDocuments)
            }

            currentDocuments.any { it.isRejected() } -> {
                rejectedContentState(params, currentApplicant, currentDocuments)
            }

            else -> {
                // Neither all documents are approved nor any is rejected, so this is an EmptyState
                // whose text fields stay null but which still carries the document rows.
                ApplicantStatusState
                    .createEmptyState()
                    .also { it.documents = documentItems(params, currentApplicant, currentDocuments, false) }
            }
        }

        // Only the approved moderator card, with state APPROVED, schedules a Completed finish. The
        // timeout defaults to 3 seconds, so 3 gives a delay of 3000 ms, and zero or a negative
        // value disables the finish. The state is still published below in every case.
        if (newState is ApplicantStatusState.ModeratorCommentState) {
            val viewItem = newState.documents.filterIsInstance<SNSModeratorCommentViewItem>().firstOrNull()
            val timeout = SNSSdkHolder.autoCloseOnApproveTimeout ?: 3
            if (viewItem?.state == SNSStepState.APPROVED && timeout > 0) {
                finish(
                    FinishReason.Completed(),
                    delay = TimeUnit.SECONDS.toMillis(timeout.toLong())
                )
            }
        }
        showReviewedStatus(newState)
    }

    /**
     * Title and subtitle are turned into spans by the extension provider, and a missing string
     * stays null.
     */
    private suspend fun approvedModeratorState(): ApplicantStatusState.ModeratorCommentState {
        val title = getString("sns_status_APPROVED_title")?.let { with(extensionProvider) { it.toSpanned() } }
        val subtitle = getString("sns_status_APPROVED_subtitle")?.let { with(extensionProvider) { it.toSpanned() } }
        val viewItem = SNSModeratorCommentViewItem(
            title,
            subtitle,
            SNSStepState.APPROVED
        )
        val bottomText = getString("sns_status_APPROVED_footerHtml")

        return ApplicantStatusState.ModeratorCommentState(viewItem, bottomText)
    }

    /**
     * The card's title is the FINAL_REJECT subtitle string and its subtitle is the moderator's
     * comment, which is null when the review result has none.
     */
    private suspend fun finalRejectedModeratorState(
        applicant: Applicant,
    ): ApplicantStatusState.ModeratorCommentState {
        val title = getString("sns_status_FINAL_REJECT_subtitle")?.let { with(extensionProvider) { it.toSpanned() } }
        val subtitle = applicant.review.result?.moderationComment?.let { with(extensionProvider) { it.toSpanned() } }
        val viewItem = SNSModeratorCommentViewItem(
            title,
            subtitle,
            SNSStepState.REJECTED
        )
        val bottomText = getString("sns_status_FINAL_REJECT_footerHtml")

        return ApplicantStatusState.ModeratorCommentState(viewItem, bottomText)
    }

    /**
     * The subtitle prefers a non-empty moderator comment and falls back to the REJECT subtitle
     * string.
     */
    private suspend fun rejectedModeratorState(
        applicant: Applicant,
        documents: List<Document>
    ): ApplicantStatusState.ModeratorCommentState {
        val title = getString("sns_status_REJECT_title")?.let { with(extensionProvider) { it.toSpanned() } }
        val rejectedMessage = applicant.review.result?.moderationComment
        val subtitle = rejectedMessage?.takeIf { it.isNotEmpty() }?.let { with(extensionProvider) { it.toSpanned() } }
            ?: getString("sns_status_REJECT_subtitle")?.let { with(extensionProvider) { it.toSpanned() } }
        val viewItem = SNSModeratorCommentViewItem(
            title,
            subtitle,
            SNSStepState.REJECTED
        )
        val bottomText = getString("sns_status_REJECT_footerHtml")

        return ApplicantStatusState.ModeratorCommentState(viewItem, bottomText)
    }

    /**
     * Rows are built with isTemporaryDeclined true, so unsubmitted documents show as REJECTED.
     * Required rows may then be collapsed into one video identification row, and finally the
     * applicant-level moderator comment is prepended when present.
     */
    private suspend fun rejectedApplicantContentState(
        params: Params,
        applicant: Applicant
    ): ApplicantStatusState {
        val title = getString("sns_status_REJECT_title")
        val subtitle = getString("sns_status_REJECT_subtitle")
        val bottomText = getString("sns_status_REJECT_footerHtml")
        val state = ApplicantStatusState.ContentState(title, subtitle, bottomText, emptyList(), null)
        val items = documentItems(params, applicant, params.documents, true)

        // A row counts as required only when requiredDocs is enabled and its type is absent from
        // allowedTypes; a null allowedTypes counts as absent. With requiredDocs disabled this list
        // is empty and no grouping happens.
        val requiredItems = items.filter { item ->
            applicant.requiredDocs.isEnabled &&
                applicant.requiredDocs.allowedTypes?.contains(item.typeInfo.document.type.value) != true
        }
        // Required items that are all rejected and have no comment to show are collapsed into one video identification item
        val shouldGroup = requiredItems.isNotEmpty() &&
            requiredItems.any { !it.typeInfo.document.isApproved() } &&
            requiredItems.all { it.state == SNSStepState.REJECTED } &&
            requiredItems.none {
                // A required row blocks grouping when it has a non-empty moderation comment and
                // its type does not mark comments as optional, so that comment stays visible on
                // its own row.
                !it.typeInfo.document.review?.moderationComment.isNullOrEmpty() && !it.typeInfo.document.type.isCommentOptional
            }

        state.documents = if (shouldGroup) {
            // Grouped rows are removed by equality and the single video identification row goes
            // last, built from their documents. requiredItems is non-empty here, so the builder's
            // first() has an element.
            val otherItems = items.filter { it !in requiredItems }.toMutableList<SNSDocumentItem>()
            otherItems.add(createVideoIdentificationViewItem(requiredItems.map { it.typeInfo.document }))
            otherItems
        } else {
            items
        }

        // The comment goes at index 0, above every row including the grouped one; only a null
        // comment is skipped.
        applicant.review.result?.moderationComment?.let { comment ->
            val withComment = state.documents.toMutableList()
            withComment.add(0, SNSDocumentsModeratorCommentViewItem(comment))
            state.documents = withComment
        }
        return state
    }

    /**
     * Rows are attached after construction with isTemporaryDeclined false, so unsubmitted
     * documents keep document.stepState().
     */
    private suspend fun approvedContentState(
        params: Params,
        applicant: Applicant,
        documents: List<Document>
    ): ApplicantStatusState {
        val title = getString("sns_status_APPROVED_title")
        val subtitle = getString("sns_status_APPROVED_subtitle")
        val bottomText = getString("sns_status_APPROVED_footerHtml")
        return ApplicantStatusState.ContentState(title, subtitle, bottomText, emptyList(), null)
            .also { it.documents = documentItems(params, applicant, documents, false) }
    }

    /**
     * Same shape as approvedContentState, built from the REJECT strings instead.
     */
    private suspend fun rejectedContentState(
        params: Params,
        applicant: Applicant,
        documents: List<Document>
    ): ApplicantStatusState {
        val title = getString("sns_status_REJECT_title")
        val subtitle = getString("sns_status_REJECT_subtitle")
        val bottomText = getString("sns_status_REJECT_footerHtml")
        return ApplicantStatusState.ContentState(title, subtitle, bottomText, emptyList(), null)
            .also { it.documents = documentItems(params, applicant, documents, false) }
    }

    /**
     * Merges the video-ident group first, then builds every row with status Reviewed;
     * isTemporaryDeclined decides whether unsubmitted documents render as REJECTED.
     */
    private suspend fun documentItems(
        params: Params,
        applicant: Applicant,
        documents: List<Document>,
        isTemporaryDeclined: Boolean
    ): List<SNSDocumentViewItem> {
        return mergeVideoIdentDocuments(documents, applicant).map {
            viewItemForDocument(it, ApplicantStatus.Reviewed, isTemporaryDeclined, params)
        }
    }

    /**
     * Once a review is completed, the SDK state derived from applicant and documents is sent to
     * the common repository before rendering, but only when sdkStateOf returns non-null.
     */
    private suspend fun checkDocuments(config: AppConfig?, applicant: Applicant?, documents: List<Document>?) {
        if (documents != null && applicant?.review?.status == ReviewStatusType.Completed) {
            sdkStateOf(applicant, documents)
                ?.let { commonRepository.updateSdkState(it) }
        }

        // The caches change only when buildParams succeeds, so a bundle with missing data leaves
        // the previous screen and caches as they were.
        buildParams(config, applicant, documents)?.let { params ->
            this.applicant = applicant
            this.documents = documents
            this.applicantStatus = params.status

            Logger.d(logTag, "showApplicantStatus: ${params.status}")

            when (params.status) {
                ApplicantStatus.None -> showInitialStatus(params)
                ApplicantStatus.Submitting -> showSubmittingStatus(params)
                ApplicantStatus.Reviewing -> showReviewingStatus(params)
                ApplicantStatus.Reviewed -> showReviewedStatus(params)
                else -> {
                    // Skip finishes the flow only when the applicant does not allow auto-skip;
                    // otherwise Skip and any other status render nothing.
                    if (params.status == ApplicantStatus.Skip && applicant != null && !applicant.isAutoSkipAllowed) {
                        finish(FinishReason.Completed())
                    }
                }
            }
        }
    }

    private fun buildParams(config: AppConfig?, applicant: Applicant?, documents: List<Document>?): Params? {
        // An empty document list is treated like missing data, so nothing downstream sees zero
        // documents.
        if (config == null || applicant == null || documents == null || documents.isEmpty()) {
            return null
        }

        Logger.v(logTag, "On Load Data Success for applicant: ${applicant.id}")
        Logger.v(logTag, "Review status: ${applicant.review.status} result=${applicant.review.result}")

        val actualStatus = when (applicant.review.status) {
            // A green answer or a final rejection gives Reviewed unless skipOnCompleted holds.
            // Otherwise the status is Reviewing if every document is still under review, then Skip
            // if skipOnReviewing holds, else Reviewed.
            ReviewStatusType.Completed -> {
                val answer = applicant.review.result?.answer
                val rejectType = applicant.review.result?.rejectType
                // The review result's answer and reject type are compared with the enums' value
                // fields.
                if (answer == ReviewAnswerType.Green.value || rejectType == ReviewRejectType.Final.value) {
                    if (skipOnCompleted(config)) {
                        ApplicantStatus.Skip
                    } else {
                        ApplicantStatus.Reviewed
                    }
                } else if (documents.all { it.isReviewing() }) {
                    ApplicantStatus.Reviewing
                } else if (skipOnReviewing(config)) {
                    ApplicantStatus.Skip
                } else {
                    ApplicantStatus.Reviewed
                }
            }

            // Queued and pending reviews become Skip only when skipOnPending holds and the
            // applicant disallows auto-skip; otherwise they become Reviewing.
            ReviewStatusType.Queued,
            ReviewStatusType.Pending -> if (skipOnPending(config) && !applicant.isAutoSkipAllowed) {
                ApplicantStatus.Skip
            } else {
                ApplicantStatus.Reviewing
            }

            else -> {
                // Any other review status is judged by submission. For example, with three
                // documents, none submitted gives None, one submitted gives Submitting, and all
                // three submitted gives Reviewing.
                if (documents.all { !it.isSubmitted() }) {
                    ApplicantStatus.None
                } else if (documents.any { !it.isSubmitted() } && documents.any { it.isSubmitted() }) {
                    ApplicantStatus.Submitting
                } else {
                    ApplicantStatus.Reviewing
                }
            }
        }

        Logger.v(logTag, "Show screen for the following documents: ${documents.joinToString { it.type.value }}. Status: ${actualStatus.name}")

        return Params(
            actualStatus,
            applicant,
            documents
        )
    }

    /**
     * Logs the error and passes it to the base class error handling.
     */
    private fun handleError(error: Throwable) {
        Logger.e(logTag, "Error when getting data...", error)
        throwError(error)
    }

    /**
     * Build video identification screen
     */
    internal suspend fun buildVideoIdentState(
        params: Params,
        applicantStatus: ApplicantStatus
    ): ApplicantStatusState.DocumentsState {
        // Rows come in a fixed order: header icon, header title, selfie and video-ident document
        // rows, then the instruction text.
        val documentsViewItems = mutableListOf<SNSDocumentItem>()

        val headerImage = getString("sns_status_VIDEO_IDENT_header_image")
        // A missing or blank configured image name falls back to the default video-ident icon.
        documentsViewItems.add(
            SNSHugeIconViewItem(
                headerImage?.takeIf { it.isNotBlank() } ?: "default/videoident"
            )
        )
        documentsViewItems.add(
            SNSTitleViewItem(
                getString("sns_status_VIDEO_IDENT_header_title")
            )
        )

        documentsViewItems.addAll(
            params.documents.filter { document ->
                document.type.isSelfie || document.type.isVideoIdent
            }.let { documents ->
                documents.map {
                    // Documents are copied with reviewAnswer set to null before their rows are
                    // built, and the step key enables step-specific subtitles.
                    viewItemForDocument(
                        it.copy(reviewAnswer = null),
                        applicantStatus,
                        params = params,
                        step = STEP_ID_VIDEO_IDENT
                    )
                }
            }
        )

        documentsViewItems.add(
            SNSTextViewItem(
                getString("sns_status_VIDEO_IDENT_instructions_text")?.let { with(extensionProvider) { it.toSpanned() } }
            )
        )

        val title = getString("sns_status_VIDEO_IDENT_title")
        val subtitle = getString("sns_status_VIDEO_IDENT_subtitle")
        val bottomText = getString("sns_status_VIDEO_IDENT_footerHtml")
        val bottomActionText = getString("sns_status_VIDEO_IDENT_action_continue")

        return ApplicantStatusState.DocumentsState(
            title,
            subtitle,
            bottomText,
            documentsViewItems,
            bottomActionText
        )
    }

    /**
     * The row is always REJECTED, with the not-submitted subtitle and a visible button. Its type
     * info points at the first document, so callers pass a non-empty list, and the title falls
     * back to an empty string.
     */
    private suspend fun createVideoIdentificationViewItem(
        documents: List<Document>
    ): SNSDocumentViewItem {
        val documentItemState = SNSStepState.REJECTED

        val title = getString("sns_step_VIDEO_IDENT_title") ?: ""
        val subtitle = getString("sns_iddoc_status_notSubmitted")
        val info = SNSDocumentViewTypeInfo(
            SNSDocumentViewTypeInfo.Type.VIDEO_IDENTIFICATION,
            documents.first()
        )

        return SNSDocumentViewItem(
            documentItemState,
            title,
            subtitle,
            true,
            info
        )
    }

    /**
     * Uses the same required-type filter as rejectedApplicantContentState.
     */
    internal fun hasUnsubmittedDocuments(params: Params): Boolean {
        val documents = params.documents
            .filter { document ->
                params.applicant.requiredDocs.isEnabled &&
                    params.applicant.requiredDocs.allowedTypes?.contains(document.type.value) != true
            }

        // True when a required document is not both submitted and unrejected; a submitted but
        // rejected document counts, while no required documents gives false.
        return documents.isNotEmpty() && documents.any { document ->
            !(document.isSubmitted() && !document.isRejected())
        }
    }

    internal suspend fun viewItemForDocument(
        document: Document,
        applicantStatus: ApplicantStatus,
        isTemporaryDeclined: Boolean = false,
        params: Params,
        step: String? = null
    ): SNSDocumentViewItem {
        // Reviewing gives PENDING for every document. Submitting gives INIT until a document is
        // submitted, then PENDING. Reviewed gives REJECTED for unsubmitted documents when
        // isTemporaryDeclined, otherwise the document's own step state.
        val state = when (applicantStatus) {
            ApplicantStatus.Reviewing -> {
                SNSStepState.PENDING
            }

            ApplicantStatus.Submitting -> {
                if (document.isSubmitted().not()) {
                    SNSStepState.INIT
                } else {
                    SNSStepState.PENDING
                }
            }

            ApplicantStatus.Reviewed -> {
                if (document.isSubmitted().not() && isTemporaryDeclined) {
                    SNSStepState.REJECTED
                } else {
                    document.stepState()
                }
            }

            else -> {
                document.stepState()
            }
        }

        val title = document.type.localizedName(strings)
        // Branches are checked in order, so a PENDING state wins over the document's own flags;
        // under Reviewing, even a rejected document reads as reviewing.
        val subtitle = when {
            state == SNSStepState.PENDING -> getString("sns_iddoc_status_reviewing")
            state == SNSStepState.REJECTED && !document.isSubmitted() -> getString("sns_iddoc_status_notSubmitted")
            // Prefers the review's rejected status text, then the localized declined string, then
            // the literal.
            document.isRejected() -> {
                document.review?.rejectedStatus()
                    ?: getString("sns_iddoc_status_declined")
                    ?: "Rejected"
            }

            document.isApproved() -> getString("sns_iddoc_status_approved")
            document.isReviewing() || document.isSubmitted() -> getString("sns_iddoc_status_submitted")
            // Video-ident documents with no review outcome get a prompt chosen by stepPrompt.
            document.type.isVideoIdent -> document.run {
                stepPrompt(this)
            }

            else -> {
                // For other documents, the allowed id types of this document's type are localized
                // and joined with commas, so two types give "A, B". Only the video-ident step
                // substitutes them into {doctypes}.
                val allowedDocTypeIds = params.applicant.requiredDocs.allowedDocs
                    .filter { it.type == document.type }
                    .flatMap { it.types }

                val documentTypes = allowedDocTypeIds
                    .joinToString(", ") { type ->
                        type.toIdType().localized(strings)
                    }

                if (step == STEP_ID_VIDEO_IDENT && documentTypes.isNotBlank()) {
                    document.type.localizedName(strings, step).toString()
                        .replace("{doctypes}", documentTypes)
                } else {
                    document.type.localizedName(strings, null).toString()
                }
            }
        }

        // Only REJECTED rows show the action button.
        val isButtonVisible = when (state) {
            SNSStepState.REJECTED -> true
            else -> false
        }
        val info = SNSDocumentViewTypeInfo(SNSDocumentViewTypeInfo.Type.DOCUMENT, document)
        return SNSDocumentViewItem(
            state,
            title,
            subtitle,
            isButtonVisible,
            info
        )
    }

    /**
     * Tries string keys in order: the geolocation prompt when the cached applicant's matching
     * document type has geolocation, then the plain step prompt, then the default prompt. With no
     * cached applicant the geolocation key is never tried.
     */
    private fun stepPrompt(document: Document): CharSequence {
        val strings = strings
        val applicant = applicant

        val id = document.type.value
        val documentType = applicant?.findDocumentType(document.type)
        val hasGeolocation = documentType?.hasGeolocation == true

        // The type value fills the key, so a type X gives sns_step_X_prompt.
        val tPrompt = "sns_step_%s_prompt".format(id)
        val tGeoPrompt = "sns_step_%s_geolocation_prompt".format(id)

        return strings.getFirstString(
            if (hasGeolocation) tGeoPrompt else tPrompt,
            tPrompt,
            "sns_step_defaults_prompt"
        )
    }

    fun onDocumentClick(document: Document) {
        Logger.d(logTag, "onDocumentClick: $document")
        postEvent(ShowDocumentEvent(document))
    }

    /**
     * Does nothing until a status is cached. Submitting only finishes as Continued. Any other
     * status first reports that verification started, then finishes and sends the agreement
     * acceptance.
     */
    fun onContinueClicked() {
        val documentStatus = applicantStatus ?: return
        if (documentStatus == ApplicantStatus.Submitting) {
            finish(FinishReason.Continued())
        } else {
            SNSSdkHolder.eventHandler?.onEvent(SNSEvent.UserStartedVerification)
            // Without a cached applicant the start event is still reported, but the screen does
            // not finish.
            val currentApplicant = applicant ?: return

            finish(FinishReason.Continued())

            // NonCancellable keeps the acceptance request running after the screen finishes and
            // the view model scope is cancelled.
            viewModelScope.launch(NonCancellable) {
                continueClickedCoroutine(currentApplicant, this@SNSApplicantStatusViewModel)
            }
        }
    }

    /**
     * Link handling may read strings and post events, so it runs in the view model scope.
     */
    fun onTermsLinkClick(type: String) {
        viewModelScope.launch {
            termsLinkClickCoroutine(type, this@SNSApplicantStatusViewModel)
        }
    }

    /**
     * Documents for which applicant.containsDocumentType is true collapse into one VIDEO_IDENT
     * document, while the others keep their order. The first such document seeds it with its id
     * and review answer, and a later one can replace both.
     */
    internal fun mergeVideoIdentDocuments(
        documents: List<Document>,
        applicant: Applicant
    ): List<Document> {
        val result = mutableListOf<Document>()

        var videoIdentDocument: Document? = null
        documents.forEach { document ->
            if (applicant.containsDocumentType(document.type.value)) {
                val current = videoIdentDocument
                if (current == null) {
                    videoIdentDocument = Document(
                        DocumentType("VIDEO_IDENT"),
                        document.id,
                        reviewAnswer = document.reviewAnswer
                    )
                } else {
                    // The merged document takes the result of a rejected document,
                    // or of one that is behind the currently kept reviewing / approved result.
                    val currentDocumentSubmittedAfter = current.isReviewing() && !document.isReviewing() && !document.isApproved()
                    val currentDocumentApprovedAfter = current.isApproved() && !document.isApproved()

                    // Example: if the kept document is approved and the next one is under review,
                    // the second replaces it, because the kept one is approved and the new one is
                    // not.
                    if (document.isRejected() || currentDocumentSubmittedAfter || currentDocumentApprovedAfter) {
                        videoIdentDocument = current.copy(
                            id = document.id,
                            reviewAnswer = document.reviewAnswer
                        )
                    }
                }
            } else {
                result.add(document)
            }
        }

        // Appended last, so the merged row follows every document that was not merged.
        videoIdentDocument?.let {
            result.add(it)
        }

        return result
    }

    /**
     * Publishes an already built state; the Params overload calls it after any auto-close
     * scheduling.
     */
    private suspend fun showReviewedStatus(state: ApplicantStatusState) {
        updateState { state }
    }
}

/** The continue tap's work after the screen closed: the terms the applicant saw are accepted. */
internal suspend fun continueClickedCoroutine(applicant: Applicant, viewModel: SNSApplicantStatusViewModel) {
    // Without a loaded agreement nothing is sent.
    val agreement: Agreement = viewModel.strings.agreement ?: return
    // The applicant passed in was captured before the screen finished, so the acceptance does not
    // depend on the later cache.
    viewModel.sendAgreementUseCase.accept(applicant, agreement)
}

/**
 * "support" posts the support event. "gtc" prefers inline HTML in a bottom sheet over its URL,
 * while "pp" prefers the URL and falls back to HTML, and any other value is opened as a link.
 * Exceptions are logged and swallowed.
 */
internal suspend fun termsLinkClickCoroutine(link: String, viewModel: SNSApplicantStatusViewModel) = with(viewModel) {
    try {
        when (link) {
            "support" -> postEvent(SNSViewModel.ShowSupportEvent)
            "gtc" -> {
                val html = getString("sns_tos_GTC_html") ?: ""
                val url = getString("sns_tos_GTC_url") ?: ""
                if (html.isNotEmpty()) {
                    postEvent(SNSApplicantStatusViewModel.OnShowBottomSheet(html))
                } else if (url.isNotEmpty()) {
                    onLinkClicked(url)
                }
            }
            "pp" -> {
                // The agreement's value wins even when it is empty, because ?: falls through only
                // on null; an agreement with an empty URL therefore leads to the HTML sheet.
                val html = strings.agreement?.privacyPolicyHtml ?: getString("sns_tos_PP_html") ?: ""
                val url = strings.agreement?.privacyPolicyUrl ?: getString("sns_tos_PP_url") ?: ""
                if (url.isNotEmpty()) {
                    onLinkClicked(url)
                } else if (html.isNotEmpty()) {
                    postEvent(SNSApplicantStatusViewModel.OnShowBottomSheet(html))
                }
            }
            else -> onLinkClicked(link)
        }
    } catch (e: Exception) {
        Logger.e(logTag, "An error when a user clicks on terms links...", e)
    }
}
