package transactions.client

import android.net.Uri
import app.listing.PageState
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.payments.Transaction

/**
 * What the client's transactions screen shows: the balance, the paged transactions and the loader.
 */
interface ClientTransactionsState {
    var balance: User.Balance?
    var pagedListState: PageState<Transaction>
    var isLoadingShown: Boolean
}

/**
 * One-off actions of the client's transactions screen.
 */
interface ClientTransactionsView {
    fun refresh()
    fun showTransaction(transaction: Transaction)
    fun showEmailNotSet()
    fun showEmailNotConfirmed(email: String)
}

/**
 * Navigation out of the client's transactions screen.
 */
interface ClientTransactionsRouter {
    fun toWithdrawFunds()
    fun openReceipt(uri: Uri)
}
