/*
 * Shows a bottom-sheet dialog where the user searches for a deferred payment method and picks one.
 * A presenter from the DI container drives it. Typing, the clear button and taps in the list are
 * all passed to that presenter. The presenter writes back through the view-state object from
 * `createViewState`, whose property delegates push the query, the clear-button visibility and the
 * list into the views. A chosen method and a cancel are both passed to the host found by
 * `findCallbackHost`, when that host implements `ParentListener`.
 */
package ui.topup.deferred

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.setTextIfChanged
import app.listing.BottomSheets
import app.payment.deferred.DeferredPaymentMethodAdapter
import app.typetoken.TypeKey
import org.kodein.di.direct
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import app.ui.base.ArgsDialogFragment
import app.ui.binding.StoreSearchBinding
import app.ui.widgets.TextChangeWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.serialization.KSerializer
import mx.youfix.client.R
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod
import ru.syneren.youfix.ui.base.view.utils.findCallbackHost
import ru.syneren.youfix.ui.topup.dialog.ChooseDeferredPaymentMethodPresenter
import ru.syneren.youfix.ui.topup.dialog.ChooseDeferredPaymentMethodPresenter.Params
import kotlin.properties.Delegates

class ChooseDeferredPaymentMethodDialog :
    ArgsDialogFragment<ChooseDeferredPaymentMethodView, PaymentMethodListener, DismissableView, ChooseDeferredPaymentMethodPresenter, ChooseDeferredPaymentMethodPresenter.Params>(),
    DismissableView {

    /**
     * A host must implement this to hear about a choice or a cancel; otherwise both are dropped
     * without notice.
     */
    interface ParentListener {
        fun onDeferredPaymentMethodChosen(method: DeferredPaymentMethod)

        fun onCancel()
    }

    private val viewBinding: StoreSearchBinding by viewBinding {
        StoreSearchBinding.bind(it.requireView())
    }

    /**
     * The presenter writes the query back through `setTextIfChanged` with this watcher, so it must
     * stay one single instance rather than be created on each use.
     */
    private val searchWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(s: Editable) {
                // If there is no presenter, the text change is ignored.
                presenter?.onSearchQueryChanged(s)
            }
        }
    }

    private val paymentMethodsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DeferredPaymentMethodAdapter {
            presenter?.selectPaymentMethod(it)
        }
    }

    /**
     * The dialog is its own router, so `closeSheet` is reached through this reference.
     */
    private val dismissView: DismissableView = this

    // Forwards the selection to the host implementing ParentListener, if any
    private val listener = object : PaymentMethodListener {
        override fun onPaymentMethodSelected(method: DeferredPaymentMethod) {
            (this@ChooseDeferredPaymentMethodDialog.findCallbackHost() as? ParentListener)?.onDeferredPaymentMethodChosen(
                method
            )
        }

    }

    /**
     * Serializes and restores the `Params` arguments that `createPresenter` passes on.
     */
    private val paramsSerializer = Params.serializer()

    /**
     * These subclasses keep the full generic type of `Params` and of the presenter, so the DI
     * lookup in `createPresenter` can find them.
     */
    class ParamsTypeKey : TypeToken<Params>()
    class PresenterTypeKey : TypeToken<ChooseDeferredPaymentMethodPresenter>()

    override val argsSerializer: KSerializer<Params>
        get() = paramsSerializer

    override fun createDialog(): Dialog {
        return BottomSheetDialog(requireContext()).apply {
            // The sheet is set up on show, when the dialog's views exist.
            setOnShowListener {
                BottomSheets.setupBottomSheet(this)
            }
        }
    }

    /**
     * Tells the host about the cancel; nothing is sent to the presenter.
     */
    override fun onCancel(dialog: DialogInterface) {
        (findCallbackHost() as? ParentListener)?.onCancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_store_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired only here, because the binding needs `requireView()` to work.
        setupViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        with(viewBinding) {
            queryInput.addTextChangedListener(searchWatcher)
            // The clear button only asks the presenter to clear the search; the text and the
            // button's visibility change later, through the view state.
            cancelButton.setOnClickListener(::onClearClicked)
            storesList.apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                adapter = paymentMethodsAdapter
            }
        }
    }

    private fun onClearClicked(view: View) {
        presenter?.clearSearch()
    }

    // Resolves the presenter from the DI container, passing the dialog arguments
    override fun createPresenter(): ChooseDeferredPaymentMethodPresenter {
        val args = this.args
        return di.direct.Instance(
            TypeKey(TypeTokens.fromType(ParamsTypeKey().type), ChooseDeferredPaymentMethodPresenter.Params::class.java),
            TypeKey(TypeTokens.fromType(PresenterTypeKey().type), ChooseDeferredPaymentMethodPresenter::class.java),
            null,
            args
        )
    }

    override fun createViewState(): ChooseDeferredPaymentMethodView {
        return object : ChooseDeferredPaymentMethodView {
            /**
             * The guard skips writes that don't change the value. The first non-null query is
             * pushed into the input field.
             */
            override var query: String? by Delegates.observable(null) { _, old, new ->
                if (old != new) {
                    viewBinding.queryInput.setTextIfChanged(new, searchWatcher)
                }
            }

            override var isCancelBtnVisible: Boolean by observable {
                with(viewBinding) {
                    cancelButton.isVisible = it
                    // The right padding matches the clear button's width while the button shows (a
                    // 48 px button gives 48 px), so typed text stays clear of it; with the button
                    // hidden the padding is 0.
                    queryInput.setPadding(
                        queryInput.paddingLeft,
                        queryInput.paddingTop,
                        if (it) cancelButton.width else 0,
                        queryInput.paddingBottom
                    )
                }
            }

            /**
             * The adapter compares the new list with the old one and redraws only the rows that
             * changed.
             */
            override var paymentMethods: List<DeferredPaymentMethod> by observable { items ->
                paymentMethodsAdapter.submitList(items)
            }

        }
    }

    override fun createRouter(): DismissableView {
        return dismissView
    }

    override fun createViewMethods(): PaymentMethodListener {
        return listener
    }

    override fun closeSheet() {
        dismiss()
    }

}
