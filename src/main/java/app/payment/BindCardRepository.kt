package app.payment

import java.util.Currency
import nv.Result

/** Binds a bank card to the customer at the gateway: the result carries the recurring id and the page to confirm it on. */
interface BindCardRepository {
    suspend fun <T : LanguageResultHolder> bindCard(
        sessionId: String,
        currency: Currency,
        customer: Customer,
        cardData: T,
        cardAccount: Binding.CardAccount?,
        merchantOrder: MerchantOrderInput?,
        redirectUrls: ReturnUrls
    ): Result<TokenizeBindBankCard>
}
