/*
 * The client's balance and a paged list of transactions. The presenter is resolved from DI with
 * the balance from the args, and it sets three view-state properties. The paged state is mapped
 * into day groups before it reaches the PagedListView. That view exists only between initViews and
 * onDestroyView. Taps go to the presenter, which calls back through viewMethods (details sheet,
 * email sheets, refresh) and through this fragment as router (payout screen, receipt). Opening the
 * payout screen sets refreshOnReturn, so the list reloads when the view is created again.
 */
package ru.syneren.youfix.ui.transactions.client

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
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
import ru.syneren.youfix.ui.transactions.ConfirmEmailBottomSheet
import ru.syneren.youfix.ui.withdrawal.FundsPayoutFragment
import transactions.client.ClientTransactionsPresenter
import transactions.client.ClientTransactionsRouter
import transactions.client.ClientTransactionsState
import transactions.client.ClientTransactionsView
import viewstate.ViewStateProperty
import java.text.DecimalFormat

/**
 * The client's balance and transactions: the balance on top, the transactions grouped by day below,
 * a transaction's details on a tap, and the way to withdraw funds.
 */
class ClientTransactionsFragment :
    ToolbarFragment<ClientTransactionsState, ClientTransactionsView, ClientTransactionsRouter, ClientTransactionsPresenter, ClientTransactionsFragment.Args>(),
    ClientTransactionsRouter {

    /**
     * The balance is nullable; a null one leaves the balance text empty until the presenter sets
     * one.
     */
    @Serializable
    data class Args(val balance: User.Balance?) : FragmentBinding<ClientTransactionsFragment>()

    private val viewBinding: TransactionsBinding by viewBinding { fragment: Fragment ->
        TransactionsBinding.bind(fragment.requireView())
    }
    private val imageLoader: ImageLoader by instance()
    /**
     * Amounts use the DI format tagged PRICE_DOUBLE_DISPLAYING, bonuses the one tagged
     * BONUS_DISPLAYING.
     */
    private val depositFormat: DecimalFormat by instance(tag = FormatTag.PRICE_DOUBLE_DISPLAYING)
    private val bonusFormat: DecimalFormat by instance(tag = FormatTag.BONUS_DISPLAYING)
    /**
     * Day, full month name and year, formatted in the default locale; shared by the list grouping
     * and the details sheet.
     */
    private val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
    /**
     * Lazy because it needs the formats; the same mapper serves every page.
     */
    private val listMapper by lazy(LazyThreadSafetyMode.NONE) { TransactionListMapper(dateFormat, depositFormat, bonusFormat) }
    /**
     * A tap on a row goes to presenter.onTransferClick.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { TransactionAdapter(imageLoader, presenter::onTransferClick) }
    /**
     * Holds views, so it is nulled in onDestroyView and rebuilt in initViews.
     */
    private var pagedListView: PagedListView<TransactionListItem>? = null

    /** Set when the payout form opens: back from it, the list and balance are loaded again (presenter.onRefresh). */
    private var refreshOnReturn = false

    override fun getLayoutId(): Int = R.layout.transactions
    override val router: ClientTransactionsRouter get() = this
    override val argsSerializer: KSerializer<Args> get() = Args.serializer()
    override fun getViewMethods(): ClientTransactionsView = viewMethods

    override fun initViews() {
        toolbar = viewBinding.toolbar
        super.initViews()
        with(viewBinding.transactions) {
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
            // It gets lambdas that reach into the current binding, together with the presenter and
            // PAGE_SIZE for paging.
            pagedListView = PagedListView(
                presenter, layoutInflater, { container },
                PagedListView.create({ list }, { adapter }, 0, PAGE_SIZE),
                { loadingBar }, { refreshLayout }
            )
        }
        viewBinding.accountInfo.accountInfoHolder.setOnClickListener { presenter.onBalanceInfoClick() }
        viewBinding.accountInfo.actionButton.setOnClickListener { presenter.onWithdrawClick() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Coming back from the payout form recreates the view, so the list and balance are
        // reloaded once; the flag is cleared so a later recreation does not reload again.
        if (refreshOnReturn) presenter.onRefresh().also { refreshOnReturn = false }
    }

    override fun onDestroyView() {
        // Cleared and dropped before super.onDestroyView() so no reference to the destroyed views
        // is kept.
        pagedListView?.clear()
        pagedListView = null
        super.onDestroyView()
    }

    override fun createViewState(): ClientTransactionsState = object : ClientTransactionsState {
        override var balance: User.Balance? by ViewStateProperty.create { balance ->
            viewBinding.accountInfo.accountBalance.text = balance?.let { depositFormat.format(it.account) }
        }
        override var pagedListState: PageState<Transaction> by ViewStateProperty.create { state ->
            pagedListView?.setState(state.transform { listMapper.groupTransactions(requireContext(), it) })
        }
        override var isLoadingShown: Boolean by ViewStateProperty.create {
            // The stub and the progress bar are shown and hidden together.
            viewBinding.vStub.isVisible = it
            viewBinding.pbLoading.isVisible = it
        }
    }

    private val viewMethods = object : ClientTransactionsView {
        override fun refresh() {
            // The pull spinner is shown and the presenter is asked to show its progress.
            viewBinding.transactions.refreshLayout.isRefreshing = true
            presenter.showProgress()
        }

        override fun showTransaction(transaction: Transaction) {
            createTransactionDetailsSheet(
                requireContext(), transaction, dateFormat, depositFormat, bonusFormat, imageLoader
            ) { dialog ->
                dialog.dismiss()
                // The sheet is closed first, then the receipt is requested by the transaction's
                // id.
                presenter.onGetReceiptClick(transaction.id)
            }.show()
        }

        override fun showEmailNotSet() {
            // The email-not-set sheet only dismisses itself.
            createBottomSheet(requireContext()) { it.dismiss() }.show()
        }

        override fun showEmailNotConfirmed(email: String) {
            // The email is saved as the sheet's args before it is shown, with no tag.
            ConfirmEmailBottomSheet().also { it.saveArgs(ConfirmEmailBottomSheet.Args(email)) }.show(childFragmentManager, null)
        }
    }

    override fun toWithdrawFunds() {
        // Set before navigating, so the reload happens when this screen's view is created again.
        refreshOnReturn = true
        ciceroneRouter.navigateTo(fragmentScreen(FundsPayoutFragment.Args()))
    }

    override fun openReceipt(uri: Uri) {
        // Opens the PDF in another app; the read grant lets that app open a content URI.
        startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    override fun createPresenter(savedInstanceState: Bundle?): ClientTransactionsPresenter =
        direct.instance(arg = ClientTransactionsPresenter.Params(loadArgs()?.balance))

    private companion object {
        // Number of transactions requested per page.
        const val PAGE_SIZE = 20
    }
}
