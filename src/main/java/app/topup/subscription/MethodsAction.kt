/*
 * Lists the actions a payment-methods state can offer: none, top up, or reload the methods list.
 */
package app.topup.subscription

enum class MethodsAction {
    NON,
    TOP_UP,
    RELOAD_METHODS
}
