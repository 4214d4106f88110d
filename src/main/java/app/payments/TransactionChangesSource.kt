package app.payments

import kotlinx.coroutines.flow.SharedFlow
import ru.syneren.youfix.entity.payments.Transaction

/**
 * Передаёт информацию о переводах, пополнениях и др.
 * */
interface TransactionChangesSource {
    /**
     * Emits each transaction change as it happens; a SharedFlow keeps no completion, so collectors
     * run until cancelled.
     */
    fun transactionChanges(): SharedFlow<Transaction>
}
