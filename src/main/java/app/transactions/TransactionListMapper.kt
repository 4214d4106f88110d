/*
 * Turns transactions into a flat list for the transaction adapter: a date header for each day,
 * followed by that day's items. Each item gets a title from its offer or type, status text only
 * for failed or in-progress transactions, an amount formatted by its account type, and a grey or
 * black amount color. Resolved colors are cached in the mapper, so one instance reuses its first
 * lookup.
 */
package app.transactions

import android.content.Context
import androidx.core.content.ContextCompat
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import payments2.distinctTransfers
import payments2.statusText
import payments2.typeText
import app.transactions.TransactionAdapter.TransactionListItem
import mx.youfix.client.R
import ru.syneren.youfix.entity.payments.Transaction
import ru.syneren.youfix.entity.payments.Transfer
import java.text.DecimalFormat

class TransactionListMapper(
    private val dateFormat: DateFormatter,
    private val depositFormat: DecimalFormat,
    private val bonusFormat: DecimalFormat
) {

    /**
     * Filled on first lookup from whichever Context is passed then; later calls reuse it.
     */
    private var greyColorCache: Int? = null
    private var blackColorCache: Int? = null

    fun groupTransactions(
        context: Context,
        transactions: List<Transaction>
    ): List<TransactionListItem> {
        // groupBy keeps first-seen day order and merges non-adjacent days: dates D1, D2, D1 give a
        // D1 group of two items, then D2.
        return transactions
            .groupBy {
                it.updatedAt.toLocalDate()
            }
            .map { (time, items) ->
                val header = listOf(TransactionListItem.DateHeader(dateFormat.format(time)))
                val mapped = items.map {
                    buildItem(it, context)
                }
                // Example: two transactions on one day yield three entries, the header and two
                // transfers.
                return@map header + mapped
            }
            .flatten()
    }

    private fun buildItem(transaction: Transaction, context: Context): TransactionListItem.Transfer {
        val distinctTransfers = transaction.distinctTransfers()

        return TransactionListItem.Transfer(
            id = transaction.id,

            title = transaction.offerInfo?.title ?: transaction.type.typeText(context),
            status = transaction.status,
            statusText = transaction.status.statusText(context).takeIf {
                // Any other status leaves statusText null.
                transaction.status == Transaction.Status.FAILED ||
                        transaction.status == Transaction.Status.IN_PROGRESS
            },
            amount = transaction.amount,
            formattedAmount = formatAmount(transaction, distinctTransfers, context),
            amountTextColor = getStatusColor(transaction, context),
            iconUrl = transaction.offerInfo?.iconUrl
        )
    }

    private fun formatAmount(
        transaction: Transaction,
        distinctTransfers: List<Transfer.AccountType>,
        context: Context
    ): String? {
        return when {
            // A zero amount gives null.
            transaction.amount == 0.0 -> null
            // A single account type picks its formatter, and FREE_RESPOND shows a fixed string; no
            // types or several fall through to plain toString, so 150.0 becomes "150.0".
            distinctTransfers.size == 1 -> {
                when(distinctTransfers.first()) {
                    Transfer.AccountType.DEPOSIT -> depositFormat.format(transaction.amount)
                    Transfer.AccountType.BONUS -> bonusFormat.format(transaction.amount)
                    Transfer.AccountType.FREE_RESPOND -> context.getString(R.string.free_respond_transaction_type)
                }
            }
            else -> transaction.amount.toString()
        }
    }

    private fun getStatusColor(transaction: Transaction, context: Context): Int {
        return when (transaction.status) {
            Transaction.Status.CREATED,
            Transaction.Status.IN_PROGRESS -> context.getGreyColor()
            else -> context.getBlackColor()
        }
    }

    /**
     * Returns the cached color, or resolves it once and stores it.
     */
    private fun Context.getGreyColor(): Int {
        return greyColorCache ?: ContextCompat
            .getColor(this, R.color.neutralGrey)
            .also { greyColorCache = it }
    }

    private fun Context.getBlackColor(): Int {
        return blackColorCache ?: ContextCompat
            .getColor(this, R.color.black)
            .also { blackColorCache = it }
    }
}
