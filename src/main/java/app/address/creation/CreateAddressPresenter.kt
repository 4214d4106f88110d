/*
 * Hosts the create-address screen by forwarding lifecycle callbacks and view actions to a
 * CreateAddressPresentationDelegate. Its view state lives in a store seeded by the factory's
 * initial state. The delegate is built lazily, then reads and replaces that state and navigates
 * through the presenter's router and coroutine scope.
 */
package app.address.creation

import app.ui.base.BasePresenter
import ru.syneren.youfix.ui.address.AddAddressCase

class CreateAddressPresenter(
    deps: BasePresenter.Dependencies,
    private val delegateFactory: CreateAddressPresentationDelegate.Factory,
    private val addAddressCase: AddAddressCase,
) : BasePresenter<CreateAddressView, CreateAddressViewMethods, CreateAddressRouter>(deps) {

    val viewState: CreateAddressView = object : CreateAddressView {
        override var state: CreateAddressState by store({ it::state }, delegateFactory.createState())

    }

    /**
     * Built on first access, so requireRouter runs only then; reading indexLength also triggers
     * creation.
     */
    val delegate: CreateAddressPresentationDelegate by lazy {
        delegateFactory.create(
            CreateAddressPresentationDelegate.Params(
                viewState = viewState,
                getViewMethods = ::getRespondState,
                router = requireRouter(),
                coroutineScope = this@CreateAddressPresenter,
                addAddressCase = addAddressCase
            )
        )
    }
    val indexLength: Int
        get() {
            return delegate.indexLength
        }

    override fun onPaused() {
        delegate.onStart()
    }

    override fun onStarted() {
        delegate.onResumed()
    }

    fun onCancelClick() = delegate.onCancelClick()
    fun onIndexChanged(index: String) = delegate.onIndexChanged(index)
    fun onNextBtnClick(index: String) = delegate.onNextBtnClick(index)

}
