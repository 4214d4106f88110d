/*
 * Fetches a transaction's receipt as raw bytes through ApiUseCase. buildRequestParams pairs the
 * transaction id with udidProvider's text and the auth token. configure leaves all HTTP setup to
 * ReceiptRequest. parseResponse passes the response through unparsed, so transform can read its
 * body directly.
 */
package app.payments

import app.api.request.ApiUseCase
import app.api.request.ApiUseCase.Dependencies
import app.api.request.ReceiptRequest
import app.common2.TextProvider
import app.payments.TransactionReceiptUseCase.Params
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.json.Json

class TransactionReceiptUseCaseImpl(
    override val dependencies: Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : ApiUseCase<ByteArray?, HttpResponse, Params, ReceiptRequest.Params>(),
    TransactionReceiptUseCase {

    /**
     * Returning the HttpResponse as is leaves the body unread for transform.
     */
    override suspend fun parseResponse(response: HttpResponse, params: ReceiptRequest.Params) = response

    /**
     * Reads the whole body as a ByteArray with Ktor's receive. This path yields a non-null array
     * even though the type allows null.
     */
    override suspend fun transform(result: HttpResponse, params: Params): ByteArray? = result.call.receive<ByteArray>()

    override suspend fun buildRequestParams(params: Params): ReceiptRequest.Params {
        val transactionId = params.transactionId
        // The token is fetched anew for each request.
        val token = userAuthDao.requireToken()
        return ReceiptRequest.Params(
            udidProvider.text,
            token,
            transactionId
        )
    }

    override fun configure(
        requestBuilder: HttpRequestBuilder,
        requestParams: ReceiptRequest.Params,
        serializer: Json
    ) {
        ReceiptRequest.configure(requestBuilder, requestParams, serializer)
    }

    override fun dependencies() = dependencies
}
