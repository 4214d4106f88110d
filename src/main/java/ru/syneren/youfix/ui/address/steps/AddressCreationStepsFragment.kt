package ru.syneren.youfix.ui.address.steps

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.Serializable
import app.di.diContainer
import app.listing.FragmentBinding
import app.listing.observableProperty
import app.ui.base.ToolbarFragment
import ru.syneren.youfix.databinding.FragmentAddressCreationStepsBinding
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.AddressRequestedScreen
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates

class AddressCreationStepsFragment :
    ToolbarFragment<AddressInputStateHolder, Clearable, AddressInputListener, AddressCreationStepsPresenter, AddressCreationStepsFragment.Args>(),
    AddressInputListener {

    @Serializable
    data class Args (
        val params: StepByStepInputParams,
        val addressRequestedScreen: AddressRequestedScreen?,
        val addAddressCase: AddAddressCase
    ) : FragmentBinding<AddressCreationStepsFragment>()

    private val viewBinding by viewBinding(FragmentAddressCreationStepsBinding::bind)

    /**
     * Built on first use so that presenter and args are already available. NONE skips locking, so
     * it must only be touched from the main thread.
     */
    private val uiDelegate by lazy(LazyThreadSafetyMode.NONE) {
        AddressCreationStepsUIDelegate(
            queryChangedRef = presenter::onAutocompleteQueryChanged,
            stepProposedRef = presenter::onStepAddressProposedClick,
            addAddressCase = args.addAddressCase
        )
    }

    override fun getLayoutId(): Int = mx.youfix.client.R.layout.fragment_address_creation_steps

    override val viewCallbacks: AddressInputListener = this

    // Asks the user to confirm creating the address by postal index
    override val backPressHandler = object : Clearable {
        override fun clear() {
            uiDelegate.showDialog(
                context = requireContext(),
                createByIndexRef = presenter::onCreateAddressByIndexConfirmed
            )
        }
    }

    override val argsSerializer = Args.serializer()

    override fun createStateHolder(): AddressInputStateHolder = object : AddressInputStateHolder {
        // Every assignment re-renders through the delegate, passing both old and new steps so it
        // can compare them. It calls requireContext(), so an assignment while the fragment is
        // detached throws.
        override var steps: AddressCreationStepsView.Steps by Delegates.observableProperty { _, old, new ->
            uiDelegate.updateSteps(
                AddressCreationStepsUIDelegate.StepsUpdate(
                    context = requireContext(),
                    lifecycle = lifecycle,
                    binding = viewBinding,
                    oldSteps = old,
                    steps = new,
                    rawFieldChangedRef = presenter::onRawFieldValueChanged
                )
            )
        }
    }

    override fun onBack() {
        // Passes the requesting screen (possibly null) to the router on exit.
        router.exit(args.addressRequestedScreen)
    }

    override fun createPresenter(savedInstanceState: Bundle?): AddressCreationStepsPresenter =
        createAddressCreationStepsPresenter(diContainer(), args.params)

    override fun initViews() {
        super.initViews()

        uiDelegate.bind(
            lifecycle = viewLifecycleOwner.lifecycle,
            binding = viewBinding,
            previousStepRef = presenter::onPreviousStepClick,
            nextStepRef = presenter::onNextStepClick,
            backPressedRef = presenter::onBackPressed
        )

    }

    override fun onStart() {
        super.onStart()
        // The callback is tied to this fragment's lifecycle: it only fires while the fragment is
        // started and is dropped when the fragment is destroyed. It sends the system back press to
        // the presenter instead of popping the screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                presenter.onBackPressed()
            }
        })
    }

    override fun onClear() {
        // Goes back two screens, not one.
        router.back(2)
    }

    override fun onSubmit() {
        router.finish()
    }

}
