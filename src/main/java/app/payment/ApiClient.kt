/*
 * Builds payment requests for card-token, full bank-card and PayPal payments, sends them through
 * the injected PaymentApi with the token prefixed by "Mobile ", and returns Result values. The two
 * card flows first require both return URLs to be https on one fixed host, returning a Failure
 * before any request is built. After the call, validateRedirectUrl checks the returned redirect
 * URL against hosts derived from the configured environment. The full-card flow then clears the
 * card and the request, but only after a validated success. The payment-methods query maps server
 * type strings onto PaymentSystem values and drops unknown types.
 */
package app.payment

import android.webkit.URLUtil
import app.payment.api.PaymentApi
import com.PaymentError
import nv.Result
import java.net.URL
import java.util.Locale

/**
 * environment picks the base URL that validateRedirectUrl compares against, and
 * provider.createRequest() supplies the first argument of every request built here.
 */
class ApiClient(
    api: PaymentApi,
    private val environment: Environment2,
    private val provider: JsonConverter
) :
    BaseRepository<PaymentApi>(api), PaymentRepository2 {

    override suspend fun payWithCardToken(
        token: String,
        customer: Customer,
        cardNumber: String,
        cardToken: String,
        billingAddress: CardFormData?,
        merchantOrder: MerchantOrderInput,
        paymentData: PaymentData2,
        returnUrls: ReturnUrls
    ): Result<PaymentResultData> {
        val failUrl = URL(returnUrls.fail)
        if (!(URLUtil.isHttpsUrl(returnUrls.fail) && failUrl.host == "wellanor.com")) {
            return Result.Failure(PaymentError.InvalidUrl("Invalid url"))
        }
        val successUrl = URL(returnUrls.success)
        if (!(URLUtil.isHttpsUrl(returnUrls.success) && successUrl.host == "wellanor.com")) {
            return Result.Failure(PaymentError.InvalidUrl("Invalid url"))
        }

        // run only scopes the request-building locals; its last expression becomes the function's
        // result.
        return run {
            val cardAccount = TokenCardAccountModel(
                CardDetails(number = cardNumber),
                cardToken,
                billingAddress?.let(PaymentMappers::toBankCardInput),
            )
            val returnUrls1 = ReturnUrls(success = returnUrls.success, fail = returnUrls.fail)
            val customer1 = PaymentMappers.toCustomerModel(customer, "")
            val merchantOrder1 = PaymentMappers.toMerchantOrder(
                merchantOrder,
                paymentData.items,
                paymentData.shippingAddress,
            )
            // The card is sent as its number plus cardToken, with no expiry or security code,
            // under the "BANKCARD" method.
            val paymentRequest = TokenPaymentRequest(
                provider.createRequest(),
                merchantOrder1,
                cardAccount,
                customer1,
                paymentData.toPaymentAmount(),
                "BANKCARD",
                returnUrls1,
            )

            val result = safeCall {
                api.createPaymentByCard(
                    token = "Mobile $token",
                    request = paymentRequest
                )
            }
            // validateRedirectUrl only inspects a Success; a Failure passes through unchanged.
            result.toSafeResult().validateRedirectUrl()
        }
    }

    override suspend fun payWithPayPal(
        token: String,
        customer: Customer,
        email: String,
        merchantOrder: MerchantOrderInput,
        paymentData: PaymentData2,
        returnUrls: ReturnUrls
    ): Result<PaymentResultData> {

        val returnUrls1 = ReturnUrls(success = returnUrls.success, fail = returnUrls.fail)
        // Unlike the card flows, the customer is mapped with the supplied email.
        val customer1 = PaymentMappers.toCustomerModel(customer, email)
        val merchantOrder1 = PaymentMappers.toMerchantOrder(
            merchantOrder,
            paymentData.items,
            paymentData.shippingAddress,
        )
        // toContractModel(false) means this flow never asks for a card token to be generated.
        val paymentRequest = PayPalPaymentRequest(
            provider.createRequest(),
            merchantOrder1,
            customer1,
            paymentData.toContractModel(false),
            "PAYPAL",
            returnUrls1,
        )

        val result = safeCall {
            api.createPayment(
                token = "Mobile $token",
                request = paymentRequest
            )
        }

        return result.toSafeResult()
    }

    /**
     * T is any LanguageResultHolder, which supplies expiration, pan and securityCode; if it also
     * implements Clearable, it is wiped after a validated success.
     */
    override suspend fun <T: LanguageResultHolder> payWithBankCard(
        token: String,
        customer: Customer,
        card: T,
        billingAddress: CardFormData?,
        merchantOrder: MerchantOrderInput,
        paymentData: PaymentData2,
        generateToken: Boolean,
        returnUrls: ReturnUrls
    ): Result<PaymentResultData> {
        val failUrl = URL(returnUrls.fail)
        if (!(URLUtil.isHttpsUrl(returnUrls.fail) && failUrl.host == "wellanor.com")) {
            return Result.Failure(PaymentError.InvalidUrl("Invalid url"))
        }
        val successUrl = URL(returnUrls.success)
        if (!(URLUtil.isHttpsUrl(returnUrls.success) && successUrl.host == "wellanor.com")) {
            return Result.Failure(PaymentError.InvalidUrl("Invalid url"))
        }

        return run {
            // The expiry is formatted with PaymentMappers.expiryFormat, and the billing address is
            // mapped only when one was given.
            val cardAccount = CardAccountModel(
                CardModel(
                    PaymentMappers.expiryFormat.format(card.expiration),
                    "MR CARDHOLDER",
                    card.pan,
                    card.securityCode,
                ),
                billingAddress?.let(PaymentMappers::toBankCardInput),
            )
            val returnUrls1 = ReturnUrls(success = returnUrls.success, fail = returnUrls.fail)
            val customer1 = PaymentMappers.toCustomerModel(customer, "")
            val merchantOrder1 = PaymentMappers.toMerchantOrder(
                merchantOrder,
                paymentData.items,
                paymentData.shippingAddress,
            )
            val paymentRequest = PaymentRequest(
                provider.createRequest(),
                merchantOrder1,
                cardAccount,
                customer1,
                paymentData.toContractModel(generateToken),
                "BANKCARD",
                returnUrls1,
            )
            val result = safeCall {
                api.createPaymentByWallet(
                    token = "Mobile $token", request = paymentRequest
                )
            }

            // checked is a var so that an exception raised while clearing can replace the success
            // result below.
            var checked = result.toSafeResult().validateRedirectUrl()
            try {
                when (checked) {
                    is Result.Success -> {
                        // wipe the card details once the payment has been accepted
                        if (card is Clearable) card.clear()
                        // Clearing runs only after the redirect URL has been validated; if either
                        // clear call throws, the caller gets Failure(e) instead of the success.
                        paymentRequest.clear()
                    }
                    is Result.Failure -> Unit
                }
            } catch (e: Exception) {
                checked = Result.Failure(e)
            }
            checked
        }
    }

    override suspend fun getAvailablePaymentMethods(token: String): Result<List<PaymentSystem>> {
        val result = safeCall {
            api.getPaymentMethods(
                token = "Mobile $token",
                contentType = "application/json",
            )
        }
        // Types are uppercased with the default locale before matching; for example, items
        // "bankcard", "PayPal" and "crypto" give [BANK_CARD, PAY_PAL]. An exception during mapping
        // becomes a Failure.
        return try {
            when (result) {
                is Result.Success -> Result.Success(
                    result.value.items.mapNotNull { item ->
                        when (item.type.uppercase(Locale.getDefault())) {
                            "BANKCARD" -> PaymentSystem.BANK_CARD
                            "PAYPAL" -> PaymentSystem.PAY_PAL
                            else -> null
                        }
                    }
                )
                is Result.Failure -> result
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    fun Result<PaymentResultData>.validateRedirectUrl(): Result<PaymentResultData> = try {
        when (this) {
            is Result.Success -> {
                val redirectUrl = value.redirectUrl
                // the redirect must be https and point at the cardpay or wellanor host of the environment
                val isValid = if (redirectUrl != null) {
                    val url = URL(redirectUrl)
                    val urlStart = when (environment) {
                        Environment2.PRODUCTION -> CARDPAY_PRODUCTION_URL
                        Environment2.SANDBOX -> CARDPAY_SANDBOX_URL
                    }
                    val startUrl1 = URL(urlStart)
                    val startUrl2 = URL(urlStart.replace("cardpay", "wellanor"))
                    URLUtil.isHttpsUrl(redirectUrl)
                            && (startUrl1.host == url.host || startUrl2.host == url.host)
                } else false
                // The throw is caught below, so an invalid redirect turns a Success into
                // Failure(InvalidUrl), and a malformed URL string does the same with the URL
                // exception.
                if (!isValid) throw PaymentError.InvalidUrl("Invalid url")
            }
            is Result.Failure -> Unit
        }
        this
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * Root URLs for each environment; only their hosts are compared in validateRedirectUrl.
     */
    private companion object {

        const val CARDPAY_PRODUCTION_URL = "https://cardpay.com/"
        const val CARDPAY_SANDBOX_URL = "https://sandbox.cardpay.com/"
    }
}
