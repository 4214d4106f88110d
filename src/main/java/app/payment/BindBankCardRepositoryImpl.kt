package app.payment

import android.webkit.URLUtil
import com.PaymentError.InvalidUrl
import java.net.URL
import java.util.Currency

class BindBankCardRepositoryImpl(api: CardBindingApi, private val environment: Environment, private val deviceInfoProvider: JsonConverter) : BaseRepository<CardBindingApi>(api), BindCardRepository {
    override suspend fun <T : CardResultHolder> bindCard(sessionId: String, currency: Currency, customer: CustomerInput, cardData: T, cardAccount: Binding.CardAccount?, merchantOrder: MerchantOrderInput?, redirectUrls: RedirectUrls): Result<TokenizeBindBankCard> {
        val failURL = URL(redirectUrls.failUrl)
        // Both redirect URLs must be https on exactly this fixed host. A subdomain or an http
        // address returns a Failure before any request is built.
        val validFailURL: Boolean = URLUtil.isHttpsUrl(redirectUrls.failUrl) && failURL.host == "wellanor.com"
        if (!validFailURL) return Result.Failure(InvalidUrl("Invalid url"))
        val successURL = URL(redirectUrls.successUrl)
        val validSuccessURL: Boolean = URLUtil.isHttpsUrl(redirectUrls.successUrl) && successURL.host == "wellanor.com"
        if (!validSuccessURL) return Result.Failure(InvalidUrl("Invalid url"))
        val cardModel = CardModel(expiration = expiryFormat.format(cardData.expiration), number = cardData.pan, securityCode = cardData.securityCode, cardholderName = "MR CARDHOLDER")
        val cardAccountModel = CardAccountModel(cardModel, cardAccount?.billingAddress?.transform())
        val returnUrls = ReturnUrls(redirectUrls.successUrl, redirectUrls.failUrl)
        val currencyRequest = CurrencyRequest(currency.currencyCode)
        val request = BindCardRequest(
                cardAccount = cardAccountModel,
                customer = customer.transform(),
                currency = currencyRequest,
                merchantOrder = merchantOrder?.transform(),
                device = deviceInfoProvider.deviceInfo(),
                returnUrls = returnUrls
        )
        // A failed API call comes back as a Failure instead of throwing out of bindCard.
        val bindJwt = try {
            api.bindCard("Mobile $sessionId", request)
        } catch (e: Exception) {
            return Result.Failure(e)
        }
        return try {
            var bindBankCard: TokenizeBindBankCard
            cardData.run {
                // A missing redirect URL throws here, and the outer catch turns that into a
                // Failure.
                val url = bindJwt.redirectUrl ?: throw InvalidUrl("Invalid url")
                val redirectURL: URL = URL(url)
                val baseURLScalar: String = when (environment) {
                    Environment.Production -> "https://cardpay.com/"
                    Environment.SandBox -> "https://sandbox.cardpay.com/"
                }
                val baseURL = URL(baseURLScalar)
                // This is the second accepted host. It is made by a text replace on the
                // environment address, so the sandbox address keeps its sandbox prefix.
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

            // Card data and the request are cleared only after the redirect passes validation. Any
            // throw before this line skips the clearing.
            if (cardData is Clearable) cardData.clear()
            request.clear()

            Result.Success(bindBankCard)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
