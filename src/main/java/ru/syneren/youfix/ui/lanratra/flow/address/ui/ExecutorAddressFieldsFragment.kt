/*
 * Shows the executor's address form as an MVP fragment and routes presenter callbacks into the
 * form binder, with local and parent Cicerone routers for navigation. State properties go through
 * observable to the handler classes in this package, and view methods go straight to
 * AddressFormBinder calls. The add button asks the presenter to load the address. Back presses and
 * the menu item leave through openReviewStep. Args must be set before onCreate, because the binder
 * is built lazily from them and onCreate is the first place that uses it.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.Cicerone
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.binding.FragmentAddressFieldsBinding as FragmentNaturalEntityAddressFieldsBinding
import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.entity.model.address.AddAddressFlow
import ru.syneren.youfix.entity.model.address.Address
import ru.syneren.youfix.entity.model.address.AutocompleteAddress
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams
import ru.syneren.youfix.ui.base.view.utils.findCallbackHost as parentCallback
import ru.syneren.youfix.ui.lanratra.flow.address.presentation.ExecutorAddressFieldsPresenter
import address2.AddressFieldState
import address2.AddressFieldsView
import address2.AddressFormBinder
import address2.AddressFormModel
import host.CiceroneRouter
import app.ui.base.BaseMvpFragment
import app.listing.FragmentBinding
import onboarding.AddressFlowEvent
import app.onboarding.step.OnboardingStep
import app.tasks.nav.OwnOffersRouter

class ExecutorAddressFieldsFragment :
    BaseMvpFragment<AddressFormModel, AddressFieldsView, ExecutorAddressFieldsPresenter.AddressView, ExecutorAddressFieldsPresenter, ExecutorAddressFieldsFragment.Args>(),
    ExecutorAddressFieldsPresenter.AddressView
{

    override fun getLayoutId(): Int = R.layout.fragment_address_fields
    // The fragment is its own router, so navigation calls from the presenter land on the override
    // methods below.
    override val router: ExecutorAddressFieldsPresenter.AddressView = this
    // Each view method calls exactly one binder method. showProgress opens the confirm dialog,
    // hideErrors and showFields show the save-error and not-found messages, hideFields clears
    // errors, and showKeyboard opens the fill-in-order alert.
    override fun getViewMethods(): AddressFieldsView = object : AddressFieldsView {
        override fun showProgress() {
            fieldsAdapter.showConfirmDialog(requireContext(), IndexConfirmAction(presenter))
        }

        override fun showFieldErrors(fields: List<AddAddressField>) {
            fieldsAdapter.showFieldErrors(fields, viewBinding.contentContainer)
        }

        override fun hideErrors() {
            // Both error callbacks do nothing when no activity shows notifications.
            routerHost?.let {
                fieldsAdapter.showSaveAddressError(it)
            }
        }

        override fun showFields() {
            routerHost?.let {
                fieldsAdapter.showAddressNotFoundError(it)
            }
        }

        override fun hideFields() {
            fieldsAdapter.clearErrors(viewBinding.contentContainer)
        }

        override fun showKeyboard() {
            fieldsAdapter.showFillInOrderAlert(requireContext(), IncorrectOrderAction(presenter))
        }
    }
    override val argsSerializer: KSerializer<ExecutorAddressFieldsFragment.Args> =
        ExecutorAddressFieldsFragment.Args.serializer()

    // The binding is made by ViewBindingFactory from the root view, so it can only be read while
    // the view exists.
    internal val viewBinding: FragmentNaturalEntityAddressFieldsBinding by viewBinding(ViewBindingFactory())

    // The binder is built once, on the main thread, from the add-address case in args, and later
    // calls reuse this same instance.
    internal val fieldsAdapter: AddressFormBinder by lazy(LazyThreadSafetyMode.NONE) {
        AddressFormBinder(args.addAddressCase)
    }

    // The local router comes from the Cicerone instance that Kodein binds under this name, not
    // from the parent host.
    private val localRouter: OwnOffersRouter by lazy(LazyThreadSafetyMode.NONE) {
        direct.instance<Cicerone<OwnOffersRouter>>("NaturalEntityDocsRouter").router
    }

    // Kodein builds the presenter through a factory binding that takes the params from args.
    override fun createPresenter(savedInstanceState: Bundle?): ExecutorAddressFieldsPresenter {
        return direct.instance<ExecutorAddressFieldsPresenter.Params, ExecutorAddressFieldsPresenter>(
            arg = args.params,
        )
    }

    // Each state property is wired through observable to its own handler. Address, flow and field
    // states go to the form, and the in-progress flag goes to the parent's loading indicator.
    override fun createViewState() = object : AddressFormModel {
        override var autocompleteAddress: AutocompleteAddress by observable(AddressSelectedHandler(this@ExecutorAddressFieldsFragment))
        override var flow: AddAddressFlow by observable(FlowSelectedHandler(this@ExecutorAddressFieldsFragment))
        override var fieldStates: Set<AddressFieldState> by observable(FieldsSelectedHandler(this@ExecutorAddressFieldsFragment))
        override var isRequestInProgress: Boolean by observable(LoadingHandler(this@ExecutorAddressFieldsFragment))
    }

    // No tag is passed here, so the steps screen uses the hashed class-name key.
    override fun openStepByStep(params: StepByStepInputParams, aac: AddAddressCase) {
        localRouter.navigateTo(
            ChildFragmentFactory(
                args = ExecutorAddressCreationStepsFragment.Args(params, aac)
            )
        )
    }

    // The chosen address goes to the parent host as a result. The cast fails unless that host is a
    // CiceroneRouter.
    override fun showAddress(address: Address) {
        (parentCallback() as CiceroneRouter).finishWithResult(
            AddressFlowEvent.AddressChosenStep(address)
        )
    }

    override fun initViews() {
        val binding = viewBinding
        super.initViews()

        // Every field change reported by the binder goes to presenter.onFieldChanged.
        fieldsAdapter.bindFields(binding.contentContainer, FieldClickHandler(presenter))

        binding.addButton.apply {
            applyInsetter(ButtonStyler)
            // This one-shot listener waits for the first layout, when the button has a measured
            // height and margin.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the padding is set only once.
                    removeOnLayoutChangeListener(this)

                    val buttonPadding = requireContext().resources.getDimensionPixelOffset(
                        R.dimen.button_bottom_padding
                    )

                    // Leaves room below the content so the bottom button does not cover it
                    binding.contentContainer.scrollView.updatePadding(
                        bottom = height +
                                ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                                binding.contentContainer.scrollView.paddingTop +
                                buttonPadding
                    )
                }
            })
            setOnClickListener { presenter.loadAddress() }
        }
    }

    // Finishing a step pops the current screen from the local router.
    override fun onStepCompleted() {
        localRouter.exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The menu provider lives only while the fragment is at least STARTED. Its item opens the
        // review step and returns true to consume the click.
        requireActivity().addMenuProvider(
            fieldsAdapter.createMenuProvider {
                openReviewStep()
                true
            },
            this@ExecutorAddressFieldsFragment,
            Lifecycle.State.STARTED
        )

        // This callback is tied to the fragment's lifecycle and replaces the default back
        // behaviour with the review step.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            openReviewStep()
        }
    }

    override fun onCancel() {
        openReviewStep()
    }

    // The local screen is exited before the parent router is asked to show the Review step.
    private fun openReviewStep() {
        localRouter.exit()
        (parentCallback() as CiceroneRouter).navigateTo(
            OnboardingStep.VisibleStep(OnboardingStep.VisibleStep.StepKind.Review)
        )
    }

    // Both fields must be serializable, because argsSerializer stores and restores them through
    // kotlinx.serialization.
    @Serializable
    class Args(
        val params: ExecutorAddressFieldsPresenter.Params,
        val addAddressCase: AddAddressCase
    ) : FragmentBinding<ExecutorAddressFieldsFragment>()
}
