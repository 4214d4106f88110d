/*
 * Hosts the screen where the user enters a postal index to add an address, and serves as the
 * router for its presenter. The presenter pushes CreateAddressState into the object made by
 * createViewState, which compares it with the last shown state and redraws only the parts that
 * changed. In the other direction, text edits, the keyboard Done action and the next button call
 * the presenter, and the router methods open the address fields, step-by-step or map screens
 * through Cicerone. The current AddAddressCase is kept both in args and in the presenter's
 * delegate params, and both are rewritten together before navigating.
 */
package ru.syneren.youfix.ui.address.creation

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.MenuHost
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import address.AddressEntryPoint
import address.AddressSelectionMode
import address.SelectionMode
import address.UserRole2
import by.kirich1409.viewbindingdelegate.viewBinding
import app.common.setHintFromResource
import app.common.setTextIfChanged
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import app.ui.base.BaseFragment2
import mx.youfix.client.R
import org.kodein.type.generic
import app.address.creation.CreateAddressPresenter
import app.address.creation.CreateAddressRouter
import app.address.creation.CreateAddressState
import app.address.creation.CreateAddressView
import app.address.creation.CreateAddressViewMethods
import app.ui.binding.AddAddressByIndexBinding as FragmentCreateAddressBinding
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.entity.model.address.Address
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.AddressRequestedScreen
import ru.syneren.youfix.ui.address.fields.AddressFieldsFragment
import ru.syneren.youfix.ui.address.fields.AddressFieldsPresenter
import ru.syneren.youfix.ui.address.selection.ChooseAddressOnMapFragment
import ru.syneren.youfix.ui.address.steps.AddressCreationStepsFragment
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams
import app.util.exhaustive
import app.ui.widgets.NotificationListener
import app.ui.widgets.TextChangeWatcher

class CreateAddressFragment :
    BaseFragment2<CreateAddressView, CreateAddressViewMethods, CreateAddressRouter, CreateAddressPresenter, CreateAddressFragment.Args>(),
    CreateAddressRouter {

    /**
     * Passed as the argument to the DI lookup in createPresenter, so the presenter gets the config
     * and the case taken from args.
     */
    data class CreateAddressPresenterArgs(
        val config: AddAddressConfig,
        val addAddressCase: AddAddressCase
    )

    /**
     * addAddressCase is a var because close and onSaveIndexClick replace it with a copy that has a
     * new inputType.
     */
    @Serializable
    class Args(
        val config: AddAddressConfig,
        val addressRequestedScreen: AddressRequestedScreen?,
        var addAddressCase: AddAddressCase
    ) : FragmentBinding<CreateAddressFragment>()

    /**
     * Built on first use, with no locking. It forwards every edit to presenter.onIndexChanged, and
     * a null Editable becomes an empty string.
     */
    private val indexTextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.onIndexChanged(editable?.toString().orEmpty())
            }
        }
    }

    /**
     * Binds to the view that is already inflated, via requireView, so it can only be read while
     * the fragment has a view.
     */
    private val viewBinding: FragmentCreateAddressBinding by viewBinding { fragment: Fragment ->
        FragmentCreateAddressBinding.bind(fragment.requireView())
    }

    override fun getLayoutId(): Int = R.layout.fragment_create_address

    /**
     * Slides btnNext in from the bottom and the description in from the end, both at the same
     * time. A fresh set is built for each transition.
     */
    private fun createTransitionSet(): TransitionSet {
        return TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER

            addTransition(Slide(Gravity.BOTTOM).apply {
                addTarget(viewBinding.btnNext)
            })

            addTransition(Slide(Gravity.END).apply {
                addTarget(viewBinding.tvAddAddressByIndexDescription)
            })
        }
    }

    /**
     * The presenter comes from Kodein with a null tag and CreateAddressPresenterArgs built from
     * the current args.
     */
    override fun createPresenter(savedInstanceState: Bundle?): CreateAddressPresenter =
        direct.instance(
            null,
            CreateAddressPresenterArgs(
                args.config,
                args.addAddressCase
            )
        )

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * shownState is null until the first state arrives, so the first applyState call draws
     * everything. After each call, the new state is remembered so that the next update is compared
     * against it.
     */
    override fun createViewState(): CreateAddressView = object : CreateAddressView {

        private var shownState: CreateAddressState? = null

        override var state: CreateAddressState by observable { newState ->
            applyState(shownState, newState).also { shownState = newState }
        }
    }

    /**
     * The fragment itself implements CreateAddressRouter, so the presenter's navigation calls end
     * up in the methods below.
     */
    override val router: CreateAddressRouter
        get() = this

    /**
     * Pushes the fields screen on top of this one. The case keeps all its values except
     * colonyState, which is replaced by selectionMode, and that may be null.
     */
    override fun openAddressFields(
        params: AddressFieldsPresenter.AddressFieldsParams,
        selectionMode: SelectionMode?
    ) {
        ciceroneRouter.navigateTo(
            AddressFieldsPushScreen(
                args = AddressFieldsFragment.Args(
                    params,
                    args.addressRequestedScreen,
                    args.addAddressCase.copy(colonyState = selectionMode)
                )
            )
        )
    }

    /**
     * Cicerone's newChain pushes both screens in order, so the steps screen ends up on top and
     * going back from it lands on the fields screen. Only the fields screen gets the case with
     * colonyState replaced; the steps screen gets args.addAddressCase as it is.
     */
    override fun openStepByStep(
        params: AddressFieldsPresenter.AddressFieldsParams,
        stepByStepParams: StepByStepInputParams,
        selectionMode: SelectionMode?
    ) {
        ciceroneRouter.newChain(
            AddressFieldsScreen(
                args = AddressFieldsFragment.Args(
                    params,
                    args.addressRequestedScreen,
                    args.addAddressCase.copy(colonyState = selectionMode)
                )
            ),
            AddressCreationStepsScreen(
                args = AddressCreationStepsFragment.Args(
                    stepByStepParams,
                    args.addressRequestedScreen,
                    args.addAddressCase
                )
            )
        )
    }

    /**
     * Switches the case to MAP input and opens the map chooser. The presenter's params and args
     * are updated together, so both hold the same case.
     */
    override fun close() {
        val addressCase =
            args.addAddressCase.copy(inputType = AddressSelectionMode.MAP)
        presenter.delegate.params.addAddressCase = addressCase
        args.addAddressCase = addressCase

        ciceroneRouter.navigateTo(
            ChooseAddressOnMapScreen(
                args = ChooseAddressOnMapFragment.Args(
                    true,
                    true,
                    1,
                    args.addAddressCase
                )
            )
        )
    }

    /**
     * If the flow was started from a known screen, the navigator returns to it with backTo.
     * Otherwise the whole chain is closed.
     */
    override fun onIndexAddressSelected(address: Address) {

        val requestedScreen = args.addressRequestedScreen
        if (requestedScreen != null) {
            ciceroneRouter.backTo(requestedScreen)
            return
        }

        ciceroneRouter.finishChain()
    }

    /**
     * onNotFound shows its message only when routerHost is not null; otherwise nothing happens.
     */
    override fun getViewMethods(): CreateAddressViewMethods = object : CreateAddressViewMethods {
        override fun onNotFound() {
            routerHost?.also { showAddressNotFound(it) }
        }
    }

    /**
     * Equal states are skipped entirely. The loading stub and the progress bar are always shown or
     * hidden together, and on the first render (oldState null) they are always set.
     */
    private fun applyState(oldState: CreateAddressState?, newState: CreateAddressState) {
        if (oldState == newState) {
            return
        }

        if (oldState == null || oldState.isLoadingShown != newState.isLoadingShown) {
            viewBinding.vStub.visibility =
                (if (newState.isLoadingShown) View.VISIBLE else View.GONE)
            viewBinding.progressBar.visibility =
                (if (newState.isLoadingShown) View.VISIBLE else View.GONE)
        }

        renderState(oldState, newState, requireActivity())
    }

    /**
     * Each block runs only when its fields differ from oldState, or when oldState is null. For
     * example, old nextBtnState DISABLED and new ENABLED, with the same isOnlyIndexInputAllowed,
     * runs only the animated block and leaves btnNext visible and enabled.
     */
    fun renderState(
        oldState: CreateAddressState?,
        newState: CreateAddressState,
        menuHost: MenuHost
    ) {
        if (oldState?.index != newState.index) {
            // indexTextWatcher is passed along with the text; it is the same watcher that reports
            // typed input to presenter.onIndexChanged.
            viewBinding.etIndex.setTextIfChanged(newState.index, indexTextWatcher)
        }

        val isOnlyIndexInputAllowedChanged =
            oldState == null || oldState.isOnlyIndexInputAllowed != newState.isOnlyIndexInputAllowed
        if (isOnlyIndexInputAllowedChanged) {
            // A change in the index-only mode asks the activity to rebuild its options menu.
            menuHost.invalidateMenu()
        }

        if (oldState?.nextBtnState != newState.nextBtnState || isOnlyIndexInputAllowedChanged) {
            // The transition is started before the visibility changes, so those changes animate.
            // The instruction visibility is set only in this branch, so it is refreshed when
            // nextBtnState or isOnlyIndexInputAllowed changes.
            TransitionManager.beginDelayedTransition(viewBinding.content, createTransitionSet())
            viewBinding.tvAddAddressByIndexDescription.visibility =
                if (newState.isAddAddressInstructionVisible) View.VISIBLE
                else View.GONE
            when (newState.nextBtnState) {
                CreateAddressState.NextButtonState.ENABLED -> {
                    viewBinding.btnNext.visibility = View.VISIBLE
                    viewBinding.btnNext.isEnabled = true
                }
                CreateAddressState.NextButtonState.DISABLED -> {
                    viewBinding.btnNext.visibility = View.VISIBLE
                    viewBinding.btnNext.isEnabled = false
                }
                // HIDDEN changes only the visibility; isEnabled keeps whatever it was set to
                // before.
                CreateAddressState.NextButtonState.HIDDEN -> {
                    viewBinding.btnNext.visibility = View.GONE
                }
            }.exhaustive
        }
    }

    fun showAddressNotFound(notificationListener: NotificationListener) {
        notificationListener.showDefaultNotification(
            R.string.create_address_address_not_found_error
        )
    }

    override fun initViews() {

        setToolbar(viewBinding.toolbar)

        super.initViews()

        // The location notice is shown only to clients, and its text depends on which screen
        // opened the flow.
        val isClientRole = (args.addAddressCase.userType == UserRole2.CLIENT)

        viewBinding.locationSafetyNotification.visibility = if (isClientRole) View.VISIBLE else View.GONE
        if (isClientRole) {
            viewBinding.locationSafetyNotificationText.text = getString(
                when (args.addAddressCase.referrerScreen) {
                    AddressEntryPoint.TASK_CREATION -> R.string.user_index_input_location_notification_from_task_creation
                    AddressEntryPoint.PROFILE -> R.string.user_index_input_location_notification_from_profile
                    // error throws IllegalStateException, so a client arriving from any of these
                    // entry points makes initViews fail.
                    AddressEntryPoint.PORTFOLIO, AddressEntryPoint.TASK_SEARCH, AddressEntryPoint.EXECUTOR_DOCS_UPLOAD -> {
                        error("Referrer screen is not PROFILE or TASK CREATION")
                    }
                }
            )
        }


        // The app bar is padded below the status bar, and the root gets margins for the keyboard
        // and navigation bar so the content stays above both.
        viewBinding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        viewBinding.root.applyInsetter {
            type(ime = true, navigationBars = true) {
                margin()
            }
        }

        // This link calls presenter.onCancelClick, not the submit logic of btnNext.
        viewBinding.tvShowAddressOnMap.setOnClickListener { onSubmitClick(this, it) }

        viewBinding.toolbar.setNavigationOnClickListener { onNavigateBackClick(this, it) }

        viewBinding.etIndex.run {
            setHintFromResource(
                viewBinding.tilIndex,
                R.string.create_addreess_index_screen_index_field_hint
            )

            // Adds to the filters already present instead of replacing them. The maximum length
            // comes from presenter.indexLength, so the presenter must exist by this point.
            filters = filters + InputFilter.LengthFilter(presenter.indexLength)

            imeOptions = EditorInfo.IME_ACTION_DONE
            // Done submits the typed index just as btnNext does, but it leaves addAddressCase
            // unchanged, while onSaveIndexClick first switches it to INDEX.
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        presenter.onNextBtnClick(viewBinding.etIndex.text.toString())
                        return true
                    }

                    // Returning false for other actions lets the default editor handling run.
                    return false
                }
            })

            addTextChangedListener(indexTextWatcher)
        }

        // Once the button has been laid out, apply the bottom padding to the scroll content
        viewBinding.btnNext.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing itself on the first layout means the padding is applied once. It uses
                // the button_bottom_padding dimension rather than the button's measured height.
                v.removeOnLayoutChangeListener(this)
                viewBinding.nestedScrollView.updatePadding(
                    bottom = requireContext().resources.getDimensionPixelOffset(
                        R.dimen.button_bottom_padding
                    )
                )
            }
        })

        viewBinding.btnNext.setOnClickListener { onSaveIndexClick(this, it) }
    }

    companion object {
        /**
         * Companion handlers take the fragment as a parameter, so the click lambdas in initViews
         * only pass this and the clicked view.
         */
        internal fun onSubmitClick(fragment: CreateAddressFragment, view: View) {
            fragment.presenter.onCancelClick()
        }

        /**
         * The case is set to INDEX in both the presenter's params and args before onNextBtnClick,
         * so both already hold it when the presenter handles the click.
         */
        internal fun onSaveIndexClick(fragment: CreateAddressFragment, view: View) {
            val addressCase =
                fragment.args.addAddressCase.copy(inputType = AddressSelectionMode.INDEX)
            fragment.presenter.delegate.params.addAddressCase = addressCase
            fragment.args.addAddressCase = addressCase
            fragment.presenter.onNextBtnClick(fragment.viewBinding.etIndex.text.toString())
        }

        /**
         * Cicerone's exit leaves the current screen, using the same router as the other navigation
         * calls.
         */
        internal fun onNavigateBackClick(fragment: CreateAddressFragment, view: View) {
            fragment.ciceroneRouter.exit()
        }
    }
}
