/*
 * An executor fills in a portfolio on this screen: an about text, an experience text, a
 * payment-terminal switch, a language list, an embedded address component and a list of portfolio
 * blocks with a count. User input goes from text watchers, click listeners and the switch listener
 * into CreatePortfolioPresenter. The presenter renders back through the view-state object, whose
 * observable properties apply PortfolioState diffs, validation errors, the save button state and
 * the loading overlay to the binding. The fragment is also its own PortfolioScreenRouter and opens
 * the preview, block editor and language chooser as Cicerone screens keyed by the SHA-512 hex of
 * the target class's simple name.
 */
package ru.syneren.youfix.ui.user.portfolio

import app.ui.base.ArgsFragment
import app.listing.FragmentBinding
import address.AddressComponentFragment
import address.AddressComponentPresenter
import address.AddressEntryPoint
import address.UserRole2
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.ArgsScreenFragment
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.base.ScreenArgs
import app.portfolio.CreatePortfolioPresenter
import app.portfolio.PortfolioBlocksAdapter
import app.portfolio.PortfolioFlowRouter
import app.portfolio.PortfolioScreenRouter
import app.portfolio.PortfolioSection
import app.portfolio.ValidationError2
import app.listing.observable as stateObservable
import app.listing.create as viewContainer
import decoration.ConditionalSpacingDecoration
import dev.chrisbanes.insetter.applyInsetter
import app.common2.ImageLoader
import org.kodein.di.direct as directDI
import kotlinx.serialization.Serializable
import app.util.dpToPx
import mx.youfix.client.R
import org.kodein.di.instance
import ru.syneren.youfix.databinding.FragmentPortfolioBinding
import ru.syneren.youfix.entity.model.address.RequiredDetailsAddAddressConfig
import ru.syneren.youfix.entity.user.portfolio.Portfolio
import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.AddressRequestedScreen
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard
import ru.syneren.youfix.ui.base.view.utils.bindAppBarScrolling as setupScrollableAppBar
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter
import ru.syneren.youfix.ui.respond.portfolio.AboutExecutorFragment
import ru.syneren.youfix.ui.user.portfolio.CreatePortfolioView.PortfolioState
import app.common.HashAlgorithm
import app.common.setMenuActionClickHandlers
import app.common.bindAppBarElevation
import app.common.applyBottomInsets
import app.common.digestHex
import app.common.optionalHintText
import app.common.setHintWithFocus
import app.common.setTextIfChanged
import app.ui.widgets.TextChangeWatcher
import kotlin.properties.Delegates

class CreatePortfolioFragment :
    BaseFragment2<CreatePortfolioView, PortfolioFlowRouter, PortfolioScreenRouter,
            CreatePortfolioPresenter, CreatePortfolioFragment.Args>(), PortfolioScreenRouter {

    /**
     * An object with no fields, so this screen takes no input; argsSerializer hands its serializer
     * to the base class.
     */
    @Serializable
    object Args : FragmentBinding<CreatePortfolioFragment>()

    override fun getLayoutId(): Int =
        R.layout.fragment_portfolio

    private val viewBinding by viewBinding(FragmentPortfolioBinding::bind)

    /**
     * Returned from getViewMethods, so the presenter's scroll and notification requests land here
     * rather than on the fragment itself.
     */
    private val sectionListener = object : PortfolioFlowRouter {
        override fun scrollToSection(section: PortfolioSection) {
            val target = when (section) {
                PortfolioSection.ABOUT -> viewBinding.aboutLayout
                PortfolioSection.EXPERIENCE -> viewBinding.experienceLayout
            }

            // target.top is relative to its parent, so the parent's top is added and 16dp is taken
            // off as a margin; e.g. parent at 400px, target at 120px and 16dp = 32px at density 2
            // scrolls to y 488.
            viewBinding.contentScroll.smoothScrollTo(
                0,
                (target.parent as View).top + target.top - requireContext().dpToPx(16)
            )
        }

        override fun showSuccessNotification() {
            // routerHost is nullable, so with no host attached the notification is silently
            // dropped.
            routerHost?.showDefaultNotification(R.string.about_me_success_create_notification)
        }
    }

    /**
     * Kept as one lazy instance because the same object is both registered as a listener and
     * passed to setTextIfChanged; NONE is enough since it is only reached from UI callbacks.
     */
    private val aboutWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Clears the old validation message on every edit; the presenter can set it again
                // through errorFields.
                viewBinding.aboutLayout.error = null
                presenter.onDescriptionChanged(editable?.toString())
            }
        }
    }

    /**
     * Mirrors aboutWatcher for the experience field, but reports to onTitleChanged.
     */
    private val experienceWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewBinding.experienceLayout.error = null
                presenter.onTitleChanged(editable?.toString())
            }
        }
    }

    /**
     * Built on first access, from getChildViews or from applyState; the container callback adds
     * the component's view to addressContainer and gives it the bottom content padding.
     */
    private val addressScreenLazy by lazy(LazyThreadSafetyMode.NONE) {
        val params = resources.getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding)
        // Captured into a local so the screen object below saves exactly this args value into the
        // fragment it creates.
        val screenArgs = args
        AddressComponentFragment(
            viewContainer(this) { view ->
                viewBinding.addressContainer.addView(view)
                val bottomPadding = resources.getDimensionPixelOffset(R.dimen.about_me_content_bottom_padding)
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding)
            },
            ciceroneRouter,
            params,
            directDI.instance<ImageLoader>(),
            AddressRequestedScreen(
                object : FragmentScreen {
                    override val screenKey: String
                        get() = CreatePortfolioFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

                    override fun createFragment(factory: FragmentFactory): Fragment {
                        val fragment =
                            (CreatePortfolioFragment::class.java.newInstance() as ArgsFragment).asFragment()
                        (fragment as ArgsFragment).saveArgs(screenArgs)
                        return fragment
                    }
                }.screenKey
            ),
            AddAddressCase(
                UserRole2.EXECUTOR,
                AddressEntryPoint.PORTFOLIO
            ),
            AddressComponentPresenter.Params(
                address = null,
                title = getString(R.string.about_me_screen_workshop_address),
                isEditModeInitialValue = true,
                onChangeCallback = presenter::onAddressChanged,
                addAddressConfig = RequiredDetailsAddAddressConfig
            )
        )
    }

    /**
     * Block taps go to presenter.onBlockClick; the adapter shares the injected ImageLoader.
     */
    private val blocksAdapterLazy by lazy(LazyThreadSafetyMode.NONE) {
        PortfolioBlocksAdapter(directDI.instance<ImageLoader>(), presenter::onBlockClick)
    }

    // region lifecycle methods
    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        // Status-bar inset is applied as padding so the toolbar content sits below the status bar.
        viewBinding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }

        // The bottom inset pads the scroll content and becomes a margin on the save button,
        // keeping the button clear of the navigation bar.
        viewBinding.root.applyBottomInsets(
            paddingView = viewBinding.content,
            marginView = viewBinding.savePortfolioButton
        )
        setupScrollableAppBar(viewBinding.contentScroll, viewBinding.content, viewBinding.appBar)

        // bindTextFields reads presenter.config, so the presenter must already exist when
        // initViews runs.
        initToolbar()
        bindClickListeners()
        bindTextFields()
        setupBlockList()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_create_portfolio, menu)
        setMenuActionClickHandlers(menu, R.id.menu_item_portfolio_preview)
    }

    /**
     * Back in the toolbar exits through the Cicerone router; the preview item is delegated to the
     * presenter.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                ciceroneRouter.exit()
                true
            }

            R.id.menu_item_portfolio_preview -> {
                presenter.openAboutScreen()
                true
            }

            else -> false
        }
    }
    // endregion

    // region overrided methods
    override fun createPresenter(savedInstanceState: Bundle?) =
        directDI.instance<CreatePortfolioPresenter>()

    /**
     * Each property renders as soon as the presenter assigns it; there is no batching between
     * properties.
     */
    override fun createViewState() = object : CreatePortfolioView {

        // The old value is passed along so applyState can redraw only what changed; applyState
        // accepts a null old value, which makes every changed-check pass.
        override var portfolioState: PortfolioState by Delegates.stateObservable { _, oldValue, newValue ->
            applyState(oldValue, newValue)
        }

        // Only sections present in the map are touched; INVALID_LENGTH uses counterMaxLength set
        // in bindTextFields, so a configured maximum of 500 puts "500" into the message.
        override var errorFields: Map<PortfolioSection, ValidationError2?> by observable { newValue ->
            newValue.forEach { entry ->
                val layout = when (entry.key) {
                    PortfolioSection.ABOUT -> viewBinding.aboutLayout
                    PortfolioSection.EXPERIENCE -> viewBinding.experienceLayout
                }
                layout.isErrorEnabled = entry.value != null
                layout.error = when (entry.value) {
                    ValidationError2.INVALID_LENGTH -> getString(
                        R.string.text_field_max_length_error,
                        layout.counterMaxLength.toString()
                    )

                    ValidationError2.CONTAINS_PHONE_NUMBER ->
                        getString(R.string.phone_number_recognized_error)

                    null -> null
                }
            }
        }

        override var isActionButtonEnabled: Boolean by observable { newValue ->
            viewBinding.savePortfolioButton.isEnabled = newValue
        }

        // Progress and overlay are switched together, and the keyboard is hidden whether loading
        // starts or stops.
        override var isLoadingShowed: Boolean by observable { newValue ->
            viewBinding.loadingProgress.isVisible = newValue
            viewBinding.loadingOverlay.isGone = newValue.not()
            hideKeyboard()
        }
    }

    override fun getViewMethods() = sectionListener

    /**
     * The fragment serves as its own screen router, which is why it implements
     * PortfolioScreenRouter.
     */
    override val router get() = this
    override val argsSerializer = Args.serializer()

    /**
     * Reading addressScreenLazy here creates the address component if applyState has not already
     * done so.
     */
    override fun getChildViews(): List<AddressComponentFragment> {
        return listOf(addressScreenLazy)
    }
    // endregion

    override fun finishScreen() {
        ciceroneRouter.exit()
    }

    /**
     * The target fragment is made by reflection, so it needs a public no-argument constructor;
     * saveArgs stores the params before the fragment is returned.
     */
    override fun showAbout(params: AboutExecutorPresenter.Params) {
        val args = AboutExecutorFragment.Args(params)
        ciceroneRouter.navigateTo(object : FragmentScreen {
            override val screenKey: String
                get() = AboutExecutorFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

            override fun createFragment(factory: FragmentFactory): Fragment {
                val fragment = (AboutExecutorFragment::class.java.newInstance() as ArgsFragment).asFragment()
                (fragment as ArgsFragment).saveArgs(args)
                return fragment
            }
        })
    }

    /**
     * Same construction as showAbout, carrying the chosen block into PortfolioBlockFragment.Args.
     */
    override fun showBlockEditor(block: PortfolioBlock) {
        val args = PortfolioBlockFragment.Args(block)
        ciceroneRouter.navigateTo(
            object : FragmentScreen {
                override val screenKey: String
                    get() = PortfolioBlockFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

                override fun createFragment(factory: FragmentFactory): Fragment {
                    val fragment =
                        (PortfolioBlockFragment::class.java.newInstance() as ArgsFragment).asFragment()
                    (fragment as ArgsFragment).saveArgs(args)
                    return fragment
                }
            }
        )
    }

    // region private methods
    private fun initToolbar() {
        // Without this, onCreateOptionsMenu is never called and the preview item does not appear.
        setHasOptionsMenu(true)
        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        // Elevation handling is bound to the fragment lifecycle passed in.
        bindAppBarElevation(viewBinding.appBar, lifecycle)
    }

    /**
     * Vertical list with a spacing decoration sized from about_me_blocks_vertical_offset.
     */
    private fun setupBlockList() {
        viewBinding.blocksList.apply {
            adapter = blocksAdapterLazy
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                ConditionalSpacingDecoration(
                    requireContext(),
                    R.dimen.about_me_blocks_vertical_offset,
                )
            )
        }
    }

    private fun bindClickListeners() {
        viewBinding.savePortfolioButton.setOnClickListener { presenter.onSaveClick() }
        viewBinding.addPortfolioBlockText.setOnClickListener { presenter.onAddBlock() }
        // The language chooser takes argument-free Args, so the selection reaches this screen only
        // through a later state update.
        viewBinding.languagesContainer.setOnClickListener {
            val args = ChoosePortfolioLanguagesFragment.Args
            ciceroneRouter.navigateTo(
                object : FragmentScreen {
                    override val screenKey: String
                        get() = ChoosePortfolioLanguagesFragment::class.java.simpleName
                            .digestHex(HashAlgorithm.SHA_512)

                    override fun createFragment(factory: FragmentFactory): Fragment {
                        val fragment = (ChoosePortfolioLanguagesFragment::class.java.newInstance()
                                as ArgsFragment).asFragment()
                        (fragment as ArgsFragment).saveArgs(args)
                        return fragment
                    }
                }
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun applyState(oldValue: PortfolioState?, newValue: PortfolioState) {
        // Equal states skip all work, so reassigning the same state redraws nothing.
        if (oldValue == newValue) {
            return
        }

        viewBinding.addPortfolioBlockText.isVisible = newValue.isAddBlockVisible

        // Blocks are resubmitted only when the list differs; on the first state (null old value)
        // they are always submitted.
        if (oldValue?.formData?.blocks != newValue.formData.blocks) {
            blocksAdapterLazy.submitList(newValue.formData.blocks)
        }

        // Only a non-null changed address is forwarded; a change to null does not reach the
        // component.
        if (oldValue?.formData?.address != newValue.formData.address) {
            newValue.formData.address?.let(addressScreenLazy::onAddressSelected)
        }

        // Runs on every distinct state, unlike the diffed fields around it.
        updatePublicationSwitch(newValue)
        bindLanguages(oldValue, newValue)

        // setTextIfChanged receives aboutWatcher so the programmatic text update can be kept from
        // reaching presenter.onDescriptionChanged; otherwise restoring state would report a user
        // edit back to the presenter.
        if (oldValue?.formData?.about != newValue.formData.about) {
            // setTextIfChanged receives aboutWatcher so the programmatic text update can be kept
            // from reaching presenter.onDescriptionChanged; otherwise restoring state would report a
            // user edit back to the presenter.
            viewBinding.aboutInput.setTextIfChanged(newValue.formData.about, aboutWatcher)
        }

        // Same as the about field: experienceWatcher is passed so presenter.onTitleChanged is not
        // fired by state-driven text.
        if (oldValue?.formData?.experience != newValue.formData.experience) {
            // Same as the about field: experienceWatcher is passed so
            // presenter.onTitleChanged is not fired by state-driven text.
            viewBinding.experienceInput.setTextIfChanged(newValue.formData.experience, experienceWatcher)
        }

        // This early return ends the method, so it must stay last; the counter is rewritten only
        // when the block count changes, e.g. 3 blocks with a maximum of 10 shows "3/10".
        if (oldValue?.formData?.blocks?.size == newValue.formData.blocks.size) return
        viewBinding.portfolioBlocksCount.text =
            newValue.formData.blocks.size.toString() + "/" + newValue.maxBlocksCount
    }

    private fun bindLanguages(oldState: PortfolioState?, newState: PortfolioState) {
        // Languages are joined with the default ", " separator; an empty list leaves the text
        // empty.
        if (oldState?.formData?.languages == newState.formData.languages) return
        viewBinding.languagesValue.text = newState
            .formData
            .languages
            .joinToString(transform = Portfolio.Language::displayLanguage2)
    }

    private fun updatePublicationSwitch(state: PortfolioState) {
        viewBinding.hasPaymentTerminal.run {
            // The listener is removed before setting isChecked so syncing from state does not call
            // onFlagChanged, then reattached for user taps.
            setOnCheckedChangeListener(null)
            isChecked = state.formData.hasPaymentTerminal
            setOnCheckedChangeListener { _, isChecked -> presenter.onFlagChanged(isChecked) }
        }
    }

    private fun bindTextFields() {
        viewBinding.aboutInput.run {
            setHintWithFocus(viewBinding.aboutLayout, getString(R.string.about_me_screen_about_hint).optionalHintText(context))
            // NEXT moves focus to the experience input through nextFocusDownId.
            imeOptions = EditorInfo.IME_ACTION_NEXT
            nextFocusDownId = viewBinding.experienceInput.id
            addTextChangedListener(aboutWatcher)
            // Multi-line text with sentence capitalisation.
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
        viewBinding.aboutLayout.apply {
            // Counter limits come from presenter config and also feed the INVALID_LENGTH error
            // text.
            counterMaxLength = presenter.config.maxAboutSymbolsCount
            isCounterEnabled = true
        }
        viewBinding.experienceInput.run {
            setHintWithFocus(
                viewBinding.experienceLayout,
                getString(R.string.about_me_screen_my_experience_hint).optionalHintText(context)
            )
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Returns true only for DONE, marking that action as handled so the default handling
            // is skipped; other actions are left to the system.
            setOnEditorActionListener { _, actionId, _ -> actionId == EditorInfo.IME_ACTION_DONE }
            addTextChangedListener(experienceWatcher)
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
        viewBinding.experienceLayout.apply {
            counterMaxLength = presenter.config.maxExperienceSymbolsCount
            isCounterEnabled = true
        }
    }
    // endregion

}
