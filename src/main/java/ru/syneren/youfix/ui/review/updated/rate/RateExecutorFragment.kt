/*
 * Lets a client rate the executor of an offer, showing the offer's title and description, the
 * executor's photo and name, a star rating and a comment field. User input (rating changes,
 * comment edits, the send click) goes to a presenter built from the DI container with the screen's
 * params. The presenter writes back through the view-state properties, which redraw the loading
 * overlay, comment, rating and validation errors on every assignment. Navigation goes through the
 * fragment itself as router, and the review-sent listener shows a thank-you notification.
 */
package ru.syneren.youfix.ui.review.updated.rate

import android.os.Bundle
import android.text.Editable
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.base.ToolbarFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import app.common.preventParentInterceptOnTouch
import app.common.setHintFromResource
import app.common.setTextIfChanged
import app.common.showError
import kotlin.math.roundToInt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import media.Media
import media.MediaType
import mx.youfix.client.R
import app.listing.FragmentBinding
import mvp.toScreen
import app.offer.fullName
import org.kodein.di.direct
import org.kodein.di.instance
import gallery.MediaGalleryDialogFragment
import ratereview.RateExecutorPresenter
import ratereview.RateExecutorView
import ratereview.RateResultView
import ratereview.ReviewSentListener
import review.InvalidField
import app.analytics.AnalyticsFlow
import ru.syneren.youfix.databinding.FragmentRateExecutorBinding
import ru.syneren.youfix.entity.IImageLoader
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.offers.list.TaskTab
import app.ui.widgets.TextChangeWatcher

class RateExecutorFragment : ToolbarFragment<RateExecutorView, ReviewSentListener, RateResultView, RateExecutorPresenter, RateExecutorFragment.Args>(),
    RateResultView {

    private val viewBinding: FragmentRateExecutorBinding by viewBinding(FragmentRateExecutorBinding::bind)

    override fun getLayoutId(): Int = R.layout.fragment_rate_executor

    @Serializable
    data class Args(val params: Params) : FragmentBinding<RateExecutorFragment>()

    @Serializable
    data class Params(
        val offer: Offer,
        val executor: OfferActor,
        val referrer: AnalyticsFlow,
        val isReviewRequested: Boolean
    )

    /**
     * The fragment is its own router, so RateResultView navigation lands in showRated below.
     */
    override val router: RateResultView get() = this

    /**
     * The role argument is ignored: every sent review shows the same notification. Nothing is
     * shown while routerHost is null.
     */
    override fun getViewMethods(): ReviewSentListener = object : ReviewSentListener {
        override fun onReviewSent(role: UserRole) {
            routerHost?.showDefaultNotification(
                header = R.string.your_review_accepted,
                message = R.string.thank_you_other_employers_will_be_able_to_choose_contractor_based_on_your_review)
        }
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun createPresenter(savedState: Bundle?): RateExecutorPresenter {
        // The params are passed as the factory argument, so the presenter gets the offer,
        // executor, referrer and isReviewRequested flag.
        return direct.instance(arg = args.params)
    }

    override fun initViews() {
        with(viewBinding) {
            this@RateExecutorFragment.toolbar = toolbar
            super.initViews()
            // Keep the app bar and the bottom buttons clear of the system bars
            appBar.applyInsetter { type(statusBars = true) { padding() } }
            buttonsWrapper.applyInsetter { type(navigationBars = true) { padding() } }
            val editText = content.commentEdit
            editText.setHintFromResource(content.commentLayout, R.string.comment)
            editText.preventParentInterceptOnTouch()
            // The same watcher instance is passed to setTextIfChanged in the comment view-state
            // setter.
            editText.addTextChangedListener(commentWatcher)
            // The float rating is rounded before it reaches the presenter, so a half-star value
            // like 3.5 becomes 4.
            content.ratingBar.setOnRatingChangeListener { ratingBar, rating ->
                presenter.onRatingChanged(rating.roundToInt())}
            content.offerTitleText.text = args.params.offer.title
            content.offerDescriptionText.text = args.params.offer.description
            // A missing photo URL is passed as an empty string, and the avatar placeholder
            // resource goes along with it.
            imageLoader.loadResource(args.params.executor.photoUrl.orEmpty(),
                content.executorPhotoImage,
                R.drawable.ic_user_profile_avatar_placeholder)
            content.executorNameText.text = args.params.executor.fullName
            btnSendReview.setOnClickListener { presenter.onSendClicked() }

            // The photo only opens the gallery when a URL exists. The gallery gets a one-item list
            // opened at index 0, with the URL used for both media fields.
            args.params.executor.photoUrl?.let { photoUrl ->
                viewBinding.content.executorPhotoImage.setOnClickListener {
                    MediaGalleryDialogFragment.newInstance(
                        listOf(Media(photoUrl, MediaType.IMAGE, photoUrl)),
                        0
                    ).show(childFragmentManager, null)
                }
            }
        }
    }

    override fun createViewState(): RateExecutorView = object : RateExecutorView {

        // Each property uses an observable delegate, so every assignment from the presenter runs
        // its block and updates the views at once.
        override var isLoadingShowed: Boolean by observable { isLoading ->
            viewBinding.viewLoadingOverlay.isVisible = isLoading
            viewBinding.progressBar.isVisible = isLoading
        }

        override var comment: String? by observable { viewComment ->
            viewBinding.content.commentEdit.setTextIfChanged(viewComment, commentWatcher)
        }

        // A null rating resets the bar to zero stars.
        override var rating: Int? by observable { viewRating ->
            viewBinding.content.ratingBar.rating = viewRating?.toFloat() ?: 0F
        }

        // Both checks run on each assignment, so an empty set turns the label back to blue grey
        // and clears the comment error.
        override var invalidFields: Set<InvalidField> by observable { fields ->
            viewBinding.content.rateLabelText.setTextColor(ContextCompat.getColor(requireContext(), if (fields.contains(InvalidField.RATING)) R.color.red else R.color.blue_grey))
            if (fields.contains(InvalidField.COMMENT)) {
                viewBinding.content.commentEdit.showError(viewBinding.content.commentLayout, R.string.comment)
            } else {
                viewBinding.content.commentLayout.isErrorEnabled = false
            }
        }
    }

    /**
     * newRootChain replaces the back stack with the client task list on the CURRENT tab as root
     * and the offer card on top. Back from the offer card therefore returns to the task list, not
     * this screen.
     */
    override fun showRated(offerId: Int) {
        ciceroneRouter.newRootChain(
            UserMenuArgs.ClientTasks(MyTasksClientFragment.Args(TaskTab.CURRENT)).toScreen(),
            OfferFragment.Args(OfferId.Global(offerId)).toScreen()
        )
    }

    /**
     * Lazy without synchronisation, so it is built on first use and then shared by initViews and
     * the comment setter. The Editable may be null and is forwarded as is.
     */
    private val commentWatcher: TextChangeWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(it: Editable?) {
                presenter.onCommentChanged(it)
            }
        }
    }

    /**
     * Resolved from the DI container; initViews uses it to load the executor photo.
     */
    private val imageLoader: IImageLoader
        by instance()
}
