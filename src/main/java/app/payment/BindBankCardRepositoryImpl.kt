/*
 * Checks the return URLs, builds a card binding request from the card data, customer, optional
 * billing address and optional order, and sends it to the card binding API. The redirect URL in
 * the response is accepted only if it is https and its host is the environment's base host, or
 * that host with its brand word replaced. Errors from the API call and from the response checks
 * come back as Failure. On success the result holds the recurring id and the redirect URL.
 */
package app.payment

import android.webkit.URLUtil
import app.cardbinding.CardBindingApi
import com.PaymentError.InvalidUrl
import java.net.URL
import java.util.Currency
import nv.Result

class BindBankCardRepositoryImpl(api: CardBindingApi, private val environment: Environment2, private val deviceInfoProvider: JsonConverter) : BaseRepository<CardBindingApi>(api), BindCardRepository {
    override suspend fun <T : LanguageResultHolder> bindCard(sessionId: String, currency: Currency, customer: Customer, cardData: T, cardAccount: Binding.CardAccount?, merchantOrder: MerchantOrderInput?, redirectUrls: ReturnUrls): Result<TokenizeBindBankCard> {
        // These URL constructors run outside any try block, so a malformed return link throws
        // MalformedURLException to the caller instead of returning a Failure.
        val failURL = URL(redirectUrls.fail)
        // Both return links must be https and on one fixed host. An http link or another host
        // returns InvalidUrl before the API is called.
        val validFailURL: Boolean = URLUtil.isHttpsUrl(redirectUrls.fail) && failURL.host == "wellanor.com"
        if (!validFailURL) return Result.Failure(InvalidUrl("Invalid url"))
        val successURL = URL(redirectUrls.success)
        val validSuccessURL: Boolean = URLUtil.isHttpsUrl(redirectUrls.success) && successURL.host == "wellanor.com"
        if (!validSuccessURL) return Result.Failure(InvalidUrl("Invalid url"))
        // Expiry is formatted with the shared expiryFormat, and the cardholder name is a fixed
        // literal. The PAN and the security code are passed on unchanged.
        val cardModel = CardModel(PaymentMappers.expiryFormat.format(cardData.expiration), "MR CARDHOLDER", cardData.pan, cardData.securityCode)
        val cardAccountModel = CardAccountModel(cardModel, cardAccount?.billingAddress?.let(PaymentMappers::toBankCardInput))
        val returnUrls = ReturnUrls(redirectUrls.success, redirectUrls.fail)
        val currencyRequest = CurrencyRequest(currency.currencyCode)
        val request = BindCardRequest(
                cardAccountModel,
                PaymentMappers.toCustomerModel(customer, ""),
                currencyRequest,
                merchantOrder?.let { PaymentMappers.toMerchantOrder(it, null, null) },
                deviceInfoProvider.createRequest(),
                returnUrls
        )
        // The session id is sent with a "Mobile " prefix. An API exception returns a Failure here,
        // before the clearing step further down.
        val bindJwt = try {
            api.bindCard("Mobile $sessionId", request)
        } catch (e: Exception) {
            return Result.Failure(e)
        }
        return try {
            var bindBankCard: TokenizeBindBankCard
            // run only opens a scope here. bindBankCard is assigned inside it and read after it.
            cardData.run {
                val url = bindJwt.redirectUrl ?: throw InvalidUrl("Invalid url")
                val redirectURL: URL = URL(url)
                // Each environment has a single base URL. The when expression covers both enum
                // values, so there is no else branch.
                val baseURLScalar: String = when (environment) {
                    Environment2.PRODUCTION -> "https://cardpay.com/"
                    Environment2.SANDBOX -> "https://sandbox.cardpay.com/"
                }
                val baseURL = URL(baseURLScalar)
                // Replacing the brand word in the base URL yields a second allowed host for the
                // same environment.
                val updatedCardpayDomainURL: URL = URL(baseURLScalar.replace("cardpay", "wellanor"))
                // The redirect must be https and point to the environment's cardpay or wellanor host
                val validCustomerRedirectURL: Boolean = (URLUtil.isHttpsUrl(url)
                        && (baseURL.host == redirectURL.host
                        || updatedCardpayDomainURL.host == redirectURL.host))
                if (!validCustomerRedirectURL) throw InvalidUrl("Invalid url")
                bindBankCard = TokenizeBindBankCard(
                        bindJwt.recurringData.id,
                        url
                )
            }

            // Card data is cleared only if it implements Clearable. This step runs only on the
            // success path, because a thrown InvalidUrl skips straight to the catch.
            if (cardData is Clearable) cardData.clear()
            request.clear()

            Result.Success(bindBankCard)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
