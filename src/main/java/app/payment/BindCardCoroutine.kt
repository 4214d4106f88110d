package app.payment

/**
 * These fixed redirect URLs are https on the host that BindBankCardRepositoryImpl checks for.
 */
suspend fun BindingCardInteractor.bindCard(sessionId: String, binding: Binding, cardData: CardResultHolder) = this.bindCard(sessionId, binding.currency, binding.customer, cardData, binding.cardAccount, binding.merchantOrder, RedirectUrls("https://wellanor.com/binding/success", "https://wellanor.com/binding/fail"))
