package ru.syneren.youfix.ui.lanratra.flow.address.ui

import addressinput.AddressCreationStepsPresenter
import addressinput.AddressInputListener
import addressinput.AddressInputStateHolder
import addressinput.Clearable
import addressinput.create
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.di.kodein
import app.listing.FragmentBinding
import app.listing.observable
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import ru.syneren.youfix.databinding.FragmentAddressCreationStepsBinding
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.steps.AddressCreationStepsUIDelegate
import ru.syneren.youfix.ui.address.steps.AddressCreationStepsView
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams
import kotlin.properties.Delegates

/**
 * Step-by-step address entry screen for the executor documents flow, driven by the presenter and
 * rendered through AddressCreationStepsUIDelegate.
 */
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
    private val viewBinding: FragmentAddressCreationStepsBinding by viewBinding {
        FragmentAddressCreationStepsBinding.bind(it.requireView())
    }

    // Built on first use rather than at construction, because it reads the presenter and the
    // fragment arguments, which are not ready until the fragment is attached.
    private val uiDelegate by lazy(LazyThreadSafetyMode.NONE) {
        AddressCreationStepsUIDelegate(
            onQueryChanged = presenter::onAutocompleteQueryChanged,
            onSuggestionSelected = presenter::onStepAddressProposedClick,
            addAddressCase = loadArgs().addAddressCase,
        )
    }

    // The fragment serves as its own router, so the presenter's back, clear and submit outcomes
    // all land in the overrides below.
    private val navigator = this

    // The presenter's view methods: a clear request only shows a confirmation dialog, and the
    // presenter acts on it through onCreateAddressByIndexConfirmed.
    private val listener = object : Clearable {
        override fun clear() {
            uiDelegate.showDialog(
                context = requireContext(),
                confirmChange = presenter::onCreateAddressByIndexConfirmed
            )
        }
    }

    override val router: AddressInputListener
        get() = navigator

    override fun initViews() {
        super.initViews()
        uiDelegate.bind(
            lifecycle = viewLifecycleOwner.lifecycle,
            viewBinding = viewBinding,
            onBackClick = presenter::onBackPressed,
            onNextClick = presenter::onNextStepClick,
            onPreviousClick = presenter::onPreviousStepClick,
        )
    }

    // Registered on every start with this fragment as owner, so the callback is removed when the
    // fragment is destroyed and the system back button goes through the presenter instead of
    // popping directly.
    override fun onStart() {
        super.onStart()
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    presenter.onBackPressed()
                }
            }
        )
    }

    // Back, clear and submit all end the flow the same way, by leaving this screen.
    override fun onBack() {
        ciceroneRouter.exit()
    }

    override fun onClear() {
        ciceroneRouter.exit()
    }

    override fun onSubmit() {
        ciceroneRouter.exit()
    }

    override fun getViewMethods(): Clearable? {
        return listener
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    // The presenter is always built from the fragment arguments; the saved state bundle is not
    // used.
    override fun createPresenter(savedInstanceState: Bundle?): AddressCreationStepsPresenter {
        return create(
            kodein = kodein(),
            initialParams = loadArgs().params,
        )
    }

    override fun createViewState(): AddressInputStateHolder {
        return object : AddressInputStateHolder {
            // Every new set of steps is rendered together with the previous one
            override var steps: AddressCreationStepsView.Steps
                by Delegates.observable { _, oldValue, newValue ->
                    uiDelegate.updateSteps(
                        AddressCreationStepsUIDelegate.StepState(
                            context = requireContext(),
                            lifecycle = lifecycle,
                            binding = viewBinding,
                            oldSteps = oldValue,
                            newSteps = newValue,
                            onFieldValueChanged = presenter::onRawFieldValueChanged,
                        )
                    )
                }
        }
    }

    // Serializable so the arguments can be written through argsSerializer and read back by
    // loadArgs.
    @Serializable
    class Args(
        val params: StepByStepInputParams,
        val addAddressCase: AddAddressCase,
    ) : FragmentBinding<ExecutorAddressCreationStepsFragment>()
}
