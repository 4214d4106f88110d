/*
 * Single label value that is styled as a payment-awaiting status tag.
 */
package app.offer.category

internal object PaymentAwaitingLabel : StaticHolder()
