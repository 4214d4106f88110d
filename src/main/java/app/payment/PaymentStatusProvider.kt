package app.payment

/**
 * The payment status source the offer card's dependencies carry (bound in the card's DI factory); the card
 * reads nothing from it.
 */
interface PaymentStatusProvider
