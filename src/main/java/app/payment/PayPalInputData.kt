package app.payment

/** A PayPal payment: the PayPal account's e-mail as entered. */
class PayPalInputData(@JvmField val email: String) : SerializableModel()
