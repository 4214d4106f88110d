package presentation

/** How the buy-phone sheet reaches the client whose number was bought: by a call or in WhatsApp. */
interface FailOfferRequest {
    fun dialPhone(phone: String)

    fun openWhatsAppChat(phone: String, offerTitle: String, offerId: String, offerDescription: String)
}
