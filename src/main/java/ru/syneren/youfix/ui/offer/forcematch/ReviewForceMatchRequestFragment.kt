/*
 * Shows a force-match request for the client to rate, comment on, accept or reject, turning each
 * input into a RejectEvent sent to the presenter. The presenter's ReviewForceMatchRequestState
 * lands in the holder from createViewState, whose delegate calls updateState only when the new
 * state differs from the old, and updateState then redraws just the sections whose fields changed.
 * Navigation requests arrive through the overrides near the end, which either show dialogs on the
 * child fragment manager or reset the Cicerone chain.
 */
package ru.syneren.youfix.ui.offer.forcematch

import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.ui.base.BaseMvpFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.common.applyBottomInsets
import app.common.preventParentInterceptOnTouch
import app.common.setHintFromResource
import app.common.setTextIfChanged
import app.ui.binding.ReviewActionsBinding as FragmentForceMatchRatingBinding
import dev.chrisbanes.insetter.applyInsetter
import ru.syneren.youfix.entity.IImageLoader
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import common.lateObservable as nullableObservable
import kotlin.properties.Delegates
import media.Media
import media.MediaType
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.review.ForceMatchView
import app.review.OfferConsumer
import app.review.RejectEvent
import app.review.ReviewForceMatchRequestState
import review.ReviewForceMatchRequestViewMethods
import app.review.ReviewStateHolder
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.respond.list.OfferRespondsListFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.offers.list.TaskTab
import app.ui.widgets.TextChangeWatcher
import gallery.MediaGalleryDialogFragment as BaseViewerDialog

class ReviewForceMatchRequestFragment :
    BaseMvpFragment<ReviewStateHolder, ReviewForceMatchRequestViewMethods,
            ForceMatchView, ReviewForceMatchRequestPresenter,
            ReviewForceMatchRequestFragment.Args>(),
    ForceMatchView, OfferConsumer {

    override fun getLayoutId(): Int =
        R.layout.fragment_force_match_rating

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    private val imageLoader: IImageLoader by instance()

    private val viewBinding by viewBinding { fragment: ReviewForceMatchRequestFragment ->
        FragmentForceMatchRatingBinding.bind(fragment.requireView())
    }

    /**
     * One shared instance: it is registered on the comment field in setupCommentField and also
     * handed to setTextIfChanged in updateState.
     */
    private val textWatcher: TextChangeWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is forwarded as a null comment.
                presenter.onAction(RejectEvent.OnCommentChanged(s?.toString()))
            }
        }
    }

    private fun setupCommentField() {
        viewBinding.contentInclude.commentEdit.setHintFromResource(viewBinding.contentInclude.commentLayout, R.string.comment)
        viewBinding.contentInclude.commentEdit.preventParentInterceptOnTouch()
        viewBinding.contentInclude.commentEdit.addTextChangedListener(textWatcher)
        // The counter shows the typed length against a limit of 500 characters.
        viewBinding.contentInclude.commentLayout.counterMaxLength = 500
        viewBinding.contentInclude.commentLayout.isCounterEnabled = true
    }

    /**
     * The fragment acts as its own router, so navigation calls land in the overrides below.
     */
    override val router get() = this

    override fun createViewState(): ReviewStateHolder = object : ReviewStateHolder {
        // The equality check stops an identical state from causing a redraw.
        override var state: ReviewForceMatchRequestState by Delegates.nullableObservable { _, old, new ->
            if (old != new) updateState(old, new)
        }
    }

    override fun getViewMethods(): ReviewForceMatchRequestViewMethods = emptyViewMethods

    override fun initViews() {
        // The toolbar is set before super.initViews runs.
        setToolbar(viewBinding.toolbar)
        super.initViews()
        viewBinding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        // Bottom insets are applied to the scrolling content and to the reject button.
        viewBinding.root.applyBottomInsets(
            viewBinding.contentInclude.root,
            viewBinding.rejectButton
        )
        // Needed so that onOptionsItemSelected receives the toolbar's home button.
        setHasOptionsMenu(true)
        setupCommentField()
        viewBinding.contentInclude.ratingBar.setOnRatingChangeListener { _, rating ->
            presenter.onAction(RejectEvent.OnRatingChanged(rating.toInt()))
        }
        viewBinding.sendReviewButton.setOnClickListener {
            presenter.onAction(RejectEvent.OnAcceptClick)
        }
        viewBinding.rejectButton.setOnClickListener {
            presenter.onAction(RejectEvent.OnRejectClick)
        }
    }

    private fun updateState(old: ReviewForceMatchRequestState?, new: ReviewForceMatchRequestState) {
        // A null old state counts as a change here, so the loading views and the accept button are
        // always set on the first render.
        if (old == null || old.isLoadingShowed != new.isLoadingShowed) with(viewBinding) {
            stubView.isVisible = new.isLoadingShowed
            progressBar.isVisible = new.isLoadingShowed
        }
        if (old == null || old.isAcceptBtnEnabled != new.isAcceptBtnEnabled) {
            viewBinding.sendReviewButton.isEnabled = new.isAcceptBtnEnabled
        }
        // These checks compare through old?., so with no old state a null comment, rating or info
        // is treated as unchanged and that section is left as inflated.
        if (old?.comment != new.comment) {
            viewBinding.contentInclude.commentEdit.setTextIfChanged(new.comment, textWatcher)
        }
        if (old?.rating != new.rating) {
            // A null rating shows as zero stars.
            viewBinding.contentInclude.ratingBar.rating = (new.rating ?: 0).toFloat()
        }
        if (old?.forceMatchInfo != new.forceMatchInfo) {
            viewBinding.contentInclude.run {
                offerTitleText.text = new.forceMatchInfo?.title
                offerDescriptionText.text = new.forceMatchInfo?.description
                // The placeholder avatar is shown when the URL is null.
                imageLoader.loadResource(
                    new.forceMatchInfo?.executorAvatarUrl,
                    executorPhotoImage,
                    R.drawable.ic_user_profile_avatar_placeholder
                )
                // The avatar becomes clickable only when a URL is present.
                new.forceMatchInfo?.executorAvatarUrl?.let {
                    executorPhotoImage.setOnClickListener { view ->
                        it.openImage(view)
                    }
                }
                executorNameText.text = new.forceMatchInfo?.executorName
            }
        }
    }

    private val emptyViewMethods: ReviewForceMatchRequestViewMethods =
        object : ReviewForceMatchRequestViewMethods {}

    /**
     * Opens the gallery dialog with this URL as its single image, starting at index 0.
     */
    private fun String.openImage(v: View?) {
        BaseViewerDialog.newInstance(listOf(
            Media(this@openImage, MediaType.IMAGE, this@openImage)
        ), 0).show(childFragmentManager, null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home leaves the screen; other items return false so other handlers may take
                // them.
                ciceroneRouter.exit()
                true
            }
            else -> false
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): ReviewForceMatchRequestPresenter {
        val params = args.params
        // The presenter comes from Kodein as a factory binding that is given the Params carried in
        // this fragment's Args.
        return direct.instance<ReviewForceMatchRequestPresenter.Params, ReviewForceMatchRequestPresenter>(
            arg = params
        )
    }

    override fun accept(offer: Offer) {
        // The accepted offer is passed back to the presenter as a reject-success event.
        presenter.onAction(RejectEvent.OnRejectSuccess(offer))
    }

    override fun showOffer(offer: Offer) {
        // Replaces the whole back stack: the offer card for the global offer id becomes the root,
        // with its responds list on top.
        ciceroneRouter.newRootChain(
            OfferCardScreen(null, OfferFragment.Args(OfferId.Global(offer.offerId))),
            OfferRespondsScreen(null, OfferRespondsListFragment.Args(offer)),
        )
    }

    override fun close() {
        ciceroneRouter.exit()
    }

    override fun showRejectRequest(params: RejectForceMatchPresenter.Params) {
        // The bottom sheet receives the presenter's params through its own Args and is shown on
        // the child fragment manager.
        RejectForceMatchBottomSheet().apply {
            saveArgs(RejectForceMatchBottomSheet.Args(params))
        }.show(childFragmentManager, null)
    }

    override fun showMessageRes(offerId: Int) {
        // Resets the stack to the client's current-tasks menu, with the card for this offer id
        // placed above it.
        ciceroneRouter.newRootChain(
            UserMenuScreen(null, UserMenuArgs.ClientTasks(MyTasksClientFragment.Args(TaskTab.CURRENT))),
            CardFragmentScreen(null, OfferFragment.Args(OfferId.Global(offerId))),
        )
    }

    companion object

    /**
     * Serializable so that argsSerializer can save and restore the presenter params with the
     * fragment.
     */
    @Serializable
    data class Args(
        val params: ReviewForceMatchRequestPresenter.Params,
    ) : FragmentBinding<ReviewForceMatchRequestFragment>()
}
