/*
 * Hosts a step-by-step address input for an executor inside the documents flow and wires it to a
 * presenter obtained through Kodein. The presenter is built from the fragment's args, and its
 * steps updates reach the screen through the view-state holder, which forwards each old/new pair
 * to the UI delegate. Clicks in the delegate call back into presenter methods. The fragment is its
 * own navigation listener, and back, clear and submit all leave the step by exiting the flow's
 * router.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import addressinput.AddressCreationStepsPresenter
import addressinput.AddressInputListener
import addressinput.AddressInputStateHolder
import addressinput.Clearable
import addressinput.Steps
import addressinput.create
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.tasks.nav.OwnOffersRouter
import com.github.terrakok.cicerone.Cicerone
import org.kodein.di.direct
import org.kodein.di.instance
import app.listing.FragmentBinding
import app.listing.observable
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import app.ui.binding.AddressStepsBinding as FragmentAddressCreationStepsBinding
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.steps.AddressCreationStepsUIDelegate
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams
import kotlin.properties.Delegates

class ExecutorAddressCreationStepsFragment :
    BaseFragment2<
            AddressInputStateHolder,
            Clearable,
            AddressInputListener,
            AddressCreationStepsPresenter,
            ExecutorAddressCreationStepsFragment.Args
            >(), AddressInputListener {

    override fun getLayoutId(): Int =
        R.layout.fragment_address_creation_steps
    // Binds to the fragment's current view through requireView, so it can be read only while that
    // view exists.
    private val viewBinding: FragmentAddressCreationStepsBinding by viewBinding {
        FragmentAddressCreationStepsBinding.bind(it.requireView())
    }

    // Reads presenter and args on first use, so it must not be touched before both are available;
    // the lazy is unsynchronized.
    private val uiDelegate by lazy(LazyThreadSafetyMode.NONE) {
        AddressCreationStepsUIDelegate(
            onAutocompleteQueryChanged = presenter::onAutocompleteQueryChanged,
            onStepAddressProposedClick = presenter::onStepAddressProposedClick,
            addAddressCase = args.addAddressCase,
        )
    }

    // The fragment itself acts as the navigation target, so the presenter's navigation calls land
    // in onBack, onClear and onSubmit below.
    private val navigator = this

    private val listener = object : Clearable {
        // Shows the delegate's dialog rather than resetting anything; choosing retry calls
        // presenter::onCreateAddressByIndexConfirmed.
        override fun clear() {
            uiDelegate.showDialog(
                context = requireContext(),
                onRetry = presenter::onCreateAddressByIndexConfirmed
            )
        }
    }

    override val router: AddressInputListener
        get() = navigator

    override fun initViews() {
        super.initViews()
        // The delegate's first, second and third buttons map to previous step, next step and back.
        uiDelegate.bind(
            lifecycle = viewLifecycleOwner.lifecycle,
            binding = viewBinding,
            onFirstClick = presenter::onPreviousStepClick,
            onSecondClick = presenter::onNextStepClick,
            onThirdClick = presenter::onBackPressed,
        )
    }

    override fun onStart() {
        super.onStart()
        // Hands system back presses to the presenter instead of popping the fragment; the fragment
        // is the lifecycle owner, so the callback is dropped when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    presenter.onBackPressed()
                }
            }
        )
    }

    // The docs flow's own router, which opened this step inside the flow's container.
    private val localRouter: OwnOffersRouter by lazy(LazyThreadSafetyMode.NONE) {
        direct.instance<Cicerone<OwnOffersRouter>>("NaturalEntityDocsRouter").router
    }

    // Back, clear and submit all end the same way: one exit on the flow's router.
    override fun onBack() {
        localRouter.exit()
    }

    override fun onClear() {
        localRouter.exit()
    }

    override fun onSubmit() {
        localRouter.exit()
    }

    override fun getViewMethods(): Clearable {
        return listener
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun createPresenter(savedInstanceState: Bundle?): AddressCreationStepsPresenter {
        // The presenter is resolved from the DI container using the step parameters carried in
        // args.
        return direct.create(args.params)
    }

    override fun createViewState(): AddressInputStateHolder {
        // The holder keeps no copy for the UI; each assignment to steps renders immediately
        // through the delegate.
        return object : AddressInputStateHolder {
            // Every new set of steps is rendered together with the previous one
            override var steps: Steps
                by Delegates.observable { _, oldValue, newValue ->
                    uiDelegate.updateSteps(
                        AddressCreationStepsUIDelegate.StepState(
                            context = requireContext(),
                            lifecycle = lifecycle,
                            viewBinding = viewBinding,
                            previous = oldValue,
                            actual = newValue,
                            onRawFieldValueChanged = presenter::onRawFieldValueChanged,
                        )
                    )
                }
        }
    }

    // Args is carried in serialized form through argsSerializer, so every field must itself be
    // serializable.
    @Serializable
    class Args(
        val params: StepByStepInputParams,
        val addAddressCase: AddAddressCase,
    ) : FragmentBinding<ExecutorAddressCreationStepsFragment>()
}
