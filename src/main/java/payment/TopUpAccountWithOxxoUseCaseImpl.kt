/*
 * Requests an OXXO cash top-up and yields the payment link as a String. It plugs into ApiUseCase.
 * buildRequestParams turns the domain params into a body plus auth token and udid, and configure
 * lets OxxoCashTopUpRequest shape the HTTP request. parseResponse decodes the body, and transform
 * keeps only its link.
 */
package payment

import app.api.request.ApiUseCase
import app.api.request.OxxoCashTopUpRequest
import app.api.request.OxxoCashTopUpRequest.Params as OxxoCashParams
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.json.Json
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestTopUpOXXOCash
import ru.syneren.youfix.domain.payments.topup.TopUpAccountWithOxxoUseCase

class TopUpAccountWithOxxoUseCaseImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : ApiUseCase<String,
        TopUpAccountWithOxxoUseCase.Response,
        TopUpAccountWithOxxoUseCase.Params,
        OxxoCashParams>(), TopUpAccountWithOxxoUseCase {

    override fun dependencies() = dependencies

    override fun configure(request: HttpRequestBuilder, params: OxxoCashParams, json: Json) {
        return OxxoCashTopUpRequest.configure(request, params, json)
    }

    /**
     * Reads the body as text and decodes it into the use case's Response type with the shared Json
     * instance from dependencies.
     */
    override suspend fun parseResponse(response: HttpResponse, params: OxxoCashParams) =
        dependencies().json.decodeFromString(TopUpAccountWithOxxoUseCase.Response.serializer(), response.receive<String>())

    override suspend fun transform(result: TopUpAccountWithOxxoUseCase.Response,
                                   params: TopUpAccountWithOxxoUseCase.Params) = result.link

    /**
     * The token is read before the body is built. Amounts go out as Float, so a Double like 0.1 is
     * narrowed to the nearest float value.
     */
    override suspend fun buildRequestParams(params: TopUpAccountWithOxxoUseCase.Params): OxxoCashParams {
        val authHeader = userAuthDao.requireToken()
        val udid = udidProvider.text
        val body = with(params) {
            RequestTopUpOXXOCash(
                amount = amount.toFloat(),
                email = email,
                offersPrice = creationPrice.toFloat(),
                offerId = offerId
            )
        }
        return OxxoCashParams(body, authHeader, udid)
    }
}
