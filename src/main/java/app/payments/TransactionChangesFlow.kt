package app.payments

import kotlinx.coroutines.flow.MutableSharedFlow
import ru.syneren.youfix.entity.payments.Transaction

/**
 * Single in-process hub: whatever is emitted into transactionChanges() reaches every active
 * collector, including TransactionPagerImpl.
 */
class TransactionChangesFlow : TransactionChangesSource {

    /**
     * Поток без буфера и повтора: подписчики получают только переводы,
     * отправленные после подписки.
     *
     * Если эмитить в этот поток переводы - будет добавлено в историю
     * */
    override fun transactionChanges(): MutableSharedFlow<Transaction> = transactions

    /**
     * Default MutableSharedFlow has zero replay and zero buffer, so emit suspends until every
     * current subscriber has taken the value.
     */
    private val transactions = MutableSharedFlow<Transaction>()
}
