/*
 * Shows a screen where the user rates a task's contractor with stars and a comment, or reports the
 * task as not completed. The presenter is resolved from Kodein with the screen's Params. It pushes
 * loading, comment, rating and validation errors into the RateFormState object, whose property
 * setters redraw the views. Rating, comment and button events go back to the presenter. The
 * fragment is also its own RateOrReportNavigator, so the presenter's navigation calls rebuild the
 * router's root chain from here, and RateSentListener shows the thank-you notification.
 */
package ru.syneren.youfix.ui.review.updated.rate

import android.os.Bundle
import android.text.Editable
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import mvp.toScreen
import app.ui.base.ToolbarFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import app.common.preventParentInterceptOnTouch
import app.common.setTextIfChanged
import app.common.showError
import app.offer.fullName
import gallery.MediaGalleryDialogFragment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import media.Media
import media.MediaType
import mx.youfix.client.R
import app.listing.FragmentBinding
import org.kodein.di.direct
import org.kodein.di.instance
import ratereview.RateFormState
import ratereview.RateOrReportExecutorPresenter
import ratereview.RateOrReportNavigator
import ratereview.RateSentListener
import review.InvalidField
import app.analytics.AnalyticsFlow
import ru.syneren.youfix.databinding.FragmentRateOrReportExecutorBinding
import ru.syneren.youfix.entity.IImageLoader
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.offers.list.TaskTab
import viewstate.ViewStateProperty.create as viewStateField
import app.ui.widgets.TextChangeWatcher
import kotlin.math.roundToInt

class RateOrReportExecutorFragment :
    ToolbarFragment<RateFormState, RateSentListener, RateOrReportNavigator, RateOrReportExecutorPresenter, RateOrReportExecutorFragment.Args>(),
    RateOrReportNavigator {

    @Serializable
    data class Args(
        val params: Params
    ) : FragmentBinding<RateOrReportExecutorFragment>()

    /**
     * Supplies both the presenter's constructor argument in createPresenter and the static texts
     * and photo filled in by initViews.
     */
    @Serializable
    data class Params(
        val offer: Offer,
        val respond: Respond,
        val afterRateDestination: AfterRateDestination,
        val referrer: AnalyticsFlow,
        val isReviewRequested: Boolean,
    ) {

        enum class AfterRateDestination {
            OFFER, DASHBOARD
        }

    }

    /**
     * Binds to the already inflated root through requireView(), so it is valid only once the view
     * exists: in initViews and in the view-state setters.
     */
    private val viewBinding: FragmentRateOrReportExecutorBinding by viewBinding { fragment: Fragment ->
        FragmentRateOrReportExecutorBinding.bind(fragment.requireView())
    }

    /**
     * The role argument is ignored; if routerHost is null, no notification appears.
     */
    private val rateSentListener = RateSentListener { role ->
        routerHost?.showDefaultNotification(
            R.string.your_review_accepted,
            R.string.thank_you_other_employers_will_be_able_to_choose_contractor_based_on_your_review
        )
    }

    private val imageLoader: IImageLoader by instance()

    override fun createPresenter(savedInstanceState: Bundle?): RateOrReportExecutorPresenter =
        direct.instance(arg = args.params)

    override fun createViewState(): RateFormState =
        object : RateFormState {
            // The stub and the progress bar are always shown or hidden together.
            override var isLoadingShowed by viewStateField<Boolean> {
                with(viewBinding) {
                    vStub.isVisible = it
                    pbLoading.isVisible = it
                }
            }
            // The presenter's comment is written with setTextIfChanged, which is also handed
            // reviewTextWatcher, the watcher that reports user edits back through
            // onCommentChanged.
            override var comment by viewStateField<String?> { newComment ->
                viewBinding.contentBinding.commentEdit.setTextIfChanged(newComment, reviewTextWatcher)
            }
            // A null rating clears the bar to 0 stars; for example, 4 becomes 4f.
            override var rating by viewStateField<Int?> { rating -> viewBinding.contentBinding.ratingBar.rating = rating?.toFloat() ?: 0f }
            // An empty set resets both marks: the rating label turns blue_grey and the comment
            // layout's error is disabled.
            override var invalidFields by viewStateField<Set<InvalidField>> { invalids ->
                val contentBinding = viewBinding.contentBinding
                contentBinding.rateLabelText.setTextColor(
                    ContextCompat.getColor(requireContext(), if(invalids.contains(InvalidField.RATING)) R.color.red
                    else R.color.blue_grey))
                if(invalids.contains(InvalidField.COMMENT)) {
                    contentBinding.commentEdit.showError(contentBinding.commentLayout, R.string.comment)
                } else contentBinding.commentLayout.isErrorEnabled = false
            }
        }

    override fun getLayoutId(): Int = R.layout.fragment_rate_or_report_executor

    override fun getViewMethods(): RateSentListener = rateSentListener

    override val router: RateOrReportNavigator get() = this

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * The toolbar field is pointed at this layout's toolbar before the base setup in
     * super.initViews() runs.
     */
    override fun initViews(): Unit = with(viewBinding) {
        this@RateOrReportExecutorFragment.toolbar = toolbar
        super.initViews()
        // Status-bar insets pad the app bar and navigation-bar insets pad the bottom buttons, so
        // neither is drawn under system bars.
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
        contentBinding.commentEdit.showError(contentBinding.commentLayout, R.string.comment)
        contentBinding.commentEdit.preventParentInterceptOnTouch()
        contentBinding.commentEdit.addTextChangedListener(reviewTextWatcher)

        // The bar reports a float that is rounded for the presenter; for example, 3.5 becomes 4
        // and 2.4 becomes 2.
        contentBinding.ratingBar.setOnRatingChangeListener { _, newRating ->
            presenter.onRatingChanged(newRating.roundToInt())
        }
        contentBinding.nameText.text = args.params.offer.title
        contentBinding.offerTitleText.text = args.params.offer.description
        // A missing photo URL is passed as an empty string, and the placeholder avatar is the
        // default image.
        imageLoader.loadWithRoundedCornersTo(
            url = args.params.respond.contractor.photoUrl.orEmpty(),
            view = contentBinding.executorPhotoImage,
            useBlur = false,
            defaultImage = R.drawable.ic_user_profile_avatar_placeholder
        )
        contentBinding.executorNameText.text = args.params.respond.contractor.fullName
        btnSendReview.setOnClickListener {
            presenter.onSubmitClick()
        }
        btnTaskNotCompleted.setOnClickListener {
            presenter.onReportClick()
        }
        // A tap on the photo is wired only when a URL exists; it opens a one-item gallery at index
        // 0, with the URL passed as both media arguments.
        args.params.respond.contractor.photoUrl?.run {
            contentBinding.executorPhotoImage.setOnClickListener {
                MediaGalleryDialogFragment.newInstance(listOf(Media(this, MediaType.IMAGE, this)), 0).show(childFragmentManager, null)
            }
        }
    }

    /**
     * Replaces the whole stack with the client task list on the CURRENT tab and puts the offer
     * card above it, so going back from the offer lands on that list.
     */
    override fun openOffer(offerId: Int) {
        ciceroneRouter.newRootChain(
            UserMenuArgs.ClientTasks(
                MyTasksClientFragment.Args(TaskTab.CURRENT)
            ).toScreen(),
            OfferFragment.Args(OfferId.Global(offerId)).toScreen()
        )
    }

    /**
     * Replaces the stack with the notifications screen as its only root.
     */
    override fun openDashboard() {
        ciceroneRouter.newRootChain(UserMenuArgs.Notifications.toScreen())
    }

    /**
     * Created on first use, by either initViews or the comment setter, and without
     * synchronisation. Every finished edit forwards the Editable to the presenter.
     */
    private val reviewTextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable) {
                presenter.onCommentChanged(editable)
            }
        }
    }
}
