/*
 * Shows one offer as a card and carries out what its presenter asks for. The presenter writes an
 * OfferCardViewState into the store from createViewState, and Delegates.observable hands every
 * assignment to ComponentsChangeHandler together with this fragment. bindComponentsState draws an
 * old/new pair of that state: it toggles the progress, error and list views, resubmits photos only
 * when they differ, and rebuilds the card items through OfferCardItemsBuilder. The fragment is
 * both the presenter's view and its router, so dialogs, toasts and pushes onto ciceroneRouter all
 * happen here. Comment dialogs answer through onCommentSubmitted, which tells them apart by their
 * fragment tag.
 */
package ru.syneren.youfix.ui.offer.card

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.cancellation.ClarifyReason
import app.cancellation.CommentDialog
import app.common2.Either
import app.common2.ImageLoader
import app.listing.FragmentBinding
import app.offer.card.CardItem
import app.offer.card.ConfirmBottomSheetDialog
import app.offer.card.LoadingState
import app.offer.card.OfferCardAdapter
import app.offer.card.OfferCardItemsBuilder
import app.offer.card.OfferCardRouter
import app.offer.card.OfferCardView
import app.offer.card.OfferCardViewState
import app.offer.card.OfferLabelsState
import app.offer.card.OfferPresenter
import app.offer.card.OfferStateStore
import app.offer.card.getActionTitle
import app.offer.category.createFinishTaskBottomSheet
import melteto.createBottomSheet
import app.offer.complete.CompletionContract.CompletionState
import app.offer.format.PriceInputType
import app.ui.binding.OfferCardBinding2
import app.ui.widgets.createCallActionsSheet
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.entity.offer.Warranty
import ru.syneren.youfix.ui.offer.ForceMatchExecutorPresenter
import ru.syneren.youfix.ui.offer.calnolin.BuyClientPhoneNumberBottomSheet
import ru.syneren.youfix.ui.offer.card.actions.OfferAction
import ru.syneren.youfix.ui.offer.creation.CreateOfferParams
import ru.syneren.youfix.ui.offer.forcematch.CardFragmentScreen
import ru.syneren.youfix.ui.offer.forcematch.ForceMatchExecutorBottomSheet
import ru.syneren.youfix.ui.respond.list.OfferRespondsListFragment
import ru.syneren.youfix.ui.respond.portfolio.AboutExecutorFragment
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import ru.syneren.youfix.ui.review.updated.selection.ExecutorSelectionFragment
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter
import java.text.DecimalFormat
import kotlin.properties.Delegates

/**
 * The offer card: its photos, fields and the actions the viewer has on the offer.
 */
class OfferFragment :
    OfferCardFragment<OfferStateStore, OfferCardView, OfferCardRouter, OfferPresenter, OfferFragment.Args>(),
    OfferCardView,
    OfferCardRouter,
    CommentDialog.CommentDialogListener {

    /**
     * The offer to show; repeatedState is an action to take up again once the card is shown, as
     * after signing in.
     */
    @Serializable
    data class Args(
        val offerId: OfferId,
        val repeatedState: OfferAction? = null,
        val respondReferralCode: String? = null
    ) : FragmentBinding<OfferFragment>()

    companion object {
        /**
         * Tag of the "not completed" comment dialog; onCommentSubmitted sends a comment under this
         * tag to onNotCompletedComment.
         */
        private const val TAG_NOT_COMPLETED = "tagOfferNotCompleted"
        /**
         * Tag of the cancellation-reason dialog; onCommentSubmitted sends a comment under this tag
         * to cancelOffer.
         */
        private const val TAG_CANCEL_REASON = "tagOfferCancelReason"
    }

    /**
     * Bound to the fragment's view, so it can be used only while that view exists; this is why
     * bindComponentsState returns early when view is null.
     */
    val binding: OfferCardBinding2 by viewBinding(OfferCardBinding2::bind)

    val logTag by lazy { logger }

    private val imageLoader: ImageLoader by instance()

    private val itemsBuilder: OfferCardItemsBuilder by instance()

    val cardPresenter: OfferPresenter get() = presenter

    /**
     * Built on first use, with every click callback going straight to the presenter;
     * LazyThreadSafetyMode.NONE does no locking, so the first read must not race between threads.
     */
    val offerItemAdapter: OfferCardAdapter by lazy(LazyThreadSafetyMode.NONE) {
        OfferCardAdapter(
            imageLoader,
            onAdditionalButtonClick = presenter::onAdditionalActionsClick,
            onRatingClick = presenter::onRatingClick,
            onActionClick = presenter::onActionClick,
            onAddressClick = presenter::onAddressClick,
            onReviewRequestClick = presenter::toSelectFromRateRequests
        )
    }

    private var userRole: UserRole? = null

    /**
     * The finish-task sheet from showConfirmDialog, held so that closeDialog and dismiss can close
     * it; it is null when no sheet is open.
     */
    private var dialog: Dialog? = null

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override val router: OfferCardRouter get() = this

    override fun getViewMethods(): OfferCardView = this

    override fun getLayoutId(): Int = R.layout.fragment_offer

    override fun createPresenter(bundle: Bundle?): OfferPresenter {
        // requireNotNull throws IllegalArgumentException when the fragment has no stored Args, so
        // the presenter is never built without an offer id.
        val args = requireNotNull(loadArgs())
        // The repeated action goes into the shared OfferActionHolder before the presenter is
        // resolved; when repeatedState is null the holder keeps whatever it already had.
        args.repeatedState?.let { direct.instance<app.domain.offer.OfferActionHolder>().action = it }
        // The presenter is resolved from DI with the offer id and the optional respond referral
        // code.
        return direct.instance(arg = OfferPresenter.Params(args.offerId, args.respondReferralCode))
    }

    override fun createViewState(): OfferStateStore = object : OfferStateStore {
        // Delegates.observable calls the handler after every assignment with the old and new
        // values, even when both are equal; the first state is Idle with no content.
        override var state: OfferCardViewState by Delegates.observable(
            OfferCardViewState(LoadingState.Idle),
            ComponentsChangeHandler(this@OfferFragment)
        )
    }

    override fun initViews() {
        super.initViews()
        setupViews(binding.photoAppBar)
        binding.contentList.layoutManager = LinearLayoutManager(requireContext())
        binding.contentList.adapter = offerItemAdapter
        // A pull-to-refresh calls refresh, while the error view's button below calls onReloadClick
        // instead.
        binding.refreshLayout.setOnRefreshListener { presenter.refresh() }
        binding.errorView.btnTryAgain.setOnClickListener { presenter.onReloadClick() }
        binding.photoAppBar.toolbar.setNavigationOnClickListener { goBack() }
    }

    /** Draws the state the presenter keeps; only what changed is redrawn. */
    fun bindComponentsState(oldState: OfferCardViewState, newState: OfferCardViewState) {
        // State changes that arrive without a view are dropped, because every line below touches
        // the binding.
        if (view == null) return
        // For example, a Done state with isLoadingShown true shows both the progress and the stub
        // while the list stays visible under them.
        binding.progress.isVisible = newState.loadingState == LoadingState.Loading || newState.isLoadingShown
        binding.stub.isVisible = newState.isLoadingShown
        binding.refreshLayout.isRefreshing = newState.isRefreshing
        // The error view appears only when loading is Idle and no schema has been loaded, i.e. a
        // load has ended without data.
        binding.errorView.root.isVisible = newState.loadingState == LoadingState.Idle && presenter.offerSchema == null
        binding.contentList.isVisible = newState.loadingState == LoadingState.Done

        // Photos are resubmitted only when the image list changes, so ordinary state updates do
        // not reload the app-bar gallery.
        if (oldState.images != newState.images) {
            // A null image list becomes an empty gallery; each image becomes its URL string
            // wrapped as Either.Right.
            submitImages(binding.photoAppBar, newState.images.orEmpty().map { Either.Right(it.links.url.toString()) })
        }
        bindPrimaryAction(newState)
        bindLabels(newState.labels)
        binding.fileBanner.root.isVisible = (newState.filesCount ?: 0) > 0

        // The loaded schema's global id comes first; until a schema exists, the id the screen was
        // opened with is used, which may be Local.
        val offerId = presenter.offerSchema?.offer?.offerId?.let { OfferId.Global(it) } ?: presenter.offerId
        // The card items are rebuilt from components, actions, name and rating on every state
        // change, not only when those change.
        UpdateOfferCardItems(
            this,
            itemsBuilder.buildItems(
                requireContext(),
                offerId,
                newState.components,
                newState.actions,
                newState.name,
                newState.rating
            )
        ).run()
        // Asks the activity to rebuild its options menu after each redraw.
        activity?.invalidateOptionsMenu()
    }

    private fun bindPrimaryAction(state: OfferCardViewState) {
        val action = state.actions.primaryAction
        val button = binding.floatingBlock.offerButton
        // With no primary action the floating block is hidden; otherwise the click listener is
        // replaced on each bind, so it always fires the current action.
        binding.floatingBlock.root.isVisible = action != null
        if (action != null) {
            button.text = action.getActionTitle(requireContext())
            button.setOnClickListener { presenter.onActionClick(action) }
        }
    }

    private fun bindLabels(labels: OfferLabelsState) {
        // Common labels show only when the list is non-empty, while Sync labels always show.
        binding.labels.isVisible = when (labels) {
            is OfferLabelsState.Common -> labels.offerLabels.isNotEmpty()
            is OfferLabelsState.Sync -> true
        }
    }

    // ── OfferCardView ──────────────────────────────────────────────────────

    override fun showOnMap(result: Coordinate) {
        // Builds a geo URI from the coordinate; for example, latitude 19.43 and longitude -99.13
        // give "geo:19.43,-99.13".
        startActivity(
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:${result.latitude},${result.longitude}"))
        )
    }

    override fun showConfirmDialog(state: CompletionState, onDismiss: () -> Unit, onConfirm: () -> Unit) {
        // The sheet is stored in dialog so closeDialog can dismiss it later.
        dialog = createFinishTaskBottomSheet(
            context = requireContext(),
            state = state,
            format = direct.instance<DecimalFormat>(PriceInputType.PRICE_DOUBLE_DISPLAYING),
            // As the user menu's sheet: its finish button completes (onDismiss), its cancel button tells what went wrong.
            onCancelClick = { it.dismiss(); onConfirm() },
            onConfirmClick = { it.dismiss(); onDismiss() }
        ).also { it.show() }
    }

    override fun showText(s: String) {
        // Opens the system share chooser with the string as plain text, without a chooser title.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, s), null))
    }

    /** The toolbar's actions (OfferActions.toolbarActions), each an item of the card's toolbar menu. */
    override fun showActions(actions: Set<OfferAction>) {
        // The menu is cleared first, so repeated calls replace the items instead of piling them
        // up.
        val menu = binding.photoAppBar.toolbar.menu.apply { clear() }
        // Each item takes the action's title; returning true marks the click as handled.
        actions.forEach { action -> menu.add(action.getActionTitle(requireContext())).setOnMenuItemClickListener { presenter.onActionClick(action); true } }
    }

    /** Actions the card itself carries out: the screens they open and the questions they ask. */
    override fun performAction(action: OfferAction) {
        // Until the presenter has a loaded schema, no action does anything.
        val offer = presenter.offerSchema?.offer ?: return
        // Actions not named in the branches below only show a toast with their title.
        when (action) {
            // Adding and editing a respond open the same screen; the referral code comes from this
            // screen's Args.
            OfferAction.AddRespond, OfferAction.EditRespond ->
                ciceroneRouter.navigateTo(AddRespondFragmentFactory(null, ru.syneren.youfix.ui.respond.add.AddRespondFragment.Args(offer, presenter.offerSchema?.let { loadArgs()?.respondReferralCode })))
            is OfferAction.ViewResponds, OfferAction.ViewContacts ->
                ciceroneRouter.navigateTo(OfferRespondsListFactory(null, OfferRespondsListFragment.Args(offer)))
            OfferAction.MakeComplaint ->
                ciceroneRouter.navigateTo(OfferComplaintFragmentFactory(null, ru.syneren.youfix.ui.complaint.OfferComplaintFragment.Args(offer.offerId)))
            // A Local id opens the editor with UpdateLocal, and otherwise with Update carrying the
            // loaded offer.
            OfferAction.EditOffer -> openCreateOffer((presenter.offerId as? OfferId.Local)?.let(CreateOfferParams::UpdateLocal) ?: CreateOfferParams.Update(offer))
            // A local offer is deleted after a confirm sheet; a global one first asks for a
            // reason, which returns through onCommentSubmitted to cancelOffer.
            OfferAction.DeleteOffer, OfferAction.RefuseExecution -> when (presenter.offerId) {
                is OfferId.Local -> ConfirmBottomSheetDialog(requireContext()) { it.dismiss(); presenter.deleteLocalOffer() }.show()
                is OfferId.Global -> CommentDialog.create(
                    header = getString(R.string.offer_card_btn_delete_offer),
                    description = offer.title,
                    dialogType = ClarifyReason.CLARIFY_REASON_OF_CANCELLATION,
                    offerId = offer.offerId
                ).show(childFragmentManager, TAG_CANCEL_REASON)
            }
            else -> Toast.makeText(requireContext(), action.getActionTitle(requireContext()), Toast.LENGTH_SHORT).show()
        }
    }

    override fun openForceMatch(params: ForceMatchExecutorPresenter.Params) {
        // Args are stored before show; the sheet goes on the child fragment manager, so it belongs
        // to this card.
        ForceMatchExecutorBottomSheet().apply { saveArgs(ForceMatchExecutorBottomSheet.Args(params)) }.show(childFragmentManager, null)
    }

    override fun showProgress() {
        binding.progress.isVisible = true
    }

    override fun hideProgress() {
        binding.progress.isVisible = false
    }

    override fun showAttachments(attachments: List<OfferAttachment.File>) {
        // The banner is shown only when there are attachments; a tap lists them in a bottom sheet.
        binding.fileBanner.root.isVisible = attachments.isNotEmpty()
        binding.fileBanner.root.setOnClickListener { createBottomSheet(requireContext(), attachments).show() }
    }

    override fun setActionVisibility(isVisible: Boolean, id: Int) {
        // The id is looked up anywhere in this fragment's view tree; an unknown id or a missing
        // view changes nothing.
        view?.findViewById<android.view.View>(id)?.isVisible = isVisible
    }

    override fun showUserStatus(userStatus: UserStatus) {
        Toast.makeText(requireContext(), userStatus.name, Toast.LENGTH_SHORT).show()
    }

    override fun showNoData() {
        // Shows the error view and hides the list, whatever the loading state is.
        binding.errorView.root.isVisible = true
        binding.contentList.isVisible = false
    }

    override fun showWarranty(offer: Offer, warranty: Warranty, role: UserRole) {
        // Shows the warranty icon in the floating block.
        binding.floatingBlock.warrantyIcon.isVisible = true
    }

    override fun openCalnoLin(params: BuyClientPhoneNumberBottomSheet.Params) {
        // The sheet gets its params through saveArgs before it is shown on the child fragment
        // manager.
        BuyClientPhoneNumberBottomSheet().apply { saveArgs(params) }.show(childFragmentManager, null)
    }

    override fun closeDialog() {
        // dismiss and closeDialog both end here; with no open sheet this does nothing.
        dialog?.dismiss()
        dialog = null
    }

    override fun refreshScreen() {
        presenter.refresh()
    }

    override fun showRetryOption(action: () -> Unit) {
        // The positive button runs the retry action, and the negative one only closes the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.client_finish_alert_positive_title)
            .setMessage(R.string.client_finish_alert_description)
            .setPositiveButton(R.string.client_finish_alert_postive_button) { _, _ -> action() }
            .setNegativeButton(R.string.client_finish_alert_negative_button) { _, _ -> }
            .show()
    }

    override fun showContactDialog(title: String, subtitle: String, phone: String, isChatAllowed: Boolean, messageHint: String, onSuccess: () -> Unit) {
        createCallActionsSheet(requireContext(), phone, logger).apply {
            // onSuccess runs whenever the sheet is dismissed, however it is closed.
            setOnDismissListener { onSuccess() }
        }.show()
    }

    override fun setUserRole(userRole: UserRole) {
        this.userRole = userRole
    }

    /** The offer is not completed: the client tells what went wrong. */
    override fun showStep(step: Int) {
        // The step value is passed as the dialog's offerId; the answer comes back under
        // TAG_NOT_COMPLETED.
        CommentDialog.create(
            header = getString(R.string.task_is_not_completed),
            description = getString(R.string.specify_what_went_wrong),
            dialogType = ClarifyReason.CLARIFY_WHAT_WENT_WRONG,
            offerId = step
        ).show(childFragmentManager, TAG_NOT_COMPLETED)
    }

    override fun showSubtitle(s: String) {
        binding.photoAppBar.toolbar.subtitle = s
    }

    override fun showWarning(warning: String) {
        Toast.makeText(requireContext(), warning, Toast.LENGTH_LONG).show()
    }

    override fun onCommentSubmitted(fragment: DialogFragment, comment: String) {
        // The dialog is closed first, then its tag picks the presenter call; a comment under any
        // other tag is dropped.
        fragment.dismiss()
        when (fragment.tag) {
            TAG_NOT_COMPLETED -> presenter.onNotCompletedComment(comment)
            TAG_CANCEL_REASON -> presenter.cancelOffer(comment)
        }
    }

    // ── OfferCardRouter ────────────────────────────────────────────────────

    override fun openAboutExecutor(params: AboutExecutorPresenter.Params) {
        ciceroneRouter.navigateTo(AboutExecutorFragmentFactory(null, AboutExecutorFragment.Args(params)))
    }

    override fun openRespondSelection(params: RespondSelectionFragment.Params) {
        ciceroneRouter.navigateTo(RespondSelectionFactory(null, RespondSelectionFragment.Args(params)))
    }

    override fun openRateExecutor(params: RateOrReportExecutorFragment.Params) {
        ciceroneRouter.navigateTo(RateOrReportExecutorFragmentFactory(null, RateOrReportExecutorFragment.Args(params)))
    }

    override fun openExecutorSelection(params: ExecutorSelectionFragment.Params) {
        ciceroneRouter.navigateTo(ExecutorSelectionFragmentFactory(null, ExecutorSelectionFragment.Args(params)))
    }

    override fun openCreateOffer(params: CreateOfferParams) {
        ciceroneRouter.navigateTo(CreateOfferFragmentFactory(null, ru.syneren.youfix.ui.offer.creation.CreateOfferFragment.Args(params)))
    }

    override fun goBack() {
        // goBack, finishFlow and closeScreen all just leave the screen through Cicerone's exit.
        ciceroneRouter.exit()
    }

    override fun finishFlow() {
        ciceroneRouter.exit()
    }

    override fun openChat() {}

    override fun restartFlow() {
        // Restarting the flow is a plain reload of the card.
        presenter.refresh()
    }

    override fun showRatingResult(rating: Int, score: Double, reviewText: String) {
        Toast.makeText(requireContext(), reviewText, Toast.LENGTH_SHORT).show()
    }

    override fun showMessage(resId: Int) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
    }

    override fun openCloneOffer(params: CreateOfferParams.Clone) {
        openCreateOffer(params)
    }

    override fun openOffer(offer: Offer) {
        // Pushes a new card for the offer's global id on top of this one.
        ciceroneRouter.navigateTo(CardFragmentScreen(null, Args(OfferId.Global(offer.offerId))))
    }

    /** Opens a screen over the card, as the card's dialogs ask. */
    fun openScreen(screen: com.github.terrakok.cicerone.androidx.FragmentScreen) {
        ciceroneRouter.navigateTo(screen)
    }

    fun openOffer(text: String) {
        // Text that does not parse as an Int is ignored; "123" opens the card of global offer 123.
        text.toIntOrNull()?.let { ciceroneRouter.navigateTo(CardFragmentScreen(null, Args(OfferId.Global(it)))) }
    }

    override fun toReview(params: MakeReviewParams) {
        ciceroneRouter.navigateTo(MakeReviewFactory(null, ru.syneren.youfix.ui.review.MakeReviewFragment.Args(params)))
    }

    override fun dismiss() {
        // Closes the finish-task sheet held in dialog.
        closeDialog()
    }

    override fun closeScreen() {
        ciceroneRouter.exit()
    }

    override fun openVelmeMex(executorId: Int) {
        Toast.makeText(requireContext(), R.string.offer_card_btn_view_ex_profile, Toast.LENGTH_SHORT).show()
    }

    override fun showOfferDetails(offer: Offer?, title: String) {
        // Only the toolbar title is set from these arguments.
        binding.photoAppBar.toolbar.title = title
    }
}
