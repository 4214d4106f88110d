/*
 * Shows an executor's profile and portfolio, with a button to call them. The presenter is resolved
 * from the DI container using the params in Args. It drives the screen through a PortfolioHolder:
 * its observable properties toggle the loading views and bind a Portfolio into llContent. Binding
 * fills the title/value text pairs and passes the address to the lazily built address child
 * component. For each portfolio block it then appends a horizontal photo row, an optional
 * description and a divider. initViews fills the executor card from the presenter's getters and
 * wires the call button.
 */
package ru.syneren.youfix.ui.respond.portfolio

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.applyBottomInsets
import app.common.setCollapsingTitleFonts
import app.listing.FragmentBinding
import app.listing.create
import media.Media
import media.MediaType
import gallery.MediaGalleryDialogFragment as MediaViewerDialog
import app.ui.base.BaseFragment2
import decoration.SpacingDecoration
import app.ui.offer.ExecutorCardListener
import app.ui.offer.PortfolioHolder
import app.ui.offer.TextCallback
import app.ui.offer.bindExecutorCard
import ui.removedphotos.PhotoListAdapter as PhotoAdapter
import app.util.dpToPx
import app.ui.widgets.AppBarStateListener
import app.ui.widgets.createCallActionsSheet
import address.AddressComponentFragment
import address.AddressComponentPresenter
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import org.kodein.di.direct
import org.kodein.di.instance
import com.google.android.material.appbar.AppBarLayout
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import ru.syneren.youfix.databinding.FragmentAboutExecutorBinding
import ru.syneren.youfix.entity.IImageLoader
import ru.syneren.youfix.entity.user.portfolio.Portfolio
import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock
import ru.syneren.youfix.ui.address.AddressRequestedScreen
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter

class AboutExecutorFragment :
    BaseFragment2<PortfolioHolder, TextCallback, ExecutorCardListener, AboutExecutorPresenter, AboutExecutorFragment.Args>() {

    /**
     * Carries only the presenter params; argsSerializer below exposes this class's serializer to
     * the base fragment.
     */
    @Serializable
    data class Args(
        val params: AboutExecutorPresenter.Params
    ) : FragmentBinding<AboutExecutorFragment>()

    override val argsSerializer = Args.serializer()
    override fun getLayoutId(): Int = R.layout.fragment_about_executor
    private val viewBinding by viewBinding(FragmentAboutExecutorBinding::bind)
    private val imageLoader: IImageLoader by instance()
    /**
     * Built on first access from getChildViews, bindPortfolio or initViews; with
     * LazyThreadSafetyMode.NONE there is no locking, so it must only be touched from one thread.
     * The create callback adds the component's view into flAddress and sets its bottom padding.
     * The screen key comes from a ScreenFactory with a null tag, so it is the SHA-512 hex of this
     * fragment's simple class name.
     */
    private val headerItem by lazy(LazyThreadSafetyMode.NONE) {
        val horPadding = resources.getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding)
        AddressComponentFragment(
            create(this) {
                viewBinding.flAddress.addView(it)
                it.setPadding(
                    it.paddingLeft, it.paddingTop, it.paddingRight,
                    resources.getDimensionPixelOffset(R.dimen.about_me_content_bottom_padding)
                )
            },
            ciceroneRouter,
            horPadding,
            direct.instance<IImageLoader>(),
            AddressRequestedScreen(ScreenFactory(null, args).screenKey),
            addAddressCase = null,
            params = AddressComponentPresenter.Params(
                null,
                getString(R.string.about_executor_workshop_address_title),
                true
            )
        )
    }
    /**
     * DefaultListener adds no members of its own, so the router has only what ExecutorCardListener
     * itself provides.
     */
    override val router: ExecutorCardListener = DefaultListener()
    override fun getViewMethods(): TextCallback = object : TextCallback {

        // Receives a phone number and opens the call actions sheet for it.
        override fun accept(number: String) {
            createCallActionsSheet(
                requireContext(), number, logger
            ).show()
        }
    }


    override fun createPresenter(savedInstanceState: Bundle?): AboutExecutorPresenter {
        // The presenter is a factory binding keyed by Params, so each fragment gets a presenter
        // built from its own args.params.
        return direct.instance<AboutExecutorPresenter.Params, AboutExecutorPresenter>(arg = args.params)
    }

    override fun createViewState(): PortfolioHolder {
        return object : PortfolioHolder {
            /**
             * A null portfolio hides llContent and binds nothing; a non-null one shows it and
             * binds it.
             */
            override var portfolio: Portfolio? by observable { it: Portfolio? ->
                viewBinding.llContent.isVisible = it != null
                it?.bindPortfolio(imageLoader)
            }
            /**
             * The progress bar and the stub always share one visibility.
             */
            override var isLoadingShowed: Boolean by observable { it: Boolean ->
                viewBinding.pbLoading.isVisible = it
                viewBinding.vStub.isVisible = it
            }
        }
    }

    /**
     * The address component is the only child view; this call creates it if nothing has yet.
     */
    override fun getChildViews(): List<AddressComponentFragment> = listOf(headerItem)


    /**
     * Each title/value pair is hidden when its value is null. An empty languages list becomes
     * null, so that pair hides too. Otherwise displayLanguage2 values are joined with the default
     * ", " separator, e.g. two languages give "A, B".
     */
    fun Portfolio.bindPortfolio(imageLoader: IImageLoader) {
        viewBinding.tvAboutTitle.bindTextPair(viewBinding.tvAboutValue, about)
        viewBinding.tvExperienceTitle.bindTextPair(viewBinding.tvExperienceValue, experience)
        viewBinding.tvLanguagesTitle.bindTextPair(
            viewBinding.tvLanguagesValue,
            languages.takeIf { it.isNotEmpty() }?.joinToString { it.displayLanguage2 }
        )
        // A null hasPaymentTerminal counts as false and hides the checkbox.
        viewBinding.cbHasPaymentTerminal.isVisible = hasPaymentTerminal == true
        // A null address is not forwarded, so the component keeps whatever it already shows.
        address?.let { headerItem.onAddressSelected(it) }

        // The portfolio title and the blocks share one condition: no blocks means no title and
        // nothing appended.
        viewBinding.tvPortfolioTitle.isGone = portfolioBlocks.isEmpty()
        if (portfolioBlocks.isNotEmpty()) {
            addPortfolioBlocks(portfolioBlocks, imageLoader)
        }
    }

    private fun addPortfolioBlocks(
        portfolioBlocks: List<PortfolioBlock>,
        imageLoader: IImageLoader
    ) {
        // Offsets and the divider drawable are resolved once and reused for every block. All
        // dividers share the same ColorDrawable instance.
        val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding)
        val photoTopOffset =
            resources.getDimensionPixelOffset(R.dimen.about_executor_photo_block_top_offset)
        val descriptionTopOffset =
            resources.getDimensionPixelOffset(R.dimen.about_executor_photo_description_offset)
        val dividerTopOffset = resources.getDimensionPixelOffset(R.dimen.about_executor_divider_top_offset)
        val dividerDrawable =
            ColorDrawable(ContextCompat.getColor(requireContext(), R.color.blue_grey))
        // Per block the order is photo row, description only when present, then divider, so even
        // the last block ends with a divider.
        portfolioBlocks.forEach {
            viewBinding.llContent.addView(
                createPhotoRow(photoTopOffset, it.photoUrls, imageLoader)
            )
            if (it.description != null) {
                viewBinding.llContent.addView(
                    createDescriptionView(descriptionTopOffset, it.description)
                )
            }
            viewBinding.llContent.addView(
                createDividerView(horizontalPadding, dividerTopOffset, dividerDrawable)
            )
        }
    }

    /**
     * Only the top margin is set; the other margins are read back from the fresh params. The row
     * is full width and wraps its height, scrolling horizontally. The first and last item offsets
     * use the same dimen.
     */
    private fun createPhotoRow(topOffset: Int, photoUrls: List<String>, imageLoader: IImageLoader): RecyclerView {
        return RecyclerView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(leftMargin, topOffset, rightMargin, bottomMargin)
            }
            // The list is passed twice: to the click lookup in createPhotoAdapter and to
            // submitList for display.
            adapter = createPhotoAdapter(imageLoader, photoUrls).apply {
                submitList(photoUrls)
            }
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingDecoration(
                requireContext(),
                verticalOffset = R.dimen.about_executor_photo_offset,
                firstOffset = R.dimen.about_executor_photo_first_offset,
                lastOffset = R.dimen.about_executor_photo_first_offset
            ))
        }
    }

    /**
     * The clicked URL's position comes from indexOf, so with duplicate URLs the viewer opens at
     * the first match. A URL not in the list gives -1 and opens nothing. The viewer gets every
     * photo of this block, not just the clicked one.
     */
    private fun createPhotoAdapter(imageLoader: IImageLoader, photos: List<String>): PhotoAdapter {
        return PhotoAdapter(imageLoader) { it, _ ->
            val position = photos.indexOf(it)
            if (position >= 0) {
                val media = photos.map { Media(it, MediaType.IMAGE, it) }
                MediaViewerDialog.newInstance(ArrayList(media), position)
                    .show(
                        childFragmentManager,
                        VIEW_PORTFOLIO_BLOCK_PHOTOS_TAG
                    )
            }
        }
    }

    /**
     * A 1dp-high line inset on both sides by the screen's horizontal padding, with the given top
     * offset.
     */
    private fun createDividerView(horizontalPadding: Int, topOffset: Int, dividerDrawable: Drawable): View {
        return View(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                requireContext().dpToPx(1)
            ).apply {
                setMargins(horizontalPadding, topOffset, horizontalPadding, bottomMargin)
            }
            background = dividerDrawable
        }
    }

    /**
     * Inflated against llContent without attaching, so the layout params are the parent's margin
     * type and the cast holds; the caller adds the view.
     */
    private fun createDescriptionView(topOffset: Int, description: String): View {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.item_portfolio_photo_description, viewBinding.llContent, false)
            .apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
                    .apply {
                        setMargins(leftMargin, topOffset, rightMargin, bottomMargin)
                    }
                findViewById<TextView>(R.id.tvDescriptionValue).text = description
            }
    }

    /**
     * The value text is only set when non-null, so a hidden value view keeps its previous text.
     */
    private fun TextView.bindTextPair(valueView: TextView, value: String?) {
        isVisible = value != null
        valueView.isVisible = value != null
        if (value != null) {
            valueView.text = value
        }
    }

    /**
     * The toolbar is set before super.initViews runs.
     */
    override fun initViews() {
        setToolbar(viewBinding.executorInfoToolbar.toolbar)
        super.initViews()
        // The status bar inset pads the app bar. Bottom insets are applied to the content and the
        // call button.
        viewBinding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        viewBinding.root.applyBottomInsets(
            viewBinding.llContent,
            viewBinding.btnAction
        )
        initToolbar()

        // The executor card is filled once from the presenter's getters and is not refreshed
        // anywhere else in this class.
        viewBinding.executorInfoToolbar.bindExecutorCard(
            this, imageLoader,
            executorName = presenter.getExecutorName(),
            dealsCount = presenter.computeDealsCount(),
            executorRating = presenter.getExecutorRating(),
            photoUrl = presenter.getPhotoUrl(),
            isAccountVerified = presenter.isAccountVerified(),
            isFacebookAccountAttached = presenter.isFacebookAccountAttached(),
            isCompany = presenter.isCompany(),
            verificationLevel = presenter.getVerificationLevel()
        )
        // The address component starts out not loading.
        headerItem.setLoadingState(false)
        viewBinding.btnAction.apply {
            // The button is hidden when the executor has no phone; a tap is handed to the
            // presenter.
            isGone = !presenter.hasExecutorPhone()
            setOnClickListener {
                presenter.dialExecutorPhone()
            }
            // Keeps the end of the content clear of the button.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself on the first layout makes the padding be computed once.
                    view.removeOnLayoutChangeListener(this)
                    // Falls back to 0 when the params carry no margins. Example: a 48px button,
                    // 16px margin and 24px padding dimen give an 88px bottom padding.
                    val bottomMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                        ?: 0
                    val extraOffset = view.height + bottomMargin +
                        resources.getDimensionPixelOffset(R.dimen.about_me_content_bottom_padding)
                    viewBinding.llContent.setPadding(
                        viewBinding.llContent.paddingLeft, viewBinding.llContent.paddingTop,
                        viewBinding.llContent.paddingRight, extraOffset
                    )
                }
            })
        }
    }

    private fun initToolbar() {
        // Lets onOptionsItemSelected receive the navigation (home) click.
        setHasOptionsMenu(true)
        with(viewBinding.executorInfoToolbar) {
            toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
            collapsingToolbar.setCollapsingTitleFonts()
            viewBinding.appBar.addOnOffsetChangedListener(
                object : AppBarStateListener() {

                    override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateListener.AppBarState) {
                        // The title is only toggled while resumed. It is enabled when fully
                        // collapsed and disabled in every other state.
                        if (isResumed) {
                            collapsingToolbar.isTitleEnabled = when (state) {
                                AppBarStateListener.AppBarState.COLLAPSED -> true
                                else -> false
                            }
                        }
                    }
                }
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The back arrow leaves the screen via the Cicerone router; any other item is reported
            // as not handled.
            android.R.id.home -> {
                ciceroneRouter.exit()
                true
            }
            else -> false
        }
    }

    companion object {
        /**
         * Fragment tag for the portfolio photo viewer dialog.
         */
        private const val VIEW_PORTFOLIO_BLOCK_PHOTOS_TAG = "view_portfolio_block_photos_tag"
    }

}
