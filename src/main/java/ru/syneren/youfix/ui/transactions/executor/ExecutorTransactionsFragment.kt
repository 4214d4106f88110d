/*
 * Shows the contractor's balance screen and routes its actions to ExecutorTransactionsPresenter,
 * which is built from the Args through Kodein. The presenter drives the screen by setting fields
 * on the object from createViewState: the balance, a paged transaction list and a loading flag. It
 * calls back through viewMethods for sheets and dialogs, and through the fragment itself, as the
 * router, for navigation and file opening. The paged list view only exists between initViews and
 * onDestroyView, and state that arrives outside that window is dropped.
 */
package ru.syneren.youfix.ui.transactions.executor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.common2.ImageLoader
import app.listing.FragmentBinding
import app.listing.PageState
import app.listing.PagedListView
import app.listing.transform
import app.offer.format.PriceInputType as FormatTag
import app.transactions.TransactionAdapter
import app.transactions.TransactionAdapter.TransactionListItem
import app.transactions.TransactionListMapper
import app.transactions.createBottomSheet
import app.transactions.create as createTransactionDetailsSheet
import app.ui.base.ToolbarFragment
import app.ui.binding.TransactionsBinding
import app.util.formatDateOrEmpty
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import org.threeten.bp.format.DateTimeFormatter
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.payments.Transaction
import ru.syneren.youfix.ui.subscription.SubscriptionPlansFragment
import ru.syneren.youfix.ui.transactions.ConfirmEmailBottomSheet
import ru.syneren.youfix.ui.topup.subscription.PurchaseSubscriptionFragment.Args.Params.SubscriptionPurchasingReferrer
import ui.transactions.executor.ExecutorTransactionsActions
import ui.transactions.executor.ExecutorTransactionsPresenter
import ui.transactions.executor.ExecutorTransactionsStateHolderContract
import ui.transactions.executor.ExecutorTransactionsView
import viewstate.ViewStateProperty
import java.text.DecimalFormat

/**
 * The contractor's balance and transactions: the balance and subscription on top, the transactions
 * grouped by day below, a transaction's details on a tap, and the way to buy a subscription.
 */
class ExecutorTransactionsFragment :
    ToolbarFragment<ExecutorTransactionsStateHolderContract, ExecutorTransactionsActions, ExecutorTransactionsView, ExecutorTransactionsPresenter, ExecutorTransactionsFragment.Args>(),
    ExecutorTransactionsView {

    /**
     * Both fields are nullable and passed straight into the presenter's Params in createPresenter;
     * isOnboarding stays null unless a caller sets it.
     */
    @Serializable
    data class Args(val balance: User.Balance?, val isOnboarding: Boolean? = null) : FragmentBinding<ExecutorTransactionsFragment>()

    /**
     * Binds from requireView(), so it is only usable while the fragment has a view.
     */
    private val viewBinding: TransactionsBinding by viewBinding { fragment: Fragment ->
        TransactionsBinding.bind(fragment.requireView())
    }
    private val imageLoader: ImageLoader by instance()
    /**
     * Two DecimalFormat instances from DI, told apart only by tag: the deposit format prints the
     * balance, and both are handed to the list mapper and the details sheet.
     */
    private val depositFormat: DecimalFormat by instance(tag = FormatTag.PRICE_DOUBLE_DISPLAYING)
    private val bonusFormat: DecimalFormat by instance(tag = FormatTag.BONUS_DISPLAYING)
    /**
     * The pattern gives an unpadded day, the full month name in the default locale and a
     * four-digit year.
     */
    private val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
    /**
     * Created on first use on the main thread, hence no synchronization; it groups each
     * transaction page into list items.
     */
    private val listMapper by lazy(LazyThreadSafetyMode.NONE) { TransactionListMapper(dateFormat, depositFormat, bonusFormat) }
    /**
     * Taps on a transaction row go to presenter.onTransferClick, so the presenter must exist
     * before the adapter is first touched.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { TransactionAdapter(imageLoader, presenter::onTransferClick) }
    /**
     * Set in initViews and cleared in onDestroyView; the safe-call in the pagedListState setter
     * skips updates while it is null.
     */
    private var pagedListView: PagedListView<TransactionListItem>? = null

    override fun getLayoutId(): Int = R.layout.transactions
    override val router: ExecutorTransactionsView get() = this
    override val argsSerializer: KSerializer<Args> get() = Args.serializer()
    override fun getViewMethods(): ExecutorTransactionsActions = viewMethods

    override fun initViews() {
        // Assigned before super.initViews() so the base setup already has this toolbar.
        toolbar = viewBinding.toolbar
        super.initViews()
        with(viewBinding.transactions) {
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
            // Paging starts at offset 0 with PAGE_SIZE items per request; the container, loading
            // bar and refresh layout come from the transactions binding.
            pagedListView = PagedListView(
                presenter, layoutInflater, { container },
                PagedListView.create({ list }, { adapter }, 0, PAGE_SIZE),
                { loadingBar }, { refreshLayout }
            )
        }
        viewBinding.accountInfo.accountInfoHolder.setOnClickListener { presenter.onBalanceActionClick() }
        viewBinding.accountInfo.actionButton.setOnClickListener { presenter.onSubscribeClick() }
    }

    /**
     * Clears the paged list view and drops the reference before the base class destroys the view,
     * so no later state update touches dead views.
     */
    override fun onDestroyView() {
        pagedListView?.clear()
        pagedListView = null
        super.onDestroyView()
    }

    override fun createViewState(): ExecutorTransactionsStateHolderContract = object : ExecutorTransactionsStateHolderContract {
        // The subscription line gets text only when the subscription is active and has an end
        // date; otherwise it is set to null and shows nothing.
        override var balance: User.Balance by ViewStateProperty.create { balance ->
            viewBinding.accountInfo.accountBalance.text = depositFormat.format(balance.account)
            viewBinding.accountInfo.subscriptionInfo.text = balance.userSubscriptionInfo.finishedAt
                ?.takeIf { balance.userSubscriptionInfo.isActive }
                ?.let { getString(R.string.subscription_is_active_user_menu, it.formatDateOrEmpty(dateFormat)) }
            viewBinding.accountInfo.actionButton.setText(R.string.subscription_purchase_subscription_button)
        }
        // Maps every page of Transaction into grouped list items, which needs a context; the
        // result keeps the page's loading, success or error shape.
        override var pagedListState: PageState<Transaction> by ViewStateProperty.create { state ->
            pagedListView?.setState(state.transform { listMapper.groupTransactions(requireContext(), it) })
        }
        // The stub and the progress bar always toggle together.
        override var isLoadingShowed: Boolean by ViewStateProperty.create {
            viewBinding.vStub.isVisible = it
            viewBinding.pbLoading.isVisible = it
        }
    }

    /**
     * Built at construction and returned by getViewMethods, so the presenter can call it at any
     * time after that.
     */
    private val viewMethods = object : ExecutorTransactionsActions {
        override val emailAction: (() -> Unit) = { presenter.onEmailConfirmClick() }

        // Shows the same sheet as openEmailConfirmation, whose only action dismisses it.
        override fun requestEmail() {
            createBottomSheet(requireContext()) { it.dismiss() }.show()
        }

        override fun confirmEmail(email: String) {
            ConfirmEmailBottomSheet().also { it.saveArgs(ConfirmEmailBottomSheet.Args(email)) }.show(childFragmentManager, null)
        }

        override fun retry() {
            presenter.hideProgress()
        }

        override fun showTransfer(transaction: Transaction) {
            // The sheet's action first dismisses the sheet, then asks the presenter for the
            // receipt of this transaction's id.
            createTransactionDetailsSheet(
                requireContext(), transaction, dateFormat, depositFormat, bonusFormat, imageLoader
            ) { dialog ->
                dialog.dismiss()
                presenter.onGetReceiptClick(transaction.id)
            }.show()
        }
    }

    /**
     * Opens the URI as a PDF and grants the handling app read access, so content URIs from this
     * app can be read.
     */
    override fun openFile(uri: Uri) {
        startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    override fun openSubscription() {
        ciceroneRouter.navigateTo(fragmentScreen(SubscriptionPlansFragment.Args(SubscriptionPurchasingReferrer.TransactionsReferrer)))
    }

    override fun openEmailConfirmation() {
        createBottomSheet(requireContext()) { it.dismiss() }.show()
    }

    /**
     * loadArgs() may yield null, and then both presenter params are null.
     */
    override fun createPresenter(savedInstanceState: Bundle?): ExecutorTransactionsPresenter =
        direct.instance(arg = loadArgs().let { ExecutorTransactionsPresenter.Params(it?.balance, it?.isOnboarding) })

    private companion object {
        // Number of transactions requested per page.
        const val PAGE_SIZE = 20
    }
}
