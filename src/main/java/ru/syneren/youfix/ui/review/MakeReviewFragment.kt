/*
 * Shows a review form for an offer where the user sets a star rating and a comment of up to 500
 * characters and submits it through MakeReviewPresenter, which Kodein builds from the parameters
 * in Args. Input flows one way: rating bar and comment edits go to the presenter, and the
 * presenter pushes state back through the ReviewFormState object, whose observable properties
 * redraw the stars, comment, validation errors and loading overlay. Labels and the toolbar title
 * switch on the user's role. Navigation goes through the Cicerone router.
 */
package ru.syneren.youfix.ui.review

import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.applyBottomInsets
import app.common.preventParentInterceptOnTouch
import app.common.setHintFromResource
import app.common.setTextIfChanged
import app.common.showError
import app.common2.ImageLoader
import org.kodein.di.direct
import org.kodein.di.instance
import app.listing.FragmentBinding
import navigation.fragmentScreen
import app.ui.base.BaseFragment2
import app.ui.binding.ClientReviewBinding
import app.ui.widgets.TextChangeWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.willy.ratingbar.BaseRatingBar
import gallery.MediaGalleryDialogFragment
import dev.chrisbanes.insetter.applyInsetter
import kotlin.math.roundToInt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import media.Media
import media.MediaType
import mx.youfix.client.R
import review.InvalidField
import review.MakeReviewPresenter
import review.ReviewCompletionListener
import review.ReviewFormState
import review.ReviewView
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import ui.mvp.PropertyDelegates

class MakeReviewFragment() : BaseFragment2<ReviewFormState, ReviewCompletionListener, ReviewView, MakeReviewPresenter, MakeReviewFragment.Args>(), ReviewView {

    /**
     * Serializable so the review parameters can be stored in the fragment arguments;
     * argsSerializer reads them back.
     */
    @Serializable
    class Args(
        val params: MakeReviewParams
    ) : FragmentBinding<MakeReviewFragment>()

    override val argsSerializer: KSerializer<Args> = Args.serializer()
    override fun getLayoutId(): Int = R.layout.fragment_review
    override val router: ReviewView = this

    /**
     * Bound from requireView, so the binding can only be used while the fragment has a view.
     */
    private val viewBinding by viewBinding { fragment: Fragment -> ClientReviewBinding.bind(fragment.requireView()) }

    /**
     * Called after a successful send; the when over role covers both roles, so clients and
     * contractors each get their own notification body.
     */
    override fun getViewMethods(): ReviewCompletionListener = object : ReviewCompletionListener {
        override fun onReviewSent(role: UserRole) {
            routerHost?.showDefaultNotification(
                R.string.your_review_accepted,
                when (role) {
                    UserRole.CLIENT -> R.string.thank_you_other_employers_will_be_able_to_choose_contractor_based_on_your_review
                    UserRole.CONTRACTOR -> R.string.thank_you_we_make_sure_only_upstanding_employers_can_publish_tasks
                }
            )
        }
    }

    /**
     * Resolved from Kodein's direct container with the review params as argument, so the presenter
     * sees the same reason and role the fragment reads.
     */
    override fun createPresenter(savedInstanceState: Bundle?): MakeReviewPresenter =
        direct.instance(arg = args.params)

    override fun createViewState(): ReviewFormState =
        object : ReviewFormState {
            // Each property's observable callback writes the new value into the view; a null
            // rating shows 0 stars, and a rating of 4 shows four.
            override var rating: Int? by observable { value ->
                with(viewBinding.content) {
                    ratingBar.rating = value?.toFloat() ?: 0f
                }
            }

            override var comment: String? by observable { value ->
                viewBinding.content.commentEdit.setTextIfChanged(value, textWatcher)
            }

            // With RATING in the set the rating label turns red, otherwise blue grey; COMMENT
            // shows an error on the comment layout, otherwise the error is disabled, so an empty
            // set clears both marks.
            override var invalidFields: Set<InvalidField> by observable { value ->
                with(viewBinding.content) {
                    rateLabelText.setTextColor(ContextCompat.getColor(requireContext(), if (value.contains(InvalidField.RATING)) R.color.red else R.color.blue_grey))
                    if (value.contains(InvalidField.COMMENT))
                        commentEdit.showError(commentLayout, R.string.comment)
                    else
                        commentLayout.isErrorEnabled = false
                }
            }

            // The stub and the progress bar are shown and hidden together, using GONE so neither
            // takes space when hidden.
            override var isLoadingShowed: Boolean by observable { value ->
                viewBinding.apply {
                    stub.visibility = if(value) View.VISIBLE else View.GONE
                    progressBar.visibility = if(value) View.VISIBLE else View.GONE
                }
            }
        }

    /**
     * Handler of the send button: the view is ignored and the presenter is asked to submit, with
     * any invalid fields reported back through invalidFields.
     */
    private fun onBackClicked(view: View) {
        presenter.onSubmitClicked()
    }

    /**
     * newRootChain clears the back stack, leaving the offers search as the only screen, so back
     * cannot return to the sent form.
     */
    override fun showReviewSent() {
        ciceroneRouter.newRootChain(
            fragmentScreen(UserMenuArgs.OffersSearch())
        )
    }

    override fun setRating(rating: Int) {
        val search = UserMenuArgs.OffersSearch()
        val args = OfferFragment.Args(OfferId.Global(rating))
        ciceroneRouter.newRootChain(
            fragmentScreen(search),
            fragmentScreen(args)
        )
    }

    /**
     * The rating bar reports floats and the presenter takes whole stars: 3.5f rounds to 4 and 2.4f
     * to 2.
     */
    private fun onRatingChanged(rb: BaseRatingBar, f: Float) {
        presenter.onRatingChanged(f.roundToInt())
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        setHasOptionsMenu(true)
        // The back arrow is hidden while the user has to pick another executor
        val reason = args.params.reason
        if (reason != MakeReviewParams.Reason.ChangeExecutor && reason != MakeReviewParams.Reason.ContinueExecutorSearch) {
            viewBinding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        }

        // Pads the app bar below the status bar
        viewBinding.appBar.applyInsetter { type(statusBars = true) { padding() } }
        with(viewBinding) { root.applyBottomInsets(contentColumn, buttonsWrapper) }

        // Read from the presenter, so the presenter must already exist when initViews runs.
        val offerInfo = presenter.offerInfo
        with(viewBinding.content) {
            offerTitleText.text = offerInfo.title
            offerDescriptionText.text = offerInfo.description
            // The explicit receiver is needed because inside with(viewBinding.content) a plain
            // args would not clearly refer to the fragment.
            val role = this@MakeReviewFragment.args.params.role
            // A contractor reviews the client, so the label introduces the client, while a client
            // sees the executor label.
            executorInfoLabelText.text = requireContext().getString(
                when (role) {
                    UserRole.CONTRACTOR -> R.string.make_review_screen_client_info_label
                    UserRole.CLIENT -> R.string.make_review_screen_executor_info_label
                }
            )
            imageLoader.loadResource(
                offerInfo.actorAvatarUrl,
                executorPhotoImage,
                default = R.drawable.ic_user_profile_avatar_placeholder
            )
            executorNameText.text = offerInfo.actorName
        }

        initToolbar()
        setupListeners()
        setupComment()

        viewBinding.content.ratingBar.setOnRatingChangeListener(::onRatingChanged)

        val explanationReason = args.params.reason
        // Shown only for ChangeExecutor and ContinueExecutorSearch, the same two reasons that keep
        // the back arrow hidden.
        viewBinding.explanation.visibility = if (explanationReason == MakeReviewParams.Reason.ChangeExecutor || explanationReason == MakeReviewParams.Reason.ContinueExecutorSearch) View.VISIBLE else View.GONE
        val role = args.params.role
        // Hidden for clients and shown for any other role.
        viewBinding.reviewDescription.visibility = if(role == UserRole.CLIENT) View.GONE else View.VISIBLE

        // The avatar opens a gallery only when a URL exists; the gallery gets one image, using the
        // URL for both address fields, opened at index 0.
        offerInfo.actorAvatarUrl?.let { url ->
            viewBinding.content.executorPhotoImage.setOnClickListener {
                MediaGalleryDialogFragment.newInstance(listOf(Media(url, MediaType.IMAGE, url)), 0)
                    .show(childFragmentManager, null)
            }
        }
    }
    private val imageLoader: ImageLoader by instance()

    private fun initToolbar() {
        with(viewBinding.toolbar) {
            title = when (args.params.role) {
                UserRole.CONTRACTOR -> getString(R.string.rate_client)
                UserRole.CLIENT -> getString(R.string.rate_job)
            }
        }
    }

    private fun setupListeners() {
        with(viewBinding) {
            sendReviewButton.setOnClickListener(::onBackClicked)
        }
    }

    private fun setupComment() {
        with(viewBinding.content) {
            commentEdit.setHintFromResource(commentLayout, R.string.comment)
            commentEdit.preventParentInterceptOnTouch()
            commentEdit.addTextChangedListener(textWatcher)
            commentLayout.apply {
                counterMaxLength = 500
                isCounterEnabled = true
            }
        }
    }

    /**
     * A single watcher instance, created on first use, is shared by setupComment, which registers
     * it, and the comment observer, which passes it when writing presenter text.
     */
    private val textWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable) {
                presenter.onCommentChanged(editable)
            }
        }
    }

    /**
     * The toolbar home arrow leaves via the router without submitting; any other item returns
     * false so it is left to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            ciceroneRouter.exit()
            true
        } else {
            false
        }

    /**
     * Hides the keyboard whenever the screen pauses, so it does not stay open over the next
     * screen.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }
}
