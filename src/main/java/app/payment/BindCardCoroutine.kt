/*
 * Binds a card using a Binding's currency, customer, card account and merchant order. It always
 * uses two fixed https return links that pass the repository's host check.
 */
package app.payment

suspend fun BindCardRepository.bindCard(sessionId: String, binding: Binding, cardData: LanguageResultHolder) = this.bindCard(sessionId, binding.currency, binding.customer, cardData, binding.cardAccount, binding.merchantOrder, ReturnUrls("https://wellanor.com/binding/success", "https://wellanor.com/binding/fail"))
