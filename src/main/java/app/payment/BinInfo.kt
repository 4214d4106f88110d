package app.payment

/** What is known of a card from the first digits of its number (see [BinLookupService]). */
data class BinInfo(val bin: String, val paymentSystem: String?)
