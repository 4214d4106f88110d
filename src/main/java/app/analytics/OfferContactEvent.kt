/*
 * Groups the offer-contact analytics: call and WhatsApp clicks tagged with the offer id, a
 * contact-purchase result, and the contact-purchase screen. The two click classes rebuild their
 * map through offerIdParam on every access, while the data class builds its map once at
 * construction.
 */
package app.analytics

interface OfferContactEvent : AnalyticsEvent {
    class CallBottomByPhoneEvent(
        private val offerId: Int
    ) : OfferContactEvent {
        override val eventName: String
            get() = "clk_call_bottom_by_phone"

        override val params: Map<String, Any>
            get() = mapOf(offerIdParam(offerId))
    }

    class WriteWhatsappByPhoneEvent(
        private val offerId: Int
    ) : OfferContactEvent {
        override val eventName: String
            get() = "clk_write_whatsapp_by_phone"

        override val params: Map<String, Any>
            get() = mapOf(offerIdParam(offerId))
    }

    data class SuccessBoughtPhoneScreen(
        private val subcategory: String,
        private val taskId: Int
    ) : OfferContactEvent {
        /**
         * Unlike its siblings, this event is sent under the generic name "respond", so the
         * subcategory and task id in the parameters are what tell its reports apart.
         */
        override val eventName: String = "respond"

        override val params: Map<String, Any> = mapOf("subcategory" to subcategory, "task_id" to taskId)
    }

    object BuyCustomerContactsScreen : OfferContactEvent, ScreenEvent {
        override val screenName: String
            get() = "buy_customer_contacts_screen"
    }
}
