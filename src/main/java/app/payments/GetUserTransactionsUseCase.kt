/*
 * Loads one page of the user's transactions through the transactions request. buildRequestParams
 * joins the device text from udidProvider and the auth token from userAuthDao with the page limit
 * and offset. transform then turns each response item into a Transaction. An item whose conversion
 * throws is logged and dropped, so a page can hold fewer transactions than the limit.
 * TransactionPagerImpl calls this loader through DataLoader.load.
 */
package app.payments

import app.api.request.ApiUseCase.Dependencies
import app.api.request.TransactionsRequest
import app.api.request.TransactionsRequest.TransactionsParams
import app.base.DataLoader
import app.common2.Logger2
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import payments.toTransaction
import ru.syneren.youfix.api.model.ResponseTransactionWithTransfersListPaginated
import ru.syneren.youfix.entity.payments.Transaction

class GetUserTransactionsUseCase(
    override val dependencies: Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
    loggerFactory: Logger2.LoggerFactory
) :
    TransactionsRequest<List<Transaction>, GetUserTransactionsUseCase.Params>(),
    DataLoader<List<Transaction>, GetUserTransactionsUseCase.Params> {

    /**
     * The logger is created lazily, so it is built only when the first item fails to convert.
     */
    private val logger by lazy { loggerFactory.forClass(this::class) }

    override fun dependencies() = dependencies
    override suspend fun buildRequestParams(params: Params): TransactionsParams {
        val token = userAuthDao.requireToken()
        return TransactionsParams(
            udidProvider.text,
            token,
            params.limit,
            params.offset
        )
    }

    override suspend fun transform(
        result: ResponseTransactionWithTransfersListPaginated,
        params: Params
    ): List<Transaction> {
        return result.transactions
            .mapNotNull {
                // Throwable is caught so that one malformed item drops only itself and not the
                // whole page.
                try {
                    it.toTransaction()
                } catch (e: Throwable) {
                    logger.error(e, "Unable to parse transfer: $it")
                    null
                }
            }
    }
    /**
     * offset is the number of items already received. For example, with 20 items shown and a limit
     * of 20, the next request asks for offset 20.
     */
    data class Params(val limit: Int, val offset: Int)
}
