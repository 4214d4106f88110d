package app.payment

import java.io.Serializable

/** The shipping address of a payment, as the host app hands it over in [PaymentData2]. */
data class ShippingAddress(
    @JvmField val addressLine1: String?,
    @JvmField val addressLine2: String?,
    @JvmField val city: String?,
    @JvmField val country: String?,
    @JvmField val phone: String?,
    @JvmField val state: String?,
    @JvmField val zip: String?,
) : Serializable
