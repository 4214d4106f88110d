/*
 * Pages through the user's transactions. loadPage asks GetUserTransactionsUseCase for
 * pageItemsLimit items, starting at the count already received. onStart subscribes to
 * TransactionChangesSource and pushes each new transaction into the paged state through emit. The
 * factory hands every pager it creates the same use case, change source and work context.
 */
package app.payments

import app.base.PagedResult
import app.common2.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.syneren.youfix.entity.payments.Transaction
import kotlin.coroutines.CoroutineContext

class TransactionPagerImpl(
    override val pageSize: Int,
    private val workContext: CoroutineContext,
    private val getUserTransactions: GetUserTransactionsUseCase,
    private val transactionChangesSource: TransactionChangesSource
) : TransactionPager() {

    override suspend fun loadPage(
        pageItemsLimit: Int,
        lastReceivedItems: List<Transaction>
    ): List<Transaction> {
        // The offset is the size of the list received so far. For example, after 40 items with a
        // limit of 20, the next request is limit 20, offset 40.
        return getUserTransactions.load(GetUserTransactionsUseCase.Params(pageItemsLimit, lastReceivedItems.size))
    }

    override fun onStart(scope: CoroutineScope) {
        // onEach sits upstream of flowOn, so the emit calls run in workContext. The subscription
        // lives as long as scope does.
        transactionChangesSource.transactionChanges()
            .onEach { transaction ->
                emit { _, either ->
                    when (either) {
                        is Either.Left -> PagedResult.NextPage(listOf(transaction) + either.value.items)
                        // Предыдущая загрузка завершилась ошибкой: отдаём пустую страницу.
                        is Either.Right -> PagedResult.NextPage(emptyList<Transaction>())
                    }
                }
            }
            .flowOn(workContext)
            .launchIn(scope)
    }

    /**
     * pageItemsLimit becomes the pager's pageSize.
     */
    class TransactionPagerImplFactory(
        private val pageItemsLimit: Int,
        private val getUserTransactions: GetUserTransactionsUseCase,
        private val transactionChangesSource: TransactionChangesSource,
        private val workContext: CoroutineContext
    ) : TransactionPager.PagerFactory {
        override fun create(): TransactionPager {
            return TransactionPagerImpl(
                pageItemsLimit,
                workContext,
                getUserTransactions,
                transactionChangesSource
            )
        }
    }
}
