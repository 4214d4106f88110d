package ui.transactions.executor

import android.net.Uri
import app.listing.PageState
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.payments.Transaction

/**
 * What the contractor's transactions screen shows: the balance, the paged transactions and the loader.
 */
interface ExecutorTransactionsStateHolderContract {
    var balance: User.Balance
    var pagedListState: PageState<Transaction>
    var isLoadingShowed: Boolean
}

/**
 * One-off actions of the contractor's transactions screen.
 */
interface ExecutorTransactionsView {
    /** Run when the onboarding is not completed yet: leads the user to the email step. */
    val emailAction: (() -> Unit)?
    fun requestEmail()
    fun confirmEmail(email: String)
    fun retry()
    fun showTransfer(transaction: Transaction)
}

/**
 * Navigation out of the contractor's transactions screen.
 */
interface ExecutorTransactionsActions {
    fun openFile(uri: Uri)
    fun openSubscription()
    fun openEmailConfirmation()
}
