package app.payment

/** What the payment screen collects to pay with a stored card (a token payment): the card's security code. */
class CardTokenInputData(@JvmField val cvc: String) : SerializableModel()
