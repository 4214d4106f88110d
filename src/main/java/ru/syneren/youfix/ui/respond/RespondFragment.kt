/*
 * Shows one contractor's respond to an offer: the executor header, an "about" text, portfolio
 * blocks with photo strips, a workshop address, a reviews list and up to two action buttons. The
 * presenter is built from args.params and pushes state through the RespondView object from
 * createViewState, whose observable properties each redraw one part of the screen. Button taps go
 * back to the presenter as ExecutorAction values. The presenter answers either through
 * ExecutorActionListener (dialogs and sheets) or through the ReviewsRouter methods, which navigate
 * with Cicerone. The nested FragmentScreen classes create each target fragment by reflection and
 * store its serialized args on it.
 */
package ru.syneren.youfix.ui.respond

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import address.AddressComponentPresenter
import address.AddressComponentFragment
import app.analytics.AnalyticsFlow
import app.ui.base.ArgsFragment
import app.ui.base.ToolbarFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.appbar.AppBarLayout
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.common.HashAlgorithm
import app.common.applyBottomInsets
import app.common.digestHex as hash
import app.common.setCollapsingTitleFonts
import decoration.SpacingDecoration
import dev.chrisbanes.insetter.applyInsetter
import reviews.ReviewDiffCallback
import gallery.MediaGalleryDialogFragment as MediaViewerDialog
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import ui.mvp.ViewController
import app.listing.FragmentBinding
import app.listing.ListStateView
import app.listing.create
import media.Media
import media.MediaType
import app.screens.UserMenuFragment
import mx.youfix.client.R
import app.ui.offer.ExtendedWarrantyFragment
import offer.bindExecutorInfo
import app.ui.offer.createContactSheet
import org.kodein.di.direct
import org.kodein.di.instance
import ui.removedphotos.PhotoListAdapter
import review.ReviewsFragment
import review.createReviewAdapter
import ru.syneren.youfix.api.model.RespondAcceptJobRequest
import ru.syneren.youfix.databinding.FragmentRespondBinding
import ru.syneren.youfix.entity.IImageLoader
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.ViewListState
import app.order.model.ListState
import app.user.startscreen.StartScreen
import navigation.toScreen
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.model.Review
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.user.portfolio.Portfolio
import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock
import ru.syneren.youfix.ui.address.AddressRequestedScreen
import velmemex.ExecutorAction
import velmemex.ExecutorActionListener
import velmemex.ExecutorActionType
import ru.syneren.youfix.ui.respond.card.RespondPresenter
import ru.syneren.youfix.ui.respond.card.RespondView
import velmemex.ReviewsRouter
import ru.syneren.youfix.ui.review.MakeReviewFragment
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.ReviewsArgs
import ru.syneren.youfix.ui.review.ReviewsListPresenter
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.util.dpToPx
import app.ui.widgets.AppBarStateListener
import app.ui.widgets.createCallActionsSheet

/**
 * Serves as its own ReviewsRouter, so presenter navigation calls end up in the open* and
 * closeScreen overrides below.
 */
class RespondFragment :
    ToolbarFragment<RespondView, ExecutorActionListener, ReviewsRouter, RespondPresenter, RespondFragment.Args>(),
    ReviewsRouter {

    companion object

    /**
     * Binds lazily from requireView(), so it is only usable between view creation and view
     * destruction.
     */
    private val viewBinding by viewBinding { FragmentRespondBinding.bind(it.requireView()) }

    private val imageLoader: IImageLoader by instance()

    override val router: ReviewsRouter get() = this

    override fun getLayoutId() = R.layout.fragment_respond

    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access must happen on one thread, here the
     * main thread. The same adapter instance is read by initReviewsList, updateReviews and the
     * listState observer.
     */
    private val reviewsAdapter: AsyncListDifferDelegationAdapter<Review> by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter<Review>(ReviewDiffCallback(), Review.createReviewAdapter(UserRole.CONTRACTOR))
    }

    /**
     * Built on first access, which happens in getChildViews or in initViews via setLoadingState.
     * The create callback adds the component's view into flAddress and then replaces only its
     * bottom padding. The screen key passed to AddressRequestedScreen comes from a RespondScreen
     * with a null key, so it is the hash-based default key of this fragment class.
     */
    private val headerView: AddressComponentFragment by lazy(LazyThreadSafetyMode.NONE) {
        val contentRightPlacingInPixels =
            resources.getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding)
        AddressComponentFragment(
            create(this) {
                viewBinding.flAddress.addView(it)
                val paddingBottomInPx = resources.getDimensionPixelOffset(R.dimen.about_me_content_bottom_padding)
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, paddingBottomInPx)
            },
            ciceroneRouter,
            contentRightPlacingInPixels,
            direct.instance<IImageLoader>(),
            AddressRequestedScreen(RespondScreen(null, args).screenKey),
            null,
            AddressComponentPresenter.Params(
                null,
                getString(R.string.about_executor_workshop_address_title),
                true
            )
        )
    }

    /**
     * requireNotNull throws IllegalArgumentException on first access if the params carry no
     * respond. That access happens as soon as getChildViews is called.
     */
    private val portfolioHeader: ExtendedWarrantyFragment by lazy(LazyThreadSafetyMode.NONE) {
        direct.instance<ExtendedWarrantyFragment.Factory>()
            .create(
                create(this) {},
                requireNotNull(args.params.respond),
                args.params.offer
            )
    }

    /**
     * Stays null until initViews runs. The listState observer uses a safe call, so states set
     * before then are dropped.
     */
    private var reviewsEmptyState: ListStateView? = null

    override fun getViewMethods(): ExecutorActionListener = actionListener

    /**
     * Returned from getViewMethods. The presenter calls these methods when an action needs a
     * dialog, a sheet or a notification rather than navigation.
     */
    private val actionListener: ExecutorActionListener = object : ExecutorActionListener {

        override fun onOpenPhoneNumber() {
            // Dismissing the contact sheet through its callback cancels it and then reports the
            // cancel to the presenter.
            createContactSheet(requireContext()) {
                it.cancel()
                presenter.onCancelled()
            }.show()
        }

        override fun onChooseRespond() {
            // Only the positive button calls onSubmit. The negative button just closes the dialog,
            // and the presenter is not told.
            AlertDialog.Builder(requireContext(), R.style.YouFixTheme_Light_Alert)
                .setMessage(R.string.respond_screen_confirm_respond_choice)
                .setPositiveButton(R.string.yes) { dialog: DialogInterface, _: Int ->
                    dialog.cancel()
                    presenter.onSubmit()
                }
                .setNegativeButton(R.string.respond_screen_confirm_dialog_cancel_button) { dialog: DialogInterface, _: Int ->
                    dialog.cancel()
                }
                .show()
        }

        override fun onRate() {
            // routerHost is nullable; when it is null, no notification is shown.
            routerHost?.showDefaultNotification(R.string.contractor_successfully_changed, R.string.details_at_my_tasks_current)
        }

        override fun onRateRequest(phone: String) {
            // Opens a sheet of call actions for the given phone number, passing the fragment's
            // logger.
            createCallActionsSheet(requireContext(), phone, logger).show()
        }
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * The presenter comes from Kodein as a factory binding, with args.params as its argument.
     */
    override fun createPresenter(savedInstanceState: Bundle?): RespondPresenter =
        direct.instance<RespondPresenter.Params, RespondPresenter>(arg = args.params)

    override fun createViewState(): RespondView = object : RespondView {
        // A null portfolio hides the whole llContent block. A non-null one shows the block and
        // fills it through bindPortfolio.
        override var portfolio: Portfolio? by observable { portfolio: Portfolio? ->
            viewBinding.llContent.visibility = if (portfolio != null) View.VISIBLE else View.GONE
            if (portfolio != null) {
                bindPortfolio(portfolio)
            }
        }

        override var reviews: RespondView.Reviews by observable(::updateReviews)

        // The ViewListState is turned into a ListState by constant name, so ListState.valueOf
        // throws IllegalArgumentException if ListState has no constant with the same name. The
        // second argument is true when the adapter currently holds no reviews.
        override var listState: ViewListState by observable { state: ViewListState ->
            reviewsEmptyState?.showState(ListState.valueOf(state.name), reviewsAdapter.itemCount == 0)
        }

        // The stub view and the progress bar always share one visibility, so the stub covers the
        // content while loading.
        override var isGlobalLoadingShowed: Boolean by observable { isShowed: Boolean ->
            val binding = viewBinding
            binding.vStub.visibility = if (isShowed) View.VISIBLE else View.GONE
            binding.pbLoading.visibility = if (isShowed) View.VISIBLE else View.GONE
        }

        override var respondInfo: RespondView.RespondInfo by observable { info: RespondView.RespondInfo ->
            updateRespondInfo(info)
        }
    }

    /**
     * Reading these properties forces both lazy child controllers to be created.
     */
    override fun getChildViews(): List<ViewController<*, *, *>> = listOf(portfolioHeader, headerView)

    /**
     * setToolbar runs before super.initViews, so the base class already has the toolbar when it
     * sets up. ListStateView is created last and is tied to the view lifecycle, not the fragment
     * lifecycle.
     */
    override fun initViews() {
        setToolbar(viewBinding.executorInfoToolbar.toolbar)
        super.initViews()
        // Pads the app bar by the status bar inset, so the toolbar content stays below the status
        // bar.
        viewBinding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        headerView.setLoadingState(false)
        // Applies the bottom system inset to the scrolling content and to the button row.
        viewBinding.root.applyBottomInsets(viewBinding.clContent, viewBinding.llButtons)
        initToolbar()
        initListeners()
        initReviewsList()
        reviewsEmptyState = ListStateView(
            requireContext(),
            viewLifecycleOwner.lifecycle,
            viewBinding.reviewsContent.flReviewsState,
            R.layout.view_empty_reviews_list,
            R.id.llEmptyReviewsListContainer,
            viewBinding.reviewsContent.vReviewsProgress,
            null
        )
    }

    private fun initToolbar() {
        val binding = viewBinding
        binding.executorInfoToolbar.collapsingToolbar.setCollapsingTitleFonts()
        // The collapsing title is shown only when the app bar is fully collapsed. Offset changes
        // while the fragment is not resumed are ignored, so the title keeps its last value.
        binding.appBar.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateListener.AppBarState) {
                if (isResumed) {
                    binding.executorInfoToolbar.collapsingToolbar.isTitleEnabled =
                        state == AppBarStateListener.AppBarState.COLLAPSED
                }
            }
        })
    }

    private fun initListeners() {
        viewBinding.tvAllReviews.setOnClickListener { presenter.onAllReviewsClick() }
    }

    private fun initReviewsList() {
        val recyclerView = viewBinding.reviewsContent.rvReviews
        recyclerView.adapter = reviewsAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(
            SpacingDecoration(
                requireContext(),
                R.dimen.item_category_offset_vertical,
                R.dimen.item_category_offset_horizontal
            )
        )
    }

    /**
     * Fills the toolbar header from the respond info through bindExecutorInfo; its trailing
     * callback does nothing here. It then sets the about block and both action buttons, and may
     * run many times as the presenter updates respondInfo.
     */
    private fun updateRespondInfo(respondInfo: RespondView.RespondInfo) {
        bindExecutorInfo(
            viewBinding.executorInfoToolbar,
            this,
            imageLoader,
            respondInfo.name,
            respondInfo.dealsCount,
            respondInfo.specialization,
            respondInfo.city,
            respondInfo.rating,
            respondInfo.avatarUrl,
            respondInfo.lastActivity,
            respondInfo.registrationDate
        ) {}
        // Visibility checks for blank, but the text is set for any non-null value. A
        // whitespace-only about is written into tvAbout but stays hidden.
        viewBinding.llAbout.visibility = if (!respondInfo.about.isNullOrBlank()) View.VISIBLE else View.GONE
        if (respondInfo.about != null) {
            viewBinding.tvAbout.text = respondInfo.about
        }
        // The phone button is always offered; the second button depends on the respond state
        setupActionButton(ExecutorActionType.OPEN_PHONE_NUMBER, viewBinding.btnPhone)
        setupActionButton(respondInfo.actionType, viewBinding.btnAction)
    }

    /**
     * A null type hides the button. Otherwise the type picks both the label and the action the
     * presenter gets. RATE and RATE_REQUEST share one label but send different actions: for
     * example, RATE_REQUEST shows the rate label and sends RateRequestAction. Both when
     * expressions cover every enum constant, so a new ExecutorActionType will not compile until it
     * is mapped here.
     */
    private fun setupActionButton(type: ExecutorActionType?, button: TextView) {
        button.visibility = if (type != null) View.VISIBLE else View.GONE
        if (type != null) {
            val textRes = when (type) {
                ExecutorActionType.OPEN_PHONE_NUMBER -> R.string.respond_screen_buy_phone_btn
                ExecutorActionType.CHOOSE_RESPOND -> R.string.respond_screen_choose_respond_btn
                ExecutorActionType.RATE,
                ExecutorActionType.RATE_REQUEST -> R.string.respond_screen_rate_btn
            }
            button.text = getString(textRes)
            // setOnClickListener replaces the previous listener, so repeated updates never stack
            // click handlers on one button.
            button.setOnClickListener {
                presenter.onActionClick(
                    when (type) {
                        ExecutorActionType.OPEN_PHONE_NUMBER -> ExecutorAction.OpenPhoneNumberAction
                        ExecutorActionType.CHOOSE_RESPOND -> ExecutorAction.ChooseRespondAction
                        ExecutorActionType.RATE -> ExecutorAction.RateAction
                        ExecutorActionType.RATE_REQUEST -> ExecutorAction.RateRequestAction
                    }
                )
            }
        }
    }

    /**
     * Items are always handed to the adapter, even when the section is hidden. The adapter diffs
     * the new list against the old one.
     */
    private fun updateReviews(reviews: RespondView.Reviews) {
        viewBinding.llReviews.visibility = if (reviews.isVisible) View.VISIBLE else View.GONE
        if (reviews.isVisible) {
            viewBinding.tvReviewsCount.text = reviews.totalCount.toString()
        }
        reviewsAdapter.items = reviews.items
    }

    /**
     * Fills experience, education and languages, where a missing value hides both its title and
     * its value. Languages are joined by name with the default ", " separator, so two languages
     * named A and B show as "A, B", and an empty list hides the row. The verified badge shows only
     * for true; null or false hide it.
     */
    fun bindPortfolio(portfolio: Portfolio) {
        bindOptionalText(viewBinding.tvExperienceTitle, viewBinding.tvExperience, portfolio.experience)
        bindOptionalText(viewBinding.tvEducationTitle, viewBinding.tvEducation, portfolio.education)
        bindOptionalText(
            viewBinding.tvLanguagesTitle,
            viewBinding.tvLanguages,
            portfolio.languages.takeIf { it.isNotEmpty() }?.joinToString { it.name }
        )
        viewBinding.ivVerified.visibility = if (portfolio.isVerified == true) View.VISIBLE else View.GONE
        // A null address leaves the address component as it was.
        portfolio.address?.let { headerView.onAddressSelected(it) }
        viewBinding.tvPortfolioTitle.visibility = if (portfolio.portfolioBlocks.isEmpty()) View.GONE else View.VISIBLE
        // Blocks are appended after whatever llContent already holds; this method removes no
        // views.
        if (portfolio.portfolioBlocks.isNotEmpty()) {
            addPortfolioBlocks(portfolio.portfolioBlocks, imageLoader)
        }
    }

    /**
     * Only null hides the pair. An empty string still shows the title with an empty value.
     */
    private fun bindOptionalText(titleView: TextView, valueView: TextView, value: String?) {
        val isVisible = value != null
        titleView.visibility = if (isVisible) View.VISIBLE else View.GONE
        valueView.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            valueView.text = value
        }
    }

    /**
     * Dimensions are resolved once and reused for every block. Each block adds a horizontal photo
     * list, then a description if it has one, then a divider. Two blocks where only one has a
     * description add 2 + 1 + 2 = 5 views. One ColorDrawable instance serves as the background of
     * every divider.
     */
    private fun addPortfolioBlocks(blocks: List<PortfolioBlock>, imageLoader: IImageLoader) {
        val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding)
        val photoBlockTopOffset = resources.getDimensionPixelOffset(R.dimen.about_executor_photo_block_top_offset)
        val descriptionTopOffset =
            resources.getDimensionPixelOffset(R.dimen.about_executor_photo_description_offset)
        val dividerTopOffset = resources.getDimensionPixelOffset(R.dimen.about_executor_divider_top_offset)
        val dividerBackground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.blue_grey))
        for (block in blocks) {
            val photosView = createPhotosView(photoBlockTopOffset, block.photoUrls, imageLoader)
            viewBinding.llContent.addView(photosView)
            block.description?.let { description ->
                val descriptionView = createDescriptionView(descriptionTopOffset, description)
                viewBinding.llContent.addView(descriptionView)
            }
            viewBinding.llContent.addView(createDivider(horizontalPadding, dividerTopOffset, dividerBackground))
        }
    }

    /**
     * Inflating with llContent as parent but not attaching it gives the view layout params from
     * the XML. The cast to MarginLayoutParams relies on that. Only the top margin is replaced.
     */
    private fun createDescriptionView(topOffset: Int, description: String): View {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_portfolio_photo_description, viewBinding.llContent, false)
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, topOffset, params.rightMargin, params.bottomMargin)
        view.layoutParams = params
        view.findViewById<TextView>(R.id.tvDescriptionValue).text = description
        return view
    }

    /**
     * A full-width line one dp tall, inset on both sides by the screen horizontal padding.
     */
    private fun createDivider(paddingHorizontal: Int, topOffset: Int, background: Drawable): View {
        val view = View(requireContext())
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireContext().dpToPx(1))
        params.setMargins(paddingHorizontal, topOffset, paddingHorizontal, params.bottomMargin)
        view.layoutParams = params
        view.background = background
        return view
    }

    /**
     * A tapped URL is located by equality, so with duplicate URLs the viewer opens at the first
     * match, and a URL not found (index -1) opens nothing. The viewer gets the whole block's
     * photos as image Media and is shown in the child fragment manager.
     */
    private fun createPhotosAdapter(imageLoader: IImageLoader, photos: List<String>): PhotoListAdapter =
        PhotoListAdapter(imageLoader) { photoUrl, _ ->
            val index = photos.indexOfFirst { it == photoUrl }
            if (index >= 0) {
                MediaViewerDialog.newInstance(
                    ArrayList(photos.map { Media(it, MediaType.IMAGE, it) }),
                    index
                ).show(childFragmentManager, "view_portfolio_block_photos_tag")
            }
        }

    /**
     * The same URL list is submitted to the adapter and captured by its click handler, so index
     * lookups match what is displayed. The first and last items use the same offset dimension.
     */
    private fun createPhotosView(topOffset: Int, photoUrls: List<String>, imageLoader: IImageLoader): RecyclerView {
        val view = RecyclerView(requireContext())
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(params.leftMargin, topOffset, params.rightMargin, params.bottomMargin)
        view.layoutParams = params
        val adapter = createPhotosAdapter(imageLoader, photoUrls)
        adapter.submitList(photoUrls)
        view.adapter = adapter
        view.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        view.addItemDecoration(
            SpacingDecoration(
                requireContext(),
                horizontalOffset = R.dimen.about_executor_photo_offset,
                firstOffset = R.dimen.about_executor_photo_first_offset,
                lastOffset = R.dimen.about_executor_photo_first_offset
            )
        )
        return view
    }

    override fun openReviewsList(params: ReviewsListPresenter.Params) {
        // Pushes the reviews list on top of the current stack with the presenter's params.
        ciceroneRouter.navigateTo(ReviewsScreen(null, ReviewsArgs(params)))
    }

    /**
     * The last Params argument is true only when the respond has an accept-job request and its
     * status is not REJECTED. No request gives false, a rejected request gives false, and any
     * other status gives true. After rating, the flow is told to return to the offer.
     */
    override fun openRespondDetails(offer: Offer, respond: Respond, analyticsFlow: AnalyticsFlow) {
        val acceptJobRequest = respond.acceptJobRequest
        ciceroneRouter.navigateTo(
            RateReportScreen(
                null,
                RateOrReportExecutorFragment.Args(
                    RateOrReportExecutorFragment.Params(
                        offer,
                        respond,
                        RateOrReportExecutorFragment.Params.AfterRateDestination.OFFER,
                        analyticsFlow,
                        acceptJobRequest != null && acceptJobRequest.status != RespondAcceptJobRequest.Status.REJECTED
                    )
                )
            )
        )
    }

    override fun openMakeReview(params: MakeReviewParams) {
        // newChain pushes two screens in order, client tasks and then make-review, so going back
        // from the review form lands on the client task list.
        ciceroneRouter.newChain(
            ClientTasksScreen(
                null,
                UserMenuArgs.ClientTasks()
            ),
            MakeReviewScreen(null, MakeReviewFragment.Args(params))
        )
    }

    override fun openEditReview(params: MakeReviewParams) {
        // Opens the same MakeReviewFragment as openMakeReview, but as a single push with no client
        // tasks screen beneath it.
        ciceroneRouter.navigateTo(MakeReviewDetailScreen(null, MakeReviewFragment.Args(params)))
    }

    override fun closeScreen() {
        // Clears the whole back stack and makes the create-offer start screen the new root.
        ciceroneRouter.newRootScreen(StartScreen.CREATE_OFFER.toScreen())
    }

    /**
     * Serialized through argsSerializer to carry the presenter params into the fragment.
     */
    @Serializable
    class Args(
        val params: RespondPresenter.Params
    ) : FragmentBinding<RespondFragment>()

    /**
     * The FragmentFactory argument is ignored. The fragment is made through the class's no-arg
     * constructor by reflection, which throws if there is none, and the args are stored on it
     * through ArgsFragment.saveArgs.
     */
    private class RespondScreen(
        private val key: String?,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            val fragment = (RespondFragment::class.java.newInstance() as ArgsFragment).asFragment()
            (fragment as ArgsFragment).saveArgs(args)
            return fragment
        }

        // Falls back to a hash of the fragment class name when no key is given
        override val screenKey: String
            get() = key ?: hash(RespondFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }

    /**
     * Same construction pattern as RespondScreen, producing a ReviewsFragment that holds the given
     * args.
     */
    private class ReviewsScreen(
        private val key: String?,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            val fragment = (ReviewsFragment::class.java.newInstance() as ArgsFragment).asFragment()
            (fragment as ArgsFragment).saveArgs(args)
            return fragment
        }

        /**
         * With no explicit key, the key is a SHA-512 hex digest of the ReviewsFragment simple
         * class name.
         */
        override val screenKey: String
            get() = key ?: hash(ReviewsFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }

    /**
     * Builds a UserMenuFragment; openMakeReview passes it client tasks args.
     */
    private class ClientTasksScreen(
        private val key: String?,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            val fragment = (UserMenuFragment::class.java.newInstance() as ArgsFragment).asFragment()
            (fragment as ArgsFragment).saveArgs(args)
            return fragment
        }

        override val screenKey: String
            get() = key ?: hash(UserMenuFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }

    /**
     * Builds a MakeReviewFragment; used as the top screen of the chain in openMakeReview.
     */
    private class MakeReviewScreen(
        private val key: String?,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            val fragment = (MakeReviewFragment::class.java.newInstance() as ArgsFragment).asFragment()
            (fragment as ArgsFragment).saveArgs(args)
            return fragment
        }

        /**
         * With no key, the key is derived only from the MakeReviewFragment class name.
         */
        override val screenKey: String
            get() = key ?: hash(MakeReviewFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }

    /**
     * Also builds a MakeReviewFragment, used by openEditReview. With no key, it gets the same
     * class-name-derived key as MakeReviewScreen.
     */
    private class MakeReviewDetailScreen(
        private val key: String?,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            val fragment = (MakeReviewFragment::class.java.newInstance() as ArgsFragment).asFragment()
            (fragment as ArgsFragment).saveArgs(args)
            return fragment
        }

        override val screenKey: String
            get() = key ?: hash(MakeReviewFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }

    /**
     * Builds a RateOrReportExecutorFragment holding the args from openRespondDetails.
     */
    private class RateReportScreen(
        private val key: String?,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            val fragment = (RateOrReportExecutorFragment::class.java.newInstance() as ArgsFragment).asFragment()
            (fragment as ArgsFragment).saveArgs(args)
            return fragment
        }

        /**
         * With no key, the key is a SHA-512 hex digest of the RateOrReportExecutorFragment simple
         * class name.
         */
        override val screenKey: String
            get() = key ?: hash(RateOrReportExecutorFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
}
