/*
 * Presenter for the address-creation screen that hands all screen logic to a delegate built by the
 * injected factory. The delegate receives this presenter's view state, its viewMethods as
 * listener, the router, the presenter itself as resources and the add-address case. Every public
 * call and lifecycle hook forwards to one delegate method.
 */
package app.address.creation2

import app.address.creation.AvatarViewModel
import app.address.creation.CreateAddressPresentationDelegate
import app.address.creation.CreateAddressRouter
import app.address.creation.CreateAddressState
import app.address.creation.CreateAddressView
import app.ui.base.BasePresenter
import app.ui.base.BasePresenter.Dependencies
import ru.syneren.youfix.ui.address.AddAddressCase

class CreateAddressPresenter(
        deps: Dependencies,
        private val delegateFactory: CreateAddressPresentationDelegate.Factory,
        private val addAddressCase: AddAddressCase
) : BasePresenter<CreateAddressView, AvatarViewModel, CreateAddressRouter>(deps) {

    /**
     * Lazy so the delegate is built on first use, after construction has set state, which is
     * declared below and would still be null here otherwise.
     */
    val delegate by lazy {
        delegateFactory.create(
                CreateAddressPresentationDelegate.Params(
                        view = state,
                        listener = ::viewMethods,
                        createAddressRouter = router,
                        resources = this,
                        addAddressCase = addAddressCase
                )
        )
    }

    val state = object : CreateAddressView {
        override var state: CreateAddressState by store({ target: CreateAddressView -> target::state },
                delegateFactory.createState())
    }

    fun getIndexLength() = delegate.indexLength

    fun submit() {
        delegate.onCancelClick()
    }

    fun onAddressEntered(s: String) {
        delegate.onIndexChanged(s)
    }

    fun onCommentEntered(s: String) {
        delegate.onNextBtnClick(s)
    }

    override fun onStarted() {
        delegate.onResumed()
    }

    override fun onPaused() {
        delegate.onStart()
    }
}
