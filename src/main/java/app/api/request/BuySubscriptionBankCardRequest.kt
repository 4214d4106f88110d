/*
 * Builds and decodes a POST call that buys a subscription with a bank card. Subclasses supply
 * entity and parameter mapping through ApiUseCase. The companion fills in the HTTP request from
 * BuySubscriptionBankCardParams, and parseResponse turns the reply body into
 * ResponsePaymentSubscriptionBankCard. The instance configure only forwards to the companion, so
 * both paths produce the same request.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import java.io.ByteArrayInputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestBuySubscriptionBankCard
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionBankCard

@OptIn(ExperimentalSerializationApi::class)
abstract class BuySubscriptionBankCardRequest<TEntity, TParams> :
  ApiUseCase<TEntity, ResponsePaymentSubscriptionBankCard, TParams, BuySubscriptionBankCardRequest.BuySubscriptionBankCardParams>() {
  /**
   * Holds the JSON payload and the Authorization header value, which is written as given with
   * nothing added to it.
   */
  data class BuySubscriptionBankCardParams(
    val body: RequestBuySubscriptionBankCard,
    val authorization: String,
  )


  companion object : RequestConfigurer<BuySubscriptionBankCardParams> {
    override fun configure(request: HttpRequestBuilder, params: BuySubscriptionBankCardParams, json: Json) {
      request.apply {
        url {
          encodedPath = "/bank/buy_subscription/bankCard"
        }
        method = HttpMethod.parse("POST")
        // The payload is serialized with the Json passed to configure, not the one parseResponse
        // takes from dependencies().
        body = TextContent(json.encodeToString(RequestBuySubscriptionBankCard.serializer(), params.body), ContentType.Application.Json)
        header("Authorization", params.authorization)
        accept(ContentType.Application.Json)
      }
    }
  }

  private val spec = Companion

  override fun configure(request: HttpRequestBuilder, params: BuySubscriptionBankCardParams, json: Json) {
    spec.configure(request, params, json)
  }

  override suspend fun parseResponse(
    response: HttpResponse,
    params: BuySubscriptionBankCardParams,
  ): ResponsePaymentSubscriptionBankCard {
    // The whole reply is read into memory as bytes before decoding. A body that does not match the
    // response model makes decodeFromStream throw instead of returning a partial value.
    val serializer = dependencies().json
    return serializer.decodeFromStream(ResponsePaymentSubscriptionBankCard.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>()))
  }
}
