package app.payment

import java.io.Serializable
import java.util.Date

/**
 * The card data entered for a payment: its number (address), expiry and security code
 * (privacyPolicyUrl), under the names the card records and the payment requests read.
 */
abstract class LanguageResultHolder(
    @JvmField val address: String,
    @JvmField val expiry: Date,
    @JvmField val privacyPolicyUrl: String,
) : Serializable {
    val pan: String get() = address
    val expiration: Date get() = expiry
    val securityCode: String get() = privacyPolicyUrl
}
