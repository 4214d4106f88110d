/*
 * Hosts the form where a client reviews an offer's executor. The presenter comes from Kodein,
 * built from the Params in Args. The view-state object pushes each assigned comment, validation
 * set and loading flag into the bound views. initViews wires insets, the comment watcher, the
 * executor's photo and name, and the send button. showErrorMessage replaces the whole navigation
 * chain with the client's current tasks followed by the offer card.
 */
package ru.syneren.youfix.ui.review.updated.review

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.base.ToolbarFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.common.preventParentInterceptOnTouch
import app.common.setHintFromResource
import app.common.setTextIfChanged
import app.common.showErrorWithHint
import dev.chrisbanes.insetter.applyInsetter
import gallery.MediaGalleryDialogFragment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import media.Media
import media.MediaType
import mx.youfix.client.R
import app.listing.FragmentBinding
import app.offer.fullName
import org.kodein.di.direct
import org.kodein.di.instance
import review.InvalidField
import melrorel.MelroRelPresenter
import melrorel.MelroRelRouter
import melrorel.ReviewForm
import melrorel.ReviewView
import app.analytics.AnalyticsFlow
import app.ui.binding.ReviewFormBinding3
import ru.syneren.youfix.entity.IImageLoader
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.offers.list.TaskTab
import app.ui.widgets.TextChangeWatcher

class MelroRelFragment :
    ToolbarFragment<ReviewForm, MelroRelRouter, ReviewView, MelroRelPresenter, MelroRelFragment.Args>(),
    ReviewView {

    @Serializable
    data class Args(val params: Params) : FragmentBinding<MelroRelFragment>()

    /**
     * createPresenter passes this object unchanged as the DI argument, so these fields are exactly
     * what the presenter receives.
     */
    @Serializable
    data class Params(
        val offer: Offer,
        val executor: OfferActor,
        val referrer: AnalyticsFlow,
    )

    /**
     * The fragment itself acts as router, exposed as ReviewView, so calls such as showErrorMessage
     * land in this class.
     */
    override val router: ReviewView get() = this
    override val argsSerializer: KSerializer<Args> = Args.serializer()
    /**
     * ReviewRouterStub declares no members of its own, so it adds nothing beyond MelroRelRouter.
     */
    override fun getViewMethods(): MelroRelRouter = ReviewRouterStub()

    // ============================== INITIALIZATION ================================================

    override fun getLayoutId(): Int = R.layout.fragment_review_executor

    private val viewBinding: ReviewFormBinding3 by viewBinding(ReviewFormBinding3::bind)

    private val imageLoader: IImageLoader by instance()

    /**
     * One watcher instance is registered in initViews and also handed to setTextIfChanged.
     * LazyThreadSafetyMode.NONE skips locking, so it must only be touched from one thread.
     */
    private val commentWatcher: TextChangeWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Every edit, typed or programmatic, is forwarded to the presenter as the raw
                // Editable.
                presenter.onCommentChanged(editable)
            }
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): MelroRelPresenter {
        val params = args.params

        // Kodein's direct.instance(arg = ...) needs a factory binding that takes Params; without
        // one, resolution fails here.
        return direct.instance(arg = params)
    }

    override fun createViewState(): ReviewForm {
        return object : ReviewForm {
            /**
             * Each assigned comment is mirrored into the input, passing the shared watcher along
             * with it.
             */
            override var comment: String? by observable {
                viewBinding.commentInput.setTextIfChanged(it, commentWatcher)
            }
            /**
             * If COMMENT is in the set, the field shows the error hint and turns its hint
             * red-orange. Any other set, including an empty one, disables the error and restores
             * the default hint color.
             */
            override var invalidFields: Set<InvalidField> by observable {
                viewBinding.apply {
                    if (InvalidField.COMMENT in it) {
                        commentInput.showErrorWithHint(
                            commentLayout,
                            requireContext().getString(R.string.comment)
                        )
                        commentLayout.setHintTextColor(
                            ColorStateList(
                                arrayOf(intArrayOf()),
                                intArrayOf(ContextCompat.getColor(requireContext(), R.color.red_orange))
                            )
                        )

                    } else {
                        commentLayout.isErrorEnabled = false
                        commentLayout.setHintTextColor(
                            ColorStateList(
                                arrayOf(intArrayOf()),
                                intArrayOf(ContextCompat.getColor(requireContext(), R.color.default_hint_color))
                            )
                        )
                    }
                }
            }
            /**
             * True shows both the stub view and the progress bar (isGone = !true = false); false
             * hides both.
             */
            override var isLoadingShowed: Boolean by observable {
                viewBinding.stubView.isVisible = it
                viewBinding.loadingProgress.isGone = !it
            }
        }
    }

    override fun initViews() {
        viewBinding.apply {
            // The toolbar is assigned before super.initViews() runs, so it is already set while
            // the base setup executes.
            this@MelroRelFragment.toolbar = toolbar
            super.initViews()

            // The app bar is padded by the status bar inset, and the buttons wrapper below by the
            // navigation bar inset.
            appBar.applyInsetter {
                type(statusBars = true) {
                    padding()
                }
            }
            buttonsWrapper.applyInsetter {
                type(navigationBars = true) {
                    padding()
                }
            }

            commentInput.apply {
                setHintFromResource(commentLayout, R.string.comment)
                preventParentInterceptOnTouch()
                addTextChangedListener(commentWatcher)
                // On gaining focus, whitespace-only text such as "  " is cleared, so the cursor
                // starts in an empty field; real text is kept.
                setOnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        if (text.isNullOrBlank()) {
                            commentInput.text?.clear()
                        }
                    }
                }
            }

            val executor = args.params.executor
            // A null photoUrl becomes an empty string, and the placeholder avatar drawable is
            // passed to the loader for that case.
            imageLoader.loadResource(executor.photoUrl.orEmpty(), executorPhotoImage, R.drawable.ic_user_profile_avatar_placeholder)
            executorNameText.text = executor.fullName
            sendReviewButton.setOnClickListener {
                presenter.send()
            }
            val photoUrl = executor.photoUrl
            // The avatar is clickable only when a photo URL exists; without one, no fullscreen
            // view is offered.
            if (photoUrl != null) {
                executorPhotoImage.setOnClickListener { v ->
                    showAvatarFullscreen(photoUrl, v)
                }
            }
        }
    }


    /**
     * newRootChain clears the back stack, then opens the client tasks list on the CURRENT tab with
     * the card for OfferId.Global(offerId) on top.
     */
    override fun showErrorMessage(offerId: Int) {
        ciceroneRouter.newRootChain(
            ClientTasksScreen(
                args = UserMenuArgs.ClientTasks(MyTasksClientFragment.Args(TaskTab.CURRENT)),
            ),
            OfferScreen(args = OfferFragment.Args(OfferId.Global(offerId))),
        )
    }

    /**
     * Shows a gallery dialog with a single image item, starting at index 0, hosted by
     * childFragmentManager.
     */
    private fun showAvatarFullscreen(photoUrl: String, view: View) {
        MediaGalleryDialogFragment
            .newInstance(listOf(Media(photoUrl, MediaType.IMAGE, photoUrl)), 0)
            .show(childFragmentManager, null)
    }
}
