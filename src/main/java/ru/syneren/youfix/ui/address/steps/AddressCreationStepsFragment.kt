/*
 * Hosts a step-by-step address input screen, built from serialized Args, and acts as its own
 * router through AddressInputListener. The presenter is created from args.params, and the UI
 * delegate forwards user actions to presenter methods: autocomplete queries, proposed-address
 * clicks, raw field edits, previous/next and back. Each value assigned to the view state's steps
 * is rendered by the delegate. The listener callbacks leave the screen through ciceroneRouter.
 */
package ru.syneren.youfix.ui.address.steps

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import app.ui.base.ToolbarFragment
import addressinput.AddressCreationStepsPresenter
import addressinput.AddressInputListener
import addressinput.AddressInputStateHolder
import addressinput.Clearable
import addressinput.Steps
import addressinput.create
import app.ui.binding.AddressStepsBinding as FragmentAddressCreationStepsBinding
import org.kodein.di.direct
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.AddressRequestedScreen
import kotlin.LazyThreadSafetyMode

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
     * NONE skips synchronization, so first access must come from one thread. That first access
     * reads presenter and args, so it must happen after both exist.
     */
    private val uiDelegate by lazy(LazyThreadSafetyMode.NONE) {
        AddressCreationStepsUIDelegate(
            presenter::onAutocompleteQueryChanged,
            presenter::onStepAddressProposedClick,
            addAddressCase = args.addAddressCase
        )
    }

    override fun getLayoutId(): Int = mx.youfix.client.R.layout.fragment_address_creation_steps

    override val router: AddressInputListener get() = this

    // Asks the user to confirm creating the address by postal index
    private val backPressHandler = object : Clearable {
        override fun clear() {
            uiDelegate.showDialog(
                context = requireContext(),
                onRetry = presenter::onCreateAddressByIndexConfirmed
            )
        }
    }

    override val argsSerializer = Args.serializer()

    /**
     * The view methods are the back-press handler, so calling clear() on them opens the
     * confirmation dialog.
     */
    override fun getViewMethods(): Clearable = backPressHandler

    override fun createViewState(): AddressInputStateHolder = object : AddressInputStateHolder {
        // Remembers the previously rendered steps so updateSteps receives both old and new values.
        // It is null before the first assignment.
        private var shownSteps: Steps? = null

        override var steps: Steps by observable { new ->
            val old = shownSteps
            shownSteps = new
            uiDelegate.updateSteps(
                AddressCreationStepsUIDelegate.StepState(
                    requireContext(),
                    lifecycle,
                    viewBinding,
                    old,
                    new,
                    presenter::onRawFieldValueChanged
                )
            )
        }
    }

    override fun onBack() {
        // If a screen to return to was passed, back goes to it; otherwise this screen simply
        // exits.
        args.addressRequestedScreen?.let(ciceroneRouter::backTo) ?: ciceroneRouter.exit()
    }

    override fun createPresenter(savedInstanceState: Bundle?): AddressCreationStepsPresenter =
        direct.create(args.params)

    override fun initViews() {
        super.initViews()

        uiDelegate.bind(
            lifecycle = viewLifecycleOwner.lifecycle,
            viewBinding,
            presenter::onPreviousStepClick,
            presenter::onNextStepClick,
            presenter::onBackPressed
        )

    }

    override fun onStart() {
        super.onStart()
        // Sends system back presses to the presenter instead of the default handling. Using this
        // fragment as the owner ties the callback to its lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                presenter.onBackPressed()
            }
        })
    }

    override fun onClear() {
        // Two exits pop two screens off the back stack, while onSubmit pops only one.
        ciceroneRouter.exit()
        ciceroneRouter.exit()
    }

    override fun onSubmit() {
        ciceroneRouter.exit()
    }

}
