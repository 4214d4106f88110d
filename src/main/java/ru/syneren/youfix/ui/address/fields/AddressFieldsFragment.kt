/*
 * Hosts an address-entry form whose field views are driven by an AddressFormBinder built from the
 * screen arguments. The presenter comes from Kodein with the argument params and updates the UI in
 * two ways. It assigns view-state properties, which are pushed into the binder or the loading
 * views. It also calls view methods, which open dialogs and show or clear errors. Navigation
 * requests come back to this fragment as the router, and field taps and the add button are
 * forwarded to the presenter.
 */
package ru.syneren.youfix.ui.address.fields

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Lifecycle
import address2.AddressFieldState
import address2.AddressFieldsView
import address2.AddressFormBinder
import address2.AddressFormModel
import address2.AddressStepView
import app.ui.base.ArgsFragment
import app.ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import dev.chrisbanes.insetter.applyInsetter
import app.listing.FragmentBinding
import org.kodein.di.direct
import org.kodein.di.instance
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.binding.FragmentAddressFieldsBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import app.ui.base.ScreenArgs
import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.entity.model.address.AddAddressFlow
import ru.syneren.youfix.entity.model.address.AutocompleteAddress
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.AddressRequestedScreen
import ru.syneren.youfix.ui.address.steps.AddressCreationStepsFragment
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams

class AddressFieldsFragment : BaseFragment<AddressFormModel, AddressFieldsView, AddressStepView, AddressFieldsPresenter, AddressFieldsFragment.Args>(), AddressStepView {
    override fun getLayoutId(): Int = R.layout.fragment_address_fields
    private val viewBinding: FragmentAddressFieldsBinding by viewBinding(FragmentAddressFieldsBinding::bind)
    /**
     * Built on first use because it reads args; LazyThreadSafetyMode.NONE skips locking, so it
     * must only be touched from the main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { AddressFormBinder(args.addAddressCase) }

    /**
     * The fragment is its own router, so the presenter's navigation calls land in openStepByStep,
     * onStepCompleted and onCancel below.
     */
    override val router: AddressStepView get() = this

    override fun getViewMethods(): AddressFieldsView = object : AddressFieldsView {
        override fun showProgress() {
            // Opens the binder's confirmation dialog; confirming calls
            // onCreateAddressByIndexConfirmed on the presenter.
            adapter.showConfirmDialog(requireContext(), presenter::onCreateAddressByIndexConfirmed)
        }

        override fun showFieldErrors(fields: List<AddAddressField>) {
            adapter.showFieldErrors(fields, viewBinding.contentContainer)
        }

        override fun hideErrors() {
            // Does nothing while routerHost is null, so this error only appears when a host is
            // attached.
            routerHost?.let {
                adapter.showSaveAddressError(it)
            }
        }

        override fun showFields() {
            routerHost?.let {
                adapter.showAddressNotFoundError(it)
            }
        }

        override fun hideFields() {
            adapter.clearErrors(viewBinding.contentContainer)
        }

        override fun showKeyboard() {
            // Shows the fill-in-order alert; its OK button reports to
            // onIncorrectOrderDialogOkClick.
            adapter.showFillInOrderAlert(requireContext(), presenter::onIncorrectOrderDialogOkClick)
        }

    }

    override fun createPresenter(savedInstanceState: Bundle?): AddressFieldsPresenter {
        // the presenter comes from DI with the screen params as its argument
        val params = args.params
        return direct.instance(
            null,
            params
        )
    }

    override fun openStepByStep(inputParams: StepByStepInputParams, addAddressCase: AddAddressCase) {
        // Inside this initializer, args still means the fragment's own arguments, so the
        // requesting screen is passed on unchanged; from the next line on, the local value shadows
        // it.
        val args = AddressCreationStepsFragment.Args(inputParams, args.addressRequestedScreen, addAddressCase)
        ciceroneRouter.navigateTo(object : FragmentScreen {
            override fun createFragment(factory: FragmentFactory): Fragment {
                // Created by reflection through the no-argument constructor, then handed its
                // arguments via saveArgs before being returned.
                val fragment = AddressCreationStepsFragment::class.java.newInstance().asFragment()
                (fragment as ArgsFragment).saveArgs(args)
                return fragment
            }

            // screen key derived from the fragment class name
            override val screenKey: String get() {
                // Only the class name is hashed, so every step-by-step screen opened from here
                // gets the same key.
                return digestHex(AddressCreationStepsFragment::class.java.simpleName, HashAlgorithm.SHA_512)
            }
        })
    }

    override fun createViewState(): AddressFormModel {
        return object : AddressFormModel {

            /**
             * Each assignment runs the block with the new value, refilling the field views from
             * the autocomplete result.
             */
            override var autocompleteAddress: AutocompleteAddress by observable {
                adapter.fillFieldsFromAddress(it, viewBinding.contentContainer)
            }

            override var flow: AddAddressFlow by observable {
                adapter.updateFlowVisibility(it, viewBinding.contentContainer)
            }

            override var isRequestInProgress: Boolean by observable {
                // The stub and the loading bar are toggled together, so both are visible exactly
                // while the request flag is true.
                viewBinding.stubView.isVisible = it
                viewBinding.loadingBar.isVisible = it
            }

            override var fieldStates: Set<AddressFieldState> by observable {
                adapter.applyFieldStates(it, viewBinding.contentContainer, requireContext())
            }
        }
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        with(viewBinding.toolbar) {
            // The toolbar takes the status-bar height as padding, while the add button below takes
            // the navigation-bar height as bottom margin.
            applyInsetter {
                type(statusBars = true) {
                    padding()
                }
            }
        }
        with(viewBinding.addButton) {
            applyInsetter {
                type(navigationBars = true) {
                    margin()
                }
            }
        }
        // once laid out, pad the content so its end stays above the add button
        viewBinding.addButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removes itself after the first layout, so the padding is computed once from the
                // button's first measured size.
                v.removeOnLayoutChangeListener(this)
                // Bottom padding is the button's bottom margin plus its height, the scroll view's
                // top padding and button_bottom_padding. For example, margin 24, height 56, top 0
                // and dimen 16 give 96 px. Non-margin layout params count as 0.
                viewBinding.contentContainer.scrollView.setPadding(
                    viewBinding.contentContainer.scrollView.paddingLeft,
                    viewBinding.contentContainer.scrollView.paddingTop,
                    viewBinding.contentContainer.scrollView.paddingRight,
                    ((viewBinding.addButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) + viewBinding.addButton.height + viewBinding.contentContainer.scrollView.paddingTop + requireContext().resources.getDimensionPixelOffset(R.dimen.button_bottom_padding)
                )
            }
        })

        adapter.bindFields(viewBinding.contentContainer, presenter::onFieldClick)
        viewBinding.addButton.setOnClickListener {
            // The add button's click reaches the presenter as onCancel.
            presenter.onCancel()
        }
    }

    override fun onStepCompleted() {
        // With a requesting screen, the chain is unwound back to it; otherwise the whole chain is
        // finished.
        if (args.addressRequestedScreen != null) {
            ciceroneRouter.backTo(args.addressRequestedScreen)
        } else {
            ciceroneRouter.finishChain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner at STARTED, so the menu is present only
        // while the fragment is started. The handler exits and returns true to mark the item
        // handled.
        requireActivity().addMenuProvider(adapter.createMenuProvider {
            ciceroneRouter.exit()
            true
        }, this, Lifecycle.State.STARTED)
    }

    override fun onCancel() {
        ciceroneRouter.exit()
    }

    /**
     * Serialized through argsSerializer; a null addressRequestedScreen makes onStepCompleted
     * finish the chain instead of going back.
     */
    @Serializable
    data class Args(
        val params: AddressFieldsPresenter.AddressFieldsParams,
        val addressRequestedScreen: AddressRequestedScreen?,
        val addAddressCase: AddAddressCase
    ) : FragmentBinding<AddressFieldsFragment>()
}
