/*
 * Declares a loader that returns a transaction's receipt bytes, possibly null, by transaction id.
 */
package app.payments

import app.base.DataLoader

interface TransactionReceiptUseCase : DataLoader<ByteArray?, TransactionReceiptUseCase.Params> {
    data class Params(val transactionId: Int)
}
